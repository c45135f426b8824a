/*
 * Shows one subject's chapters to the signed-in student as a list, and puts a lock icon on
 * chapters the student may not open. onCreate binds the views, and init reads the intent extras
 * and the stored student record. When online, onCreate either fetches chapters directly (when the
 * intent carries a "default" extra) or first runs GetAccess, which starts GetChapterTopicsBySubId
 * once it finishes. The two tasks share accessList and chaptertopicList. Access data has to be
 * loaded before the chapter response is processed, so the lock pass has chapter ids to match.
 * Tapping an open chapter leads to a topic list or a single topic view, depending on how many
 * topics it has.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import calrenor.io.shivanicollege.Model.Chaptertopic;
import calrenor.io.shivanicollege.Model.ChaptertopicNew;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.TopicNew;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class StudentCourseSubChapListing extends AppCompatActivity {

    /**
     * Log tag made of a prefix plus the fully qualified class name, used by every Log.v call in
     * the activity and its inner classes.
     */
    private static final String TAG = "AppLog -" + StudentCourseSubChapListing.class.getName();
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.img_sub)
    CircleImageView imgSub;
    @BindView(R.id.tv_chapCount)
    TextView tvChapCount;
    @BindView(R.id.rell_toolbar)
    LinearLayout rellToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_chaplist)
    RecyclerView rvChaplist;
    @BindView(R.id.tv_notavailable)
    TextView tvNotavailable;
    /**
     * Copied from the intent in init, except sectionId, which comes from the stored student
     * record. Both network tasks build their query strings from these.
     */
    String subId, sectionId, contentType, classId;
    SharedPreferences sh_Pref;
    StudentObj sObj;
    /**
     * Filled by GetChapterTopicsBySubId and passed by reference to the adapter, so the list on
     * screen is this same object.
     */
    List<Chaptertopic> chaptertopicList = new ArrayList<>();
    /**
     * Per-chapter topic access entries from GetAccess, read by the lock pass and forwarded to
     * CourseChapTopicListing. Stays empty when the "default" path skips GetAccess, so the lock
     * pass then locks nothing.
     */
    List<ChaptertopicNew> accessList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_course_sub_chap_listing);
        // Binding has to happen before setSupportActionBar, because ButterKnife.bind is what fills
        // the toolbar field.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init runs before either task starts, because both tasks read sh_Pref, classId, subId and
        // contentType, which init sets.
        init();
        if (NetworkConnectivity.isConnected(this)) {
            // The "default" extra skips the access lookup. Otherwise GetAccess runs first and
            // starts the chapter fetch itself when it finishes.
            if (getIntent().hasExtra("default"))
                new GetChapterTopicsBySubId().execute();
            else
                new GetAccess().execute();
        } else {
            // With no connection nothing is fetched and the list stays empty; only the alert
            // dialog is shown.
            new Utils().alertDialog(1, StudentCourseSubChapListing.this, getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }
    }

    private void init() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvChaplist.setLayoutManager(mLayoutManager);
        rvChaplist.setItemAnimator(new DefaultItemAnimator());

        // Requires a student object stored as JSON under "studentObj" in this preference file,
        // because sObj is dereferenced below to get the section id.
        sh_Pref = getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh_Pref.getString("studentObj", "");
        sObj = gson.fromJson(json, StudentObj.class);

        Intent intent = getIntent();
        Log.v(TAG, "subjectId " + intent.getStringExtra("subjectId"));
        Log.v(TAG, "subjectName " + intent.getStringExtra("subjectName"));
        Log.v(TAG, "subjectGroup " + intent.getStringExtra("subjectGroup"));
        Log.v(TAG, "contentType " + intent.getStringExtra("contentType"));
        Log.v(TAG, "className " + intent.getStringExtra("className"));
        Log.v(TAG, "classId " + intent.getStringExtra("classId"));

        classId = intent.getStringExtra("classId");
        subId = intent.getStringExtra("subjectId");
        contentType = intent.getStringExtra("contentType");
        sectionId = sObj.getClassCourseSectionId();

        // subjectGroup must be present in the intent, because a switch on a null String throws
        // NullPointerException.
        String subjectGroup = intent.getStringExtra("subjectGroup");

        tvSubTitle.setText(subjectGroup);

        // Maps the group name to an icon in two steps: the name picks an index, and the index
        // picks a drawable. For example, "Physics" gives 7 and then ic_bg_physics. Matching is
        // case-sensitive, and a name outside the list keeps -1 and falls through to the generic
        // icon.
        int mSubjectDrawable = -1;
        switch (subjectGroup) {
            case "Maths":
                mSubjectDrawable = 0;
                break;
            case "Science":
                mSubjectDrawable = 1;
                break;
            case "English":
                mSubjectDrawable = 2;
                break;
            case "GeneralKnowledge":
                mSubjectDrawable = 3;
                break;
            case "SocialScience":
                mSubjectDrawable = 4;
                break;
            case "Hindi":
                mSubjectDrawable = 5;
                break;
            case "Telugu":
                mSubjectDrawable = 6;
                break;
            case "Physics":
                mSubjectDrawable = 7;
                break;
            case "Chemistry":
                mSubjectDrawable = 8;
                break;
            case "Biology":
                mSubjectDrawable = 9;
                break;
        }

        switch (mSubjectDrawable) {
            case 0:
                imgSub.setImageResource(R.drawable.ic_bg_maths);
                break;
            case 1:
                imgSub.setImageResource(R.drawable.ic_bg_science);
                break;
            case 2:
                imgSub.setImageResource(R.drawable.ic_bg_english);
                break;
            case 3:
                imgSub.setImageResource(R.drawable.ic_bg_gk);
                break;
            case 4:
                imgSub.setImageResource(R.drawable.ic_bg_social);
                break;
            case 5:
                imgSub.setImageResource(R.drawable.ic_bg_hindi);
                break;
            case 6:
                imgSub.setImageResource(R.drawable.ic_bg_telugu);
                break;
            case 7:
                imgSub.setImageResource(R.drawable.ic_bg_physics);
                break;
            case 8:
                imgSub.setImageResource(R.drawable.ic_bg_chemistry);
                break;
            case 9:
                imgSub.setImageResource(R.drawable.ic_bg_biology);

                break;
            default:
                imgSub.setImageResource(R.drawable.ic_bg_generic);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar Up arrow act like the back button; returning true reports the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * A non-static inner adapter, so its click handlers can read the activity's intent, classId,
     * subId, contentType, accessList and title view.
     */
    class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ViewHolder> {

        List<Chaptertopic> chapList;
        Context context;

        public ChapterListAdapter(Context context, List<Chaptertopic> chapList) {
            this.chapList = chapList;
            this.context = context;
        }

        @Override
        public ChapterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.cv_chapter, parent, false);
            ChapterListAdapter.ViewHolder viewHolder = new ChapterListAdapter.ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ChapterListAdapter.ViewHolder holder, int position) {
            holder.tvChapName.setText(chapList.get(position).getChapterName());
            // Chapter numbers are 1-based list positions, so they follow the order of the server
            // response, not any chapter id.
            holder.tvChapNo.setText("" + (position + 1));

            // The lock icon shows exactly when the chapter is not accessible, whether that flag
            // came from the server or was set by the lock pass.
            if (chapList.get(position).isAccessible())
                holder.imgLock.setVisibility(View.GONE);
            else
                holder.imgLock.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chapList.get(position).isAccessible()) {
                        // A chapter with two or more topics opens the topic list, a chapter with
                        // exactly one topic goes straight to the topic view, and tapping a chapter
                        // with no topics does nothing.
                        if (chapList.get(position).getTopics().size() > 1) {

                            Intent intent = new Intent(context, CourseChapTopicListing.class);
                            // The topic list and the access list travel as Serializable extras, so
                            // their element objects must be serializable for the intent to carry
                            // them.
                            intent.putExtra("topicList", (Serializable) chapList.get(position).getTopics());
                            intent.putExtra("courseId", getIntent().getStringExtra("courseId"));

                            intent.putExtra("classId", classId);

                            // The subject title is read back from the header text, which init set
                            // from the subjectGroup extra.
                            intent.putExtra("subjectGroup", tvSubTitle.getText().toString());
                            intent.putExtra("subId", subId);

                            intent.putExtra("chapterName", chapList.get(position).getChapterName());
                            intent.putExtra("chapterId", chapList.get(position).getChapterId());

                            // The first topic is preselected for the next screen, alongside the
                            // full topic list.
                            intent.putExtra("topicId", chapList.get(position).getTopics().get(0).getTopicId());
                            intent.putExtra("topicName", chapList.get(position).getTopics().get(0).getTopicName());
                            intent.putExtra("contentType", contentType);

                            // Lets the topic list screen apply the same per-topic access data that
                            // was fetched here.
                            intent.putExtra("AccessList", (Serializable) accessList);

                            context.startActivity(intent);
                        } else if (!chapList.get(position).getTopics().isEmpty()) {
                            // The single-topic branch does not send the topic list, subject title
                            // or access list extras that the multi-topic branch sends.
                            Intent intent = new Intent(context, StudentCourseTopicView.class);
                            Log.v(TAG, "" + getIntent().getStringExtra("courseId"));
                            intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                            intent.putExtra("classId", classId);
                            intent.putExtra("subId", subId);
                            intent.putExtra("chapterId", chapList.get(position).getChapterId());
                            intent.putExtra("topicId", chapList.get(position).getTopics().get(0).getTopicId());
                            intent.putExtra("topicName", chapList.get(position).getTopics().get(0).getTopicName());
                            intent.putExtra("contentType", contentType);
                            context.startActivity(intent);
                        }
                    } else
                        Toast.makeText(StudentCourseSubChapListing.this, "Not Accessible!", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return chapList.size();
        }

        /**
         * Caches the three row views once per inflated row, so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvChapNo, tvChapName;
            ImageView imgLock;

            ViewHolder(View itemView) {
                super(itemView);

                tvChapNo = (TextView) itemView.findViewById(R.id.tv_chapNo);
                tvChapName = (TextView) itemView.findViewById(R.id.tv_chapName);
                imgLock = (ImageView) itemView.findViewById(R.id.img_lock);
            }
        }
    }

    /**
     * Fetches the subject's chapters with their topics, applies locks from accessList and fills
     * the list. Runs either on its own or after GetAccess.
     */
    private class GetChapterTopicsBySubId extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentCourseSubChapListing.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it, which happens on every path through that method.
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on a worker thread, so the blocking call is allowed here. On IOException the
            // result keeps this initial text, which the JSONObject constructor rejects, so
            // onPostExecute ends in the connect-error toast.
            String result = "null";
            // Connect, write and read each time out after 30 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "Student CCSS responce - " + "https://portal.example/getChapterTopicsBySubId?schemaName=" + sh_Pref.getString("schema", "") + "&classId=" + classId + "&subjectId=" + subId + "&contentOwner=COLLEGE,CEDZ&contentType=" + contentType);

            // A plain GET with all parameters in the query string. contentOwner is fixed to two
            // owner values; the other parameters come from preferences and intent extras.
            Request request = new Request.Builder()
                    .url("https://portal.example/getChapterTopicsBySubId?schemaName=" + sh_Pref.getString("schema", "") + "&classId=" + classId + "&subjectId=" + subId + "&contentOwner=COLLEGE,CEDZ&contentType=" + contentType)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "Student CCSS responce - " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {

                try {
                    JSONObject jObject = new JSONObject(result);
                    // Any status other than "200" leaves the list and header unchanged, though the
                    // dialog is still dismissed.
                    if (jObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray_Success = jObject.getJSONArray("Chaptertopics");

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Chaptertopic>>() {
                        }.getType();
                        // Clearing first keeps a repeated run from appending duplicate chapters.
                        chaptertopicList.clear();
                        chaptertopicList.addAll((Collection<? extends Chaptertopic>) gson.fromJson(jsonArray_Success.toString(), listType));

                        // Lock a chapter when every one of its topics has access id "0"
                        if (!sh_Pref.getString("access", "").equalsIgnoreCase("NA")) {
                            // The whole pass is skipped when the stored access value is "NA" (in
                            // any case). Each chapter is compared with every access entry by
                            // chapter id, ignoring case, so any of several matching entries can
                            // lock a chapter.
                            for (int i = 0; i < chaptertopicList.size(); i++) {
                                for (int j = 0; j < accessList.size(); j++) {
                                    Log.v(TAG, "ids " + accessList.get(j).getChapterId() + chaptertopicList.get(i).getChapterId());
                                    if (accessList.get(j).getChapterId().equalsIgnoreCase(chaptertopicList.get(i).getChapterId())) {
                                        List<TopicNew> chapterTopic = new ArrayList<>();
                                        chapterTopic.addAll(accessList.get(j).getChapterTopic());
                                        // Counts topics whose access id is "0". For example, ids
                                        // "0","0" give 2 of 2 and lock the chapter, while "0","3"
                                        // give 1 of 2 and leave it as the server sent it. An entry
                                        // with no topics gives 0 of 0 and also locks.
                                        int count = 0;
                                        for (int k = 0; k < chapterTopic.size(); k++) {
                                            if (chapterTopic.get(k).getChaptertopicAccessId().equalsIgnoreCase("0")) {
                                                count += 1;
                                            }
                                        }
                                        if (count == chapterTopic.size()) {
                                            // This pass only ever sets false; it never unlocks a
                                            // chapter.
                                            chaptertopicList.get(i).setAccessible(false);
                                        }
                                    }
                                }
                            }
                        }

                        Log.v(TAG, "StudentList Size " + chaptertopicList.size());
                        // An empty result hides the list and shows the not-available text, and the
                        // chapter count text keeps whatever it showed before.
                        if (chaptertopicList.size() > 0) {
                            rvChaplist.setVisibility(View.VISIBLE);
                            tvNotavailable.setVisibility(View.GONE);

                            Log.v(TAG, "applog - " + chaptertopicList.size());
                            // For example, 3 chapters shows "3 Chapters"; the same plural form is
                            // used for any count, including 1.
                            tvChapCount.setText(chaptertopicList.size() + " Chapters");

                            // A new adapter is attached on each run, and it holds this same list
                            // object.
                            ChapterListAdapter chapterListAdapter = new ChapterListAdapter(StudentCourseSubChapListing.this, chaptertopicList);
                            rvChaplist.setAdapter(chapterListAdapter);

                        } else {
                            rvChaplist.setVisibility(View.GONE);
                            tvNotavailable.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that cannot be parsed ends here, and so does a failed request, whose
                    // placeholder text is not valid JSON.
                    Toast.makeText(StudentCourseSubChapListing.this, getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                }
            }
            loading.dismiss();
        }
    }

    /**
     * Loads per-chapter topic access entries for the student's section and subject into
     * accessList, then starts GetChapterTopicsBySubId so the lock pass has data to match.
     */
    private class GetAccess extends AsyncTask<String, Void, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentCourseSubChapListing.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "Student CCSS responce - " + "https://portal.example/contentAccessBySection?schemaName=" + sh_Pref.getString("schema", "") + "&subjectId=" + subId + "&sectionId=" + sectionId + "&contentType=" + contentType);

            // Unlike the chapter request, this one is scoped by the section id from the stored
            // student record instead of classId.
            Request request = new Request.Builder()
                    .url("https://portal.example/contentAccessBySection?schemaName=" + sh_Pref.getString("schema", "") + "&subjectId=" + subId + "&sectionId=" + sectionId + "&contentType=" + contentType)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                result = response.body().string();
                Log.v(TAG, "Student CCSS responce - " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {

                try {
                    JSONObject jObject = new JSONObject(result);
                    // A non-200 status leaves accessList as it was, but result stays non-null, so
                    // the chapter fetch still runs.
                    if (jObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray jsonArray_Success = jObject.getJSONArray("ContentOwner");

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<ChaptertopicNew>>() {
                        }.getType();
                        // Cleared before filling, so entries from an earlier run are not kept
                        // alongside new ones.
                        accessList.clear();
                        accessList.addAll((Collection<? extends ChaptertopicNew>) gson.fromJson(jsonArray_Success.toString(), listType));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Setting result to null turns a parse failure into the error toast below
                    // instead of starting the chapter fetch.
                    result = null;
                }
            }
            // This dialog is dismissed before the chapter task shows its own, so the two spinners
            // never overlap.
            loading.dismiss();
            if (result != null)
                new GetChapterTopicsBySubId().execute();
            else
                Toast.makeText(StudentCourseSubChapListing.this, getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
        }
    }
}
