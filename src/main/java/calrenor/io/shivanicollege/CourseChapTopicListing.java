/*
 * Lists the topics of one chapter, with a header showing subject, chapter name, topic count and a
 * subject image. onCreate binds the views and sets up the toolbar, then init reads the topic list
 * from the Intent. For some users it locks topics using an access list sent in the same Intent,
 * then gives the list to the inner adapter. The adapter shares the activity's preferences and
 * Intent. When an unlocked row is tapped, the "calrenorPlus" login flags pick a teacher or student
 * topic screen, and the ids this activity was started with are passed on. Topic objects are
 * changed in place, so the adapter sees the locks.
 */
package calrenor.io.shivanicollege;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import calrenor.io.shivanicollege.Model.ChaptertopicNew;
import calrenor.io.shivanicollege.Model.Topic;
import calrenor.io.shivanicollege.Model.TopicNew;

public class CourseChapTopicListing extends AppCompatActivity {
    /**
     * Prefix for every Log.v call in this class.
     */
    private static final String TAG = "Tracer -" + CourseChapTopicListing.class.getName();
    // Subject indices used to pick the header image
    private static final int SUBJECT_GENERIC = -1;
    /**
     * The values 0 to 9 are used only to link the name switch to the image switch in init.
     */
    private static final int SUBJECT_MATHS = 0;
    private static final int SUBJECT_SCIENCE = 1;
    private static final int SUBJECT_ENGLISH = 2;
    private static final int SUBJECT_GK = 3;
    private static final int SUBJECT_SOCIAL = 4;
    private static final int SUBJECT_HINDI = 5;
    private static final int SUBJECT_TELUGU = 6;
    private static final int SUBJECT_PHYSICS = 7;
    private static final int SUBJECT_CHEMISTRY = 8;
    private static final int SUBJECT_BIOLOGY = 9;
    @BindView(R.id.img_sub)
    CircleImageView imgSub;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_topicCount)
    TextView tvTopicCount;
    @BindView(R.id.rell_toolbar)
    LinearLayout rellToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_topiclist)
    RecyclerView rvTopiclist;
    /**
     * The adapter gets this same list object, so changes made by setAccessible appear in the rows.
     */
    List<Topic> topicList = new ArrayList<>();
    /**
     * Chapters with their per-topic access entries, read from the "AccessList" extra.
     */
    List<ChaptertopicNew> accessList = new ArrayList<>();
    /**
     * Access entries from every chapter in accessList whose id matches this chapter's id, ignoring
     * case.
     */
    List<TopicNew> topicAccessList = new ArrayList<>();
    SharedPreferences sh_Pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_chap_topic_listing);
        // Must come after setContentView, because the bindings look up views in the window's
        // content.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();

    }

    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvTopiclist.setLayoutManager(layoutManager);
        rvTopiclist.setItemAnimator(new DefaultItemAnimator());
        // Clearing first keeps a second init call from adding the topics twice.
        topicList.clear();
        // The "topicList" extra is required: if it is missing, getSerializableExtra returns null
        // and addAll throws NullPointerException.
        topicList.addAll((Collection<? extends Topic>) getIntent().getSerializableExtra("topicList"));
        Log.v(TAG, "access" + sh_Pref.getString("access", ""));

        // Filtering runs only for non-admins whose "access" value is not "NA" in any case, when the
        // starter sent "AccessList" (the teacher's chapter list does not).
        // Otherwise each topic keeps its own accessible flag, and "AccessList" is not read.
        if (!sh_Pref.getBoolean("admin_loggedin", false) && !sh_Pref.getString("access", "").equalsIgnoreCase("NA")
                && getIntent().hasExtra("AccessList")) {
            accessList.addAll((Collection<? extends ChaptertopicNew>) getIntent().getSerializableExtra("AccessList"));
            Log.v(TAG, "access size" + accessList.size());
            for (int i = 0; i < accessList.size(); i++) {
                // If the "chapterId" extra is missing, equalsIgnoreCase(null) returns false, so no
                // chapter matches and nothing gets locked.
                if (accessList.get(i).getChapterId().equalsIgnoreCase(getIntent().getStringExtra("chapterId"))) {
                    topicAccessList.addAll(accessList.get(i).getChapterTopic());
                }
            }

            for (int j = 0; j < topicList.size(); j++) {

                for (int k = 0; k < topicAccessList.size(); k++) {
                    Log.v(TAG, "ids - " + topicAccessList.get(k).getTopicId() + " " + topicList.get(j).getTopicId());
                    // A topic is locked only when an entry has the same topic id and access id
                    // "0". If there is no entry or the id is different, the flag stays as it came,
                    // and the code never sets it to true. Example: topics T1, T2 and entries
                    // (T1,"0"), (T2,"1") lock only T1.
                    if (topicAccessList.get(k).getTopicId().equalsIgnoreCase(topicList.get(j).getTopicId()) &&
                            topicAccessList.get(k).getChaptertopicAccessId().equalsIgnoreCase("0")) {
                        topicList.get(j).setAccessible(false);

                    }
                }
            }


        }


        // The count includes locked topics.
        tvTopicCount.setText(topicList.size() + " Topics");
        TopicListAdapter topicListAdapter = new TopicListAdapter(CourseChapTopicListing.this, topicList);
        rvTopiclist.setAdapter(topicListAdapter);
        String subtitle = getIntent().getStringExtra("subjectGroup");
        // Example: subject "Maths" and chapter "Algebra" show "Maths . Algebra".
        tvSubTitle.setText(subtitle + " . " + getIntent().getStringExtra("chapterName"));
        int bgRes;
        // A string switch on null throws, so "subjectGroup" must be present. The names must match
        // exactly, case included, so "maths" falls through to the generic image.
        switch (subtitle) {
            case "Maths":
                bgRes = SUBJECT_MATHS;
                break;
            case "Science":
                bgRes = SUBJECT_SCIENCE;
                break;
            case "English":
                bgRes = SUBJECT_ENGLISH;
                break;
            case "GeneralKnowledge":
                bgRes = SUBJECT_GK;
                break;
            case "SocialScience":
                bgRes = SUBJECT_SOCIAL;
                break;
            case "Hindi":
                bgRes = SUBJECT_HINDI;
                break;
            case "Telugu":
                bgRes = SUBJECT_TELUGU;
                break;
            case "Physics":
                bgRes = SUBJECT_PHYSICS;
                break;
            case "Chemistry":
                bgRes = SUBJECT_CHEMISTRY;
                break;
            case "Biology":
                bgRes = SUBJECT_BIOLOGY;
                break;
            default:
                bgRes = SUBJECT_GENERIC;
                break;
        }
        // Turns the subject index into its header drawable. SUBJECT_GENERIC and any other value
        // get ic_bg_generic.
        switch (bgRes) {
            case SUBJECT_MATHS:
                imgSub.setImageResource(R.drawable.ic_bg_maths);
                break;
            case SUBJECT_SCIENCE:
                imgSub.setImageResource(R.drawable.ic_bg_science);
                break;
            case SUBJECT_ENGLISH:
                imgSub.setImageResource(R.drawable.ic_bg_english);
                break;
            case SUBJECT_GK:
                imgSub.setImageResource(R.drawable.ic_bg_gk);
                break;
            case SUBJECT_SOCIAL:
                imgSub.setImageResource(R.drawable.ic_bg_social);
                break;
            case SUBJECT_HINDI:
                imgSub.setImageResource(R.drawable.ic_bg_hindi);
                break;
            case SUBJECT_TELUGU:
                imgSub.setImageResource(R.drawable.ic_bg_telugu);
                break;
            case SUBJECT_PHYSICS:
                imgSub.setImageResource(R.drawable.ic_bg_physics);
                break;
            case SUBJECT_CHEMISTRY:
                imgSub.setImageResource(R.drawable.ic_bg_chemistry);
                break;
            case SUBJECT_BIOLOGY:
                imgSub.setImageResource(R.drawable.ic_bg_biology);
                break;
            default:
                imgSub.setImageResource(R.drawable.ic_bg_generic);
                break;
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up button behaves like the back button.
        onBackPressed();
        return true;
    }


    class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {
        List<Topic> topicList;
        Context context;

        public TopicListAdapter(Context context, List<Topic> topicList) {
            this.topicList = topicList;
            this.context = context;
        }

        @Override
        public TopicListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with attachToRoot false keeps the row's layout params and lets
            // RecyclerView attach the row itself.
            View v = LayoutInflater.from(context).inflate(R.layout.cv_chapter, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvChapName.setText(topicList.get(position).getTopicName());
            // Numbers are 1-based: position 0 shows "1".
            holder.tvChapNo.setText(position + 1 + "");
            // Both branches set the visibility, because a recycled holder would otherwise keep the
            // lock state of the row it last showed.
            if (topicList.get(position).isAccessible()) {
                holder.imgLock.setVisibility(View.GONE);
            } else {
                holder.imgLock.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on locked topics do nothing.
                    if (topicList.get(position).isAccessible()) {
                        // The admin or teacher check runs first, so a user who also has the
                        // student flag takes the teacher path.
                        if (sh_Pref.getBoolean("admin_loggedin", false) || sh_Pref.getBoolean("teacher_loggedin", false)) {
                            Intent intent = new Intent(context, TeacherCourseTopicView.class);
                            intent.putExtra("topicId", topicList.get(position).getTopicId());
                            intent.putExtra("topicName", topicList.get(position).getTopicName());
                            intent.putExtra("schemaName", getIntent().getStringExtra("schemaName"));
                            intent.putExtra("chapterId", getIntent().getStringExtra("chapterId"));
                            context.startActivity(intent);
                        } else {
                            // If none of the three login flags is set, the tap opens nothing.
                            if (sh_Pref.getBoolean("studentloggedin", false)) {

                                Intent intent = new Intent(context, StudentCourseTopicView.class);
                                Log.v(TAG, "" + getIntent().getStringExtra("courseId"));
                                // Course, class, subject, chapter and content type are passed on
                                // from the Intent that started this activity.
                                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                                intent.putExtra("classId", getIntent().getStringExtra("classId"));
                                intent.putExtra("subId", getIntent().getStringExtra("subId"));
                                intent.putExtra("chapterId", getIntent().getStringExtra("chapterId"));
                                intent.putExtra("topicId", topicList.get(position).getTopicId());
                                intent.putExtra("topicName", topicList.get(position).getTopicName());
                                intent.putExtra("contentType", getIntent().getStringExtra("contentType"));

                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return topicList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvChapNo, tvChapName;
            ImageView imgLock;

            /**
             * Looks up the row's views once, so binding can reuse them each time the row is
             * recycled.
             */
            ViewHolder(View itemView) {
                super(itemView);
                tvChapNo = itemView.findViewById(R.id.tv_chapNo);
                tvChapName = itemView.findViewById(R.id.tv_chapName);
                imgLock=itemView.findViewById(R.id.img_lock);
            }
        }

    }


}
