/*
 * Lists live classes that have not yet ended, judged by the server's clock. In student mode it
 * also hosts the completed-classes fragment on a second tab. onCreate reads the student object and
 * the optional "facultyId", sets up the two tabs (which only swap the visibility of the live list
 * and the completed container) and starts GetLiveClasses. That task fetches the server time and
 * then the class list. Its onPostExecute computes each class's end time and keeps the running or
 * upcoming ones in videoSessionObjList. It hands them to a new LiveAdapter, which uses the stored
 * serverTime to label each row.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Fragments.FragmentCompletedClasses;
import calrenor.io.shivanicollege.Model.LiveVideos;
import calrenor.io.shivanicollege.Model.OnlineClassesLive;
import calrenor.io.shivanicollege.Model.StudentObj;

/**
 * The section's live classes (tab "Live") and its completed ones (tab "Completed", FragmentCompletedClasses);
 * with extra "facultyId" (a teacher's dashboard), that teacher's live classes only.
 */
public class StudentLiveClasses extends AppCompatActivity {

    private static final String TAG = "Dev -" + StudentLiveClasses.class.getName();

    TabLayout tlLive;
    View llLive, flCompleted;
    RecyclerView rvLive;
    TextView tvNoLive;
    SharedPreferences sh_Pref;
    StudentObj sObj;
    /**
     * serverTime holds the server's "yyyy-MM-dd HH:mm:ss" time from the last load and is read by
     * LiveAdapter. facultyId is null in student mode.
     */
    String serverTime = "", facultyId;
    /**
     * Refilled on each load and passed to LiveAdapter, which holds this same list object.
     */
    List<OnlineClassesLive> videoSessionObjList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_live_classes);
        getSupportActionBar().setTitle("Live Classes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        facultyId = getIntent().getStringExtra("facultyId");
        tlLive = findViewById(R.id.tl_live);
        llLive = findViewById(R.id.ll_live);
        flCompleted = findViewById(R.id.fl_completed);
        rvLive = findViewById(R.id.rv_live);
        tvNoLive = findViewById(R.id.tv_no_live);
        rvLive.setLayoutManager(new LinearLayoutManager(this));

        tlLive.addTab(tlLive.newTab().setText("Live"));
        tlLive.addTab(tlLive.newTab().setText("Completed"));
        tlLive.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                llLive.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                flCompleted.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With a faculty id the tabs are hidden and the completed fragment is never added, leaving
        // only the live list.
        tlLive.setVisibility(facultyId == null ? View.VISIBLE : View.GONE);
        if (facultyId == null) getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_completed, new FragmentCompletedClasses())
                .commit();
        new GetLiveClasses().execute();
    }

    class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {

        List<OnlineClassesLive> list;

        LiveAdapter(List<OnlineClassesLive> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(StudentLiveClasses.this).inflate(R.layout.cv_onlinvideonew_primary_listing, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.tvTitle.setText(list.get(position).getLiveStreamName());
            holder.tvDuration.setText(list.get(position).getDuration() + " min");
            holder.tvFacultyName.setText(list.get(position).getFacultyId());
            holder.tvJoin.setVisibility(View.GONE);
            try {
                // Parses with the same pattern as the server time, so the two dates compare on one
                // scale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start = format.parse(list.get(position).getLiveStreamStartTime());
                holder.tvDate.setText(new SimpleDateFormat("dd MMM yy, hh:mm a").format(start));
                // A class that began at or before the server time reads "Live Now"; one starting
                // later reads "Starts at" beside its date.
                holder.tvStatus.setText(start.after(format.parse(serverTime)) ? "Starts at" : "Live Now");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvFacultyName, tvDate, tvDuration, tvStatus, tvJoin;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_online_class_name);
                tvFacultyName = itemView.findViewById(R.id.tv_facultyName);
                tvDate = itemView.findViewById(R.id.tv_schedule_date);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                tvStatus = itemView.findViewById(R.id.tv_status);
                tvJoin = itemView.findViewById(R.id.tv_join);
            }
        }
    }

    private class GetLiveClasses extends AsyncTask<String, Void, String[]> {
        @Override
        protected String[] doInBackground(String... strings) {
            // Both slots start as "null". If either request throws, the rest of the try is skipped
            // and the unfilled slots make parsing fail in onPostExecute.
            String[] resStr = {"null", "null"};
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
            // Student mode filters by the stored student and section. Faculty mode filters by
            // facultyId alone, so the student object is not read then.
            String url = "http://campus.example/getStudentLiveVideos?schemaName=" + sh_Pref.getString("schema", "")
                    + (facultyId == null ? "&studentId=" + sObj.getStudentId() + "&sectionId=" + sObj.getClassCourseSectionId() : "&facultyId=" + facultyId) + "&status=active";
            Log.v(TAG, "URL - " + url);
            try {
                // The server time is fetched first, so end times are compared with the server's
                // clock rather than the device's.
                Response time = client.newCall(new Request.Builder().url("http://campus.example/getDateAndTime").build()).execute();
                resStr[0] = time.body().string();
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                resStr[1] = response.body().string();
                Log.v(TAG, "VideoClasses response - " + resStr[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String[] s) {
            super.onPostExecute(s);
            // Cleared before parsing, so a failed load leaves an empty list rather than stale
            // rows.
            videoSessionObjList.clear();
            // Starts true and turns false only once a 200 response has been fully processed. A
            // non-200 status or a parse error leaves it true.
            boolean failed = true;
            try {
                serverTime = new JSONObject(s[0]).getString("dateTime");
                JSONObject jsonObject = new JSONObject(s[1]);
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    List<LiveVideos> liveVideos = new Gson().fromJson(jsonObject.getJSONArray("liveVideoInfo").toString(),
                            new TypeToken<List<LiveVideos>>() {
                            }.getType());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = format.parse(serverTime);
                    for (LiveVideos videos : liveVideos) {
                        // Each LiveVideos group carries its own list of classes, and all of them
                        // are flattened into one list.
                        for (OnlineClassesLive live : videos.getLiveVideos()) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(format.parse(live.getLiveStreamStartTime()));
                            // The end time is the start plus the duration in minutes. A start of
                            // 10:00:00 with duration "45" gives 10:45:00: with a server time of
                            // 10:30:00 the class is kept, and with 10:50:00 it is dropped.
                            cal.add(Calendar.MINUTE, Integer.parseInt(live.getDuration()));
                            live.setEndTime(format.format(cal.getTime()));
                            if (cal.getTime().after(now))
                                videoSessionObjList.add(live);
                        }
                    }
                    failed = false;
                }
            } catch (JSONException | ParseException e) {
                e.printStackTrace();
            }
            // The adapter is set even after a failure, so the list is emptied rather than left
            // with earlier rows.
            rvLive.setAdapter(new LiveAdapter(videoSessionObjList));
            // The empty-state label means a successful load with nothing live; a failure shows a
            // toast instead of that label.
            tvNoLive.setVisibility(!failed && videoSessionObjList.isEmpty() ? View.VISIBLE : View.GONE);
            if (failed)
                Toast.makeText(StudentLiveClasses.this, "Unable to load live classes. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
