/*
 * Runs a timed test. onCreate binds views, reads preferences and calls init, then GetQuestions
 * fetches the paper. On a good reply, onQuestionsLoaded fills questions and the parallel arrays
 * answers, review and timeTaken (one slot per question), builds the section spinner, starts the
 * countdown and shows question 0. Button answers are written at once by select. Typed and match
 * answers reach answers only through saveTyped, which the action buttons, the question-list button
 * and the section spinner call before moving on. submit runs at most once at a time, posts
 * everything through SubmitTest and calls onSubmitted on success. StudentMockTest overrides
 * layout, init, questionsUrl, putPaperId, onQuestionsLoaded and onSubmitted to reuse this flow.
 */
package calrenor.io.shivanicollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Utils.MyCustomProgressBar;

/**
 * Takes a timed exam question by question (MCQ, true/false, fill in the blanks, integer answer, match
 * the following) and submits the answers. StudentMockTest runs a mock test through the same screen.
 */
public class StudentOnlineTestActivity extends AppCompatActivity {
    private static final String TAG = StudentOnlineTestActivity.class.getName();

    @BindView(R.id.test_title)
    TextView testTitle;
    @BindView(R.id.progressBarCircle)
    MyCustomProgressBar progressBarCircle;
    @BindView(R.id.tv_test_timer)
    TextView tvTestTimer;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tv_test_count)
    TextView tvTestCount;
    @BindView(R.id.btn_test_finish)
    Button btnTestFinish;
    @BindView(R.id.que_no)
    TextView tvQueNo;
    @BindView(R.id.wv_test)
    WebView wvTest;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.quelist)
    TextView quelist;
    @BindView(R.id.rv_quelist)
    RecyclerView rvQuelist;
    @BindView(R.id.hidden_panel)
    RelativeLayout hiddenPanel;
    @BindView(R.id.ll_mfq)
    ScrollView llMfq;
    @BindView(R.id.tl_answer)
    TableLayout tlAnswer;
    @BindView(R.id.ll_fib)
    LinearLayout llFib;
    @BindView(R.id.ll_mcq)
    LinearLayout llMcq;
    @BindView(R.id.ll_tf)
    LinearLayout llTf;
    @BindView(R.id.ll_itq)
    LinearLayout llITQ;
    @BindView(R.id.et_itq)
    EditText etItq;
    @BindView(R.id.layout_fibans)
    LinearLayout layoutFibans;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.ll_que)
    LinearLayout llQue;

    SharedPreferences sh_Pref;
    /**
     * These come from intent extras. testName and testTime may be null, and are then taken from
     * the questions reply.
     */
    String studentId, testId, testName, testTime, correctMarks, wrongMarks, testCategory, jeeSectionTemplate;
    List<JSONObject> questions = new ArrayList<>();
    List<String> sections = new ArrayList<>();
    /**
     * Uses "" for unanswered. Otherwise it holds "option1".."option4", "true"/"false", typed text,
     * or a comma list of letters for match questions.
     */
    String[] answers;
    /**
     * True for a question marked for review. This only changes its colour in the question list.
     */
    boolean[] review;
    /**
     * Milliseconds spent on each question, added up across visits.
     */
    long[] timeTaken;
    /**
     * -1 means no question has been shown yet. loadQuestion skips the time update and saveTyped
     * returns early in that case.
     */
    int queNo = -1;
    /**
     * The elapsedRealtime value at which the current question was last shown or its time last
     * closed.
     */
    long queStart;
    /**
     * Blocks a second submit, for example a timer finish during a pending manual submit. It is
     * reset to false when the server rejects the answers or the reply cannot be parsed.
     */
    boolean submitted;
    CountDownTimer timer;
    /**
     * A fixed elapsedRealtime deadline. restartTimer resumes from it with only the time left.
     */
    long timerEnd;
    Button[] optionButtons;
    Button btnTrue, btnFalse;
    EditText etFib;
    /**
     * One spinner per row of the current match question, rebuilt by setMfq and read by saveTyped.
     */
    List<Spinner> mfqSpinners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ButterKnife.bind(this);
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // init must run before GetQuestions, because questionsUrl reads the ids it sets.
        init();
        new GetQuestions().execute();
    }

    int layout() {
        return R.layout.activity_student_online_test;
    }

    void init() {
        studentId = getIntent().getStringExtra("studentId");
        testId = getIntent().getStringExtra("testId");
        testName = getIntent().getStringExtra("testName");
        testTime = getIntent().getStringExtra("testTime");
        correctMarks = getIntent().getStringExtra("correctMarks");
        wrongMarks = getIntent().getStringExtra("wrongMarks");
        testCategory = getIntent().getStringExtra("testCategory");
        jeeSectionTemplate = getIntent().getStringExtra("jeeSectionTemplate");
        testTitle.setText(testName);
        // The buttons map to keys by position: btn_a is "option1" through btn_d "option4".
        optionButtons = new Button[]{findViewById(R.id.btn_a), findViewById(R.id.btn_b), findViewById(R.id.btn_c), findViewById(R.id.btn_d)};
        for (int i = 0; i < optionButtons.length; i++) {
            // A fresh final local per iteration, so each listener keeps its own key.
            final String option = "option" + (i + 1);
            optionButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(option);
                }
            });
        }
        btnTrue = findViewById(R.id.btn_true);
        btnFalse = findViewById(R.id.btn_false);
        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("true");
            }
        });
        btnFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("false");
            }
        });
        // The fill-in-the-blank field is created in code and added to layoutFibans, instead of
        // being bound from the layout.
        etFib = new EditText(this);
        etFib.setHint("Answers, separated by commas");
        layoutFibans.addView(etFib);
        rvQuelist.setLayoutManager(new GridLayoutManager(this, 5));
    }

    String questionsUrl() {
        return "http://tests.example/getStudentTestQuestions?schemaName=" + sh_Pref.getString("schema", "")
                + "&testId=" + testId + "&studentId=" + studentId;
    }

    void putPaperId(JSONObject body) throws JSONException {
        body.put("testId", testId);
    }

    /**
     * Opens the completion screen and finishes this one, so back does not return to a submitted
     * test.
     */
    void onSubmitted(JSONObject result) {
        Intent intent = new Intent(this, StudentTestOnlineCompleted.class);
        intent.putExtra("studentId", studentId);
        intent.putExtra("testId", testId);
        intent.putExtra("testName", testName);
        intent.putExtra("jeeSectionTemplate", jeeSectionTemplate);
        startActivity(intent);
        finish();
    }

    /**
     * Collects section names in order of first appearance, skipping empty names and duplicates.
     */
    void onQuestionsLoaded(JSONObject reply) throws JSONException {
        JSONArray array = reply.getJSONArray("testQuestions");
        for (int i = 0; i < array.length(); i++) {
            questions.add(array.getJSONObject(i));
            String section = array.getJSONObject(i).optString("sectionName");
            if (!section.isEmpty() && !sections.contains(section)) {
                sections.add(section);
            }
        }
        // The arrays are sized only after all questions are added, and are indexed the same way as
        // questions.
        answers = new String[questions.size()];
        review = new boolean[questions.size()];
        timeTaken = new long[questions.size()];
        // They start as "" instead of null, so equals and isEmpty on any answer never meet null.
        for (int i = 0; i < answers.length; i++) {
            answers[i] = "";
        }
        if (testName == null) {
            testName = reply.optString("testName");
            testTitle.setText(testName);
        }
        setSpinner();
        // The intent's testTime, in minutes, wins over the reply's testDuration.
        startTimer(Integer.parseInt(testTime != null ? testTime : reply.getString("testDuration")));
        loadQuestion(0);
    }

    /**
     * Hides the spinner when no question has a section name.
     */
    void setSpinner() {
        if (sections.isEmpty()) {
            spinner.setVisibility(View.GONE);
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sections);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // loadQuestion's setSelection also fires this listener. This early return stops it
                // from jumping back to the first question of the section it is already in.
                if (queNo >= 0 && questions.get(queNo).optString("sectionName").equals(sections.get(i))) {
                    return;
                }
                // Jumps to the first question of the chosen section, after saving any typed answer
                // on the question being left.
                for (int q = 0; q < questions.size(); q++) {
                    if (questions.get(q).optString("sectionName").equals(sections.get(i))) {
                        saveTyped();
                        loadQuestion(q);
                        return;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    void startTimer(int minutes) {
        // Minutes become milliseconds; for example, 30 gives 1,800,000. The progress bar counts
        // seconds, so its max is 1800.
        final long total = minutes * 60 * 1000L;
        timerEnd = SystemClock.elapsedRealtime() + total;
        progressBarCircle.setMax((int) (total / 1000));
        progressBarCircle.setProgress((int) (total / 1000));
        runTimer(total);
    }

    private void restartTimer() {
        // The time left is measured against the fixed deadline, so time spent while a submit was
        // pending still counts. If the deadline has passed, no timer is started.
        final long left = timerEnd - SystemClock.elapsedRealtime();
        if (left <= 0) {
            return;
        }
        runTimer(left);
    }

    private void runTimer(long millis) {
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                // The tick is 1000 ms, shown as minutes:seconds; for example, 125 s shows "02:05".
                tvTestTimer.setText(String.format("%02d:%02d", sec / 60, sec % 60));
                progressBarCircle.setProgress((int) sec);
            }

            @Override
            public void onFinish() {
                tvTestTimer.setText("00:00");
                progressBarCircle.setProgress(0);
                Toast.makeText(StudentOnlineTestActivity.this, "Time is up! Submitting your answers", Toast.LENGTH_SHORT).show();
                // When time runs out the answers are submitted automatically. The submitted flag
                // keeps this from doubling a submit already in progress.
                submit();
            }
        }.start();
    }

    /**
     * Before switching, the time on the question being left is added; for example, shown at 10,000
     * ms and left at 25,500 ms adds 15,500 ms. The clock then restarts for the new question.
     */
    void loadQuestion(int index) {
        long now = SystemClock.elapsedRealtime();
        if (queNo >= 0) {
            timeTaken[queNo] += now - queStart;
        }
        queStart = now;
        queNo = index;
        JSONObject q = questions.get(index);
        tvQueNo.setText("Q.No " + (index + 1));
        tvTestCount.setText((index + 1) + "/" + questions.size());
        String type = q.optString("questType");
        StringBuilder html = new StringBuilder(q.optString("question"));
        // MCQ options are appended to the same HTML, so the web view shows them and the buttons
        // only pick a key.
        if (type.equalsIgnoreCase("MCQ")) {
            for (int i = 1; i <= 4; i++) {
                html.append(q.optString("option" + i));
            }
        }
        wvTest.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
        llMcq.setVisibility(type.equalsIgnoreCase("MCQ") ? View.VISIBLE : View.GONE);
        llTf.setVisibility(type.equalsIgnoreCase("TOF") ? View.VISIBLE : View.GONE);
        llFib.setVisibility(type.equalsIgnoreCase("FIB") ? View.VISIBLE : View.GONE);
        llITQ.setVisibility(type.equalsIgnoreCase("ITQ") ? View.VISIBLE : View.GONE);
        llMfq.setVisibility(type.equalsIgnoreCase("MFQ") ? View.VISIBLE : View.GONE);
        // Called for every type. optJSONArray gives null when "questions" is absent, so setMfq
        // then only clears. split with -1 keeps trailing blanks; for example, "A,,C," gives four
        // parts, so the parts line up with the rows.
        setMfq(q.optJSONArray("questions"), answers[index].split(",", -1));
        // The typed fields are refilled from the saved answer, or cleared for other types.
        etFib.setText(type.equalsIgnoreCase("FIB") ? answers[index] : "");
        etItq.setText(type.equalsIgnoreCase("ITQ") ? answers[index] : "");
        if (!sections.isEmpty()) {
            // This also fires the section listener, which returns early because the section
            // already matches.
            spinner.setSelection(sections.indexOf(q.optString("sectionName")));
        }
        // Redraws the button highlights from the stored answer of this question.
        showSelection();
    }

    /** One row per column A item, with a spinner for the letter of its match in column B. */
    void setMfq(JSONArray rows, String[] chosen) {
        // Old rows and spinners are removed first, so nothing from the previous match question
        // stays.
        llQue.removeAllViews();
        tlAnswer.removeAllViews();
        mfqSpinners.clear();
        if (rows == null) {
            return;
        }
        // Position 0 is "Select", meaning no choice. Then comes one letter per row; for example, 3
        // rows give Select, A, B, C.
        List<String> letters = new ArrayList<>();
        letters.add("Select");
        for (int i = 0; i < rows.length(); i++) {
            letters.add(String.valueOf((char) ('A' + i)));
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            View v = LayoutInflater.from(this).inflate(R.layout.layout_mfq_rows, llQue, false);
            ((WebView) v.findViewById(R.id.colA)).loadDataWithBaseURL(null, row.optString("columnA"), "text/html", "UTF-8", null);
            ((WebView) v.findViewById(R.id.colB)).loadDataWithBaseURL(null, row.optString("columnB"), "text/html", "UTF-8", null);
            ((TextView) v.findViewById(R.id.tv_colA_index)).setText((i + 1) + ") ");
            ((TextView) v.findViewById(R.id.tv_colB_index)).setText(letters.get(i + 1) + ") ");
            llQue.addView(v);
            TableRow tableRow = new TableRow(this);
            TextView qNo = new TextView(this);
            qNo.setText((i + 1) + ". ");
            Spinner mfqSpinner = new Spinner(this);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, letters);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mfqSpinner.setAdapter(adapter);
            // Restores the letter saved for this row. A blank or unknown entry leaves "Select".
            if (i < chosen.length && letters.contains(chosen[i].trim())) {
                mfqSpinner.setSelection(letters.indexOf(chosen[i].trim()));
            }
            tableRow.addView(qNo);
            tableRow.addView(mfqSpinner);
            tlAnswer.addView(tableRow);
            mfqSpinners.add(mfqSpinner);
        }
    }

    /**
     * A button answer is stored at once, so it needs no saveTyped.
     */
    void select(String answer) {
        answers[queNo] = answer;
        showSelection();
    }

    void showSelection() {
        for (int i = 0; i < optionButtons.length; i++) {
            // An option key must match exactly. "true" and "false" match ignoring case.
            mark(optionButtons[i], answers[queNo].equals("option" + (i + 1)));
        }
        mark(btnTrue, answers[queNo].equalsIgnoreCase("true"));
        mark(btnFalse, answers[queNo].equalsIgnoreCase("false"));
    }

    void mark(Button button, boolean selected) {
        button.setSelected(selected);
        button.setBackgroundColor(selected ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.grey));
        button.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }

    /**
     * Copies typed input into answers for FIB and ITQ (trimmed) and for MFQ. Other types are left
     * alone because their buttons already wrote the answer.
     */
    void saveTyped() {
        if (queNo < 0) {
            return;
        }
        String type = questions.get(queNo).optString("questType");
        if (type.equalsIgnoreCase("FIB")) {
            answers[queNo] = etFib.getText().toString().trim();
        } else if (type.equalsIgnoreCase("ITQ")) {
            answers[queNo] = etItq.getText().toString().trim();
        } else if (type.equalsIgnoreCase("MFQ")) {
            String answer = "";
            boolean any = false;
            for (int i = 0; i < mfqSpinners.size(); i++) {
                String letter = mfqSpinners.get(i).getSelectedItemPosition() > 0 ? mfqSpinners.get(i).getSelectedItem().toString() : "";
                any = any || !letter.isEmpty();
                // Builds one slot per row in order, blank when unset; for example, A, none, C
                // gives "A,,C".
                answer = answer + (i > 0 ? "," : "") + letter;
            }
            // If no row has a letter, "" is stored, so the question counts as unanswered.
            answers[queNo] = any ? answer : "";
        }
    }

    /**
     * At the last question it stays put and shows a toast instead of wrapping around.
     */
    void next() {
        if (queNo < questions.size() - 1) {
            loadQuestion(queNo + 1);
        } else {
            Toast.makeText(this, "This is the last question", Toast.LENGTH_SHORT).show();
        }
    }

    public void onViewClicked(View view) {
        // Clicks before the paper loads are ignored, because answers and review are still null
        // then.
        if (questions.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_test_finish:
                // Saving first makes the answered count include text typed on the current
                // question.
                saveTyped();
                new AlertDialog.Builder(this)
                        .setTitle("Finish Test")
                        .setMessage(attempted() + " of " + questions.size() + " questions answered. Submit the test?")
                        .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                submit();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case R.id.img_close:
                hiddenPanel.setVisibility(View.GONE);
                break;
            case R.id.img_test_qlist:
                saveTyped();
                // A new adapter each time, so the colours match the current answers and review
                // marks.
                rvQuelist.setAdapter(new QueListAdapter());
                hiddenPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_clear:
                // Clears both the stored answer and every visible input, and removes the review
                // mark.
                answers[queNo] = "";
                review[queNo] = false;
                etFib.setText("");
                etItq.setText("");
                for (Spinner mfqSpinner : mfqSpinners) {
                    mfqSpinner.setSelection(0);
                }
                showSelection();
                break;
            case R.id.btn_review_next:
                saveTyped();
                review[queNo] = true;
                next();
                break;
            case R.id.btn_save_next:
                saveTyped();
                review[queNo] = false;
                next();
                break;
        }
    }

    /**
     * Counts answers that are not "".
     */
    int attempted() {
        int n = 0;
        for (String a : answers) {
            if (!a.isEmpty()) {
                n++;
            }
        }
        return n;
    }

    /**
     * Stops the clock on the current question and cancels the timer before posting.
     */
    void submit() {
        if (submitted) {
            return;
        }
        submitted = true;
        saveTyped();
        // queStart is reset after adding, so a retry after a failed submit adds only the time
        // since then.
        timeTaken[queNo] += SystemClock.elapsedRealtime() - queStart;
        queStart = SystemClock.elapsedRealtime();
        if (timer != null) {
            timer.cancel();
        }
        new SubmitTest().execute();
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation, and finishing here sends nothing.
        new AlertDialog.Builder(this)
                .setTitle("Exit Test")
                .setMessage("Your answers will not be submitted. Exit the test?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a later onFinish from submitting after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    class QueListAdapter extends RecyclerView.Adapter<QueListAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(StudentOnlineTestActivity.this);
            tv.setPadding(24, 24, 24, 24);
            tv.setTextColor(Color.WHITE);
            return new ViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tvNo.setText("" + (position + 1));
            // A review mark wins over answered. Unanswered cells use _575757, and answered ones
            // use correct_ans.
            holder.tvNo.setBackgroundColor(getResources().getColor(review[position] ? R.color.skiped_ans
                    : answers[position].isEmpty() ? R.color._575757 : R.color.correct_ans));
            holder.tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hiddenPanel.setVisibility(View.GONE);
                    loadQuestion(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvNo;

            ViewHolder(View itemView) {
                super(itemView);
                tvNo = (TextView) itemView;
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the screen stays blocked until the reply is handled.
     */
    private class GetQuestions extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentOnlineTestActivity.this);
            loading.setMessage("Please wait...");
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // If the request fails, the text stays "null", which new JSONObject rejects, so the
            // screen shows "No Data To Load" and closes.
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Log.v(TAG, "URL - " + questionsUrl());
            Request request = new Request.Builder().url(questionsUrl()).build();
            try {
                okhttp3.Response response = client.newCall(request).execute();
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A 200 reply with no questions is also treated as a failure, so loadQuestion(0)
                // always has a question.
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200") && jsonObject.getJSONArray("testQuestions").length() > 0) {
                    onQuestionsLoaded(jsonObject);
                } else {
                    Toast.makeText(StudentOnlineTestActivity.this, jsonObject.optString("MESSAGE", "No Data To Load"), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(StudentOnlineTestActivity.this, "No Data To Load", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private class SubmitTest extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentOnlineTestActivity.this);
            loading.setMessage("Submitting...");
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The body holds schemaName, the paper id from putPaperId, studentId and one entry per
            // question, in question order.
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            try {
                JSONObject body = new JSONObject();
                body.put("schemaName", sh_Pref.getString("schema", ""));
                putPaperId(body);
                body.put("studentId", studentId);
                JSONArray array = new JSONArray();
                for (int i = 0; i < questions.size(); i++) {
                    JSONObject answer = new JSONObject();
                    answer.put("questionId", questions.get(i).getString("questionId"));
                    answer.put("selectedAnswer", answers[i]);
                    // Milliseconds are cut to whole seconds; for example, 15,500 ms is sent as
                    // "15".
                    answer.put("timeTaken", "" + timeTaken[i] / 1000);
                    array.put(answer);
                }
                body.put("answers", array);
                Log.v(TAG, "Submit - " + body);
                Request request = new Request.Builder().url("http://tests.example/submitStudentTest")
                        .post(RequestBody.create(JSON, body.toString())).build();
                okhttp3.Response response = client.newCall(request).execute();
                result = response.body().string();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    onSubmitted(jsonObject);
                } else {
                    // On rejection the flag is cleared and the countdown resumes with the time
                    // left, so the student can submit again. If the deadline has passed, no timer
                    // restarts and only the Finish button submits.
                    submitted = false;
                    restartTimer();
                    Toast.makeText(StudentOnlineTestActivity.this, jsonObject.optString("MESSAGE"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed is handled like a rejection: the flag is cleared
                // and the timer resumes.
                submitted = false;
                restartTimer();
                Toast.makeText(StudentOnlineTestActivity.this, "Could not submit, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
