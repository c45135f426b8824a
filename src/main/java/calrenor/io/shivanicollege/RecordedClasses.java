/*
 * Shows a student's recorded class sessions grouped by subject. onCreate reads the saved student
 * record from shared preferences. When online, it starts GetVideoSessions, which fetches the video
 * list for the class and course off the main thread and groups it by subject name. SessionAdapter
 * draws one row per subject, and each row holds a horizontal list driven by Adapter, whose rows
 * each start a GetThumbnail task for a preview image. Tapping a video opens VideoDisplay with its
 * link; a subject's view-all opens SessionRecordingSubjectListing. An empty reply, a non-200
 * status or an unparseable reply shows the no-records text instead of the list.
 */
package calrenor.io.shivanicollege;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.VideoSessionObj;
import calrenor.io.shivanicollege.Utils.FireBaseAnalyticsHelper;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class RecordedClasses extends AppCompatActivity {

    private static final String TAG = "AppLog -"+RecordedClasses.class.getName();

    @BindView(R.id.rv_closedSessions)
    RecyclerView rvClosedSessions;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    /**
     * Student record decoded in init; its class id and course id become the two arguments of the
     * video fetch.
     */
    StudentObj sObj;
    SharedPreferences sh_Pref;
    /**
     * Flat video list from the latest reply, cleared and refilled on each successful parse; the
     * grouped lists handed to the adapters hold the same objects.
     */
    List<VideoSessionObj> videoSessionObjList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorded_classes);
        // Binding has to come before init, because init sets the layout manager on the bound
        // rvClosedSessions.
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Session Recordings");
        new FireBaseAnalyticsHelper(this).logScreenEvent(this,"Session Recordings");
        sh_Pref=getSharedPreferences("calrenorPlus",MODE_PRIVATE);
        // init must run before the fetch below, since it loads sObj, whose ids are passed as the
        // task's two string arguments.
        init();
        if (NetworkConnectivity.isConnected(RecordedClasses.this)) {
            new GetVideoSessions().execute(sObj.getClassId()+"",sObj.getCourseId()+"");
        }else {
            // Offline, no fetch starts, so the list and the no-records text keep whatever
            // visibility the layout gives them.
            new Utils().alertDialog(1, RecordedClasses.this, getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }
    }

    private void init() {
        sh_Pref=getSharedPreferences("calrenorPlus",MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");
        // Gson maps the JSON saved under the studentObj key into a StudentObj.
        sObj = gson.fromJson(json, StudentObj.class);
        rvClosedSessions.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Fetches the recorded-video list for one class and course, taking classId then courseId as
     * string arguments, and fills the screen from the reply on the main thread.
     */
    public class GetVideoSessions extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // On IOException this literal text "null" is returned. It is not a JSON object, so
            // onPostExecute lands in the JSONException branch and shows the empty-state message.
            String jsonDATA = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG,"URL - https://college-portal.example/getRecordedVideos?schemaName="+sh_Pref.getString("schema", "")+"&classId="+args[0]+"&courseId="+args[1]);
            // The query carries the schema name saved in preferences, the class id from args[0]
            // and the course id from args[1].
            Request request = new Request.Builder().url("https://college-portal.example/getRecordedVideos?schemaName="+sh_Pref.getString("schema", "")+"&classId="+args[0]+"&courseId="+args[1]).build();
            try {
                Response response = client.newCall(request).execute();
                jsonDATA = response.body().string();
                Log.v(TAG,"Video response - "+jsonDATA);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonDATA;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Parsing goes ahead only when StatusCode equals 200 as text, ignoring case;
                    // any other code shows the no-records text.
                    if (obj.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray = obj.getJSONArray("TopicVideos");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<VideoSessionObj>>() {
                        }.getType();
                        videoSessionObjList.clear();
                        // The TopicVideos array is turned back into text and given to Gson with a
                        // List<VideoSessionObj> type token, so each element becomes one
                        // VideoSessionObj.
                        videoSessionObjList.addAll(gson.fromJson(jsonArray.toString(),type));
                        if(videoSessionObjList.size()>0) {
                            tvNoRecords.setVisibility(View.GONE);
                            rvClosedSessions.setVisibility(View.VISIBLE);
                            Log.v(TAG,"videoSessionObjList - "+videoSessionObjList.size());
                            List<String> sub_name=new ArrayList<>();
                            for(int i=0;i<videoSessionObjList.size();i++){
                                sub_name.add(videoSessionObjList.get(i).getSubjectName());
                            }
                            // The HashSet removes duplicate names, so the subject order follows
                            // the set's iteration order rather than the order in the reply.
                            Set<String> set=new HashSet<>(sub_name);
                            sub_name.clear();
                            sub_name.addAll(set);
                            Log.v(TAG,"videoSessionObjList - "+videoSessionObjList.size());
                            Log.v(TAG,"subName - "+sub_name.size());
                            // Maps each subject to its videos. For names Math, Physics, Math on
                            // videos v0, v1 and v2, sub_name holds Math and Physics once each, and
                            // the map gets Math to [v0, v2] and Physics to [v1], keeping reply
                            // order within a subject.
                            HashMap<String,ArrayList<VideoSessionObj>> subject_video_map = new HashMap<>();
                            for(int i = 0 ; i< sub_name.size() ; i++){
                                ArrayList<VideoSessionObj> videoSess=new ArrayList<>();
                                for(int j=0;j<videoSessionObjList.size();j++){
                                    if(sub_name.get(i).equalsIgnoreCase(videoSessionObjList.get(j).getSubjectName())){
                                        videoSess.add(videoSessionObjList.get(j));
                                        Log.v(TAG,"subList - "+sub_name.get(i)+"  video -"+videoSessionObjList.get(j).getSubjectName()+" - "+videoSessionObjList.get(j).getVideoLinkId());
                                    }
                                }
                                subject_video_map.put(sub_name.get(i),videoSess);
                            }
                            // sub_name fixes the row order and the map supplies each row's videos;
                            // every successful fetch sets a new adapter.
                            SessionAdapter adapter = new SessionAdapter(RecordedClasses.this,subject_video_map,sub_name);
                            rvClosedSessions.setAdapter(adapter);
                        }else {
                            tvNoRecords.setVisibility(View.VISIBLE);
                            rvClosedSessions.setVisibility(View.GONE);
                        }
                    }else {
                        tvNoRecords.setVisibility(View.VISIBLE);
                        rvClosedSessions.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    tvNoRecords.setVisibility(View.VISIBLE);
                    rvClosedSessions.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Outer list with one row per distinct subject: a title, a horizontal list of that subject's
     * videos and a view-all link.
     */
    private class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.ViewHolder> {

        HashMap<String,ArrayList<VideoSessionObj>> videoList;
        List<String> subList;

        SessionAdapter(Activity activity, HashMap<String,ArrayList<VideoSessionObj>> videoList,List<String> subName) {
            this.videoList = videoList;
            subList = subName;
        }

        @Override
        public SessionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(RecordedClasses.this).inflate(R.layout.cv_sectionlist_primary, parent, false);
            ViewHolder myViewHolder = new ViewHolder(v);
            return myViewHolder;

        }

        @Override
        public void onBindViewHolder(SessionAdapter.ViewHolder viewHolder, int position) {
            // Digits are stripped only for display and for the extra, so Physics2 shows as
            // Physics; the map lookups below still use the unstripped name.
            String sub_name= subList.get(position).replaceAll("\\d","");
            viewHolder.tvSubName.setText(sub_name);
            // Each bind gives the nested list a new horizontal layout manager and a new Adapter
            // over this subject's videos.
            viewHolder.rvVideos.setLayoutManager(new LinearLayoutManager(RecordedClasses.this,LinearLayoutManager.HORIZONTAL,false));
            viewHolder.rvVideos.setAdapter(new Adapter(videoList.get(subList.get(position))));
            // The lambda captures the position and stripped name from this bind, so the next
            // screen gets the subject this row shows.
            viewHolder.tvViewAll.setOnClickListener((View v) -> {
                    Intent intent = new Intent(RecordedClasses.this, SessionRecordingSubjectListing.class);
                    intent.putExtra("subject", sub_name);
                    intent.putExtra("sessions", videoList.get(subList.get(position)));
                    startActivity(intent);
        });
        }


        @Override
        public int getItemCount() {
            return subList.size();
        }

        /**
         * Returning the position makes each row its own view type, so RecyclerView reuses a holder
         * only at the position it was first bound to.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSubName;
            TextView tvViewAll;
            RecyclerView rvVideos;

            public ViewHolder(View itemView) {
                super(itemView);
                tvSubName = itemView.findViewById(R.id.tv_sideHeading);
                tvViewAll = itemView.findViewById(R.id.tv_viewall);
                rvVideos= itemView.findViewById(R.id.rv_items);

            }
        }
    }

    /**
     * Inner horizontal list that shows each video's name, chapter and thumbnail; a tap opens the
     * player.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        List<VideoSessionObj> list;

        Adapter(List<VideoSessionObj> videoSessionObjList){
            list=videoSessionObjList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(RecordedClasses.this).inflate(R.layout.cv_all_sessions, parent, false);
            ViewHolder myViewHolder = new ViewHolder(v);
            return myViewHolder;

        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
       viewHolder.tvVidName.setText(list.get(position).getVideoName());
       // The faculty text view carries the chapter label, so chapter Optics shows as Chapter -
       // Optics.
       viewHolder.tvFacultyName.setText("Chapter - "+list.get(position).getChapterName());
            // Vimeo video id is the last path segment of the link
            final String[] img_url = {list.get(position).getVideoLink().substring(list.get(position).getVideoLink().lastIndexOf('/') + 1)};
            Log.v(TAG,"img url - "+img_url[0]);

            // Each bind starts a separate thumbnail request for this holder's image view, and
            // binding again starts another.
            new GetThumbnail(viewHolder.imgThumbnail).execute(img_url[0]);
             viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent =new Intent(RecordedClasses.this,VideoDisplay.class);
                        // The player receives the full video link, not the trimmed id used for the
                        // thumbnail.
                        intent.putExtra("videoItem",list.get(position).getVideoLink());
                        startActivity(intent);
                    }catch (Exception e){
                        // Any failure while starting the player is only logged, so the tap has no
                        // visible effect.
                        Log.v(TAG,e.getMessage());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // As in SessionAdapter, one view type per position means a late thumbnail always lands
            // in a view showing the same position.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvVidName;
            TextView tvFacultyName;
            ImageView imgThumbnail;
            TextView tvDate;
            TextView tvDuration;
            TextView  tvSubName;

            public ViewHolder(View itemView) {
                super(itemView);
                tvVidName= itemView.findViewById(R.id.tv_vidName);
                tvFacultyName=itemView.findViewById(R.id.tv_facultyName);
                imgThumbnail=itemView.findViewById(R.id.img_thumbnail);
                tvDate=itemView.findViewById(R.id.tv_date);
                tvDuration=itemView.findViewById(R.id.tv_duration);
                tvSubName=itemView.findViewById(R.id.tv_sub_name);
            }
        }
    }

    /**
     * Fetches the oEmbed description for one Vimeo video id and loads its play-button thumbnail
     * into the image view given to the constructor.
     */
    public class GetThumbnail extends AsyncTask<String, Void, String> {

        ImageView imgThumbnail;

        public GetThumbnail(ImageView img) {
            this.imgThumbnail = img;
        }

        @Override
        protected String doInBackground(String... args) {
            // As in GetVideoSessions, an IOException leaves this text in place; it fails JSON
            // parsing in onPostExecute, so no image is loaded.
            String jsonDATA = "null";
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "GetThumbnail request - "+"https://vimeo.com/api/oembed.json?url=https://vimeo.com/"+args[0]);
            Request request = new Request.Builder().url("https://vimeo.com/api/oembed.json?url=https://vimeo.com/"+args[0]).build();
            try {
                Response response = client.newCall(request).execute();
                jsonDATA = response.body().string();
                Log.v(TAG, "GetThumbnail response - "+jsonDATA);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonDATA;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Picasso shows the play-icon placeholder until the thumbnail URL from the
                    // reply loads, and NO_CACHE makes it bypass its memory cache for this image.
                    Picasso.with(RecordedClasses.this)
                            .load(object.getString("thumbnail_url_with_play_button")).placeholder(R.drawable.ic_play_circle)
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(imgThumbnail);
                } catch (JSONException e) {
                    // A reply that is not JSON, or has no thumbnail_url_with_play_button, is only
                    // logged and Picasso is not called, so the view keeps its current image.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same back handling before the default navigate-up result
        // is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
