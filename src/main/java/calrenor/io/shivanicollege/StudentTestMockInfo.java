/*
 * Describes a mock test before it starts. onCreate takes the course and category objects from the
 * intent extras and builds a breadcrumb from the optional class, subject, chapter and topic names.
 * It then runs GetTestCategory, which fetches every category of the course and fills in the
 * question count, duration and marking for the category that matches. onViewClicked forwards the
 * ids to StudentMockTest, using extra() so that absent levels become "0", and closes this screen.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StdnTestCategories;
import calrenor.io.shivanicollege.Model.StdnTestDefClsCourseSub;

/**
 * A mock test's question count, time and marks for the chosen category (and class, subject, chapter,
 * topic when StudentTestMockSelection sends them); the start button opens StudentMockTest.
 */
public class StudentTestMockInfo extends AppCompatActivity {
    private static final String TAG = StudentTestMockInfo.class.getName();
    @BindView(R.id.tv_testinfo_title)
    TextView tvTestinfoTitle;
    @BindView(R.id.tvh2)
    TextView tvh2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tvh3)
    TextView tvh3;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.tv_testinfo_totque)
    TextView tvTestinfoTotque;
    @BindView(R.id.tv_testinfo_tottime)
    TextView tvTestinfoTottime;
    @BindView(R.id.tv_cansmark)
    TextView tvCansmark;
    @BindView(R.id.tv_wansmark)
    TextView tvWansmark;
    StdnTestDefClsCourseSub courseObj;
    StdnTestCategories testCategoryObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_mock_info);
        ButterKnife.bind(this);
        courseObj = (StdnTestDefClsCourseSub) getIntent().getSerializableExtra("courseObj");
        testCategoryObj = (StdnTestCategories) getIntent().getSerializableExtra("testCategoryObj");
        // Both serialized extras must be present, because their getters run here with no null
        // check.
        tvTestinfoTitle.setText(testCategoryObj.getCategoryName() + " Mock Test");
        String about = courseObj.getCourseName();
        // A level is appended only when its name is set and is not "0". For example, course "BSc",
        // className "Year 1", subjectName "0" and chapterName null give "BSc / Year 1".
        for (String key : new String[]{"className", "subjectName", "chapterName", "topicName"}) {
            String name = getIntent().getStringExtra(key);
            if (name != null && !name.equals("0")) {
                about = about + " / " + name;
            }
        }
        tvh2.setText(about);
        new GetTestCategory().execute();
    }

    /**
     * An absent extra maps to "0", the same value the breadcrumb treats as an unset level.
     */
    String extra(String key) {
        return getIntent().getStringExtra(key) == null ? "0" : getIntent().getStringExtra(key);
    }

    /**
     * The "subjectId" extra is forwarded under the key "subId". finish() removes this screen, so
     * back from the test does not return here.
     */
    public void onViewClicked() {
        Intent intent = new Intent(this, StudentMockTest.class);
        intent.putExtra("courseId", courseObj.getCourseId());
        intent.putExtra("classId", extra("classId"));
        intent.putExtra("subId", extra("subjectId"));
        intent.putExtra("chapterId", extra("chapterId"));
        intent.putExtra("topicId", extra("topicId"));
        intent.putExtra("topicName", extra("topicName"));
        intent.putExtra("categoryId", testCategoryObj.getCategoryId());
        startActivity(intent);
        finish();
    }

    private class GetTestCategory extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The literal "null" survives a failed request, so parsing it in onPostExecute throws
            // and triggers the toast.
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The request always sends instId=1 and only the course id, so the response lists
            // every category of the course.
            String url = "http://college.example/getTestCategories?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&instId=1&courseId=" + courseObj.getCourseId();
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
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray categories = jsonObject.getJSONArray("TestCategories");
                    // Categories are matched by string equality on categoryId. With no match the
                    // four views keep their layout text, and with several matches the last one
                    // wins.
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject c = categories.getJSONObject(i);
                        if (c.getString("categoryId").equals(testCategoryObj.getCategoryId())) {
                            tvTestinfoTotque.setText("Total Questions : " + c.getString("totalQuestions"));
                            tvTestinfoTottime.setText("Total Time : " + c.getString("duration") + " Mins");
                            tvCansmark.setText("Correct Answer : +" + c.getString("correctMarks"));
                            tvWansmark.setText("Wrong Answer : -" + c.getString("wrongMarks"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(StudentTestMockInfo.this, "Unable to load test details", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
