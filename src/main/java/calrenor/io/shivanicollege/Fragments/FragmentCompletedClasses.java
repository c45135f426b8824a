/*
 * Lists a student's completed online classes and labels each row by comparing its times with the
 * server clock. onResume starts GetServerTime, whose onPostExecute stores the server time in
 * serverTime and only then launches GetOnlineVideoSessions. That task fetches the sessions using
 * the ids that init loaded, flattens them into videoSessionObjList, derives each end time and
 * attaches a VideoAdapter. Each bound row either runs a CountDownTimer until its start or shows
 * its end time or "Live Now", and onPause cancels all such timers through the shared timers list.
 * IOException, JSONException and ParseException are caught and only printed.
 */
package calrenor.io.shivanicollege.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.LiveVideos;
import calrenor.io.shivanicollege.Model.OnlineClassesLive;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.R;
import calrenor.io.shivanicollege.Utils.Utils;

public class FragmentCompletedClasses extends Fragment {

    private static final String TAG = "Dev -" + FragmentCompletedClasses.class.getName();

    View viewFragmentCompletedClasses;
    Unbinder unbinder;
    @BindView(R.id.rv_live_classes)
    RecyclerView rvLiveClasses;
    SharedPreferences sh_Pref;
    /**
     * Student record read in init; its student id and class course section id go into the session
     * query, so init has to run before GetOnlineVideoSessions starts.
     */
    StudentObj sObj;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    /**
     * Server clock text, set by GetServerTime before the session list is fetched; every adapter
     * row parses it with the pattern yyyy-MM-dd HH:mm:ss to choose between countdown, ended and
     * live.
     */
    String serverTime ="";
    /**
     * Every CountDownTimer a row starts is added here so onPause can cancel them all.
     */
    List<CountDownTimer> timers = new ArrayList<>();
    /**
     * Flattened sessions from all returned groups; the adapter holds this same list, and its end
     * times are filled in before the adapter is attached.
     */
    List<OnlineClassesLive> videoSessionObjList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragmentCompletedClasses = inflater.inflate(R.layout.fragment_completed_classes, container, false);
        unbinder = ButterKnife.bind(this, viewFragmentCompletedClasses);
        init();

