/*
 * Shows a topic's questions and answers one at a time in a WebView, with left and right arrows to
 * step through them. On creation it sets up the WebView. If online, it starts GetCourseQA with the
 * topic ID from the activity's intent and the stored schema name; otherwise it shows a connection
 * alert. The task fetches JSON on a background thread, fills topicQAList, and shows the first
 * question or a not-available label. queNo is the index of the question on screen and is changed
 * only by the arrow handler.
 */
package calrenor.io.shivanicollege.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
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
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.TopicQAObj;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class TeacherCourseQAFrag extends Fragment {
    private static final String TAG = "Alex -" + TeacherCourseQAFrag.class.getName();
    View view;
    @BindView(R.id.wv_qa)
    WebView wvQa;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    Unbinder unbinder;
    List<TopicQAObj> topicQAList = new ArrayList<>();
    @BindView(R.id.tv_queNo)
    TextView tvQueNo;
    @BindView(R.id.tv_notavailable)
    TextView tvNotavailable;

    /**
     * Zero-based index into topicQAList; the user sees it as queNo + 1.
     */
    int queNo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_course_qa, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        if (NetworkConnectivity.isConnected(getActivity())) {
            GetCourseQA getCourseQA = new GetCourseQA();
            // strings[0] of the task is the topic ID and strings[1] the schema, which is the empty
            // string when none is stored.
            getCourseQA.execute(getActivity().getIntent().getStringExtra("topicId"),
                    getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", ""));
        } else {
            new Utils().alertDialog(1, getActivity(),
                    getString(R.string.error_connect), getString(R.string.error_internet),
                    getString(R.string.action_settings), getString(R.string.action_close));
        }

        return view;
    }

    private void init() {
        wvQa.getSettings().setJavaScriptEnabled(true);
        wvQa.getSettings().setLoadWithOverviewMode(true);
        wvQa.getSettings().setUseWideViewPort(true);
        // Starts at 30 and drops to 20 below when the R.string.screen resource equals Xlarge,
        // ignoring case.
        wvQa.getSettings().setDefaultFontSize(30);
        wvQa.getSettings().setBuiltInZoomControls(true);
        wvQa.getSettings().setDisplayZoomControls(false);

        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        wvQa.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(getActivity(), "Long Click Disabled", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        if (getActivity().getResources().getString(R.string.screen).equalsIgnoreCase("Xlarge")) {
            wvQa.getSettings().setDefaultFontSize(20);
        }
    }

    /**
     * Hides and disables each arrow at its end of the list, then loads question i followed by its
     * answer. With five questions, i = 0 hides only the left arrow and i = 4 hides only the right
     * one; with one question both are hidden.
     */
    private void loadQuestion(int i) {
        if (i == 0) {
            imgLeft.setVisibility(View.INVISIBLE);
            imgLeft.setEnabled(false);
        } else {
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setEnabled(true);
        }

        if (i == topicQAList.size() - 1) {
            imgRight.setVisibility(View.INVISIBLE);
            imgRight.setEnabled(false);
        } else {
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setEnabled(true);
        }

        int qno = i + 1;
        tvQueNo.setText("Q.No " + qno);
        String question = "<!DOCTYPE html> <html>"
                + topicQAList.get(i).getQuestion()
                + "<p><b><font color=\"#8e8e93\">Answer</font></b></p>"
                + topicQAList.get(i).getAnswer() + "</html>";
        // The non-greedy pattern removes each opening span tag with its attributes; closing span
        // tags do not match and stay.
        question = question.replaceAll("<span.*?>", "");
        // Removes every &#39; character reference from the markup.
        question = question.replaceAll("&#39;", "");

        wvQa.loadDataWithBaseURL(null, question, "text/html", "utf-8", null);
        // Resetting the scroll keeps a long previous answer from leaving the new question scrolled
        // partway down.
        wvQa.scrollTo(0, 0);
    }

    /**
     * Steps queNo back or forward and loads that question; a step past the last question is
     * undone. The left arrow is hidden and disabled at index 0, so it can only be clicked from
     * index 1 upward. Example: with three questions at index 1, right moves to 2, where the right
     * arrow is then hidden.
     */
    @OnClick({R.id.img_left, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                queNo--;
                if (queNo < topicQAList.size()) {
                    loadQuestion(queNo);
                } else queNo++;
                break;
            case R.id.img_right:
                queNo++;
                if (queNo < topicQAList.size()) {
                    loadQuestion(queNo);
                } else queNo--;
                break;
        }
    }

    private class GetCourseQA extends AsyncTask<String, Void, String> {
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
        protected String doInBackground(String... strings) {

            // On an IOException this text is returned unchanged; parsing it in onPostExecute
            // throws JSONException, which leads to the not-available state.
            String responseStr = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - https://qa-server.example/getQuestionAndAnswers?" +
                    "schemaName=" + strings[1] +
                    "&topicId=" + strings[0] + "&contentOwner=CEDZ");

            Request request = new Request.Builder()
                    .url("https://qa-server.example/getQuestionAndAnswers?" +
                            "schemaName=" + strings[1] +
                            "&topicId=" + strings[0] + "&contentOwner=CEDZ")
                    .build();

            try {
                okhttp3.Response response = client.newCall(request).execute();
                responseStr = response.body().string();

                Log.v(TAG, "QA responce - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // wvQa is null once onDestroyView has unbound the views, so a response that arrives
            // after the view is gone skips all UI updates; the dialog is still dismissed below.
            if (s != null && wvQa != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // A StatusCode other than 200, a missing field, an empty Questions array or
                    // unparsable JSON all end in the same state: the not-available label is shown
                    // and the WebView and arrows are removed.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArrayQues = jsonObject.getJSONArray("Questions");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<TopicQAObj>>() {
                        }.getType();
                        topicQAList.clear();
                        topicQAList.addAll((Collection<? extends TopicQAObj>) gson.fromJson(jsonArrayQues.toString(), listType));
                        Log.v(TAG, "topicQAList - " + topicQAList.size());
                        // Arrow clicks made before the list is filled are undone, because no index
                        // is below a size of 0. queNo is therefore still 0 here and the first
                        // question is shown.
                        if (topicQAList.size() > 0) {
                            loadQuestion(queNo);
                        } else {
                            tvNotavailable.setVisibility(View.VISIBLE);
                            wvQa.setVisibility(View.GONE);
                            imgLeft.setVisibility(View.GONE);
                            imgRight.setVisibility(View.GONE);
                        }
                    } else {
                        tvNotavailable.setVisibility(View.VISIBLE);
                        wvQa.setVisibility(View.GONE);
                        imgLeft.setVisibility(View.GONE);
                        imgRight.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvNotavailable.setVisibility(View.VISIBLE);
                    wvQa.setVisibility(View.GONE);
                    imgLeft.setVisibility(View.GONE);
                    imgRight.setVisibility(View.GONE);
                }

            }
            // Dismissed whether or not the view still exists, so the non-cancelable spinner does
            // not stay on screen.
            loading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so later callbacks such as onPostExecute see wvQa as
        // null.
        unbinder.unbind();
    }
}
