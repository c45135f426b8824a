/*
 * Shows one student's full profile, fetched from the campus server, and offers links to that
 * student's attendance, diary, analytics and report card screens, plus password change and reset.
 * onCreate binds the views and reads the student id and stored login state; every onResume shows a
 * shimmer skeleton and starts GetStudentProfile, which fills the views and reveals them two
 * seconds later. The three AsyncTask subclasses share the activity's SharedPreferences fields:
 * ChangePassword updates the stored password hash, and GetStudentProfile updates the stored
 * student object. The options menu and the click handler pick which task or screen runs, based on
 * login flags held in those preferences.
 */
package calrenor.io.shivanicollege;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.StudentProfileObj;
import calrenor.io.shivanicollege.Utils.Utils;

/**
 * Every network task runs on a background thread and then updates views in onPostExecute, so each
 * one needs the activity's views to be bound already.
 */
public class StudentProfileInDetail extends AppCompatActivity {
    private static final String TAG = "Kiran -" + StudentProfileInDetail.class.getName();
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_roll_number)
    TextView tvRollNumber;
    @BindView(R.id.tv_parents_name)
    TextView tvParentsName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date_of_birth)
    TextView tvDateOfBirth;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_parent_contact)
    TextView tvParentContact;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapseToolbar;
    /**
     * Stays at its layout default unless the starting intent carries the boolean extra "lookinto"
     * set to true.
     */
    @BindView(R.id.ll_lookinto)
    LinearLayout llLookinto;
    /**
     * Target of the Picasso load in GetStudentProfile; it shows the default_student drawable until
     * the picture arrives.
     */
    @BindView(R.id.prof_img_picBackground)
    ImageView profImgPicBackground;
    /**
     * The shimmer and skeleton views swap visibility with appbarLayout and llMain: showSkeleton
     * hides the content, and GetStudentProfile shows it again after a successful load.
     */
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmer;
    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.ll_main)
    LinearLayout llMain;


    //creating the objects and variables
    StudentObj studentObj;
    /**
     * Set only after GetStudentProfile gets a 200 status; the edit menu action reads its picture,
     * id and admission number.
     */
    StudentProfileObj studentProfileObj;

    /**
     * Read from the starting intent in init, which runs before the first onResume, so the profile
     * request always receives this value.
     */
    String studentId;
    /**
     * Inflated once and kept, so repeated calls to showSkeleton do not add more skeleton copies to
     * skeletonLayout.
     */
    private View skeletonView;

    /**
     * Both point at the "calrenorPlus" preferences file; toEdit is reused for every write, and
     * each write ends with commit, which saves synchronously.
     */
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile_in_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the toolbar drawn above sibling views in the collapsing layout.
        toolbar.bringToFront();
        //calling the methods
        init();
    }

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, such as coming
     * back from ProfilePicEdit, so the profile is fetched again and the skeleton shows each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showSkeleton();
        new GetStudentProfile().execute(studentId);
    }

    //here we are binding the variables and objects and getting the values from the sharedpreferences
    void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        toEdit = sh_Pref.edit();
        // Gson turns a missing key, read as the empty-string default, into a null studentObj; it
        // is used only by the change-password request and the profile-picture cache update.
        studentObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        studentId = getIntent().getStringExtra("studentId");
        if (getIntent().getBooleanExtra("lookinto", false)) {
            llLookinto.setVisibility(View.VISIBLE);
        }
    }

    //here we are creating the change password menu of 3 dots and logic
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated unless both flags are true: a student-only login or an admin login
        // gets the menu, but a session with both parent and student flags set gets none.
        if (!sh_Pref.getBoolean("parent_loggedin", false) || !sh_Pref.getBoolean("studentloggedin", false)) {
            getMenuInflater().inflate(R.menu.student_profile_menu, menu);
        }
        return true;
    }

    //here we are creating the case for each id of the menu item like if edit is clicked what to do and if change password is clicked what to do.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Only a logged-in student gets the change-password dialog; any other session sees a
            // toast, and control falls through to the superclass handler.
            case R.id.changePassword:
                if (sh_Pref.getBoolean("studentloggedin", false)) {
                    final Dialog dialog = new Dialog(StudentProfileInDetail.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_change_password);
                    // The dialog's fields are final so the click listeners below can capture them.
                    final EditText etOldPassword = (EditText) dialog.findViewById(R.id.old_password);
                    final EditText etNewPassword = (EditText) dialog.findViewById(R.id.new_password);
                    final EditText etConfirmPassword = (EditText) dialog.findViewById(R.id.confirm_password);
                    Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    final Button btnChange = (Button) dialog.findViewById(R.id.btn_change);
                    btnChange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks run in a fixed order: all three fields non-empty, then the
                            // old password, then a match between the new and confirm entries. The
                            // first failure shows its own toast and no request is sent.
                            if (!etOldPassword.getText().toString().isEmpty() && !etNewPassword.getText().toString().isEmpty() && !etConfirmPassword.getText().toString().isEmpty()) {
                                // The old password is checked on the device: the stored
                                // "studentpassword" value must equal Utils.passwordHash of the
                                // stored "studentuser" name and the typed old password.
                                if (sh_Pref.getString("studentpassword", "").equals(Utils.passwordHash(sh_Pref.getString("studentuser", ""), etOldPassword.getText().toString()))) {
                                    if (etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {

                                        // Argument order matters to ChangePassword: login name,
                                        // old password, new password, then the student id used as
                                        // "updatedBy".
                                        new ChangePassword().execute(sh_Pref.getString("studentuser", ""),
                                                etOldPassword.getText().toString(), etNewPassword.getText().toString(),
                                                studentObj.getStudentId());

                                    } else {
                                        Toast.makeText(StudentProfileInDetail.this, "The new passwords does not match!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(StudentProfileInDetail.this, "The old password does not match!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StudentProfileInDetail.this, "Please enter all the fields!", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after every press of the change button, whether or not
                            // validation passed, so a failed entry closes the dialog.
                            dialog.dismiss();
                        }
                    });

                    // Copies the dialog window's attributes, widens the dialog to the full screen
                    // width and keeps its height fitted to its content; the copy is applied after
                    // show.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.show();
                    dialog.getWindow().setAttributes(lp);
                    return true;
                } else {
                    Toast.makeText(StudentProfileInDetail.this, "Feature is disabled!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.edit:
                Intent i = new Intent(StudentProfileInDetail.this, ProfilePicEdit.class);
                // Prefixing with "" turns each value into a String, so a null field is passed as
                // the text "null".
                i.putExtra("pic", "" + studentProfileObj.getProfilePic());
                i.putExtra("studentId", "" + studentProfileObj.getStudentId());
                i.putExtra("admissionNo", "" + studentProfileObj.getAdmissionNumber());
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts the change as JSON and, on a 200 StatusCode, replaces the locally stored password hash
     * so later old-password checks use the new password.
     */
    private class ChangePassword extends AsyncTask<String, Void, String> {
        ProgressDialog loading;
        /**
         * Saved from params[2] in doInBackground so onPostExecute can hash the new password once
         * the server accepts it.
         */
        String newPass = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(StudentProfileInDetail.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            newPass = params[2];
            // If the call throws, this "null" text is returned; org.json cannot read it as an
            // object, so onPostExecute falls into its JSONException branch and shows the failure
            // toast.
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonSenderObj = new JSONObject();
            try {
                jsonSenderObj.put("loginName", params[0]);
                jsonSenderObj.put("oldPassword", params[1]);
                jsonSenderObj.put("newPassword", params[2]);
                // The school schema comes from the same preferences file and is sent as
                // "schemaName".
                jsonSenderObj.put("schemaName", getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", ""));
                jsonSenderObj.put("updatedBy", params[3]);
            } catch (JSONException err) {
                err.printStackTrace();
            }
            Log.v(TAG, "URL - " + "https://campus.example/changeStudentPassword");
            RequestBody rb = RequestBody.create(JSON, String.valueOf(jsonSenderObj));
            Request request = new Request.Builder()
                    .url("https://campus.example/changeStudentPassword")
                    .post(rb)
                    .build();
            Log.v(TAG, request.body().toString());
            try {
                Response response1 = client.newCall(request).execute();
                // The body is read whatever the HTTP status; success is judged only by the
                // StatusCode field inside the JSON.
                response = response1.body().string();
                Log.v(TAG, "responseBody - " + response);
            } catch (IOException err) {
                err.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            Log.v(TAG, "responseBody - result - " + result);
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any StatusCode other than 200 leaves the stored hash unchanged and shows no
                    // message.
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                        // The hash uses the same stored user name as the old-password check, so
                        // both sides of that comparison stay consistent.
                        toEdit.putString("studentpassword", Utils.passwordHash(sh_Pref.getString("studentuser", ""), newPass));
                        toEdit.commit();
                        Toast.makeText(StudentProfileInDetail.this, "Success", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException err) {
                    err.printStackTrace();
                    Toast.makeText(StudentProfileInDetail.this, "Password could not be changed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends a GET with the schema, the student id (params[0]) and the acting user id (params[1])
     * as query parameters; on a 200 StatusCode it shows a confirmation dialog.
     */
    private class ResetPassword extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "URL- http://campus.example/resetStudentPassword?schemaName=" + sh_Pref.getString("schema", "") +
                    "&studentId=" + params[0] +
                    "&userId=" + params[1]);
            // The ids are joined into the URL as they are, without encoding, and the request
            // carries no body.
            Request request = new Request.Builder()
                    .url("http://campus.example/resetStudentPassword?schemaName=" + sh_Pref.getString("schema", "") +
                            "&studentId=" + params[0] +
                            "&userId=" + params[1])
                    .build();
            try {
                Response response1 = client.newCall(request).execute();
                response = response1.body().string();
                Log.v(TAG, "response- " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(StudentProfileInDetail.this);
                        builder.setMessage("Your password has been reset to <DEFAULT_PASSWORD>");
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert12 = builder.create();
                        alert12.show();
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    Toast.makeText(StudentProfileInDetail.this, "Password could not be reset!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //here we are creating the GetStudentProfile to get the data of student
    private class GetStudentProfile extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "Attendance Student request - http://campus.example/studentDetailsById?schemaName=" + sh_Pref.getString("schema", "") +
                    "&studentId=" + params[0]);
            Request request = new Request.Builder()
                    .url("http://campus.example/studentDetailsById?schemaName=" + sh_Pref.getString("schema", "") +
                            "&studentId=" + params[0])
                    .build();
            try {
                Response response1 = client.newCall(request).execute();
                response = response1.body().string();
                Log.v(TAG, "Details - " + response);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                        // The content is revealed 2000 ms after a successful response, while the
                        // fields below are filled at once, so the skeleton stays on screen for two
                        // more seconds over views that are already populated.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shimmer.setVisibility(View.GONE);
                                skeletonLayout.setVisibility(View.GONE);
                                appbarLayout.setVisibility(View.VISIBLE);
                                llMain.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                        Gson gson = new Gson();
                        // The full response object, StatusCode included, is handed to Gson;
                        // StudentProfileObj takes whatever fields it maps.
                        studentProfileObj = gson.fromJson(object.toString(), StudentProfileObj.class);
                        tvName.setText(studentProfileObj.getStudentName());
                        toolbar.setTitle(studentProfileObj.getStudentName());
                        // The subtitle joins course and class with a space, for example "BSc 2 ",
                        // including a trailing space.
                        toolbar.setSubtitle(studentProfileObj.getCourseName() + " " + studentProfileObj.getClassName() + " ");
                        tvClass.setText(studentProfileObj.getClassName());
                        tvContact.setText(studentProfileObj.getContactNumber());
                        tvCourse.setText(studentProfileObj.getCourseName());
                        tvRollNumber.setText(studentProfileObj.getRollNumber());
                        tvParentsName.setText(studentProfileObj.getParentName());
                        // Address and pincode are joined with one space; a missing value shows as
                        // the text "null".
                        tvAddress.setText(studentProfileObj.getPrimaryAddress() + " " + studentProfileObj.getPincode());
                        tvEmail.setText(studentProfileObj.getStudentEmail());
                        tvDateOfBirth.setText(studentProfileObj.getDOB());
                        tvSection.setText(studentProfileObj.getSectionName());
                        // NO_CACHE makes Picasso skip its memory cache, so a picture replaced at
                        // the same path is downloaded fresh on each resume.
                        Picasso.with(StudentProfileInDetail.this).load("http://campus.example/studentProfileDownload?filePath=" + studentProfileObj.getProfilePic())
                                .placeholder(R.drawable.default_student)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(profImgPicBackground);

                        // For a logged-in student, the stored student object gets the fetched
                        // picture path, so other screens reading "studentObj" see the current
                        // picture.
                        if (sh_Pref.getBoolean("studentloggedin", false)) {
                            studentObj.setProfilePic(studentProfileObj.getProfilePic());
                            String json = gson.toJson(studentObj);
                            toEdit.putString("studentObj", json);
                            toEdit.commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(StudentProfileInDetail.this, "Unable to load the profile!", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }


    /**
     * ButterKnife routes clicks on the listed views to this method once bind has run in onCreate.
     */
    @OnClick({2131361936, 2131362375, 2131362269, 2131362224, 2131362232, 2131362233, 2131362275, 2131361919})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; an id with no case here does nothing.
        switch (view.getId()) {
            case R.id.ll_attendance:
                Intent attendance = new Intent(StudentProfileInDetail.this, StudentAttendance.class);
                attendance.putExtra("studentId", studentId);
                startActivity(attendance);
                break;
            case R.id.ll_diary:
                Intent i = new Intent(StudentProfileInDetail.this, StudentDiary.class);
                i.putExtra("studentId", studentId);
                // Branch, section, course and class ids are passed straight from this screen's own
                // starting intent to the next screen; a missing extra arrives there as null.
                i.putExtra("branchId", getIntent().getStringExtra("branchId"));
                i.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                startActivity(i);
                break;
            case R.id.ll_performance:
                Intent i2 = new Intent(StudentProfileInDetail.this, StudentAnalytics.class);
                i2.putExtra("studentId", studentId);
                i2.putExtra("courseName", getIntent().getStringExtra("courseName"));
                i2.putExtra("branchId", getIntent().getStringExtra("branchId"));
                i2.putExtra("courseId", getIntent().getStringExtra("courseId"));
                i2.putExtra("classId", getIntent().getStringExtra("classId"));
                i2.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                startActivity(i2);
                break;
            case R.id.btn_reset_pass_stud:
                // The admin record is read from "adminObj", or from "teacherObj" when "adminObj"
                // is absent, and its user id becomes the reset request's userId.
                sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
                AdminObj adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", sh_Pref.getString("teacherObj", "")), AdminObj.class);
                // Appending "" turns the numeric user id into the String the task expects.
                new ResetPassword().execute(getIntent().getStringExtra("studentId"), adminObj.getUserId() + "");
                break;
            case R.id.ll_reportcard:
                Intent reportcard = new Intent(StudentProfileInDetail.this, StudentReportCard.class);
                reportcard.putExtra("studentId", studentId + "");
                reportcard.putExtra("courseId", getIntent().getStringExtra("courseId"));
                reportcard.putExtra("classId", getIntent().getStringExtra("classId"));
                reportcard.putExtra("sectionId", getIntent().getStringExtra("sectionId"));
                startActivity(reportcard);
                break;
        }
    }

    // for back pressed arraow
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Puts the screen into its loading state: hides the app bar and main content, shows the
     * skeleton and starts its shimmer animation; GetStudentProfile undoes this after a successful
     * load.
     */
    private void showSkeleton() {
        if (skeletonView == null) {
            skeletonView = LayoutInflater.from(StudentProfileInDetail.this).inflate(R.layout.skeleton_stdn_profile, null, false);
            skeletonLayout.addView(skeletonView);
        }
        appbarLayout.setVisibility(View.GONE);
        llMain.setVisibility(View.GONE);
        shimmer.setVisibility(View.VISIBLE);
        skeletonLayout.setVisibility(View.VISIBLE);
        shimmer.startShimmerAnimation();
        // Draws the skeleton above the hidden content while loading.
        skeletonLayout.bringToFront();
    }
}
