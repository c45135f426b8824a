/*
 * Shows one class section for the signed-in teacher and sends taps on its tiles to the screens for
 * attendance, homework, exams, timetable and students. onCreate binds the views, sets up the
 * toolbar with an up arrow, then runs init. init reads the teacher record from shared preferences
 * and fills the class, section and subject labels from the launching intent. onViewClicked later
 * reuses that teacher record, the subject list built in init and the same intent extras to build
 * each outgoing intent, so init must finish before any tap is handled.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import calrenor.io.shivanicollege.Model.TeacherCCSSSubject;
import calrenor.io.shivanicollege.Model.TeacherObj;

public class TeacherClassView extends AppCompatActivity {
    private static final String TAG = "SriRam -" + TeacherClassView.class.getName();

    @BindView(R.id.tv_className)
    TextView tvClassName;
    @BindView(R.id.tv_secName)
    TextView tvSecName;
    @BindView(R.id.tv_subName)
    TextView tvSubName;
    SharedPreferences sh_Pref;
    /**
     * Built in init from the stored JSON, then read again by onViewClicked for the branch and user
     * ids.
     */
    TeacherObj teacherObj;
    /**
     * Starts empty so addAll in init has a list to fill; after that it is passed unchanged to the
     * homework screens.
     */
    List<TeacherCCSSSubject> subjectList = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_view);
        // Must follow setContentView so the layout's views exist when the binding looks them up;
        // the annotated fields stay null until this call returns.
        ButterKnife.bind(this);
        setTitle("");
        // Must run before the getSupportActionBar calls below so that they act on this toolbar.
        setSupportActionBar(toolbar);
        // View elevation exists only from API 21, so the toolbar shadow is removed there and older
        // versions skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            toolbar.setElevation(0f);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();
    }

    /**
     * Expects a "teacherObj" JSON string in the "calrenorPlus" preferences and a "subjects" list
     * extra. If either is absent, the dereferences below throw.
     */
    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh_Pref.getString("teacherObj", "");
        teacherObj = gson.fromJson(json, TeacherObj.class);
        Log.v(TAG, "branchId - " + teacherObj.getBranchId() + " SectionId - " + getIntent().getStringExtra("sectionId"));
        tvClassName.setText(getIntent().getStringExtra("className"));
        tvSecName.setText(getIntent().getStringExtra("sectionName"));
        // The extra is cast unchecked to a list of subjects; its elements are only type-checked
        // when getSubjectName is called on them in the loop below.
        subjectList.addAll((List<TeacherCCSSSubject>) getIntent().getSerializableExtra("subjects"));
        String subjectName = "";
        // Joins the names with commas and no comma after the last one: subjects A, B, C give
        // "A,B,C", and an empty list leaves the string empty.
        for (int i = 0; i < subjectList.size(); i++) {
            if (i == subjectList.size() - 1) {
                subjectName += subjectList.get(i).getSubjectName();
            }else {
                subjectName += subjectList.get(i).getSubjectName() + ",";
            }
        }
        // Bolds the joined names through HTML, so the label reads "Teaching A,B,C" followed by a
        // line break; the names go into the markup as they are.
        tvSubName.setText(Html.fromHtml("Teaching <b>" + subjectName + "</b><br/>"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        //This method is called when the up button is pressed. Just pop the back stack.
        onBackPressed();
        // Returning true tells the support library that the up navigation was handled.
        return true;
    }

    /**
     * One handler serves all nine bound views, and the switch picks the target screen by view id.
     * Each branch copies the ids it needs from teacherObj and from the launching intent. Prefixing
     * a value with "" makes it a String, so a missing extra arrives as the text "null" rather than
     * as null.
     */
    @OnClick({R.id.tv_attendance, R.id.tv_addhw, R.id.tv_hwSubmits, R.id.tv_presentClass, R.id.cv_homeworks, R.id.cv_examsReports, R.id.cv_attendReg, R.id.cv_clsTimeetable, R.id.cv_classStudents})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_attendance:
                intent = new Intent(TeacherClassView.this, TeacherStdnTakeAttendance.class);
                intent.putExtra("branchId", teacherObj.getBranchId());
                intent.putExtra("userId", "" + teacherObj.getUserId());
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                intent.putExtra("courseId", "" + getIntent().getStringExtra("courseId"));
                intent.putExtra("classId", "" + getIntent().getStringExtra("classId"));
                startActivity(intent);
                break;
            case R.id.tv_addhw:
                intent = new Intent(TeacherClassView.this, TeacherNewHomework.class);
                intent.putExtra("courseId", "" + getIntent().getStringExtra("courseId"));
                // The cast selects the Serializable overload of putExtra; this holds because
                // subjectList is an ArrayList.
                intent.putExtra("subjects", (Serializable) subjectList);
                intent.putExtra("branchId", teacherObj.getBranchId());
                intent.putExtra("userId", "" + teacherObj.getUserId());
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                intent.putExtra("classId", "" + getIntent().getStringExtra("classId"));
                startActivity(intent);
                break;
            case R.id.cv_homeworks:
                intent = new Intent(TeacherClassView.this, TeacherHomeWorks.class);
                intent.putExtra("courseId", "" + getIntent().getStringExtra("courseId"));
                intent.putExtra("branchId", teacherObj.getBranchId());
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                intent.putExtra("subjects", (Serializable) subjectList);
                intent.putExtra("userId", "" + teacherObj.getUserId());
                startActivity(intent);
                break;
            case R.id.cv_examsReports:
                intent = new Intent(TeacherClassView.this, ExamsAndReports.class);
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                startActivity(intent);
                break;
            case R.id.cv_attendReg:
                intent = new Intent(TeacherClassView.this, StudentsAttendanceRegister.class);
                intent.putExtra("userId", "" + teacherObj.getUserId());
                // Here branchId is concatenated into a String, while other branches pass
                // getBranchId as it is. The receiving screen must read it with the matching type.
                intent.putExtra("branchId", "" + teacherObj.getBranchId());
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                // The class and section names are read back from the labels set in init rather
                // than from the intent.
                intent.putExtra("className", tvClassName.getText().toString());
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("classId", getIntent().getStringExtra("classId"));
                intent.putExtra("secName", tvSecName.getText().toString());
                startActivity(intent);
                break;
            case R.id.cv_clsTimeetable:
                intent = new Intent(TeacherClassView.this, StudentTimeTable.class);
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                startActivity(intent);
                break;
            case R.id.cv_classStudents:
                intent = new Intent(TeacherClassView.this, TeacherClassStudents.class);
                intent.putExtra("branchId", teacherObj.getBranchId());
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("courseName", getIntent().getStringExtra("courseName"));
                intent.putExtra("classId", getIntent().getStringExtra("classId"));
                startActivity(intent);
                break;
        }
    }
}
