/*
 * Shows an admin a per-question breakdown of one test: a grid of question numbers tinted by
 * correct-answer percentage, and a detail panel with the question, its options or correct answer,
 * correct/skipped/incorrect bars and timing figures. Loading is a chain: onResume runs init, which
 * starts GetQUestions; its result fills listQues and starts GetAdminTestQuestionAnalysis, which
 * links each analysis row to its question, draws the panel and installs the grid adapter. Subject
 * tabs and the sort spinner rebuild the adapter from listAnalysis filtered by startOption. The
 * spClicked counter decides whether a fresh adapter's row 0 redraws the question views, and every
 * redraw starts GetTimeTaken.
 */
package calrenor.io.shivanicollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminTestQuestionAnalysis;
import calrenor.io.shivanicollege.Model.OptionPercentage;
import calrenor.io.shivanicollege.Model.TestQuesObj;
import calrenor.io.shivanicollege.Utils.AutofitGridLayoutManager;
import calrenor.io.shivanicollege.Utils.ColorUtils;

/**
 * Must be hosted by AdminTestResults, because init casts getActivity() to that class to read the
 * test id on every resume.
 */
public class QuestionAnalysisFrag extends Fragment {
    private static final String TAG = "AppDev -" + QuestionAnalysisFrag.class.getName();
    /**
     * Root of the inflated layout, kept so the subject-tab handler can look up the two tab labels
     * it did not receive as its view argument.
     */
    View rootView;
    /**
     * All views bound below are filled in by ButterKnife in onCreateView and written directly by
     * the adapter, the click handlers and the three background tasks, so they act as the
     * fragment's shared display state.
     */
    @BindView(R.id.wv_ques)
    WebView wv_ques;
    @BindView(R.id.wv_options)
    WebView wv_options;
    @BindView(R.id.wv_options_2)
    WebView wv_options2;
    @BindView(R.id.wv_options_3)
    WebView wv_options3;
    @BindView(R.id.wv_options_4)
    WebView wv_options4;
    @BindView(R.id.tv_q_num)
    TextView tvQnum;
    @BindView(R.id.tv_op_one)
    TextView tvOpOne;
    @BindView(R.id.tv_op_two)
    TextView tvOpTwo;
    @BindView(R.id.tv_op_three)
    TextView tvOpThree;
    @BindView(R.id.tv_op_four)
    TextView tvOpFour;
    @BindView(R.id.rv_ques)
    RecyclerView rvQues;
    @BindView(R.id.tv_chapter)
    TextView tvChapter;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_skipped)
    TextView tvSkipped;
    @BindView(R.id.tv_incorrect)
    TextView tvIncorrect;
    @BindView(R.id.view_correct)
    View viewCorrect;
    @BindView(R.id.view_skipped)
    View viewSkipped;
    @BindView(R.id.view_incorrect)
    View viewIncorrect;
    @BindView(R.id.sp_show_by)
    Spinner spShowBy;
    @BindView(R.id.tv_maths)
    TextView tvMaths;
    @BindView(R.id.tv_physics)
    TextView tvPhysics;
    @BindView(R.id.tv_chemistry)
    TextView tvChem;
    @BindView(R.id.ll_mcq_option1)
    LinearLayout llMcqOp1;
    @BindView(R.id.ll_mcq_option2)
    LinearLayout llMcqOp2;
    @BindView(R.id.ll_mcq_option3)
    LinearLayout llMcqOp3;
    @BindView(R.id.ll_mcq_option4)
    LinearLayout llMcqOp4;
    @BindView(R.id.tv_unanswered_one)
    TextView tvUnansweredOne;
    @BindView(R.id.tv_unanswered_two)
    TextView tvUnansweredTwo;
    @BindView(R.id.tv_time_avg)
    TextView tvTimeAvg;
    @BindView(R.id.tv_answered_time)
    TextView tvTimeAnswered;
    @BindView(R.id.view_time_answered)
    LinearLayout viewTimeAnswered;
    @BindView(R.id.ll_mfq_ques)
    LinearLayout llMfq;
    @BindView(R.id.ll_fib_ans)
    LinearLayout llFib;
    @BindView(R.id.tv_correct_fib_percentage)
    TextView tvCorrectFIBPercentage;
    @BindView(R.id.tv_correct_fib)
    TextView tvCorrectFIB;

    /**
     * Binding handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Per-question statistics from the analysis request, kept in server order or reversed by the
     * spinner; the analysis task also writes each row's question type and 1-based qNum into these
     * objects, and every grid is a filtered copy of this list.
     */
    List<AdminTestQuestionAnalysis> listAnalysis = new ArrayList<>();
    /**
     * Every question of the test in server order. Its index is always qNum - 1, so each panel
     * lookup goes through listQues.get(qNum - 1), and it must be filled before the analysis rows
     * are linked.
     */
    List<TestQuesObj> listQues = new ArrayList<>();
    /**
     * Source of the "schema" and "admin_branchId" values that each request puts in its query
     * string.
     */
    SharedPreferences sh_Pref;
    /**
     * Read from the host activity in init and sent with all three requests.
     */
    String testId;
    int total;
    /**
     * Colour step sizes computed by the analysis task from integer division, so they always hold
     * whole numbers.
     */
    double red;
    double green;
    double blue;
    List<Integer> list = new ArrayList<>();
    /**
     * One colour component per listAnalysis row, appended by the analysis task and reversed
     * together with listAnalysis by the spinner so index i still refers to the same row.
     */
    List<Integer> listRed = new ArrayList<>();
    List<Integer> listblue = new ArrayList<>();
    List<Integer> listgreen = new ArrayList<>();

    /**
     * Grid cell that currently carries the selection border. A tap clears this cell's background
     * before replacing it, and row 0 of a fresh adapter sets it on its first bind.
     */
    AdapterClass.ViewHolder lastSelected;

    /**
     * Spinner callback counter that also gates row-0 redraws: 0 means the next spinner callback is
     * ignored, and 2 or more means the user has reordered or switched subject since loading.
     */
    int spClicked = 0;
    /**
     * Subject tab currently shown, compared case-insensitively against getSubjectGroup; starting
     * on maths means the first grid and first detail panel come from maths rows.
     */
    String startOption = "maths";
    /**
     * Spinner labels. The selection handler never reads which label was chosen; it only reverses
     * the current order.
     */
    String[] showBy = new String[]{"Correct to incorrect", "Incorrect to correct"};



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation and binding happen here; the data work runs in onResume, which comes
        // later, so the bound fields already exist when init uses them.
        rootView = inflater.inflate(R.layout.fragment_question_analysis, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // init runs on every resume, so both lists are fetched again and the spinner listener and
        // adapter are replaced each time the fragment comes back.
        init();
        // Reset after init so the spinner's next selection callback, which the adapter assignment
        // can trigger, falls into the ignored case.
        spClicked = 0;
        super.onResume();

    }

    private void init() {
        // Preferences file shared with the rest of the app; only the schema and branch id are read
        // from it here.
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        // Question numbers are laid out as a grid whose columns AutofitGridLayoutManager works out
        // from the available width.
        AutofitGridLayoutManager mLayoutManager = new AutofitGridLayoutManager(getActivity(), 120);
        rvQues.setLayoutManager(mLayoutManager);
        // Read on every resume; all three request URLs embed this id.
        testId = ((AdminTestResults) getActivity()).getTestId();
        // Starts the load chain. The analysis request is not started here, only after the
        // questions arrive, because linking analysis rows needs listQues.
        new GetQUestions().execute();
        ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, showBy);
        spinAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spShowBy.setAdapter(spinAdapter);
        // Attached after setAdapter so the listener sees the spinner's own initial selection as
        // its first callback.
        spShowBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first callback after init, with spClicked still 0, is skipped so the order
                // the server sent is kept. Every later callback reverses the whole list, so with
                // two labels each change of selection flips between the two orders.
                if (spClicked != 0) {

                    // The colour lists are reversed in the same step as listAnalysis, so index i
                    // of each still describes the same row.
                    Collections.reverse(listAnalysis);
                    Collections.reverse(listRed);
                    Collections.reverse(listgreen);
                    Collections.reverse(listblue);
                    // Filtering keeps the reversed order, so the grid for the current subject
                    // shows its rows in the new order.
                    List<AdminTestQuestionAnalysis> tempList = new ArrayList<>();
                    for (int j = 0; j < listAnalysis.size(); j++) {
                        if (listAnalysis.get(j).getSubjectGroup().equalsIgnoreCase(startOption)) {
                            tempList.add(listAnalysis.get(j));
                        }
                    }
                    // A new adapter starts with panelShown false, so its row 0 redraws the bars on
                    // its first bind; spClicked is incremented just below and will be at least 2
                    // by then, so the question views and timings are refreshed too.
                    rvQues.setAdapter(new AdapterClass(tempList));
                }
                spClicked++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({R.id.tv_chemistry, R.id.tv_maths, R.id.tv_physics})
    public void onViewClicked(View view) {
        // Switching subject while spClicked is 1 raises it to 2, so the new adapter's row 0 loads
        // the question views and requests timings instead of keeping the previous subject's
        // question on screen.
        if (spClicked == 1) {
            spClicked = 2;
        }
        // Each case stores the subject in startOption, which the spinner handler and analysis task
        // also filter by, marks the tapped label bold on a grey background, clears the other two
        // labels, and rebuilds the grid from matching listAnalysis rows.
        switch (view.getId()) {
            case R.id.tv_chemistry:
                startOption = "chemistry";
                ((TextView) view).setBackgroundResource(R.drawable.bg_grey_14);
                ((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.BOLD);

                ((TextView) rootView.findViewById(R.id.tv_maths)).setBackgroundResource(0);
                ((TextView) rootView.findViewById(R.id.tv_maths)).setTypeface(null, Typeface.NORMAL);

                ((TextView) rootView.findViewById(R.id.tv_physics)).setBackgroundResource(0);
                ((TextView) rootView.findViewById(R.id.tv_physics)).setTypeface(null, Typeface.NORMAL);
                // Example: rows with subject groups Maths, Chemistry, Physics, Chemistry give a
                // two-cell chemistry grid whose cells keep their relative order in listAnalysis.
                List<AdminTestQuestionAnalysis> tempList = new ArrayList<>();
                for (int j = 0; j < listAnalysis.size(); j++) {
                    if (listAnalysis.get(j).getSubjectGroup().equalsIgnoreCase(startOption)) {
                        tempList.add(listAnalysis.get(j));
                    }
                }
                rvQues.setAdapter(new AdapterClass(tempList));
                break;
            case R.id.tv_maths:
                startOption = "maths";
                ((TextView) view).setBackgroundResource(R.drawable.bg_grey_14);
                ((TextView) view).setTypeface(null, Typeface.BOLD);

                ((TextView) rootView.findViewById(R.id.tv_physics)).setBackgroundResource(0);
                ((TextView) rootView.findViewById(R.id.tv_physics)).setTypeface(null, Typeface.NORMAL);

                ((TextView) rootView.findViewById(R.id.tv_chemistry)).setBackgroundResource(0);
                ((TextView) rootView.findViewById(R.id.tv_chemistry)).setTypeface(null, Typeface.NORMAL);
                List<AdminTestQuestionAnalysis> tempList1 = new ArrayList<>();
                for (int j = 0; j < listAnalysis.size(); j++) {
                    if (listAnalysis.get(j).getSubjectGroup().equalsIgnoreCase(startOption)) {
                        tempList1.add(listAnalysis.get(j));
                    }
                }
                rvQues.setAdapter(new AdapterClass(tempList1));
                break;
            case R.id.tv_physics:
                startOption = "physics";
                ((TextView) view).setBackgroundResource(R.drawable.bg_grey_14);
                ((TextView) view).setTypeface(((TextView) view).getTypeface(), Typeface.BOLD);

                ((TextView) rootView.findViewById(R.id.tv_maths)).setBackgroundResource(0);
                ((TextView) rootView.findViewById(R.id.tv_maths)).setTypeface(null, Typeface.NORMAL);

                ((TextView) rootView.findViewById(R.id.tv_chemistry)).setBackgroundResource(0);
                ((TextView) rootView.findViewById(R.id.tv_chemistry)).setTypeface(null, Typeface.NORMAL);
                List<AdminTestQuestionAnalysis> tempList2 = new ArrayList<>();
                for (int j = 0; j < listAnalysis.size(); j++) {
                    if (listAnalysis.get(j).getSubjectGroup().equalsIgnoreCase(startOption)) {
                        tempList2.add(listAnalysis.get(j));
                    }
                }
                rvQues.setAdapter(new AdapterClass(tempList2));
                break;
        }
    }

    /**
     * Grid adapter over one subject's rows. Each instance draws the detail panel once for row 0 on
     * its first bind, and after that whenever a cell is tapped.
     */
    class AdapterClass extends RecyclerView.Adapter<AdapterClass.ViewHolder> {

        /**
         * The filtered list passed in; adapter positions index this list, not listAnalysis.
         */
        List<AdminTestQuestionAnalysis> listQAnalysis;
        float correctmax = 0;
        int x = 0;
        boolean panelShown = false;

        AdapterClass(List<AdminTestQuestionAnalysis> listAnalysis) {
            this.listQAnalysis = listAnalysis;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is an item_q layout whose only bound view is the question-number label.
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_q, parent, false));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Cell label that shows the question number and the cell's tint; the outer fragment
             * has a field of the same name for the panel heading.
             */
            TextView tvQnum;

            public ViewHolder(View itemview) {
                super(itemview);
                tvQnum = (TextView) itemview.findViewById(R.id.tv_q_num);
            }
        }

        @Override
        public void onBindViewHolder(final AdapterClass.ViewHolder holder, final int position) {
            // qNum is the 1-based listQues position written by the analysis task, so cells show
            // the question's place in the full test, not its place in this subject's grid.
            holder.tvQnum.setText(listQAnalysis.get(position).getqNum() + "");
            // Tint is chosen by ColorUtils from the correct percentage parsed as a float; a
            // percentage string that is not a number makes parseFloat throw during binding.
            holder.tvQnum.setBackgroundColor(ColorUtils.getColor(Float.parseFloat(listQAnalysis.get(position).getCorrectAnswerpercentage())));
            // Binding row 0 refreshes the detail panel for it and makes it lastSelected, so the
            // first tap has a previous cell to un-highlight. This happens once per adapter, so
            // rebinding row 0, for example after scrolling back, leaves the panel as it is.
            if (position == 0 && !panelShown) {
                panelShown = true;
                tvQnum.setText("Question " + listQAnalysis.get(position).getqNum());
                tvChapter.setText(listQAnalysis.get(position).getChapterName());
                tvTopic.setText(listQAnalysis.get(position).getTopicName());
                correctmax = Float.parseFloat(listQAnalysis.get(position).getCorrectAnswerpercentage());
                x = position;
                holder.tvQnum.setBackgroundColor(ColorUtils.getColor(Float.parseFloat(listQAnalysis.get(position).getCorrectAnswerpercentage())));

                // Server percentages become layout weights, so the three bars split the row in the
                // ratio of the percentages. Example: 62.5, 25 and 12.5 give weights 0.625, 0.25
                // and 0.125, and the labels read 62%, 25% and 12% because the int cast truncates.
                float correctProportion = (Float.parseFloat(listQAnalysis.get(position).getCorrectAnswerpercentage())) / 100f;
                float skippedProportion = (Float.parseFloat(listQAnalysis.get(position).getUnattemptedAnswerPercentage())) / 100f;
                float incorrectProportion = (Float.parseFloat(listQAnalysis.get(position).getWrongAnswerpercentage())) / 100f;
                lastSelected = holder;
                LinearLayout.LayoutParams correctParam = (LinearLayout.LayoutParams) viewCorrect.getLayoutParams();
                correctParam.weight = correctProportion;
                viewCorrect.setLayoutParams(correctParam);
                tvCorrect.setText(((int) (correctProportion * 100)) + "%");

                LinearLayout.LayoutParams skippedParam = (LinearLayout.LayoutParams) viewSkipped.getLayoutParams();
                skippedParam.weight = skippedProportion;
                viewSkipped.setLayoutParams(skippedParam);
                tvSkipped.setText(((int) (skippedProportion * 100)) + "%");

                LinearLayout.LayoutParams incorrectParam = (LinearLayout.LayoutParams) viewIncorrect.getLayoutParams();
                incorrectParam.weight = incorrectProportion;
                viewIncorrect.setLayoutParams(incorrectParam);
                tvIncorrect.setText(((int) (incorrectProportion * 100)) + "%");

                // spClicked is 1 after the ignored initial callback and before any user reorder or
                // tab switch. In that state, binding row 0 leaves the question views and the timing request
                // untouched.
                if (spClicked != 1) {
                    // qNum is 1-based, so qNum - 1 is the listQues index; each HTML fragment is
                    // wrapped in a minimal html document before it is loaded.
                    String ques = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getQuestion() + "</html>";
                    final String option1 = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getOption1() + "</html>";
                    final String option2 = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getOption2() + "</html>";
                    final String option3 = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getOption3() + "</html>";
                    final String option4 = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getOption4() + "</html>";

                    // loadDataWithBaseURL with a null base URL renders the wrapped HTML directly;
                    // scrollTo(0, 0) puts the view at the top of the new content, and WRAP_CONTENT
                    // params are set again on every load.
                    wv_ques.loadDataWithBaseURL(null, ques, "text/html; charset=utf-8", "utf-8", null);
                    wv_ques.scrollTo(0, 0);
                    wv_ques.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                    wv_options.loadDataWithBaseURL(null, option1, "text/html; charset=utf-8", "utf-8", null);
                    wv_options.scrollTo(0, 0);
                    wv_options.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                    wv_options2.loadDataWithBaseURL(null, option2, "text/html; charset=utf-8", "utf-8", null);
                    wv_options2.scrollTo(0, 0);
                    wv_options2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                    wv_options3.loadDataWithBaseURL(null, option3, "text/html; charset=utf-8", "utf-8", null);
                    wv_options3.scrollTo(0, 0);
                    wv_options3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                    wv_options4.loadDataWithBaseURL(null, option4, "text/html; charset=utf-8", "utf-8", null);
                    wv_options4.scrollTo(0, 0);
                    wv_options4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The correct answer is stored as an option key. On this first draw the
                    // matching label turns green and the other three red; a key other than option1
                    // to option4 leaves all label colours as they were.
                    String correctOp = listQues.get(listQAnalysis.get(position).getqNum() - 1).getCorrectAnswer();

                    switch (correctOp) {
                        case "option1":
                            tvOpOne.setTextColor(Color.GREEN);
                            tvOpTwo.setTextColor(Color.RED);
                            tvOpThree.setTextColor(Color.RED);
                            tvOpFour.setTextColor(Color.RED);

                            break;
                        case "option2":
                            tvOpOne.setTextColor(Color.RED);
                            tvOpTwo.setTextColor(Color.GREEN);
                            tvOpThree.setTextColor(Color.RED);
                            tvOpFour.setTextColor(Color.RED);

                            break;
                        case "option3":
                            tvOpOne.setTextColor(Color.RED);
                            tvOpTwo.setTextColor(Color.RED);
                            tvOpThree.setTextColor(Color.GREEN);
                            tvOpFour.setTextColor(Color.RED);
                            break;
                        case "option4":
                            tvOpOne.setTextColor(Color.RED);
                            tvOpTwo.setTextColor(Color.RED);
                            tvOpThree.setTextColor(Color.RED);
                            tvOpFour.setTextColor(Color.GREEN);
                            break;
                    }

                    // Timing and per-option counts arrive later through GetTimeTaken, which fills
                    // the option labels and time fields when its response comes back.
                    new GetTimeTaken().execute(listQAnalysis.get(position).getQuestionId());
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap redraws the whole panel for this row. MFQ rows are removed and the
                    // option counts reset to 0 first, so figures from the previous question do not
                    // stay on screen; options missing from the timing response keep the 0.
                    llMfq.removeAllViews();
                    tvOpOne.setText("0");
                    tvOpTwo.setText("0");
                    tvOpThree.setText("0");
                    tvOpFour.setText("0");
                    tvQnum.setText("Question " + listQAnalysis.get(position).getqNum());
                    tvChapter.setText(listQAnalysis.get(position).getChapterName());
                    tvTopic.setText(listQAnalysis.get(position).getTopicName());
                    // The tapped cell gets the border, then the previous selection's background is
                    // cleared and this cell becomes lastSelected.
                    holder.itemView.setBackgroundResource(R.drawable.bg_grey_3dp_bordered);
                    lastSelected.itemView.setBackgroundResource(0);
                    lastSelected = holder;

                    // Weights and labels are computed the same way as on the first bind of row 0.
                    final float correctProportion = (Float.parseFloat(listQAnalysis.get(position).getCorrectAnswerpercentage())) / 100f;
                    final float skippedProportion = (Float.parseFloat(listQAnalysis.get(position).getUnattemptedAnswerPercentage())) / 100f;
                    final float incorrectProportion = (Float.parseFloat(listQAnalysis.get(position).getWrongAnswerpercentage())) / 100f;

                    // Restores the border when the tapped cell was already selected: lastSelected
                    // was holder then, so the clear above removed the border just set.
                    holder.itemView.setBackgroundResource(R.drawable.bg_grey_3dp_bordered);
                    lastSelected = holder;
                    LinearLayout.LayoutParams correctParam = (LinearLayout.LayoutParams) viewCorrect.getLayoutParams();
                    correctParam.weight = correctProportion;
                    viewCorrect.setLayoutParams(correctParam);
                    tvCorrect.setText(((int) (correctProportion * 100)) + "%");
                    LinearLayout.LayoutParams skippedParam = (LinearLayout.LayoutParams) viewSkipped.getLayoutParams();
                    skippedParam.weight = skippedProportion;
                    viewSkipped.setLayoutParams(skippedParam);
                    tvSkipped.setText(((int) (skippedProportion * 100)) + "%");

                    LinearLayout.LayoutParams incorrectParam = (LinearLayout.LayoutParams) viewIncorrect.getLayoutParams();
                    incorrectParam.weight = incorrectProportion;
                    viewIncorrect.setLayoutParams(incorrectParam);
                    tvIncorrect.setText(((int) (incorrectProportion * 100)) + "%");


                    // Question text is loaded for every type; only the answer area below depends
                    // on the question type.
                    String question = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getQuestion() + "</html>";

                    wv_ques.loadDataWithBaseURL(null, question, "text/html", "utf-8", null);
                    //answers based on question
                    if (listQAnalysis.get(position).getQuestionType().equalsIgnoreCase("MCQ")) {
                        // MCQ shows the four option rows and hides the answer box and match rows.
                        // Types other than MCQ, MFQ, FIB, TOF and ITQ match no branch and keep
                        // whatever visibility the previous question left.
                        llMcqOp1.setVisibility(View.VISIBLE);
                        llMcqOp2.setVisibility(View.VISIBLE);
                        llMcqOp3.setVisibility(View.VISIBLE);
                        llMcqOp4.setVisibility(View.VISIBLE);
                        llFib.setVisibility(View.GONE);
                        llMfq.setVisibility(View.GONE);
                        String option1 = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getOption1() + "</html>";
                        String option2 = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getOption2() + "</html>";
                        String option3 = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getOption3() + "</html>";
                        String option4 = "<!DOCTYPE html> <html>" + listQues.get(listQAnalysis.get(position).getqNum() - 1).getOption4() + "</html>";

                        wv_ques.scrollTo(0, 0);
                        wv_ques.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                        wv_options.loadDataWithBaseURL(null, option1, "text/html", "utf-8", null);
                        wv_options.scrollTo(0, 0);
                        wv_options.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                        wv_options2.loadDataWithBaseURL(null, option2, "text/html", "utf-8", null);
                        wv_options2.scrollTo(0, 0);
                        wv_options2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                        wv_options3.loadDataWithBaseURL(null, option3, "text/html", "utf-8", null);
                        wv_options3.scrollTo(0, 0);
                        wv_options3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                        wv_options4.loadDataWithBaseURL(null, option4, "text/html", "utf-8", null);
                        wv_options4.scrollTo(0, 0);
                        wv_options4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        String correctOp = listQues.get(listQAnalysis.get(position).getqNum() - 1).getCorrectAnswer();

                        // On a tap, wrong options turn black rather than the red of the first
                        // draw, and the correct option turns green.
                        switch (correctOp) {
                            case "option1":
                                tvOpOne.setTextColor(Color.GREEN);
                                tvOpTwo.setTextColor(Color.BLACK);
                                tvOpThree.setTextColor(Color.BLACK);
                                tvOpFour.setTextColor(Color.BLACK);

                                break;
                            case "option2":
                                tvOpFour.setTextColor(Color.BLACK);
                                tvOpTwo.setTextColor(Color.GREEN);
                                tvOpThree.setTextColor(Color.BLACK);
                                tvOpOne.setTextColor(Color.BLACK);
                                break;
                            case "option3":
                                tvOpThree.setTextColor(Color.GREEN);
                                tvOpTwo.setTextColor(Color.BLACK);
                                tvOpOne.setTextColor(Color.BLACK);
                                tvOpFour.setTextColor(Color.BLACK);
                                break;
                            case "option4":
                                tvOpFour.setTextColor(Color.GREEN);
                                tvOpTwo.setTextColor(Color.BLACK);
                                tvOpThree.setTextColor(Color.BLACK);
                                tvOpOne.setTextColor(Color.BLACK);
                                break;
                        }
                    } else if (listQAnalysis.get(position).getQuestionType().equalsIgnoreCase("MFQ")) {
                        // Match questions show the answer box for the combined key and one
                        // inflated row per pair in llMfq, which was emptied at the start of the
                        // tap.
                        llMcqOp1.setVisibility(View.GONE);
                        llMcqOp2.setVisibility(View.GONE);
                        llMcqOp3.setVisibility(View.GONE);
                        llMcqOp4.setVisibility(View.GONE);
                        llFib.setVisibility(View.VISIBLE);
                        llMfq.setVisibility(View.VISIBLE);
                        String correct = "";
                        List<ResultMFQQuestion> mfqQuestions = listQues.get(listQAnalysis.get(position).getqNum() - 1).getQuestions();
                        for (int i = 0; i < mfqQuestions.size(); i++) {
                            // Get handles on the views within the row layout
                            View row = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mfq_rows, null, false);
                            WebView colA = (WebView) row.findViewById(R.id.colA);
                            WebView colB = (WebView) row.findViewById(R.id.colB);
                            colA.loadDataWithBaseURL(null, mfqQuestions.get(i).getColumnA(), "text/html", "UTF-8", null);
                            colB.loadDataWithBaseURL(null, mfqQuestions.get(i).getColumnB(), "text/html", "UTF-8", null);
                            colA.getSettings().setDefaultFontSize(12);
                            colB.getSettings().setDefaultFontSize(12);
                            // Column A rows are numbered 1), 2), ... and column B rows lettered
                            // A), B), ...; the key collects one "n-answer " entry per row, so two
                            // rows with answers b1 and b2 give "1-b1 2-b2 ".
                            int num = i + 1;
                            ((TextView) row.findViewById(R.id.tv_colA_index)).setText(num + ") ");
                            ((TextView) row.findViewById(R.id.tv_colB_index)).setText(getCharForNumber(num) + ") ");
                            llMfq.addView(row);
                            correct += num + "-" + mfqQuestions.get(i).getCorrectAnswer() + " ";
                        }
                        tvCorrectFIB.setText("Correct Answer: " + correct);
                        // The percentage here is the raw server string plus "%", so it is not
                        // truncated like the bar labels.
                        tvCorrectFIBPercentage.setText(listQAnalysis.get(position).getCorrectAnswerpercentage() + "%");
                    } else if (listQAnalysis.get(position).getQuestionType().equalsIgnoreCase("FIB") || listQAnalysis.get(position).getQuestionType().equalsIgnoreCase("TOF") || listQAnalysis.get(position).getQuestionType().equalsIgnoreCase("ITQ")) {
                        // Fill-in, true/false and ITQ questions show only the answer box, with the
                        // correct answer taken from the question itself.
                        llMcqOp1.setVisibility(View.GONE);
                        llMcqOp2.setVisibility(View.GONE);
                        llMcqOp3.setVisibility(View.GONE);
                        llMcqOp4.setVisibility(View.GONE);
                        llFib.setVisibility(View.VISIBLE);
                        llMfq.setVisibility(View.GONE);
                        tvCorrectFIB.setText("Correct Answer: " + listQues.get(listQAnalysis.get(position).getqNum() - 1).getCorrectAnswer());
                        tvCorrectFIBPercentage.setText(listQAnalysis.get(position).getCorrectAnswerpercentage() + "%");
                    }
                    // Each tap requests timings for the tapped row's question id; each request
                    // shows its own progress dialog.
                    new GetTimeTaken().execute(listQAnalysis.get(position).getQuestionId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Count of the filtered subject rows, so the grid holds only the current subject.
            return listQAnalysis.size();
        }
    }

    /**
     * First request of the load chain: a GET returning every question of the test for the stored
     * schema.
     */
    private class GetQUestions extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            // A failed request returns the text "null"; new JSONObject then throws in
            // onPostExecute, the catch swallows it, and the chain stops without starting the
            // analysis request.
            String json = "null";
            // A new client per task, with 30-second connect, write and read timeouts; execute
            // blocks, which is why this runs in doInBackground.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = sdf.format(date);
            // Schema falls back to an empty string when none is stored.
            final String getTestQuestions = "https://exam-portal.example/getTestQuestions" + "?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId;
            Request request = new Request.Builder().url(getTestQuestions).build();
            try {
                Response response = client.newCall(request).execute();
                json = response.body().string();
                Log.v("TAG", "Qyestions - " + json);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (json != null)
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Success means a StatusCode field equal to "200", compared as text; any other
                    // value leaves listQues as it was and sends no analysis request.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("testQuestions");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TestQuesObj>>() {
                        }.getType();
                        // Cleared before the refill so a later resume replaces the questions
                        // instead of appending a second copy.
                        listQues.clear();
                        listQues.addAll((Collection<? extends TestQuesObj>) gson.fromJson(jsonArray.toString(), type));
                        // Started only here, on the main thread after listQues is filled, because
                        // the analysis task matches its rows against listQues by question id.
                        new GetAdminTestQuestionAnalysis().execute();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    private String getCharForNumber(int i) {
        // Maps 1 to 26 onto A to Z: 1 + 65 - 1 = 65, which is 'A', and 26 gives 'Z'. Any other
        // value returns null, which the caller's string concatenation prints as "null".
        return i > 0 && i < 27 ? String.valueOf((char) (i + 65 - 1)) : null;
    }

    /**
     * Fetches the time figures and per-option answer counts for the question id passed as the
     * first parameter, behind a progress dialog.
     */
    private class GetTimeTaken extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancellable, so the dialog stays until onPostExecute dismisses it.
            loading.setCancelable(false);
            loading.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            String json = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = sdf.format(date);
            // Branch id falls back to "0" and schema to an empty string when preferences hold
            // none.
            final String getTimeTaken = "https://exam-portal.example/getAdminQuestionTimeAnalysis" + "?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId + "&questionId=" + param[0] + "&branchId=" + sh_Pref.getString("admin_branchId", "0");
            Log.v(TAG, "Time url " + getTimeTaken);
            Request request = new Request.Builder().url(getTimeTaken).build();
            try {
                Response response = client.newCall(request).execute();
                json = response.body().string();
                Log.v("TAG", "Time Analysis - " + json);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        // Each entry names an option key and a count; the count goes into that
                        // option's label, and entries whose key is not option1 to option4 are
                        // skipped. A null key makes the switch throw, which the catch below
                        // handles.
                        JSONArray jsonArray = jsonObject.getJSONArray("optionPercentage");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<OptionPercentage>>() {
                        }.getType();
                        List<OptionPercentage> options = new ArrayList<>();
                        options.addAll((Collection<? extends OptionPercentage>) gson.fromJson(jsonArray.toString(), type));
                        for (int i = 0; i < options.size(); i++) {
                            switch (options.get(i).getSelectedAnswer()) {
                                case "option1": {
                                    tvOpOne.setText(options.get(i).getSelectedAnswercount());
                                    break;
                                }
                                case "option2": {
                                    tvOpTwo.setText(options.get(i).getSelectedAnswercount());
                                    break;
                                }
                                case "option3": {
                                    tvOpThree.setText(options.get(i).getSelectedAnswercount());
                                    break;
                                }
                                case "option4": {
                                    tvOpFour.setText(options.get(i).getSelectedAnswercount());
                                    break;
                                }
                            }
                        }
                        // The average time is shown twice, once bare and once with " Secs"; the
                        // minimum and maximum go into the two remaining labels.
                        tvTimeAnswered.setText(jsonObject.getString("avgTime"));
                        tvTimeAvg.setText(jsonObject.getString("avgTime") + " Secs");
                        tvUnansweredOne.setText(jsonObject.getString("minTime"));
                        tvUnansweredTwo.setText(jsonObject.getString("maxTime"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Placed after the try/catch, so the dialog closes after a failed, unparsable or
            // non-200 response as well.
            loading.dismiss();
        }
    }

    /**
     * Second request of the chain: per-question statistics for the test and the stored branch. Its
     * result links rows to questions, draws the first panel, hides empty subject tabs and installs
     * the grid.
     */
    private class GetAdminTestQuestionAnalysis extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String json = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = sdf.format(date);
            final String getAdminTestQuestionAnalysis = "https://exam-portal.example/getAdminTestQuestionsAnalysis" + "?schemaName=" + sh_Pref.getString("schema", "") + "&testId=" + testId + "&branchId=" + sh_Pref.getString("admin_branchId", "0");
            Log.v(TAG, " url " + getAdminTestQuestionAnalysis);
            Request request = new Request.Builder().url(getAdminTestQuestionAnalysis).build();
            try {
                Response response = client.newCall(request).execute();
                json = response.body().string();
                Log.v("TAG", "Test Analysis - " + json);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (json != null)
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("testQuestionAnalysis");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<AdminTestQuestionAnalysis>>() {
                        }.getType();
                        // Cleared before the refill, so listAnalysis holds only the rows from this
                        // response.
                        listAnalysis.clear();
                        listAnalysis.addAll((Collection<? extends AdminTestQuestionAnalysis>) gson.fromJson(jsonArray.toString(), type));

                        // The dialog only informs; the code after it still runs with the empty
                        // list.
                        if (listAnalysis.size() < 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("No student attended the test.");
                            builder.setCancelable(true);

                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }

                        // link each analysis row to its question's type and number
                        int k = 0;
                        // Index in listAnalysis of the first row of the current subject; stays 0
                        // when no row matches.
                        int first = 0;
                        for (int j = 0; j < listAnalysis.size(); j++) {
                            if (listAnalysis.get(j).getSubjectGroup().equalsIgnoreCase(startOption)) {
                                first = j;
                                break;
                            }
                        }
                        // Question ids are ints on TestQuesObj and strings on analysis rows, hence
                        // parseInt; a non-numeric id throws and ends processing in the catch. Each
                        // match gets the question's type and qNum = i + 1, so the third question
                        // in listQues gets qNum 3; rows matching no question are not touched by
                        // this loop.
                        for (int i = 0; i < listQues.size(); i++) {
                            for (int j = 0; j < listAnalysis.size(); j++) {
                                if (listQues.get(i).getQuestionId() == Integer.parseInt(listAnalysis.get(j).getQuestionId())) {
                                    listAnalysis.get(j).setQuestionType(listQues.get(i).getQuestType());
                                    listAnalysis.get(j).setqNum(i + 1);
                                    // k is the listQues index of the question for the first
                                    // analysis row of the shown subject. It stays 0 when that row
                                    // matches no question, and it drives the detail panel drawn below.
                                    if (j == first) {
                                        k = i;
                                    }
                                }

                            }
                        }

                        // Draws question k with the same type switch a tap uses, covering MCQ and
                        // FIB, TOF or ITQ; for other types only the question text is loaded.
                        String ques = "<!DOCTYPE html> <html>" + listQues.get(k).getQuestion() + "</html>";
                        final String option1 = "<!DOCTYPE html> <html>" + listQues.get(k).getOption1() + "</html>";
                        final String option2 = "<!DOCTYPE html> <html>" + listQues.get(k).getOption2() + "</html>";
                        final String option3 = "<!DOCTYPE html> <html>" + listQues.get(k).getOption3() + "</html>";
                        final String option4 = "<!DOCTYPE html> <html>" + listQues.get(k).getOption4() + "</html>";

                        wv_ques.loadDataWithBaseURL(null, ques, "text/html; charset=utf-8", "utf-8", null);
                        wv_ques.scrollTo(0, 0);
                        wv_ques.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        if (listQues.get(k).getQuestType().equalsIgnoreCase("MCQ")) {
                            llMcqOp1.setVisibility(View.VISIBLE);
                            llMcqOp2.setVisibility(View.VISIBLE);
                            llMcqOp3.setVisibility(View.VISIBLE);
                            llMcqOp4.setVisibility(View.VISIBLE);
                            llFib.setVisibility(View.GONE);
                            llMfq.setVisibility(View.GONE);

                            wv_options.loadDataWithBaseURL(null, option1, "text/html; charset=utf-8", "utf-8", null);
                            wv_options.scrollTo(0, 0);
                            wv_options.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                            wv_options2.loadDataWithBaseURL(null, option2, "text/html; charset=utf-8", "utf-8", null);
                            wv_options2.scrollTo(0, 0);
                            wv_options2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                            wv_options3.loadDataWithBaseURL(null, option3, "text/html; charset=utf-8", "utf-8", null);
                            wv_options3.scrollTo(0, 0);
                            wv_options3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                            wv_options4.loadDataWithBaseURL(null, option4, "text/html; charset=utf-8", "utf-8", null);
                            wv_options4.scrollTo(0, 0);
                            wv_options4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else if (listQues.get(k).getQuestType().equalsIgnoreCase("FIB") || listQues.get(k).getQuestType().equalsIgnoreCase("TOF") || listQues.get(k).getQuestType().equalsIgnoreCase("ITQ")) {
                            llMcqOp1.setVisibility(View.GONE);
                            llMcqOp2.setVisibility(View.GONE);
                            llMcqOp3.setVisibility(View.GONE);
                            llMcqOp4.setVisibility(View.GONE);
                            llFib.setVisibility(View.VISIBLE);
                            llMfq.setVisibility(View.GONE);
                            tvCorrectFIB.setText("Correct Answer: " + listQues.get(k).getCorrectAnswer());
                            // The percentage comes from the row k was matched to.
                            tvCorrectFIBPercentage.setText(listAnalysis.get(first).getCorrectAnswerpercentage() + "%");
                        }

                        // Integer division happens before the value is stored as double: with 10
                        // rows red = 227 / 10 = 22.0, green = 5.0 and blue = 11.0, so Math.ceil
                        // below never changes these values.
                        red = 227 / listAnalysis.size();
                        green = 54 / listAnalysis.size();
                        blue = 114 / listAnalysis.size();
                        // Row 0 gets red 5, green 151, blue 0. A later row whose percentage text
                        // differs from the previous row's gets red 22i + 30, blue 11i and green
                        // 151 - 5i with the 10-row steps, so i = 3 gives 96, 136 and 33; an equal
                        // percentage text repeats the previous colour.
                        for (int i = 0; i < listAnalysis.size(); i++) {
                            if (i == 0) {
                                listRed.add(5);
                                listblue.add(0);
                                listgreen.add(151);
                            } else {
                                // Percentages are compared as text, so "50" and "50.0" count as
                                // different and start a new colour step.
                                if (listAnalysis.get(i).getCorrectAnswerpercentage().equalsIgnoreCase(listAnalysis.get(i - 1).getCorrectAnswerpercentage())) {
                                    listRed.add(listRed.get(listRed.size() - 1));
                                    listblue.add(listblue.get(listblue.size() - 1));
                                    listgreen.add(listgreen.get(listgreen.size() - 1));
                                } else {
                                    listRed.add((int) Math.ceil(red) * i + 30);
                                    listblue.add((int) Math.ceil(blue) * i + 0);
                                    listgreen.add(151 - (int) Math.ceil(green) * i);
                                }
                            }
                        }
                        // Counts rows per subject, ignoring case, so a subject tab with no rows is
                        // hidden and cannot be selected.
                        int m = 0;
                        int p = 0;
                        int c = 0;
                        for (int i = 0; i < listAnalysis.size(); i++) {
                            if (listAnalysis.get(i).getSubjectGroup().equalsIgnoreCase("Maths")) {
                                m++;
                            }
                            if (listAnalysis.get(i).getSubjectGroup().equalsIgnoreCase("Physics")) {
                                p++;
                            }
                            if (listAnalysis.get(i).getSubjectGroup().equalsIgnoreCase("Chemistry")) {
                                c++;
                            }
                        }

                        if (m == 0) {
                            tvMaths.setVisibility(View.GONE);
                        }
                        if (p == 0) {
                            tvPhysics.setVisibility(View.GONE);
                        }
                        if (c == 0) {
                            tvChem.setVisibility(View.GONE);
                        }
                        // Timings are fetched for the same row the detail
                        // panel above was drawn for.
                        new GetTimeTaken().execute(listAnalysis.get(first).getQuestionId());
                        // The adapter is installed last, so row 0's first bind finds listAnalysis
                        // linked and listQues filled; its bars come from the filtered row 0, which
                        // is the row at index first when the current subject has rows.
                        List<AdminTestQuestionAnalysis> tempList = new ArrayList<>();
                        for (int j = 0; j < listAnalysis.size(); j++) {
                            if (listAnalysis.get(j).getSubjectGroup().equalsIgnoreCase(startOption)) {
                                tempList.add(listAnalysis.get(j));
                            }
                        }
                        rvQues.setAdapter(new AdapterClass(tempList));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
