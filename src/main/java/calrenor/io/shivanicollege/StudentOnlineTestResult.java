/*
 * Shows one student's result for one test. onCreate reads the student id, test id and test name
 * from the intent, then GetResult fetches the result off the main thread. Its onPostExecute either
 * renders the result through showResult or reveals tvNoResult. showResult fills in the score lines
 * and adds one coloured TextView per question to llAnswers, with answerText turning stored answers
 * into readable text. onBackPressed first reopens StudentHome on tab index 2 when the "nav" extra
 * is true, then finishes this screen as usual.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The student's score in one test, with each question, the answer given and the right one. With
 * extra nav (after taking the test), back opens the Tests tab of StudentHome again.
 */
public class StudentOnlineTestResult extends AppCompatActivity {
    private static final String TAG = StudentOnlineTestResult.class.getName();
    TextView tvResultName, tvResultMarks, tvResultCounts, tvNoResult;
    LinearLayout llAnswers;
    String studentId, testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_online_test_result);
        tvResultName = findViewById(R.id.tv_result_name);
        tvResultMarks = findViewById(R.id.tv_result_marks);
        tvResultCounts = findViewById(R.id.tv_result_counts);
        tvNoResult = findViewById(R.id.tv_no_result);
        llAnswers = findViewById(R.id.ll_answers);
        studentId = getIntent().getStringExtra("studentId");
        testId = getIntent().getStringExtra("testId");
        setTitle("Result");
        // The intent's test name is shown at once and is replaced by the server's testName once
        // showResult runs.
        tvResultName.setText(getIntent().getStringExtra("testName"));
        new GetResult().execute();
    }

    /**
     * An empty answer means the question was skipped. For an MCQ, an answer such as "option2"
     * names a key on the question object, so q.optString("option2") = "<p>Paris</p>" becomes
     * "Paris". A missing key gives "" from optString, and any other answer is returned unchanged.
     */
    static String answerText(JSONObject q, String answer) {
        if (answer.isEmpty()) {
            return "Not Answered";
        }
        if (q.optString("questType").equalsIgnoreCase("MCQ") && answer.startsWith("option")) {
            return Html.fromHtml(q.optString(answer)).toString().trim();
        }
        return answer;
    }

    /**
     * Whole numbers drop the ".0": 4.0 equals (long) 4, so it prints "4", while 2.5 differs from 2
     * and prints "2.5".
     */
    static String marks(double value) {
        return value == (long) value ? "" + (long) value : "" + value;
    }

    /**
     * Every key is read with a get method, so a missing key throws JSONException. onPostExecute
     * catches it and shows tvNoResult, and any views already filled here stay as they are.
     */
    void showResult(JSONObject result) throws JSONException {
        tvResultName.setText(result.getString("testName"));
        tvResultMarks.setText("Marks : " + marks(result.getDouble("marksObtained")) + " / " + marks(result.getDouble("totalMarks")));
        tvResultCounts.setText("Correct : " + result.getInt("correct") + "   Wrong : " + result.getInt("wrong")
                + "   Not Answered : " + result.getInt("unattempted"));
        JSONArray questions = result.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            TextView tv = new TextView(this);
            tv.setPadding(16, 16, 16, 16);
            tv.setText("Q." + (i + 1) + " " + Html.fromHtml(q.getString("question")).toString().trim()
                    + "\nYour Answer : " + answerText(q, q.getString("selectedAnswer"))
                    + "\nCorrect Answer : " + answerText(q, q.getString("correctAnswer"))
                    + "\n" + q.getString("result"));
            // "Correct" and "Wrong" pick their own colours, and any other result string, such as a
            // skipped question, falls to the third colour.
            tv.setTextColor(getResources().getColor(q.getString("result").equals("Correct") ? R.color.correct_ans
                    : q.getString("result").equals("Wrong") ? R.color.wrong_ans : R.color._575757));
            llAnswers.addView(tv);
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing StudentHome in the task.
        // The super call below still finishes this screen in both cases.
        if (getIntent().getBooleanExtra("nav", false)) {
            Intent intent = new Intent(this, StudentHome.class);
            intent.putExtra("tabSelected", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    private class GetResult extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The literal "null" survives a failed request, so new JSONObject("null") throws
            // JSONException and the catch shows tvNoResult.
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://tests.example/getStudentTestResult?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&testId=" + testId + "&studentId=" + studentId;
            Log.v(TAG, "URL - " + url);
            try {
                okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute();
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
                // StatusCode is read as a string and compared without case, so any other value
                // counts as no result.
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    showResult(jsonObject);
                } else {
                    // The server's MESSAGE is shown when present, or the fixed fallback otherwise.
                    tvNoResult.setText(jsonObject.optString("MESSAGE", "Result not available"));
                    tvNoResult.setVisibility(android.view.View.VISIBLE);
                }
            } catch (JSONException e) {
                tvNoResult.setVisibility(android.view.View.VISIBLE);
            }
        }
    }
}
