/*
 * Shows the first video of a topic in a JavaScript-enabled WebView, with its name above it. On the
 * first resume it fetches the topic's videos on a background task, using the activity intent's
 * "topicId" extra and the "schema" string from the "calrenorPlus" preferences. The link it finds
 * is kept in videoLink, so later resumes reload it without another request. The response is parsed
 * on the main thread and ignored unless the status code is "200" and at least one video exists.
 */
package calrenor.io.shivanicollege;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicVideoFrag extends Fragment {
    private static final String TAG = "AppLog -" + TopicVideoFrag.class.getName();
    View view;
    WebView webView;
    TextView tvVideoName;
    String videoLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic_video, container, false);
        webView = view.findViewById(R.id.wv_video);
        tvVideoName = view.findViewById(R.id.tv_videoName);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoLink stays null until a fetch succeeds, so a failed or empty response triggers a
        // new request on each resume.
        if (videoLink == null) {
            // The argument order matters: doInBackground reads params[0] as the topic id and
            // params[1] as the schema name.
            new GetVideo().execute(getActivity().getIntent().getStringExtra("topicId"),
                    getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE).getString("schema", ""));
        } else {
            webView.loadUrl(videoLink);
        }
    }

    private class GetVideo extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // A failed request returns the literal text "null", which new JSONObject rejects with
            // a JSONException in onPostExecute, so the screen stays empty.
            String strJson = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder().url("http://api.example/getTopicVideos?schemaName=" +
                    params[1] + "&topicId=" + params[0])
                    .build();
            try {
                strJson = client.newCall(request).execute().body().string();
                Log.v(TAG, "Video response - " + strJson);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return strJson;
        }

        @Override
        protected void onPostExecute(String strJson) {
            super.onPostExecute(strJson);
            // The task can finish after the fragment is detached, and touching its views or
            // activity then would fail, so the result is dropped.
            if (getActivity() != null && isAdded()) {
                try {
                    JSONObject json = new JSONObject(strJson);
                    if (json.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray array = json.getJSONArray("TopicVideos");
                        if (array.length() > 0) {
                            tvVideoName.setText(array.getJSONObject(0).getString("videoName"));
                            // Storing the link lets onResume reload this video instead of fetching
                            // it again.
                            videoLink = array.getJSONObject(0).getString("videoLink");
                            webView.loadUrl(videoLink);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