        return viewFragmentCompletedClasses;
    }

    @Override
    public void onResume() {
        // Each resume fetches the server time afresh; on success this refetches the sessions and
        // attaches a new adapter, which restarts the row timers that onPause cancelled.
        new GetServerTime().execute();
        super.onResume();
    }

    /**
     * Reads the student saved as JSON under "studentObj" in the private "calrenorPlus" preferences
     * and parses it with Gson into sObj.
     */
    void init() {
        sh_Pref = getActivity().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(json, StudentObj.class);
    }

    @Override
    public void onPause() {
        // Stops every countdown so none keeps writing to row views while the fragment is paused.
        for(CountDownTimer timer: timers){
            timer.cancel();
        }
        super.onPause();
    }

    /**
     * Binds each session to a row; rows read the fragment's serverTime and add their timers to the
     * fragment's timers list.
     */
    private class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

        List<OnlineClassesLive> list;

        VideoAdapter(List<OnlineClassesLive> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cv_onlinvideonew_primary_listing, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.tvTitle.setText(list.get(position).getLiveStreamName());
            holder.tvDuration.setText(list.get(position).getDuration()+" min");
            holder.tvFacultyName.setText(list.get(position).getFacultyId());
            // Rows here never offer joining, so the join view is hidden on every bind.
            holder.tvJoin.setVisibility(View.GONE);

            try {
                // The patterns carry no time zone, so start, end and server text are all read in
                // the device's default zone, and the comparisons below treat them alike.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(position).getLiveStreamStartTime());

                if (date != null) {
                    DateFormat format = new SimpleDateFormat("dd MMM yy, hh:mm a");
                    holder.tvDate.setText(format.format(date));
                }

                // Despite its name, this local holds the session start and shadows the field;
                // presentTime is the field's server clock.
                Date serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(position).getLiveStreamStartTime());
                Date presentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(FragmentCompletedClasses.this.serverTime);
                // getDateDifference returns null unless the start is at least one whole second
                // after server time, which selects between the countdown branch and the ended/live
                // branch below.
                Date diffDate = getDateDifference(serverTime, presentTime);

                if (diffDate != null) {
                    // Counts down the remaining time in one-second ticks; for example, a start 90
                    // seconds ahead first shows a value just under 00:01:30 that drops each
                    // second, and on finishing the row switches to "Live Now".
                    CountDownTimer timer = new CountDownTimer(diffDate.getTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            holder.tvDate.setText(hmsTimeFormatter(millisUntilFinished));
                            holder.tvStatus.setText("Starts in");
                        }

                        @Override
                        public void onFinish() {
                            holder.tvDate.setText("Live Now");
                            holder.tvStatus.setVisibility(View.GONE);
                        }
                    }.start();
                    // Kept so onPause can cancel it; the timer holds this holder and keeps
                    // updating it until it is cancelled or finishes.
                    timers.add(timer);

                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Log.v(TAG, "starts in " + format.format(date));

                } else {
                    // The start is not ahead of server time: a session whose computed end is
                    // before server time shows that end as "Ended at", while an end equal to or
                    // after server time is shown as live.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // getEndTime is the value GetOnlineVideoSessions derived from start plus
                    // duration before attaching the adapter.
                    Date endDate = format.parse(list.get(position).getEndTime());
                    Date serverDate = format.parse(FragmentCompletedClasses.this.serverTime);
                    if (endDate.before(serverDate)) {
                        format = new SimpleDateFormat("dd MMM yyyy HH:mm");

                        holder.tvDate.setText(format.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(position).getEndTime())));
                        holder.tvStatus.setText("Ended at");
                    } else {
                        holder.tvDate.setText("Live Now");
                        holder.tvStatus.setVisibility(View.GONE);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Tapping any row opens a dialog with the session's end time in dd MMM yyyy HH:mm
            // form, whatever its status.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        DateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");

                        new Utils().alertDialog(3, getActivity(), "Class Time", "Your class has ended at " + format.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(position).getEndTime())), "", getString(R.string.action_close));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Each position gets its own view type, and RecyclerView only reuses a holder for the same
         * type, so a holder captured by a running timer is never rebound to another session.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSubName, tvTitle, tvFacultyName, tvDate, tvDuration, tvStatus, tvJoin;
            LinearLayout llLiveClass;

            public ViewHolder(View itemView) {
                super(itemView);

                tvSubName = itemView.findViewById(R.id.tv_online_clssub);
                tvTitle = itemView.findViewById(R.id.tv_online_class_name);
                tvFacultyName = itemView.findViewById(R.id.tv_facultyName);
                tvDate = itemView.findViewById(R.id.tv_schedule_date);

                llLiveClass = itemView.findViewById(R.id.ll_live_class);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                tvStatus = itemView.findViewById(R.id.tv_status);
                tvJoin = itemView.findViewById(R.id.tv_join);
            }
        }
    }

    /**
     * Fetches the server's current date and time and, on a parsable reply, starts the session
     * fetch, so serverTime is filled before any row is bound.
     */
    private class GetServerTime extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... voids) {

            // Stays the text "null" if the request throws IOException; onPostExecute then fails to
            // parse it as an object and the chain stops there.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - " + "http://campus.example/getDateAndTime");

            final okhttp3.Request request = new okhttp3.Request.Builder()
                    .url("http://campus.example/getDateAndTime")
                    .build();

            try {
                okhttp3.Response response = client.newCall(request).execute();
                responseStr = response.body().string();
                Log.v(TAG, "ServerDate - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject obj = new JSONObject(s);

                // The reply must be an object with a "dateTime" string; a missing key throws
                // JSONException and the session fetch below is skipped.
                serverTime = obj.getString("dateTime");

                new GetOnlineVideoSessions().execute();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the student's completed sessions and fills the list; it runs only after
     * GetServerTime has set serverTime.
     */
    public class GetOnlineVideoSessions extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... voids) {
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "URL - " + "http://campus.example/getStudentLiveVideos" + "?schemaName=" + sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId() + "&sectionId=" + sObj.getClassCourseSectionId() + "&status=completed");

            // Query values are concatenated as they are: schema from preferences, student id,
            // section id and a fixed completed status.
            final okhttp3.Request request = new okhttp3.Request.Builder()
                    .url("http://campus.example/getStudentLiveVideos" + "?schemaName=" + sh_Pref.getString("schema", "") + "&studentId=" + sObj.getStudentId() + "&sectionId=" + sObj.getClassCourseSectionId() + "&status=completed")
                    .build();

            try {
                okhttp3.Response response = client.newCall(request).execute();
                responseStr = response.body().string();
                Log.v(TAG, "VideoClasses response - " + responseStr);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // s is never null here, because doInBackground returns the text "null" on failure; the
            // JSONObject parse rejects that text and control lands in the catch.
            if (s != null) {
                try {
                    JSONObject jsnObj = new JSONObject(s);
                    // Only a StatusCode of "200", in any letter case, fills the list; any other
                    // code shows the no-records text.
                    if (jsnObj.getString("StatusCode").equalsIgnoreCase("200")) {

                        JSONArray jsonArray = jsnObj.getJSONArray("liveVideoInfo");

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<LiveVideos>>() {
                        }.getType();
                        List<LiveVideos> liveVideosList;
                        List<LiveVideos> studentList2 = new ArrayList<>();
                        liveVideosList = gson.fromJson(jsonArray.toString(), listType);
                        studentList2.addAll(liveVideosList);

                        // Cleared first so that a repeat resume replaces, rather than appends to,
                        // the list the previous adapter was given.
                        videoSessionObjList.clear();

                        for (int i = 0; i < studentList2.size(); i++) {
                            videoSessionObjList.addAll(studentList2.get(i).getLiveVideos());
                        }

                        // Derive each session's end time from its start time plus duration in minutes
                        for(int i=0;i<videoSessionObjList.size();i++){
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date liveStartTime = null;
                            try {
                                liveStartTime = format.parse(videoSessionObjList.get(i).getLiveStreamStartTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Adds the duration as minutes, rolling over hours and days; for
                            // example, a start of 23:30:00 with duration "45" gives an end of
                            // 00:15:00 on the next day. The duration must be whole-number text for
                            // Integer.parseInt.
                            Calendar cal = new GregorianCalendar();
                            cal.setTime(liveStartTime);
                            cal.add(Calendar.MINUTE, Integer.parseInt(videoSessionObjList.get(i).getDuration()));
                            Date end_date_updated = cal.getTime();

                            videoSessionObjList.get(i).setEndTime(format.format(end_date_updated));

                            Log.v(TAG, "End time " + videoSessionObjList.get(i).getEndTime());
                        }

                        // A non-empty list shows the RecyclerView with a fresh layout manager and
                        // adapter; an empty one shows the no-records text instead.
                        if (videoSessionObjList.size() > 0) {

                            rvLiveClasses.setVisibility(View.VISIBLE);
                            rvLiveClasses.setLayoutManager(new LinearLayoutManager(getActivity()));
                            rvLiveClasses.setAdapter(new VideoAdapter(videoSessionObjList));
                            tvNoRecords.setVisibility(View.GONE);

                        } else {
                            tvNoRecords.setVisibility(View.VISIBLE);
                            rvLiveClasses.setVisibility(View.GONE);
                        }

                    } else {
                        tvNoRecords.setVisibility(View.VISIBLE);
                        rvLiveClasses.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the gap from s2 to s1, truncated to whole seconds, as a Date whose epoch
     * milliseconds equal that gap, or null when the gap is under one second or negative. For
     * example, 10:05:00 against 10:00:00 gives 300 s and so new Date(300000).
     */
    Date getDateDifference(Date s1, Date s2) {
        long diffMilliSec = s1.getTime() - s2.getTime();
        long secs = TimeUnit.MILLISECONDS.toSeconds(diffMilliSec);
        long mins = TimeUnit.MILLISECONDS.toMinutes(diffMilliSec);
        long hours = TimeUnit.MILLISECONDS.toHours(diffMilliSec);
        long days = TimeUnit.MILLISECONDS.toDays(diffMilliSec);
        Log.v(TAG, "diff " + hours);
        if (secs > 0)
            return new Date(secs*1000);
        return null;
    }

    /**
     * Takes minutes and seconds as remainders; for example, 3725000 ms gives 01:02:05, and hours
     * are not wrapped, so 90000000 ms gives 25:00:00.
     */
    private String hmsTimeFormatter(long milliSeconds) {
        String hms = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
        return hms;
    }

}
