/*
 * Shows the student's practice counts for the topic open in the host activity, which must be a
 * StudentCourseTopicView. onCreateView sets the chapter name from the host. Each onResume starts
 * GetResult, so the counts reload whenever the fragment comes back into view. GetResult builds its
 * URL on the main thread from shared preferences and the host, fetches in the background, and
 * writes the counts into three text views.
 */
package calrenor.io.shivanicollege.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentCourseTopicView;

import static android.content.Context.MODE_PRIVATE;

/** The student's practice result on the host's topic: answered, correct and wrong counts. */
public class StudentCourseResultFrag extends Fragment {
    private static final String TAG = StudentCourseResultFrag.class.getName();
    View view;
    TextView tvChapName, tvAnswered, tvCorrect, tvWrong;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_course_result, container, false);
        tvChapName = view.findViewById(R.id.tv_chapName);
        tvAnswered = view.findViewById(R.id.tv_answered);
        tvCorrect = view.findViewById(R.id.tv_correct);
        tvWrong = view.findViewById(R.id.tv_wrong);
        // The cast throws ClassCastException for any other host activity.
        tvChapName.setText(((StudentCourseTopicView) getActivity()).getchapName());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen shows fresh counts.
        new GetResult().execute();
    }

    private class GetResult extends AsyncTask<String, Void, String> {
        /**
         * Set in onPreExecute on the main thread and read by doInBackground; the pre-step always
         * runs first, so the URL is ready in time.
         */
        String url;

        @Override
        protected void onPreExecute() {
            StudentCourseTopicView host = (StudentCourseTopicView) getActivity();
            // The student id comes from the student object stored in shared preferences; the
            // content type and topic id come from the host.
            StudentObj sObj = new Gson().fromJson(host.getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("studentObj", ""), StudentObj.class);
            url = "http://api.example/getStudentPracticeTestquestionCount?schemaName=" + host.getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&contentType=" + host.getContentType() + "&topicId=" + host.getTopicId() + "&studentId=" + sObj.getStudentId();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Left as the text "null" when the call fails; onPostExecute then fails to parse it
            // and leaves the labels unchanged.
            String responceStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            try {
                responceStr = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
                Log.v(TAG, "Result - " + responceStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responceStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Returns when the reply arrives after the fragment has left its activity, because the
            // views may then be gone.
            if (getActivity() == null || !isAdded()) return;
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Only a "200" status updates the labels, and any other status keeps what was
                // shown before; for example, 7 answered out of 20 shows "Answered 7 of 20".
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    tvAnswered.setText("Answered " + jsonObject.getInt("questionsAnswered") + " of " + jsonObject.getInt("totalQuestions"));
                    tvCorrect.setText("Correct : " + jsonObject.getInt("correctAnswers"));
                    tvWrong.setText("Wrong : " + jsonObject.getInt("wrongAnswers"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
