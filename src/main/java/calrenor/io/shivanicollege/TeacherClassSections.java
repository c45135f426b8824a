/*
 * Shows, for the course named by the "courseId" intent extra, each of its classes as a heading
 * followed by a three-column grid of that class's sections, using a course list passed serialized
 * in the launching intent. Tapping a section opens TeacherClassView with the course, class and
 * section ids and names plus that section's subjects. The click handler reads the activity fields
 * courseID, teacherList and classList, so it depends on the values that onCreate left in them.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Model.TeacherCCSSClass;
import calrenor.io.shivanicollege.Model.TeacherCCSSObj;
import calrenor.io.shivanicollege.Model.TeacherCCSSSection;
import calrenor.io.shivanicollege.Model.TeacherCCSSSubject;
import calrenor.io.shivanicollege.Utils.ItemOffsetDecoration;

public class TeacherClassSections extends AppCompatActivity {
    private static final String TAG = "Avery -"+ TeacherClassSections.class.getName();
    String courseID;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    /**
     * classList is replaced by the classes of each matching course, and sectionList is overwritten
     * once per class, so after onCreate both hold only the last values assigned.
     */
    List<TeacherCCSSObj> teacherList = new ArrayList<>();
    List<TeacherCCSSClass> classList = new ArrayList<>();
    List<TeacherCCSSSection> sectionList = new ArrayList<>();
    TextView tvClass;
    RecyclerView rvSections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set on the window before the content view is inflated.
        Window window = TeacherClassSections.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(TeacherClassSections.this, R.color.colorPrimaryDark));
        setContentView(R.layout.activity_teacher_class_sections);
        // Binding must follow setContentView, or toolbar and llClass could not be found.
        ButterKnife.bind(this);
        setTitle(getIntent().getStringExtra("courseName"));
        courseID = getIntent().getStringExtra("courseId");
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The "teacherCCSSList" extra must be present and hold TeacherCCSSObj items, since addAll
        // is given whatever the cast yields.
        teacherList.addAll((List<TeacherCCSSObj>) getIntent().getSerializableExtra("teacherCCSSList"));
        Log.v(TAG, "TeacherList Size " + teacherList.size());
        for (int i = 0; i < teacherList.size(); i++) {
            // Matching ignores case, and every matching course adds its classes, so duplicates
            // render twice.
            if (teacherList.get(i).getCourseId().equalsIgnoreCase(courseID)) {
                classList = teacherList.get(i).getClasses();
                for (int j = 0; j < classList.size(); j++) {
                    // Each class inflates its own heading and its own RecyclerView, added in turn
                    // so every heading sits directly above its grid.
                    View view=LayoutInflater.from(TeacherClassSections.this).inflate(R.layout.tv_textview,null,false);
                    tvClass=view.findViewById(R.id.tv_class);
                    tvClass.setText(classList.get(j).getClassName());
                    llClass.addView(view);
                    sectionList=classList.get(j).getSections();
                    View view1=LayoutInflater.from(TeacherClassSections.this).inflate(R.layout.rv_recyclerview,null,false);
                    rvSections=view1.findViewById(R.id.recycler);
                    // Three columns, so seven sections lay out as rows of 3, 3 and 1.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                    rvSections.setLayoutManager(gridLayoutManager);
                    ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
                    rvSections.addItemDecoration(itemOffsetDecoration);
                    // The adapter keeps this exact list object, which the click handler later
                    // compares by reference to find the owning class.
                    rvSections.setAdapter(new AdapterClass(sectionList));
                    llClass.addView(view1);
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }


    /**
     * Binds one class's sections, each cell showing the section name and its subject names.
     */
    private class AdapterClass extends RecyclerView.Adapter<AdapterClass.ViewHolder> {
        List<TeacherCCSSSection> sec_list;

        AdapterClass(List<TeacherCCSSSection> sec_list) {
            this.sec_list = sec_list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(TeacherClassSections.this).inflate(R.layout.item_secandsub, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tvSec.setText(sec_list.get(position).getSectionName());
            List<TeacherCCSSSubject> teacherCCSSSubjects=sec_list.get(position).getSubjects();
            // Subject names are joined with commas and no spaces, so Math, Physics and Art become
            // "Math,Physics,Art"; an empty subject list leaves the text blank.
            String subjects="";
            for(int i=0;i<teacherCCSSSubjects.size();i++)
            {
                if(i==teacherCCSSSubjects.size()-1)
                {
                    subjects+=teacherCCSSSubjects.get(i).getSubjectName();
                }
                else {
                    subjects+=teacherCCSSSubjects.get(i).getSubjectName()+",";
                }
            }
            holder.tvSub.setText(subjects);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The section name is read from the holder at click time, not at bind time.
                    Log.v(TAG,holder.tvSec.getText().toString());
                    Intent intent=new Intent(TeacherClassSections.this,TeacherClassView.class);
                    intent.putExtra("courseId",courseID);
                    for(int i=0;i<teacherList.size();i++)
                    {
                        // If several courses match, the last one's name is the one kept.
                        if(teacherList.get(i).getCourseId().equalsIgnoreCase(courseID))
                        {
                            intent.putExtra("courseName",teacherList.get(i).getCourseName());
                        }
                    }
                    for(int i=0;i<classList.size();i++)
                    {
                        // This is an identity check, so it finds the class only when getSections()
                        // returns the same list object that was handed to this adapter; classList
                        // here belongs to the last matched course.
                        if(classList.get(i).getSections()==sec_list)
                        {
                            intent.putExtra("classId",classList.get(i).getClassId());
                            intent.putExtra("className",classList.get(i).getClassName());
                        }
                    }
                    for(int i=0;i<sec_list.size();i++)
                    {
                        // Sections are located by a case-insensitive name match against the
                        // displayed text, so among same-named sections the last one wins.
                        if(sec_list.get(i).getSectionName().equalsIgnoreCase(holder.tvSec.getText().toString()))
                        {
                            intent.putExtra("sectionId",sec_list.get(i).getSectionId());
                            intent.putExtra("sectionName",sec_list.get(i).getSectionName());
                        }
                    }
                    // position is the one captured when this row was bound; the list must be
                    // Serializable for the cast to succeed.
                    intent.putExtra("subjects",(Serializable) sec_list.get(position).getSubjects());

                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // One grid cell per section in this class.
            return sec_list.size();
        }

        /**
         * Caches the section and subject text views so binding does not search the row again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSec;
            TextView tvSub;

            public ViewHolder(View itemView) {
                super(itemView);
                tvSec = itemView.findViewById(R.id.tv_sec);
                tvSub = itemView.findViewById(R.id.tv_sub);
            }
        }
    }
}
