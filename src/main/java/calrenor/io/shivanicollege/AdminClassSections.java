/*
 * Shows the sections of one class, picked by the course and class ids in the launching intent.
 * onCreate reads the stored admin object for its institution id and starts GetSections. That task
 * fetches the institution's whole tree of branches, courses, classes and sections, narrows it to
 * the stored branch with AdminBottomFragCourse.branch, and keeps only the matching class's
 * sections in listSections. SectionAdapter renders that list, and a tapped section opens
 * AdminClassView with the course, class and section it belongs to.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.Classes;
import calrenor.io.shivanicollege.Model.CollegeInfo;
import calrenor.io.shivanicollege.Model.Courses;
import calrenor.io.shivanicollege.Model.Section;

/** The sections of one class of a course in the admin's branch; a section opens its dashboard. */
public class AdminClassSections extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_sec_list)
    RecyclerView rvSecList;

    SharedPreferences sh_Pref;
    AdminObj adminObj;
    List<Section> listSections = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_class_sections);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The title joins the course and class names from the intent with a space.
        getSupportActionBar().setTitle(getIntent().getStringExtra("courseName") + " " + getIntent().getStringExtra("className"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // The admin object supplies the institution id sent with the request.
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", ""), AdminObj.class);
        rvSecList.setLayoutManager(new LinearLayoutManager(this));
        new GetSections().execute();
    }

    private class GetSections extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return AdminBottomFragCourse.call("http://school-portal.example/getAllBranchClassCourseSections?schemaName="
                    + sh_Pref.getString("schema", "") + "&instId=" + adminObj.getInstId());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null branch leaves the list empty, so the screen shows no rows.
            CollegeInfo branch = AdminBottomFragCourse.branch(result, sh_Pref.getString("admin_branchId", ""));
            // The list is cleared before it is filled, so running the task again does not
            // duplicate sections.
            listSections.clear();
            if (branch != null) {
                for (Courses c : branch.getCourses()) {
                    for (Classes cl : c.getClasses()) {
                        // Both ids must match, so a class with the same id under another course is
                        // skipped.
                        if (c.getCourseId().equals(getIntent().getStringExtra("courseId")) && cl.getClassId().equals(getIntent().getStringExtra("classId"))) {
                            listSections.addAll(cl.getSections());
                        }
                    }
                }
            }
            // A fresh adapter is set only after the list is complete, so it sees the final
            // contents.
            rvSecList.setAdapter(new SectionAdapter());
        }
    }

    class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The root of
            // simple_list_item_1 is a TextView, which the cast in onBindViewHolder relies on.
            return new RecyclerView.ViewHolder(LayoutInflater.from(AdminClassSections.this).inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((TextView) holder.itemView).setText("Section " + listSections.get(position).getSectionName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AdminClassSections.this, AdminClassView.class);
                    // The next screen receives the branch, course, class and section, with their
                    // names, so it has the full context of the tapped section.
                    intent.putExtra("branchId", sh_Pref.getString("admin_branchId", ""));
                    intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                    intent.putExtra("courseName", getIntent().getStringExtra("courseName"));
                    intent.putExtra("classId", getIntent().getStringExtra("classId"));
                    intent.putExtra("className", getIntent().getStringExtra("className"));
                    intent.putExtra("sectionId", listSections.get(position).getSectionId());
                    intent.putExtra("sectionName", listSections.get(position).getSectionName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listSections.size();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
