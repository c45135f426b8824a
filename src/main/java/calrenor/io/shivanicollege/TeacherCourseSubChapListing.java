/*
 * Shows the chapters of one subject in a course and lets a teacher open a chapter's topics.
 * onCreate reads the course, class and subject ids from the launching intent and then starts
 * GetContentType. That task fetches the content-owner entries for the stored schema and takes the
 * content type of the entry whose course id matches. Its onPostExecute then starts
 * GetChapterTopicsBySubId with the class id, the subject id and that content type, so the two
 * requests always run one after the other. The chapter task refills chaptertopicList and hands it
 * to ChapterListAdapter, whose rows open either the topic list or a single topic view.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminCourseContentOwner;
import calrenor.io.shivanicollege.Model.Chaptertopic;

public class TeacherCourseSubChapListing extends AppCompatActivity {

    private static final String TAG = "Arjun -"+TeacherCourseSubChapListing.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_subTitle)
    TextView subTitle;
    @BindView(R.id.rell_toolbar)
    LinearLayout rellToolbar;
    @BindView(R.id.rv_chaplist)
    RecyclerView rvChaplist;
    @BindView(R.id.tv_notavailable)
    TextView tvNotavailable;

    /**
     * init fills the three ids from intent extras. contentType stays null until GetContentType
     * finds a matching course, and it is then sent both in the chapter query and in each
     * topic-list intent.
     */
    String courseId, classId, subId, contentType;

    @BindView(R.id.img_sub)
    CircleImageView imgSub;

    /**
     * Backing list shared with ChapterListAdapter; the chapter task clears and refills this same
     * object rather than replacing it.
     */
    List<Chaptertopic> chaptertopicList = new ArrayList<>();

    /**
     * Holds the latest content-owner response; it is read only to find contentType.
     */
    List<AdminCourseContentOwner> adminCourseContentOwnerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_chap_listing);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout; until then fields such as toolbar are null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar here only because setSupportActionBar was
        // called just before.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init must run before the task starts, because GetContentType's callback reads courseId,
        // classId and subId.
        init();

        // Takes no arguments; the schema is read from shared preferences inside the task.
        new GetContentType().execute();
    }

    private void init(){
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        rvChaplist.setLayoutManager(mLayoutManager1);
        rvChaplist.setItemAnimator(new DefaultItemAnimator());

        courseId = getIntent().getStringExtra("courseId");
        classId = getIntent().getStringExtra("classId");
        subId = getIntent().getStringExtra("subId");
        // The same extra later travels on to the topic list as subjectGroup, read back from this
        // view's text.
        subTitle.setText(getIntent().getStringExtra("subjectGroup"));

        // A switch on a null String throws, so the launching intent must carry subjectGroup.
        // Matching is exact and case-sensitive, so for example "maths" falls to the generic image.
        switch (getIntent().getStringExtra("subjectGroup")){
            case "Maths":
                imgSub.setImageResource(R.drawable.ic_bg_maths);
                break;
            case "Science":
                imgSub.setImageResource(R.drawable.ic_bg_science);
                break;
            case "English":
                imgSub.setImageResource(R.drawable.ic_bg_english);
                break;
            case "GeneralKnowledge":
                imgSub.setImageResource(R.drawable.ic_bg_gk);
                break;
            case "SocialScience":
                imgSub.setImageResource(R.drawable.ic_bg_social);
                break;
            case "Hindi":
                imgSub.setImageResource(R.drawable.ic_bg_hindi);
                break;
            case "Telugu":
                imgSub.setImageResource(R.drawable.ic_bg_telugu);
                break;
            case "Physics":
                imgSub.setImageResource(R.drawable.ic_bg_physics);
                break;
            case "Chemistry":
                imgSub.setImageResource(R.drawable.ic_bg_chemistry);
                break;
            case "Biology":
                imgSub.setImageResource(R.drawable.ic_bg_biology);
                break;
            default:
                imgSub.setImageResource(R.drawable.ic_bg_generic);
        }
    }

    /**
     * Binds each Chaptertopic to a cv_chapter row and sends taps to the matching topic screen.
     * chapList is the reference it was given, so changes made through the activity's list show up
     * here.
     */
    class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ViewHolder> {

        Context context;
        List<Chaptertopic> chapList;

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvChapName, tvChapNo;
            ViewHolder(View view){
                super(view);
                tvChapNo = (TextView) view.findViewById(R.id.tv_chapNo);
                tvChapName = (TextView) view.findViewById(R.id.tv_chapName);
            }
        }

        public ChapterListAdapter(Context context, List<Chaptertopic> chapList) {
            this.chapList = chapList;
            this.context = context;
        }


        @Override
        public ChapterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.cv_chapter, parent, false);
            return new ChapterListAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ChapterListAdapter.ViewHolder holder, final int position) {
            holder.tvChapName.setText(chapList.get(position).getChapterName());
            // The number shown comes from the list order, not from any chapter field, and starts
            // at one: position 0 shows "1" and position 4 shows "5".
            holder.tvChapNo.setText(""+(position+1));
            // The listener keeps the bound position and reads chapList again at tap time to choose
            // the branch.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chapters with several topics open the topic list, one with a single topic opens it directly, and one without topics opens nothing
                    if(chapList.get(position).getTopics().size()>1){
                        Intent intent = new Intent(context, CourseChapTopicListing.class);
                        intent.putExtra("chap", chapList.get(position));
                        // The cast means the list returned by getTopics must actually be
                        // Serializable, or a ClassCastException is thrown before the extra is set.
                        intent.putExtra("topicList", (Serializable) chapList.get(position).getTopics());
                        // courseId and schemaName are passed on straight from this activity's own
                        // intent rather than from its fields.
                        intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                        intent.putExtra("schemaName", getIntent().getStringExtra("schemaName"));
                        intent.putExtra("classId", classId);
                        intent.putExtra("subjectGroup", subTitle.getText().toString());
                        intent.putExtra("subId", subId);
                        intent.putExtra("chapterName", chapList.get(position).getChapterName());
                        intent.putExtra("chapterId", chapList.get(position).getChapterId());
                        // The multi-topic branch also sends the first topic's id and name.
                        intent.putExtra("topicId", chapList.get(position).getTopics().get(0).getTopicId());
                        intent.putExtra("topicName", chapList.get(position).getTopics().get(0).getTopicName());
                        intent.putExtra("topicName", chapList.get(position).getTopics().get(0).getTopicName());
                        intent.putExtra("contentType", contentType);
                        context.startActivity(intent);
                    }else if(!chapList.get(position).getTopics().isEmpty()) {
                        // The single-topic view gets only the topic, chapter and schema extras,
                        // not the course, class or subject.
                        Intent intent = new Intent(context, TeacherCourseTopicView.class);
                        intent.putExtra("topicId", chapList.get(position).getTopics().get(0).getTopicId());
                        intent.putExtra("topicName", chapList.get(position).getTopics().get(0).getTopicName());
                        intent.putExtra("chapterId", chapList.get(position).getChapterId());
                        intent.putExtra("schemaName", getIntent().getStringExtra("schemaName"));
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return chapList.size();
        }
    }

    private class GetChapterTopicsBySubId extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute; both run on the UI thread.
         */
        ProgressDialog loading;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TeacherCourseSubChapListing.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot close the spinner while the request is running.
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts as the text "null", not a null reference. On an IOException, onPostExecute
            // receives that text, JSONObject throws because it does not start with '{', and the
            // views are left as they were.
            String responseString = "null";

            // A new client is built for each call, with 30-second connect, write and read
            // timeouts. The blocking execute runs on the task's worker thread.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

            // params come in the order class id, subject id, content type. String concatenation
            // turns a null contentType into "contentType=null", and the schema defaults to an
            // empty string when none is stored.
            Log.v(TAG, "Teacher CCSS responce - "+"http://api.example/getChapterTopicsBySubId" + "?schemaName="
                    +getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&classId=" + params[0]
                    + "&subjectId=" + params[1]
                    + "&contentOwner=COLLEGE,CEDZ" + "&contentType=" +params[2]);
            Request request = new Request.Builder()
                    .url("http://api.example/getChapterTopicsBySubId" + "?schemaName="
                            +getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                            + "&classId=" + params[0]
                            + "&subjectId=" + params[1]
                            + "&contentOwner=COLLEGE,CEDZ" + "&contentType=" +params[2]
                            )
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // Only IOException is caught, so a reply with any HTTP status still returns its
                // body text, and onPostExecute judges it by the JSON StatusCode.
                responseString = response.body().string();
                Log.v(TAG, "Teacher CCSS responce - "+responseString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // The check reads the JSON StatusCode field, not the HTTP status. A missing
                    // field throws JSONException, and nothing on screen changes.
                    if(jsonObj.getString("StatusCode").equalsIgnoreCase("200")){
                        JSONArray jsonArray = jsonObj
                                .getJSONArray("Chaptertopics");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Chaptertopic>>() {
                        }.getType();
                        // Clearing and then adding keeps the same list object that an earlier
                        // adapter may still hold.
                        chaptertopicList.clear();
                        chaptertopicList.addAll(gson.<List<Chaptertopic>> fromJson(
                                        jsonArray.toString(), listType));
                        Log.v(TAG, "TeacherList Size "+chaptertopicList.size());
                        // An empty list hides the RecyclerView and shows the not-available text
                        // instead.
                        if (chaptertopicList.size() >0) {
                            rvChaplist.setVisibility(View.VISIBLE);
                            tvNotavailable.setVisibility(View.GONE);
                            Log.v(TAG, "arjun - "+chaptertopicList.size());
                            // A new adapter is set on each successful load.
                            ChapterListAdapter adapter = new ChapterListAdapter(TeacherCourseSubChapListing.this, chaptertopicList);
                            rvChaplist.setAdapter(adapter);
                        } else {
                            rvChaplist.setVisibility(View.GONE);
                            tvNotavailable.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Dismissal sits outside the try, so the dialog closes after success, a parse failure
            // or a non-200 StatusCode.
            loading.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Runs with no progress dialog. Its only job is to set contentType and then start the chapter
     * task.
     */
    private class GetContentType extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // As in the chapter task, a failed call returns the text "null", which the JSON parse
            // below rejects.
            String responseString = "null";

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "Admin getTestOfAdminByCalender request - "+"http://api.example/selectContentOwner" + "?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", ""));
            Request request = new Request.Builder()
                    .url("http://api.example/selectContentOwner" + "?schemaName="
                            + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", ""))
                    .build();

            try {
                Response response = client.newCall(request).execute();
                responseString = response.body().string();
                Log.v("TAG", "GetContent responce- "+responseString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Failures are caught as any Exception and ignored, so control always reaches
                    // the chapter request below.
                    if(jsonObj.getString("StatusCode").equalsIgnoreCase("200")){
                        JSONArray jsonArray = jsonObj
                                .getJSONArray("ContentOwner");
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<AdminCourseContentOwner>>() {
                        }.getType();
                        adminCourseContentOwnerList.clear();
                        adminCourseContentOwnerList.addAll(gson.<List<AdminCourseContentOwner>> fromJson(
                                        jsonArray.toString(), listType));
                        Log.v(TAG, "adminCourseContentOwner -"+adminCourseContentOwnerList.size());
                        Log.v(TAG, "courseid -" + courseId);
                        List<AdminCourseContentOwner> filteredList = new ArrayList<>();
                        // The content type comes from the entry matching this course
                        for (int i = 0; i < adminCourseContentOwnerList.size(); i++) {
                            if (adminCourseContentOwnerList.get(i).getCourseId().equalsIgnoreCase(""+courseId)) {
                                contentType = adminCourseContentOwnerList.get(i).getContentType();
                            }
                        }
                        Log.v(TAG, "filteredList -" + filteredList.size());
                    }
                } catch (Exception e) {
                }
            }

            // This runs on every path, including failure, so the chapter list always loads while the screen is open.
            // contentType is null when no entry matched.
            if (!isFinishing()) new GetChapterTopicsBySubId().execute(classId, subId, contentType);
        }
    }
}
