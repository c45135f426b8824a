/*
 * Shows one class section to an admin and loads the subjects taught in it. Class and section
 * names, ids and the admin record are read in init from the launching intent and from shared
 * preferences. A background task then fetches the subject groups for the course and class and
 * flattens them into subjectList. Each tapped card opens another screen and passes on the ids it
 * needs, and the homework screens also get subjectList. Until the fetch finishes, that list may be
 * empty or only partly filled.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import calrenor.io.shivanicollege.Model.AdminClassSubGroup;
import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.TeacherCCSSSubject;

public class AdminClassView extends AppCompatActivity {

    /**
     * Prefix for every Log.v line written by this screen and its task.
     */
    private final static String TAG = "AppLog -" + AdminClassView.class.getName();
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_className)
    TextView tvClassName;
    @BindView(R.id.tv_secName)
    TextView tvSecName;
    /**
     * Read from JSON stored under "adminObj"; its user id is forwarded as the "userId" extra.
     */
    AdminObj adminObj;
    /**
     * Copied from intent extras in init and forwarded unchanged to the screens opened from here.
     */
    String sectionId,branchId;

    /**
     * Subject groups exactly as the server returned them, replaced on each successful response.
     */
    List<AdminClassSubGroup> adminClassSubGroups = new ArrayList<AdminClassSubGroup>();
    /**
     * One entry per subject across all groups, filled only by onPostExecute, which appends and
     * never clears.
     */
    List<TeacherCCSSSubject> subjectList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_class_view);
        // Must run before setSupportActionBar, since toolbar stays null until the views are bound.
        ButterKnife.bind(this);
        setTitle("");
        setSupportActionBar(toolbar);
        // View.setElevation exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        // After setSupportActionBar the action bar is the toolbar; the up arrow it shows is
        // handled in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // init must come before the task starts, because doInBackground reads sh_Pref for the
        // schema name.
        init();

        // Argument order matters: the task reads courseId as args[0] and classId as args[1].
        new GetAdminClassSubbjects().execute(getIntent().getStringExtra("courseId"),getIntent().getStringExtra("classId"));

    }

    private void init(){
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj",""),AdminObj.class);
        tvClassName.setText(getIntent().getStringExtra("className"));
        tvSecName.setText(getIntent().getStringExtra("sectionName"));
        sectionId = getIntent().getStringExtra("sectionId");
        branchId = getIntent().getStringExtra("branchId");
    }

    @OnClick({R.id.cv_attendReg, R.id.cv_classStudents, R.id.cv_homeworks, R.id.cv_fees, R.id.cv_examsReports, R.id.cv_notices, R.id.cv_clsTimeetable,
            R.id.cv_studentReport,R.id.tv_addhw,R.id.tv_attendance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_attendReg:{
                Intent intent = new Intent(this, StudentsAttendanceRegister.class);
                intent.putExtra("branchId", branchId);
                intent.putExtra("sectionId", sectionId);
                // Concatenating with "" turns the user id into a String, so receivers read it with
                // getStringExtra.
                intent.putExtra("userId", "" + adminObj.getUserId());
                intent.putExtra("className", tvClassName.getText().toString());
                intent.putExtra("secName", tvSecName.getText().toString());
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("classId", getIntent().getStringExtra("classId"));
                startActivity(intent);
                break;
            }
            case R.id.cv_classStudents: {
                Intent intent = new Intent(this, TeacherClassStudents.class);
                intent.putExtra("sectionId", sectionId);
                intent.putExtra("branchId", getIntent().getStringExtra("branchId"));
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                intent.putExtra("courseName", getIntent().getStringExtra("courseName"));
                intent.putExtra("classId", getIntent().getStringExtra("classId"));
                startActivity(intent);
                break;
            }
            case R.id.cv_homeworks: {
                Intent intent = new Intent(this, TeacherHomeWorks.class);
                intent.putExtra("branchId", branchId);
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                // ArrayList is Serializable, so the list travels through putExtra(String,
                // Serializable) holding whatever subjects have loaded so far.
                intent.putExtra("subjects", (Serializable) subjectList);
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                Log.v(TAG,"CreatedBy - "+adminObj.getUserId());
                intent.putExtra("userId", "" + adminObj.getUserId());
                startActivity(intent);
                break;
            }
            case R.id.cv_clsTimeetable: {
                Intent plantCal = new Intent(this, StudentTimeTable.class);
                plantCal.putExtra("sectionId", sectionId);
                startActivity(plantCal);
                break;
            }
            case R.id.cv_examsReports: {
                Intent plantCal = new Intent(this, ExamsAndReports.class);
                plantCal.putExtra("sectionId", sectionId);
                startActivity(plantCal);
                break;
            }
            case R.id.tv_addhw:{
                Intent intent = new Intent(this, TeacherNewHomework.class);
                intent.putExtra("subjects", (Serializable) subjectList);
                intent.putExtra("branchId", branchId);
                intent.putExtra("userId", "" + adminObj.getUserId());
                intent.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                // The "" prefix turns a missing extra into the text "null" rather than a null
                // value, for example "" + null gives "null".
                intent.putExtra("classId", "" + getIntent().getStringExtra("classId"));
                intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                startActivity(intent);
            }
            break;
/////////////////////////////////TAKE ATTENDANCE///////////////////////////////////////////////////////////////
            case R.id.tv_attendance:{
                Intent intent = new Intent(this, TeacherStdnTakeAttendance.class);
                intent.putExtra("branchId", branchId);
                intent.putExtra("userId", "" + adminObj.getUserId());
                intent.putExtra("sectionId", sectionId);
                intent.putExtra("courseId", "" + getIntent().getStringExtra("courseId"));
                intent.putExtra("classId", "" + getIntent().getStringExtra("classId"));
                startActivity(intent);
            }
            break;
            case R.id.cv_fees: {
                Intent feesrCal = new Intent(this, AdminFees.class);
                feesrCal.putExtra("branchId", getIntent().getStringExtra("branchId"));
                feesrCal.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                feesrCal.putExtra("courseId", getIntent().getStringExtra("courseId"));
                feesrCal.putExtra("courseName", getIntent().getStringExtra("courseName"));
                feesrCal.putExtra("classId", getIntent().getStringExtra("classId"));
                startActivity(feesrCal);
                break;
            }
        }
    }

    /**
     * Fetches the subject groups on a worker thread, and onPostExecute then fills the two lists on
     * the UI thread.
     */
    private class GetAdminClassSubbjects extends AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(String... args) {
            // Replaced by the body on success, or by null after an IOException, which
            // onPostExecute treats as failure.
            String responce = "null";
            // Connecting, writing and reading may each take up to 30 seconds before an IOException
            // ends the call.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Admin ClassCourses Sections request - " + "http://school-portal.example/getAllCourseClassSubjects" + "?schemaName=" + sh_Pref.getString("schema", "") + "&courseId=" + args[0] + "&classId="+args[1]);
            // Plain GET whose query holds the schema name from preferences plus courseId and
            // classId, appended as given.
            Request request = new Request.Builder()
                    .url("http://school-portal.example/getAllCourseClassSubjects" + "?schemaName=" + sh_Pref.getString("schema", "") + "&courseId=" + args[0] + "&classId="+args[1])
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // Any HTTP status is returned as text here, since success is judged later by the
                // StatusCode field in the JSON.
                responce = response.body().string();
                Log.v(TAG, "Admin ClassCourses Sections responce - " + responce);
            } catch (IOException e) {
                e.printStackTrace();
                responce = null;
            }
            return responce;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // s is null only when the request failed with an IOException; a body that is not JSON
            // lands in the JSONException catch.
            if (s != null) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Compares StatusCode as text without case, so "200" passes; a missing field
                    // throws JSONException and nothing is loaded.
                    if(jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                        JSONArray responceArray = jsonObject.getJSONArray("Subjects");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic
                        // List<AdminClassSubGroup> type for Gson to build.
                        Type type = new TypeToken<List<AdminClassSubGroup>>() {
                        }.getType();
                        adminClassSubGroups.clear();
                        // The array is turned back into JSON text so Gson can map it onto the
                        // model classes.
                        adminClassSubGroups.addAll(gson.fromJson(responceArray.toString(), type));
                        Log.v(TAG, "adminClassSubGroups size - " + adminClassSubGroups.size());
                        if (!adminClassSubGroups.isEmpty()) {
                            Log.v(TAG, "adminClassSubGroups subj size - " + adminClassSubGroups.get(0).getSubjects().size());
                        }
                        // Flattens groups into subjects: two groups holding 3 and 2 subjects give
                        // 5 entries, each copying its group's elective id, name and flag.
                        for (int i=0;i<adminClassSubGroups.size();i++){
                            for (int j=0;j<adminClassSubGroups.get(i).getSubjects().size();j++){
                                TeacherCCSSSubject teacherCCSSSubject = new TeacherCCSSSubject();
                                teacherCCSSSubject.setElectiveGroupId(adminClassSubGroups.get(i).getElectiveGroupId());
                                teacherCCSSSubject.setElectiveName(adminClassSubGroups.get(i).getElectiveGroupName());
                                teacherCCSSSubject.setIsElective(adminClassSubGroups.get(i).getIsElective());
                                teacherCCSSSubject.setSubjectId(adminClassSubGroups.get(i).getSubjects().get(j).getSubjectId());
                                teacherCCSSSubject.setSubjectName(adminClassSubGroups.get(i).getSubjects().get(j).getSubjectName());
                                teacherCCSSSubject.setContentType(adminClassSubGroups.get(i).getSubjects().get(j).getContentType());
                                subjectList.add(teacherCCSSSubject);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
            } else {
                // The toast appears only when the network call failed, not when StatusCode is
                // other than 200.
                Toast.makeText(AdminClassView.this, "Unable to load subjects", Toast.LENGTH_SHORT).show();
            }
        }
    }



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
