/*
 * Shows a topic's questions and answers in a WebView, one question at a time, with left and right
 * arrows. On view creation, if the device is online, it copies the host activity's question list
 * and renders the first entry through loadQuestion. If that list is empty, it falls back to
 * loadFromActivity, which writes the activity's ready-made HTML to a local file, loads it as one
 * page and hides the arrows. GetCourseQA fetches the list from the server, stores it in both this
 * fragment and the activity, and uses the same fallback on status "300". queNo is the index shared
 * by the arrow handler and loadQuestion.
 */
package calrenor.io.shivanicollege.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.TopicQAObj;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.StudentCourseTopicView;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

import static android.content.Context.MODE_PRIVATE;

public class StudentCourseQAFrag extends Fragment {

    private static final String TAG = "Dev -"+StudentCourseQAFrag.class.getName();
    View view;
    Unbinder unbinder;
    @BindView(R.id.wv_qa)
    WebView wvQa;
    @BindView(R.id.tv_queNo)
    TextView tvQueNo;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_notavailable)
    TextView tvNotavailable;
    @BindView(R.id.ll_sdt_qa_left_right)
    LinearLayout llStdQaLeftRight;

    String topicId;
    /**
     * Local copy of the questions; index i is displayed as "Q.No i+1".
     */
    List<TopicQAObj> topicQAList = new ArrayList<>();
    int queNo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_student_course_qa, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();

        if (NetworkConnectivity.isConnected(getActivity())) {
            // The host activity's list serves as a cache that fragment instances share; its
            // contents are copied here, not referenced.
            if (((StudentCourseTopicView) getActivity()).topicQAList.size() > 0) {
                topicQAList.clear();
                topicQAList.addAll(((StudentCourseTopicView) getActivity()).topicQAList);
                Log.v(TAG, "topicQAList - " + topicQAList.size());
                if (topicQAList.size() > 0) {
                    loadQuestion(queNo);
                } else {
                    tvNotavailable.setVisibility(View.VISIBLE);
                    wvQa.setVisibility(View.GONE);
                    imgLeft.setVisibility(View.GONE);
                    imgRight.setVisibility(View.GONE);
                }
            } else {
                loadFromActivity();
            }

        } else {
            // Offline, only an alert is shown and the WebView stays empty.
            new Utils().alertDialog(1, getActivity(), getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), (getString(R.string.action_close)));
        }

        return view;
    }


    private void init() {
        wvQa.getSettings().setJavaScriptEnabled(true);
        wvQa.getSettings().setLoadWithOverviewMode(true);
        wvQa.getSettings().setUseWideViewPort(true);
        // Default size 40 is replaced by 20 at the end of init when the resource string "screen"
        // reads "Xlarge" (case-insensitive), so that check must stay after this line.
        wvQa.getSettings().setDefaultFontSize(40);
        wvQa.setWebChromeClient(new WebChromeClient());
        wvQa.setWebViewClient(new WebViewClient());
        wvQa.getSettings().setBuiltInZoomControls(true);
        wvQa.getSettings().setDisplayZoomControls(false);
        wvQa.getSettings().setAllowFileAccess(true);
        wvQa.getSettings().setAllowFileAccessFromFileURLs(false);
        wvQa.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Returning true consumes the long press, so the WebView's own long-press handling never
        // starts; a toast is shown instead.
        wvQa.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(getActivity(), "Long Click Disabled", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        topicId = getActivity().getIntent().getStringExtra("topicId");

        if (getActivity().getResources().getString(R.string.screen).equalsIgnoreCase("Xlarge")) {
            wvQa.getSettings().setDefaultFontSize(20);
        }
    }

    private void loadQuestion(int qNo) {
        // A negative index is ignored; a left tap at index 0 cannot happen because that arrow is
        // disabled.
        if (qNo >= 0) {
            llStdQaLeftRight.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout; disabling it stops
            // clicks as well.
            if (qNo == 0) {
                imgLeft.setVisibility(View.INVISIBLE);
                imgLeft.setEnabled(false);
            } else {
                imgLeft.setVisibility(View.VISIBLE);
                imgLeft.setEnabled(true);
            }
            // With a single question, both arrows end up hidden and disabled.
            if (qNo == (topicQAList.size() - 1)) {
                imgRight.setVisibility(View.INVISIBLE);
                imgRight.setEnabled(false);
            } else {
                imgRight.setVisibility(View.VISIBLE);
                imgRight.setEnabled(true);
            }
            tvQueNo.setText("Q.No " + (qNo + 1));
            // Question and answer HTML are joined into one document, with a bold "Answer" heading
            // between them.
            String html = "<!DOCTYPE html> <html>" + topicQAList.get(qNo).getQuestion() + "<p><b>Answer</b></p>" + topicQAList.get(qNo).getAnswer() + "</html>";
            // Every opening span tag is removed up to its first '>', and the &#39; entity is
            // deleted outright. For example, "<span style='a'>It&#39;s</span>" becomes
            // "Its</span>": closing span tags are kept.
            html = html.replaceAll("<span.*?>", "").replaceAll("&#39;","");
            wvQa.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
            // Resets the scroll so each new question starts at the top.
            wvQa.scrollTo(0,0);
        }

    }

    /**
     * The index moves first and is then checked against the list size. If a right step goes past
     * the end, it is undone: with 3 questions at index 2, a right tap makes 3, which is not below
     * 3, so it returns to 2.
     */
    @OnClick({R.id.img_left, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                if (--queNo < topicQAList.size()) {
                    loadQuestion(queNo);
                } else {
                    queNo++;
                }
                break;
            case R.id.img_right:
                if (++queNo < topicQAList.size()) {
                    loadQuestion(queNo);
                } else {
                    queNo--;
                }
                break;
        }
    }

    /**
     * Holds a non-cancelable spinner dialog open while the question list is fetched.
     */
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

            String responceStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The schema comes from shared preferences (empty if absent), followed by the topic id
            // and a fixed content-owner value.
            Log.v(TAG, "URL - " + "http://api.example/getQuestionAndAnswers?" + "schemaName=" + getActivity().getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&topicId=" + topicId + "&contentOwner=CEDZ");
            Request request = new Request.Builder()
                    .url("http://api.example/getQuestionAndAnswers?" + "schemaName=" + getActivity().getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&topicId=" + topicId + "&contentOwner=CEDZ")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                responceStr = response.body().string();
                Log.v(TAG, "QA responce - " + responceStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responceStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject jsonObject = null;
            if (s != null) {
                try {
                    jsonObject = new JSONObject(s);
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray qaArray = jsonObject.getJSONArray("Questions");
                        Gson gson = new Gson();
                        // A TypeToken carries the generic List<TopicQAObj> type, which Gson cannot
                        // recover from the erased class alone.
                        Type type = new TypeToken<List<TopicQAObj>>() {
                        }.getType();
                        topicQAList.clear();
                        topicQAList.addAll((Collection<? extends TopicQAObj>) gson.fromJson(qaArray.toString(), type));
                        Log.v(TAG, "topicQAList - " + topicQAList.size());
                        if (topicQAList.size() > 0) {
                            ((StudentCourseTopicView) getActivity()).topicQAList.clear();
                            ((StudentCourseTopicView) getActivity()).topicQAList.addAll(topicQAList);
                            loadQuestion(queNo);
                        } else {
                            tvNotavailable.setVisibility(View.VISIBLE);
                            wvQa.setVisibility(View.GONE);
                            imgLeft.setVisibility(View.GONE);
                            imgRight.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getString("StatusCode").equalsIgnoreCase("300")) {
                        loadFromActivity();
                    } else {
                        tvNotavailable.setVisibility(View.VISIBLE);
                        wvQa.setVisibility(View.GONE);
                        imgLeft.setVisibility(View.GONE);
                        imgRight.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The dialog is dismissed whatever happened above, including a JSON parse failure.
            loading.dismiss();
        }
    }

    /**
     * Loads the activity's complete Q&A HTML string as a single page instead of one question at a
     * time.
     */
    private void loadFromActivity() {
        if ((StudentCourseTopicView) getActivity() != null) {
            String qa = ((StudentCourseTopicView) getActivity()).getQA();

            Log.v("StringLength",""+qa.length());

            String html = "<!DOCTYPE html> <html>" + qa + "</html>";

            // The content is written to a local file and loaded from there instead of via loadData
            File f = new File(getActivity().getFilesDir(),"temp");
            // The "temp" directory is created once; qa.html inside it is overwritten on each call,
            // because FileWriter truncates by default.
            if (!f.exists())
                f.mkdir();

            FileWriter file = null;
            File newfile = null;
            try {
                newfile = new File(f,"qa.html");
                file = new FileWriter(newfile);
                file.append(html);
                file.flush();
                // The writer is closed again in finally, so it is released even if append throws;
                // closing an already closed writer has no effect.
                file.close();

            }catch (Exception e){
                Log.e(TAG, "Unable to write QA content", e);
                // Clearing newfile stops the WebView from being pointed at a partly written file.
                newfile = null;
                Toast.makeText(getActivity(), "Unable to load content", Toast.LENGTH_SHORT).show();
            } finally {
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Unable to close QA file", e);
                    }
                }
            }
            File fileWithinMyDir = null;
            if (null != newfile) {
                fileWithinMyDir = new File(newfile.getAbsolutePath());
                // The file URL works only because init enabled file access on the WebView.
                wvQa.loadUrl("file:///"+fileWithinMyDir);
            }

            // The arrows are hidden because all the content is on one page.
            llStdQaLeftRight.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
