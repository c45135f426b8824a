/*
 * Shows the chapter name and how many practice questions are left for one topic, and lets the
 * student start or continue practice through the host activity. When the view is created, init
 * reads the topic id and content type from the activity's intent and rebuilds the student record
 * from shared preferences. Each onResume then runs GetQuestionCount, which needs those fields and
 * reads them on a background thread. Its result updates the remaining-count label and the button
 * text on the UI thread. The start button passes the fetched answered count back to the host,
 * which must be a StudentCourseTopicView.
 */
package calrenor.io.shivanicollege.Fragments;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentCourseTopicView;
import calrenor.io.shivanicollege.Utils.FireBaseAnalyticsHelper;

import static android.content.Context.MODE_PRIVATE;

public class StudentCoursePracFrag extends Fragment {

    private static final String TAG = StudentCoursePracFrag.class.getName();

    View view;
    Unbinder unbinder;
    @BindView(R.id.tv_chapName)
    TextView tvChapName;
    @BindView(R.id.tv_queCount)
    TextView tvQueCount;
    @BindView(R.id.tv_startPractice)
    TextView tvStartPractice;

    /**
     * Rebuilt by Gson from the JSON saved under "studentObj"; its student id becomes a query
     * parameter of the count request.
     */
    StudentObj sObj;
    String topicId, contentType,Practice;
    SharedPreferences sh_Pref;
    /**
     * Both stay 0 until a response with status "200" arrives, so a click on start before that
     * passes 0.
     */
    int totalQuestions = 0, questionsAnswered = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new FireBaseAnalyticsHelper(getActivity()).logScreenEvent(getActivity(), "Practice");

        view = inflater.inflate(R.layout.fragment_studentcourse_prac, container, false);
        // Binding must come before the setText below, because the view fields are null until
        // ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        tvChapName.setText(((StudentCourseTopicView) getActivity()).getchapName());
        init();
        return view;
    }

    private void init() {

        topicId = getActivity().getIntent().getStringExtra("topicId");
        contentType = getActivity().getIntent().getStringExtra("contentType");
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(json, StudentObj.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is fetched again each time the fragment resumes, so the label reflects answers
        // made since the last fetch.
        new GetQuestionCount().execute();
    }

    /**
     * Hands the last fetched answered count to the host activity, or 0 if no fetch has succeeded
     * yet.
     */
    @OnClick(R.id.tv_startPractice)
    public void onViewClicked() {
        ((StudentCourseTopicView) getActivity()).startPractice(questionsAnswered);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound TextViews; GetQuestionCount.onPostExecute checks for those
        // nulls before touching the views.
        unbinder.unbind();
    }

    /**
     * Sends a GET request in doInBackground and parses the JSON reply in onPostExecute on the UI
     * thread.
     */
    public class GetQuestionCount extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            String responceStr = null;
            // A new client with 30-second connect, write and read timeouts is built for every run.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL - " + "http://api.example/getStudentPracticeTestquestionCount?" + "schemaName=" + sh_Pref.getString("schema", "") + "&contentType=" + contentType + "&topicId=" + topicId + "&studentId=" + sObj.getStudentId());
            // The schema from preferences (empty if absent), content type, topic id and student id
            // are appended as query parameters.
            Request request = new Request.Builder()
                    .url("http://api.example/getStudentPracticeTestquestionCount?" + "schemaName=" + sh_Pref.getString("schema", "") + "&contentType=" + contentType + "&topicId=" + topicId + "&studentId=" + sObj.getStudentId())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // On an IOException responceStr stays null, which onPostExecute turns into a
                // toast.
                responceStr = response.body().string();
                Log.v(TAG, "Count - " + responceStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responceStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Returns early if the views were unbound or the fragment is detached, since the
            // request can finish after either.
            if (tvQueCount == null || tvStartPractice == null || getActivity() == null) {
                return;
            }
            JSONObject jsonObject = null;
            if (s != null) {
                try {
                    jsonObject = new JSONObject(s);
                    // Only a "200" status, compared without case, updates the fields; any other
                    // code leaves the screen as it was.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        questionsAnswered = jsonObject.getInt("questionsAnswered");
                        totalQuestions = jsonObject.getInt("totalQuestions");
                        // Shows what is left, e.g. totalQuestions 20 and questionsAnswered 5
                        // display "15".
                        tvQueCount.setText("" + (totalQuestions - questionsAnswered));
                        // The label changes only when at least one question has been answered;
                        // nothing here changes it back.
                        if (questionsAnswered > 0) {
                            tvStartPractice.setText("Continue Practice");
                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key is only logged; the count label keeps its
                    // previous text.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Unable to load question count", Toast.LENGTH_SHORT).show();
            }

        }
    }


}
