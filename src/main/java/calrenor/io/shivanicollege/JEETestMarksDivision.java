/*
 * Shows a test's title and a header built from its section template and time, all taken from the
 * launching intent, then fetches the test's questions and sections on a background task. Once the
 * reply arrives, it adds one text row per section, giving that section's question count and marks.
 * The start button's listener is set at once, but onPostExecute enables the button only after
 * every section row has been added. Every extra this screen received is forwarded to
 * StudentOnlineTestActivity, so the caller's extras are what the test screen gets. A status other
 * than 200, or a reply that cannot be parsed, shows a toast and closes the screen.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The marks division of an exam with a JEE section template: each section's question type, count
 * and marks; the start button opens StudentOnlineTestActivity with the same extras.
 */
public class JEETestMarksDivision extends AppCompatActivity {
    private static final String TAG = JEETestMarksDivision.class.getName();
    TextView tvJeeTitle, tvJeeInfo;
    LinearLayout llSections;
    Button btnJeeStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jee_test_marks_division);
        tvJeeTitle = findViewById(R.id.tv_jee_title);
        tvJeeInfo = findViewById(R.id.tv_jee_info);
        llSections = findViewById(R.id.ll_sections);
        btnJeeStart = findViewById(R.id.btn_jee_start);
        tvJeeTitle.setText(getIntent().getStringExtra("testName"));
        // A missing extra appears as the text "null", because string concatenation converts it.
        tvJeeInfo.setText(getIntent().getStringExtra("jeeSectionTemplate") + " : " + getIntent().getStringExtra("testTime") + " Mins");
        btnJeeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JEETestMarksDivision.this, StudentOnlineTestActivity.class);
                // putExtras(Intent) copies every extra of the incoming intent, so testId,
                // studentId, testName and the rest reach the test screen unchanged.
                intent.putExtras(getIntent());
                startActivity(intent);
                // Removes this screen from the back stack, so pressing back from the test does not
                // return here.
                finish();
            }
        });
        // The fetch runs asynchronously, so onCreate returns before any section row exists.
        new GetSections().execute();
    }

    private class GetSections extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Starts as the literal text "null", so a failed request hands onPostExecute a body
            // that new JSONObject rejects with JSONException, which leads to the error toast.
            String result = "null";
            // A new client is built for each call, with 30-second connect, write and read
            // timeouts; going past any of them ends in IOException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The schema comes from the "calrenorPlus" preferences and defaults to an empty value;
            // testId and studentId come from the launching intent and are appended as they are.
            String url = "http://tests.example/getStudentTestQuestions?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&testId=" + getIntent().getStringExtra("testId") + "&studentId=" + getIntent().getStringExtra("studentId");
            Log.v(TAG, "URL - " + url);
            try {
                // HTTP error codes do not throw here, so any body, even an error page, is passed
                // on and judged only by its StatusCode field.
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
                // getString turns a numeric 200 into "200", so both forms pass. A missing
                // StatusCode key throws JSONException and takes the catch path instead of this
                // toast.
                if (!jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    Toast.makeText(JEETestMarksDivision.this, jsonObject.optString("MESSAGE"), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                JSONArray questions = jsonObject.getJSONArray("testQuestions");
                JSONArray sections = jsonObject.getJSONArray("testSections");
                // Each section scans all questions and counts exact, case-sensitive sectionName
                // matches, so the work grows as sections × questions. For example, sections A and
                // B with questions A, A, B give counts 2 and 1. A question whose section is not
                // listed is counted nowhere.
                for (int i = 0; i < sections.length(); i++) {
                    JSONObject s = sections.getJSONObject(i);
                    int count = 0;
                    for (int q = 0; q < questions.length(); q++) {
                        if (questions.getJSONObject(q).getString("sectionName").equals(s.getString("sectionName"))) {
                            count++;
                        }
                    }
                    TextView tv = new TextView(JEETestMarksDivision.this);
                    // setPadding takes raw pixels, not dp.
                    tv.setPadding(16, 16, 16, 16);
                    // For example, section "Physics", type "MCQ", 2 matching questions and marks
                    // "4" and "1" give "Physics (MCQ) : 2 Questions, +4 / -1".
                    tv.setText(s.getString("sectionName") + " (" + s.getString("questType") + ") : " + count + " Questions, +"
                            + s.getString("correctAnswerMarks") + " / -" + s.getString("wrongAnswerMarks"));
                    llSections.addView(tv);
                }
                // Reached only if every row was built; an exception partway through leaves the
                // rows added so far, then shows the toast and finishes.
                btnJeeStart.setEnabled(true);
            } catch (JSONException e) {
                e.printStackTrace();
                // Also reached when the request failed, because the "null" body cannot be parsed.
                Toast.makeText(JEETestMarksDivision.this, "Unable to load test details. Please try again.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
