/*
 * Shows the signed-in user's messages in two swipeable tabs, Received and Sent. The pager adapter
 * builds one MessagesFrag per tab and passes the lowercased tab title as the message type. Each
 * fragment reads the stored user, fetches messages of that type in GetMessages and fills a plain
 * list. It shows an empty note when nothing usable came back.
 */
package calrenor.io.shivanicollege;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import calrenor.io.shivanicollege.Model.AdminObj;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdminMessages extends AppCompatActivity {
    private static final String TAG = "AppLog -" + AdminMessages.class.getName();

    @BindView(R.id.messages_tablayout)
    TabLayout messagesTabLayout;
    @BindView(R.id.messages_viewPager)
    ViewPager messagesViewPager;

    /**
     * The array order sets the tab order, and the lowercased entries, received and sent, are the
     * type values sent to the server.
     */
    static final String[] TABS = {"Received", "Sent"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_messages);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Messages");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With this behavior only the visible page reaches the resumed state; the other page stays
        // started.
        messagesViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 gives "received" and position 1 gives "sent".
                return MessagesFrag.newInstance(TABS[position].toLowerCase());
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        // The tab titles come from getPageTitle.
        messagesTabLayout.setupWithViewPager(messagesViewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** One tab: the admin's (or the teacher's) received or sent messages. */
    public static class MessagesFrag extends Fragment {
        ListView listView;
        TextView tvEmpty;

        /**
         * The type travels in the fragment's arguments, so it survives the system recreating the
         * fragment.
         */
        static MessagesFrag newInstance(String type) {
            MessagesFrag fragment = new MessagesFrag();
            Bundle args = new Bundle();
            args.putString("type", type);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.admin_messages_page, container, false);
            listView = view.findViewById(R.id.lv_messages);
            tvEmpty = view.findViewById(R.id.tv_no_messages);
            SharedPreferences sh_Pref = getActivity().getSharedPreferences("calrenorPlus", MODE_PRIVATE);
            // The stored admin object is used when present; otherwise the stored teacher object is
            // parsed in its place, as an AdminObj.
            AdminObj adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", sh_Pref.getString("teacherObj", "")), AdminObj.class);
            // The parameters are ordered userId, type, schema, matching params[0], params[1] and
            // params[2] in doInBackground.
            new GetMessages().execute(adminObj.getUserId(), getArguments().getString("type"), sh_Pref.getString("schema", ""));
            return view;
        }

        private class GetMessages extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                // After an IOException the text "null" is returned. Parsing it in onPostExecute
                // throws, the catch logs the error, and the list ends up empty.
                String response = "null";
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                String url = "http://college.example/getAdminMessages?schemaName=" + params[2]
                        + "&userId=" + params[0] + "&type=" + params[1];
                try {
                    response = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
                    Log.v(TAG, "response- " + response);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Skips updating views if the fragment was detached while the request ran.
                if (!isAdded()) {
                    return;
                }
                List<String> rows = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray messages = object.getJSONArray("messages");
                        for (int i = 0; i < messages.length(); i++) {
                            JSONObject m = messages.getJSONObject(i);
                            // Each row shows the sender's name, a bullet and the date, then the
                            // message on a new line.
                            rows.add(m.getString("userName") + " • " + m.getString("date") + "\n" + m.getString("message"));
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or a missing field keeps only the rows built before it.
                    Log.v(TAG, "error " + e.getMessage());
                }
                // The empty note shows for a non-200 status, a failed request or a reply with no
                // messages.
                tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
            }
        }
    }
}
