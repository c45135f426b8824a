/*
 * Lists the school's messages for the student stored as JSON under "studentObj" in the
 * "calrenorPlus" preferences. With a network connection, onCreate starts a background request
 * keyed by schema, student id and section id; without one it shows a dialog offering settings or
 * close. onPostExecute copies the "userMessages" array into listMessages, which MessageAdapter
 * reads directly for each row. When no messages arrive, the no-messages text shows the server's
 * MESSAGE, a connect error, or "No messages".
 */
package calrenor.io.shivanicollege;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

/** The school's messages for the student in prefs "studentObj" (parent quick link). */
public class UserMessages extends AppCompatActivity {

    private static final String TAG = "AppLog -" + UserMessages.class.getName();

    SharedPreferences sh_Pref;
    StudentObj sObj;
    RecyclerView rvMessages;
    TextView tvNoMessages;
    /**
     * Filled only in onPostExecute on the main thread and read by MessageAdapter; each entry is
     * one raw message object from the response.
     */
    List<JSONObject> listMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_messages);
        getSupportActionBar().setTitle("School Messages");

        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // Parsed once here; the background request reads sObj's student and section ids, so it
        // must be set before the task starts.
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        rvMessages = findViewById(R.id.rv_messages);
        tvNoMessages = findViewById(R.id.tv_no_messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));

        if (NetworkConnectivity.isConnected(this)) {
            new GetUserMessages().execute();
        } else {
            // Offline, no request is started, so the list stays empty and the no-messages text
            // keeps its layout state; only the dialog appears.
            new Utils().alertDialog(2, this, getString(R.string.error_connect),
                    getString(R.string.error_internet), getString(R.string.action_settings),
                    getString(R.string.action_close));
        }
    }

    private class GetUserMessages extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Returned as-is on IOException; the text "null" makes new JSONObject throw in
            // onPostExecute, which then shows the connect error.
            String responce = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url("https://school.example/" + "getUserMessages?schemaName=" + sh_Pref.getString("schema", "")
                            + "&studentId=" + sObj.getStudentId() + "&sectionId=" + sObj.getClassCourseSectionId())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                responce = response.body().string();
                Log.v(TAG, "getUserMessages Responce- " + responce);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String responce) {
            super.onPostExecute(responce);
            // Cleared first so that a second run of the task replaces the messages rather than
            // appending to them.
            listMessages.clear();
            try {
                JSONObject jobj = new JSONObject(responce);
                if (jobj.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray jArray = jobj.getJSONArray("userMessages");
                    for (int i = 0; i < jArray.length(); i++) {
                        listMessages.add(jArray.getJSONObject(i));
                    }
                } else {
                    // A non-200 status shows the server's own MESSAGE; if that key is missing,
                    // getString throws and the catch below shows the connect error instead.
                    tvNoMessages.setText(jobj.getString("MESSAGE"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                tvNoMessages.setText(getString(R.string.error_connect));
            }
            // The adapter is attached only when there is something to show; an empty result leaves
            // the RecyclerView without an adapter.
            if (listMessages.size() > 0) {
                rvMessages.setAdapter(new MessageAdapter());
            } else {
                // The default is filled in only when neither the server message nor the error text
                // was set above, so those take precedence.
                if (tvNoMessages.getText().length() == 0) tvNoMessages.setText("No messages");
                tvNoMessages.setVisibility(View.VISIBLE);
            }
        }
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(UserMessages.this).inflate(R.layout.item_user_message,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            JSONObject msg = listMessages.get(position);
            // optString yields an empty string for a missing field, so a partial message still
            // binds without throwing.
            holder.tvTitle.setText(msg.optString("messageTitle"));
            holder.tvDate.setText(msg.optString("messageDate"));
            holder.tvFrom.setText(msg.optString("sentBy"));
            holder.tvText.setText(msg.optString("messageText"));
        }

        @Override
        public int getItemCount() {
            return listMessages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvTitle, tvDate, tvFrom, tvText;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_msg_title);
                tvDate = itemView.findViewById(R.id.tv_msg_date);
                tvFrom = itemView.findViewById(R.id.tv_msg_from);
                tvText = itemView.findViewById(R.id.tv_msg_text);
            }
        }
    }
}
