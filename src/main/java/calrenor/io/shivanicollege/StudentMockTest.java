/*
 * Runs a mock test through the parent exam screen by overriding its hooks. init points the
 * parent's spinner, question-number and web view fields at this layout's views, then runs the
 * parent setup. The questions URL is built from intent extras. The reply's mockTestId is kept and
 * sent back in the submit body. A successful submit opens StudentMockTestReview for that mock
 * test.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;

/**
 * A mock test on the chosen class, subject, chapter or topic ("0" or absent for a level left open),
 * taken like an exam; after submitting, StudentMockTestReview goes through it with the right answers.
 */
public class StudentMockTest extends StudentOnlineTestActivity {
    @BindView(R.id.spinner)
    Spinner subSpinner;
    @BindView(R.id.que_no)
    TextView queNo;
    @BindView(R.id.wv_test)
    WebView webViewTest;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    String mockTestId;

    @Override
    int layout() {
        return R.layout.activity_student_mock_test;
    }

    @Override
    void init() {
        // Point the parent's fields at the views bound here, so the parent's loadQuestion and
        // setSpinner update this layout.
        spinner = subSpinner;
        tvQueNo = queNo;
        wvTest = webViewTest;
        super.init();
        // This must come after super.init(), which sets studentId from the intent. Running it
        // first would let the intent value replace the id read from the stored student JSON.
        studentId = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class).getStudentId();
    }

    @Override
    String questionsUrl() {
        Intent i = getIntent();
        // Each extra is joined in as it is. A missing extra becomes the text "null" through string
        // concatenation.
        return "http://tests.example/getMockTestQuestions?schemaName=" + sh_Pref.getString("schema", "")
                + "&studentId=" + studentId + "&contentType=" + i.getStringExtra("contentType")
                + "&courseId=" + i.getStringExtra("courseId") + "&classId=" + i.getStringExtra("classId")
                + "&subjectId=" + i.getStringExtra("subId") + "&chapterId=" + i.getStringExtra("chapterId")
                + "&topicId=" + i.getStringExtra("topicId") + "&categoryId=" + i.getStringExtra("categoryId");
    }

    @Override
    void onQuestionsLoaded(JSONObject reply) throws JSONException {
        mockTestId = reply.getString("mockTestId");
        // The title changes only when no testName came in the intent and a topic name other than
        // "0" did. It then reads "<topic> - <reply testName>", and the parent's own null check no
        // longer applies.
        if (testName == null && getIntent().getStringExtra("topicName") != null && !getIntent().getStringExtra("topicName").equals("0")) {
            testName = getIntent().getStringExtra("topicName") + " - " + reply.getString("testName");
            testTitle.setText(testName);
        }
        // The parent call comes last because it reads the questions and starts the timer.
        super.onQuestionsLoaded(reply);
    }

    @Override
    void putPaperId(JSONObject body) throws JSONException {
        // The mock test is identified by mockTestId instead of the parent's testId key.
        body.put("mockTestId", mockTestId);
    }

    @Override
    void onSubmitted(JSONObject result) {
        Intent intent = new Intent(this, StudentMockTestReview.class);
        intent.putExtra("mockTestId", mockTestId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("testName", testName);
        startActivity(intent);
        finish();
    }

    /**
     * Each of these forwards to the parent onViewClicked, which picks its action from the view id.
     */
    public void onBtnClearClicked() {
        onViewClicked(findViewById(R.id.btn_clear));
    }

    public void onBtnReviewNextClicked() {
        onViewClicked(findViewById(R.id.btn_review_next));
    }

    public void onBtnSaveNextClicked() {
        onViewClicked(findViewById(R.id.btn_save_next));
    }

    public void onImgTestQlistClicked() {
        onViewClicked(findViewById(R.id.img_test_qlist));
    }

    public void onBtnTestFinishClicked() {
        onViewClicked(findViewById(R.id.btn_test_finish));
    }

    public void onImgCloseClicked() {
        onViewClicked(findViewById(R.id.img_close));
    }
}
