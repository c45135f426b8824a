/*
 * Lists the recorded video sessions for one subject and opens a chosen one for playback. onCreate
 * takes the subject name for the title and a serialized collection of VideoSessionObj from the
 * launching intent, then shows them through Adapter. Binding a row starts a GetThumbnail task that
 * asks Vimeo's oEmbed service about the video id at the end of the session's link and loads the
 * returned thumbnail into that row's image. Tapping a row starts VideoDisplay with the full link.
 */
package calrenor.io.shivanicollege;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.VideoSessionObj;

public class SessionRecordingSubjectListing extends AppCompatActivity {
    private static final String TAG = "Alex -" + SessionRecordingSubjectListing.class.getName();
    @BindView(R.id.rv_closedSessions)
    RecyclerView rvClosedSessions;

    StudentObj sObj;
    SharedPreferences sh_Pref;
    /**
     * Filled once in onCreate from the intent; nothing here changes it afterwards.
     */
    List<VideoSessionObj> videoSessionObjList = new ArrayList<>();
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sesson_recording_subject_listing);

        ButterKnife.bind(this);

        // A missing subject extra turns into the title "null Videos".
        getSupportActionBar().setTitle(getIntent().getStringExtra("subject")+" Videos");
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The extra must hold a collection of VideoSessionObj; if it is absent, addAll receives
        // null and throws NullPointerException.
        videoSessionObjList.addAll((Collection<VideoSessionObj>) getIntent().getSerializableExtra("sessions"));

        rvClosedSessions.setLayoutManager(new LinearLayoutManager(this));
        rvClosedSessions.setAdapter(new Adapter(videoSessionObjList));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through the same path as Back, leaving this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<VideoSessionObj> list;

        Adapter(List<VideoSessionObj> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(SessionRecordingSubjectListing.this).inflate(R.layout.cv_all_sessions_listing, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.tvVidName.setText(list.get(position).getVideoName());
            holder.tvFacultyName.setText("Chapter - " + list.get(position).getChapterName());

            // Keeps only the text after the last slash as the video id: a link ending in /path/42
            // gives 42, and a link with no slash is used whole.
            String url = list.get(position).getVideoLink().substring(list.get(position).getVideoLink().lastIndexOf('/') + 1);

            Log.v(TAG, "img url - " + url);
            // Each bind starts a new network request for the thumbnail, including when a row
            // scrolls back into view.
            new GetThumbnail(holder.imgThumbnail).execute(url);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An exception while starting the player is only logged, so the tap then does
                    // nothing visible.
                    try {

                        Intent i = new Intent(SessionRecordingSubjectListing.this, VideoDisplay.class);
                        i.putExtra("videoItem", list.get(position).getVideoLink());
                        startActivity(i);

                    } catch (Exception e) {
                        Log.v(TAG, e.getMessage());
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
            // Giving every position its own view type keeps each holder tied to one row.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvVidName;
            TextView tvFacultyName;
            ImageView imgThumbnail;
            TextView tvDate;
            TextView tvDuration;
            TextView tvSubName;

            public ViewHolder(View itemView) {
                super(itemView);

                tvVidName = itemView.findViewById(R.id.tv_vidName);
                tvFacultyName = itemView.findViewById(R.id.tv_facultyName);
                imgThumbnail = itemView.findViewById(R.id.img_thumbnail);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                tvSubName = itemView.findViewById(R.id.tv_sub_name);
            }
        }
    }

    /**
     * Looks up a video's metadata by id and loads its play-button thumbnail into the ImageView it
     * was created with.
     */
    public class GetThumbnail extends AsyncTask<String, Void, String> {

        ImageView imgThumbnail;

        public GetThumbnail(ImageView imgThumbnail) {
            this.imgThumbnail = imgThumbnail;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returned on an I/O failure; it is not a JSON object, so onPostExecute only logs the
            // JSONException and the image is left as it was.
            String responseObj = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "GetThumbnail request - https://vimeo.com/api/oembed.json?url=https://vimeo.com/" + strings[0]);

            Request request = new Request.Builder()
                    .url("https://vimeo.com/api/oembed.json?url=https://vimeo.com/" + strings[0])
                    .build();

            Response response = null;

            try {
                response = client.newCall(request).execute();
                responseObj = response.body().string();
                Log.v(TAG, "GetThumbnail response - " + responseObj);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseObj;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                JSONObject js;
                try {
                    js = new JSONObject(s);
                    // NO_CACHE makes Picasso skip its memory cache for both reading and writing,
                    // so every bind loads the image again; the play-circle drawable shows until it
                    // arrives.
                    Picasso.with(SessionRecordingSubjectListing.this)
                            .load(js.getString("thumbnail_url_with_play_button"))
                            .placeholder(R.drawable.ic_play_circle)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(imgThumbnail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
