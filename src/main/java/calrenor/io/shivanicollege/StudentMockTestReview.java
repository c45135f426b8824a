/*
 * Loads the graded result of one mock test on a background task, using the ids from the intent. It
 * fills questions, sets the title to the test name with marks obtained out of the total, and shows
 * the first question. loadQuestion draws one question: the question HTML, the result coloured by
 * color, and answer rows built by addOption, which colours the correct value and a wrong
 * selection. It also fills web views with the given answer, the correct answer and the
 * explanation. queNo is the shown index, shared by the previous/next arrows and the grid adapter,
 * which jumps to a tapped question.
 */
package calrenor.io.shivanicollege;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goes through a submitted mock test question by question: the answer given, whether it was right,
 * the time taken, and on "Explanation" the right answer and its explanation.
 */
public class StudentMockTestReview extends AppCompatActivity {
    private static final String TAG = StudentMockTestReview.class.getName();
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_list)
    ImageView imgList;
    @BindView(R.id.tv_queno)
    TextView tvQueno;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.wv_que)
    WebView wvQue;
    @BindView(R.id.tv_queresult)
    TextView tvQueresult;
    @BindView(R.id.ll_mcqOptions)
    LinearLayout llMcqOptions;
    @BindView(R.id.ll_tf)
    LinearLayout llTf;
    @BindView(R.id.ll_mfqOptions)
    LinearLayout llMfqOptions;
    @BindView(R.id.ll_mfqResponce)
    LinearLayout llMfqResponce;
    @BindView(R.id.ll_mfq)
    ScrollView llMfq;
    @BindView(R.id.tv_mfqResponce)
    TextView tvMfqResponce;
    @BindView(R.id.tv_mfqResult)
    TextView llMfqResult;
    @BindView(R.id.ll_que)
    LinearLayout llMFQQue;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.img_prev)
    ImageView imgPrev;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rv_quelist)
    RecyclerView rvQuelist;
    @BindView(R.id.hidden_panel)
    RelativeLayout hiddenPanel;
    @BindView(R.id.wv_quereview)
    WebView wvQuereview;
    @BindView(R.id.wv_option)
    WebView wvOption;
    @BindView(R.id.wv_explanation)
    WebView wvExplanation;
    @BindView(R.id.explanation_panel)
    RelativeLayout explanationPanel;

    /**
     * This stays empty until GetReview succeeds, and is filled only once.
     */
    List<JSONObject> questions = new ArrayList<>();
    int queNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_mock_test_review);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("testName"));
        // The question grid shows five numbers per row.
        rvQuelist.setLayoutManager(new GridLayoutManager(this, 5));
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These bounds keep the index within 0 to size-1. Before loading, size is 0, so
                // neither arrow moves (0 > 0 and 0 < -1 are false).
                if (queNo > 0) {
                    loadQuestion(queNo - 1);
                }
            }
        });
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queNo < questions.size() - 1) {
                    loadQuestion(queNo + 1);
                }
            }
        });
        imgList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenPanel.setVisibility(View.VISIBLE);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenPanel.setVisibility(View.GONE);
            }
        });
        tvExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the explanation between shown and hidden.
                explanationPanel.setVisibility(explanationPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The fetch starts only after every listener is set.
        new GetReview().execute();
    }

    /**
     * Rebuilds every row for the question at index from scratch. Which panels show depends on
     * questType, compared ignoring case: TOF shows only the true/false rows. MFQ shows the match
     * panel and response. MCQ and every other type show the option list.
     */
    void loadQuestion(int index) {
        queNo = index;
        JSONObject q = questions.get(index);
        String type = q.optString("questType");
        String result = q.optString("result");
        tvQueno.setText("Q.No " + (index + 1) + "/" + questions.size());
        // When timeTaken is missing, "0" seconds is shown.
        tvTime.setText("Time Taken : " + q.optString("timeTaken", "0") + " Sec");
        wvQue.loadDataWithBaseURL(null, q.optString("question"), "text/html", "UTF-8", null);
        tvQueresult.setText(result);
        tvQueresult.setTextColor(color(result));
        // The containers are cleared first. Otherwise rows from the previous question would pile
        // up under the new ones.
        llMcqOptions.removeAllViews();
        llTf.removeAllViews();
        llTf.setVisibility(type.equalsIgnoreCase("TOF") ? View.VISIBLE : View.GONE);
        llMcqOptions.setVisibility(type.equalsIgnoreCase("TOF") || type.equalsIgnoreCase("MFQ") ? View.GONE : View.VISIBLE);
        llMfq.setVisibility(type.equalsIgnoreCase("MFQ") ? View.VISIBLE : View.GONE);
        llMfqResponce.setVisibility(type.equalsIgnoreCase("MFQ") ? View.VISIBLE : View.GONE);
        llMFQQue.removeAllViews();
        llMfqOptions.removeAllViews();
        String correct = q.optString("correctAnswer");
        String selected = q.optString("selectedAnswer");
        if (type.equalsIgnoreCase("MCQ")) {
            for (int i = 1; i <= 4; i++) {
                // Option HTML becomes plain trimmed text. The row's value is the key "optionN", so
                // it is coloured only when correctAnswer or selectedAnswer holds that key.
                addOption(llMcqOptions, Html.fromHtml(q.optString("option" + i)).toString().trim(), "option" + i, correct, selected);
            }
        } else if (type.equalsIgnoreCase("TOF")) {
            // The values "true" and "false" are compared with the stored answers ignoring case.
            addOption(llTf, "True", "true", correct, selected);
            addOption(llTf, "False", "false", correct, selected);
        } else if (type.equalsIgnoreCase("MFQ")) {
            JSONArray rows = q.optJSONArray("questions");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                // Row i is numbered i+1 in column A and lettered 'A'+i in column B; for example,
                // row 2 reads "3) … C) …". The value and selection are empty, so addOption colours
                // the row only when correct is also empty.
                addOption(llMFQQue, (i + 1) + ") " + row.optString("columnA") + "      " + (char) ('A' + i) + ") " + row.optString("columnB"), "", correct, "");
                // The second list shows each row's own correctAnswer next to its number.
                addOption(llMfqOptions, (i + 1) + " - " + row.optString("correctAnswer"), "", correct, "");
            }
            tvMfqResponce.setText("Your Response : " + (selected.isEmpty() ? "Not Answered" : selected));
            llMfqResult.setText(result);
            llMfqResult.setTextColor(color(result));
        } else {
            // Other types get a single row whose value is the given answer. It is green when it
            // matches correct ignoring case, red when non-empty and different, and shows "Not
            // Answered" when empty.
            addOption(llMcqOptions, "Your Answer : " + (selected.isEmpty() ? "Not Answered" : selected), selected, correct, selected);
        }
        // Both answer lines go through StudentOnlineTestResult.answerText with this question, one
        // for the correct value and one for the selected value.
        String correctText = StudentOnlineTestResult.answerText(q, correct);
        wvQuereview.loadDataWithBaseURL(null, "<p>Your Answer : " + StudentOnlineTestResult.answerText(q, selected) + "</p>", "text/html", "UTF-8", null);
        wvOption.loadDataWithBaseURL(null, "<p>Correct Answer : " + correctText + "</p>", "text/html", "UTF-8", null);
        wvExplanation.loadDataWithBaseURL(null, q.optString("explanation"), "text/html", "UTF-8", null);
        // The explanation is hidden again on every question, so an open panel does not carry over.
        explanationPanel.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the arrow's space, so the header does not shift at the
        // first or last question.
        imgPrev.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        imgNext.setVisibility(index < questions.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Correct takes priority: a right selection is green (correct_ans). Only a non-empty selection
     * that is not the correct value is red (wrong_ans). Any other row keeps the default colour.
     */
    void addOption(LinearLayout parent, String text, String value, String correct, String selected) {
        TextView tv = new TextView(this);
        tv.setPadding(16, 12, 16, 12);
        tv.setText(text);
        if (value.equalsIgnoreCase(correct)) {
            tv.setTextColor(getResources().getColor(R.color.correct_ans));
        } else if (!selected.isEmpty() && value.equalsIgnoreCase(selected)) {
            tv.setTextColor(getResources().getColor(R.color.wrong_ans));
        }
        parent.addView(tv);
    }

    /**
     * The match is exact and case-sensitive. "Correct" and "Wrong" get their colours; anything
     * else, including an empty or missing result, gets skiped_ans.
     */
    int color(String result) {
        return getResources().getColor(result.equals("Correct") ? R.color.correct_ans
                : result.equals("Wrong") ? R.color.wrong_ans : R.color.skiped_ans);
    }

    /**
     * Shows one white number per question, backed by that question's result colour. Tapping a
     * number closes the panel and loads the question.
     */
    class QueListAdapter extends RecyclerView.Adapter<QueListAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(StudentMockTestReview.this);
            tv.setPadding(24, 24, 24, 24);
            tv.setTextColor(Color.WHITE);
            return new ViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tvNo.setText("" + (position + 1));
            holder.tvNo.setBackgroundColor(color(questions.get(position).optString("result")));
            holder.tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hiddenPanel.setVisibility(View.GONE);
                    // position is captured at bind time, so the listener loads the question that
                    // this cell was bound to.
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
     * On an IOException the result stays the literal "null". new JSONObject then throws
     * JSONException, so onPostExecute shows the toast and closes the screen.
     */
    private class GetReview extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The schema comes from the "calrenorPlus" preferences. mockTestId and studentId are
            // the extras StudentMockTest puts in.
            String url = "http://tests.example/getStudentTestResult?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&mockTestId=" + getIntent().getStringExtra("mockTestId") + "&studentId=" + getIntent().getStringExtra("studentId");
            Log.v(TAG, "URL - " + url);
            try {
                okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                // The whole body is read as text whatever the HTTP status. Success is decided only
                // by StatusCode inside the JSON.
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // StatusCode is read as a string. If it is missing, getString throws and the catch
                // branch closes the screen.
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray array = jsonObject.getJSONArray("questions");
                    for (int i = 0; i < array.length(); i++) {
                        questions.add(array.getJSONObject(i));
                    }
                    // Replaces the title from the intent with "<testName> : <obtained>/<total>",
                    // with both numbers formatted by StudentOnlineTestResult.marks.
                    tvTitle.setText(jsonObject.getString("testName") + " : " + StudentOnlineTestResult.marks(jsonObject.getDouble("marksObtained"))
                            + "/" + StudentOnlineTestResult.marks(jsonObject.getDouble("totalMarks")));
                    // The adapter is set only after questions is filled, so getItemCount sees the
                    // full list.
                    rvQuelist.setAdapter(new QueListAdapter());
                    loadQuestion(0);
                } else {
                    Toast.makeText(StudentMockTestReview.this, jsonObject.optString("MESSAGE"), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(StudentMockTestReview.this, "Unable to load the review", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
