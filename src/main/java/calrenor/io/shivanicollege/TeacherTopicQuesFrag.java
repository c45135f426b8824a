/*
 * Shows the questions of one topic in a WebView, one at a time, grouped into question banks that
 * are chosen from a spinner. onCreateView binds the views and configures the WebView. It then
 * reads topicId from the host activity's intent and, when connected, starts GetCourseQuestions
 * with the stored schema. The result fills topicQuesList with one entry per bank and populates the
 * spinner. Picking a bank copies that bank's questions into topicQuesArrayList and shows the
 * first; the arrow buttons then move queNo through that list, and loadQuestion renders the
 * question at that index.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.TeacherTopicQueArrayObj;
import calrenor.io.shivanicollege.Model.TeacherTopicQueObj;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class TeacherTopicQuesFrag extends Fragment {
    private static final String TAG = "Debug -" + TeacherTopicQuesFrag.class.getName();
    Unbinder unbinder;
    @BindView(R.id.tv_queNo)
    TextView tvQueNo;
    @BindView(R.id.wv_qa)
    WebView wvQa;
    @BindView(R.id.tv_notavailable)
    TextView tvNotavailable;
    View view;
    /**
     * One entry per bank from the response, in the same order as the spinner entries.
     */
    List<TeacherTopicQueObj> topicQuesList = new ArrayList<>();
    /**
     * Holds only the questions of the currently selected bank, and is replaced on each spinner
     * selection.
     */
    List<TeacherTopicQueArrayObj> topicQuesArrayList = new ArrayList<>();
    String topicId;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    /**
     * This is a zero-based index into topicQuesArrayList. A bank change starts it again at 0.
     */
    int queNo = 0;
    @BindView(R.id.sp_ques_type)
    Spinner spQType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_teacher_topic_ques, container, false);

        // Binding must come before init, which configures wvQa; unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init();

        if (NetworkConnectivity.isConnected(getActivity())) {
            // The schema is passed as params[0], while topicId comes from the field that init
            // sets.
            new GetCourseQuestions().execute(getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", ""));

        } else {
            // Without a connection no request is made, and the question views stay empty behind
            // the dialog.
            new Utils().alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }

        return view;
    }

    private void init() {
        wvQa.getSettings().setJavaScriptEnabled(true);
        wvQa.getSettings().setLoadWithOverviewMode(true);
        wvQa.getSettings().setUseWideViewPort(true);
        // The base font size is 30; it is lowered to 20 below when the screen resource string is
        // "Xlarge".
        wvQa.getSettings().setDefaultFontSize(30);
        wvQa.getSettings().setBuiltInZoomControls(true);
        wvQa.getSettings().setDisplayZoomControls(false);
        wvQa.getSettings().setAllowFileAccess(false);
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run and only the toast appears.
        wvQa.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(getActivity(), "Long Click Disabled", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Read from the host activity's intent, so this fragment relies on that activity having
        // been started with a "topicId" extra.
        topicId = getActivity().getIntent().getStringExtra("topicId");

        if (getActivity().getResources().getString(R.string.screen).equalsIgnoreCase("Xlarge")) {
            wvQa.getSettings().setDefaultFontSize(20);
        }
    }

    private class GetCourseQuestions extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // Remains the text "null" after an IOException. Parsing it as a JSONObject then
            // throws, and the catch only logs the error.
            String responseStr = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType
                    JSON = MediaType.parse("application/json; charset=utf-8");


            Log.v(TAG, "URL - " + "https://college.example/getQuestionsByTopicId" + "?schemaName=" + params[0] + "&topicId=" + topicId + "&contentOwner=CEDZ");
            // GET request whose query parameters are the schema, the topic and a fixed
            // contentOwner value.
            Request request = new Request.Builder()
                    .url("https://college.example/getQuestionsByTopicId" + "?schemaName=" + params[0] + "&topicId="  +topicId + "&contentOwner=CEDZ")
                    .build();

            try {
                Response response = client.newCall(request).execute();
                responseStr = response.body().string().toString();
                Log.v(TAG, "Que responce - " + responseStr);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                if (s != null) {

                    JSONObject object = new JSONObject(s);
                    // A status other than "200" shows the not-available text and hides the WebView
                    // and both arrows.
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {

                        JSONArray array = object.getJSONArray("Questions");

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<TeacherTopicQueObj>>() {
                        }.getType();

                        topicQuesList.clear();
                        topicQuesList.addAll(gson.fromJson(array.toString(), listType));
                        Log.v(TAG, "topicQAList - " + topicQuesList.size());

                        // There is one spinner entry per bank, in response order, so the spinner
                        // position indexes topicQuesList. Owner "CEDZ" (any case) is labelled
                        // CalrenorQB and anything else CollegeQB. getContentOwner() must be non-null.
                        List<String> nameList = new ArrayList<String>();
                        for (int i = 0; i < topicQuesList.size(); i++) {

                            if (topicQuesList.get(i).getContentOwner().equalsIgnoreCase("CEDZ")) {
                                topicQuesList.get(i).setDisplayNname("CalrenorQB");
                                nameList.add("CalrenorQB");
                            } else {
                                topicQuesList.get(i).setDisplayNname("CollegeQB");
                                nameList.add("CollegeQB");
                            }
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, nameList);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spQType.setAdapter(dataAdapter);

                        spQType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                // The spinner position equals the bank index in topicQuesList.
                                // Clearing first keeps questions from the previous bank from
                                // mixing in.
                                topicQuesArrayList.clear();
                                topicQuesArrayList.addAll(topicQuesList.get(position).getQuestionArray());

                                if (topicQuesArrayList.size() > 0) {
                                    // Resets the cursor so a bank switch always starts at that
                                    // bank's first question: at question 4 of bank A, picking bank
                                    // B shows B's question 1.
                                    queNo = 0;
                                    tvNotavailable.setVisibility(View.GONE);
                                    wvQa.setVisibility(View.VISIBLE);
                                    loadQuestion(queNo);

                                } else {
                                    // A bank with no questions shows the not-available text and
                                    // removes the WebView and both arrows from the layout.
                                    tvNotavailable.setVisibility(View.VISIBLE);
                                    wvQa.setVisibility(View.GONE);
                                    imgLeft.setVisibility(View.GONE);
                                    imgRight.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {
                        tvNotavailable.setVisibility(View.VISIBLE);
                        wvQa.setVisibility(View.GONE);
                        imgLeft.setVisibility(View.GONE);
                        imgRight.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only logged; the dialog is still dismissed below and the views
                // keep their previous state.
                e.printStackTrace();
            }
            loading.dismiss();
        }
    }

    /**
     * Expects 0 <= pos < topicQuesArrayList.size(), and sets the arrows to match the position. For
     * a bank of 3, pos 0 hides left, pos 2 hides right and pos 1 shows both; a single question
     * hides both. INVISIBLE keeps the arrows' space in the layout, unlike GONE.
     */
    private void loadQuestion(int pos) {
        if (pos == 0) {
            imgLeft.setVisibility(View.INVISIBLE);
            imgLeft.setEnabled(false);
        } else {
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setEnabled(true);
        }

        if (pos == (topicQuesArrayList.size() - 1)) {
            imgRight.setVisibility(View.INVISIBLE);
            imgRight.setEnabled(false);
        } else {
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setEnabled(true);
        }

        String quesAndAns = "";


        // Shown one-based: pos 0 of 3 questions reads "Q.No 1 / 3".
        tvQueNo.setText("Q.No " + (pos + 1) + " / " + topicQuesArrayList.size());

        // getQuestType must be non-null. The type "MCQ", in any case, inserts the four option
        // fields between question and answer; any other type shows the question and answer only.
        if (topicQuesArrayList.get(pos).getQuestType().equalsIgnoreCase("MCQ")) {

            String question = topicQuesArrayList.get(pos).getQuestion();
            String answer = topicQuesArrayList.get(pos).getCorrectAnswer();

            quesAndAns = "<!DOCTYPE html> <html>" + topicQuesArrayList.get(pos).getQuestion() + "<br>" + topicQuesArrayList.get(pos).getOption1() + topicQuesArrayList.get(pos).getOption2() + topicQuesArrayList.get(pos).getOption3() + topicQuesArrayList.get(pos).getOption4() + "<p><br><b><font color=\"#8e8e93\">Answer</font></b></p>" + topicQuesArrayList.get(pos).getCorrectAnswer() + "</html>";

        } else {
            quesAndAns = "<!DOCTYPE html> <html>" + topicQuesArrayList.get(pos).getQuestion() + "<p><br><b><font color=\"#8e8e93\">Answer</font></b></p>" + topicQuesArrayList.get(pos).getCorrectAnswer() + "</html>";
        }


        // Loaded with no base URL and no history URL; the HTML is passed as data with an explicit
        // UTF-8 charset.
        wvQa.loadDataWithBaseURL(null, quesAndAns, "text/html; charset=utf-8", "utf-8", null);
        // Scrolls back to the top so a new question does not open at the previous one's scroll
        // position.
        wvQa.scrollTo(0, 0);
    }


    @OnClick({R.id.img_left, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_left:

                // The left arrow is disabled at position 0, so a click here starts from position 1
                // or more and the result is at least 0.
                --queNo;
                if (queNo < topicQuesArrayList.size()) {
                    loadQuestion(queNo);

                } else {
                    queNo++;
                }
                break;
            case R.id.img_right:

                // Steps forward and undoes the step if it would pass the last question. With 3
                // questions at index 2, queNo becomes 3, fails the check and returns to 2.
                ++queNo;

                if (queNo < topicQuesArrayList.size()) {
                    loadQuestion(queNo);

                } else {
                    queNo--;
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the fragment's view hierarchy is gone.
        unbinder.unbind();
    }
}
