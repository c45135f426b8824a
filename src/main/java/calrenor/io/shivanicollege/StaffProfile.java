/*
 * Shows one staff member's profile, picked by the intent extra "userId", and lets the signed-in
 * admin reset that member's password. onCreate reads the admin object and the schema name from the
 * "calrenorPlus" preferences. It then hides the content behind a shimmering skeleton and starts
 * GetStaffProfile. Both background tasks build a URL from the schema and ids and fetch it through
 * load, then parse the JSON on the main thread. There a "StatusCode" other than "200" is turned
 * into an exception, so one catch block handles every failure. The reset task runs only when the
 * reset button is tapped.
 */
package calrenor.io.shivanicollege;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import calrenor.io.shivanicollege.Model.AdminObj;
import io.supercharge.shimmerlayout.ShimmerLayout;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StaffProfile extends AppCompatActivity {
    private static final String TAG = "AppLog -" + StaffProfile.class.getName();

    @BindView(R.id.skeletonLayout)
    LinearLayout skeletonLayout;
    @BindView(R.id.shimmerSkeleton)
    ShimmerLayout shimmerSkeleton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.prof_img_picBackground)
    ImageView profImgPicBackground;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapseToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_emp_id)
    TextView tvEmpId;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_contact_num)
    TextView tvContactNum;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_ins_name)
    TextView tvInsName;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.ll_sub)
    LinearLayout llSub;
    @BindView(R.id.time_table_image)
    ImageView timeTableImage;
    @BindView(R.id.time_table_head)
    TextView timeTableHead;
    @BindView(R.id.time_table_available)
    TextView timeTableAvailable;
    @BindView(R.id.classes_assigned_image)
    ImageView classesAssignedImage;
    @BindView(R.id.classes_assigned_head)
    TextView classesAssignedHead;
    @BindView(R.id.classes_assigned_available)
    TextView classesAssignedAvailable;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.htab_maincontent)
    CoordinatorLayout htabMaincontent;

    /**
     * Set in onCreate and read by both tasks. The preferences supply the schema name for every
     * URL, adminObj supplies the updatedBy id, and userId is the profile being shown.
     */
    SharedPreferences sh_Pref;
    AdminObj adminObj;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        adminObj = new Gson().fromJson(sh_Pref.getString("adminObj", ""), AdminObj.class);
        userId = getIntent().getStringExtra("userId");

        // The content stays hidden and the skeleton animates until GetStaffProfile succeeds and
        // swaps them.
        llView.setVisibility(View.GONE);
        shimmerSkeleton.startShimmerAnimation();
        new GetStaffProfile().execute(userId);
    }

    @OnClick(R.id.btn_reset_pass_teacher)
    public void onViewClicked(View view) {
        // Sends the shown profile's id as the user to reset and the admin's own id as updatedBy.
        // The dialog or toast comes from ResetPassword.onPostExecute.
        new ResetPassword().execute(userId, adminObj.getUserId());
    }

    /**
     * Runs a blocking GET and returns the body text, or the literal string "null" when the request
     * throws an IOException. That string is not a JSON object, so the callers' JSON parsing fails
     * and their error path runs. It blocks, so only doInBackground calls it. Each call builds a
     * new client with 30-second connect, write and read timeouts.
     */
    private String load(String url) {
        String response = "null";
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Log.v(TAG, "URL- " + url);
        try {
            Response res = client.newCall(new Request.Builder().url(url).build()).execute();
            // string() reads the whole body into memory and closes it.
            response = res.body().string();
            Log.v(TAG, "response- " + response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    private class GetStaffProfile extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // params[0] is the userId passed to execute in onCreate.
            return load("http://college.example/getStaffProfile?schemaName=" + sh_Pref.getString("schema", "") + "&userId=" + params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    tvName.setText(object.getString("userName"));
                    collapseToolbar.setTitle(object.getString("userName"));
                    tvEmpId.setText(object.getString("empId"));
                    tvRole.setText(object.getString("roleName"));
                    tvContactNum.setText(object.getString("contactNo"));
                    tvEmail.setText(object.getString("emailId"));
                    tvInsName.setText(object.getString("instName"));
                    // The server sends "NA", in any case, for no subjects. The whole subjects row
                    // is then hidden rather than shown empty.
                    if (object.getString("subjects").equalsIgnoreCase("NA")) {
                        llSub.setVisibility(View.GONE);
                    } else {
                        tvSubject.setText(object.getString("subjects"));
                    }
                    // The time-table and class fields keep their rows and show "Not Available" in
                    // place of "NA".
                    timeTableAvailable.setText(object.getString("timeTable").equalsIgnoreCase("NA") ? "Not Available" : object.getString("timeTable"));
                    classesAssignedAvailable.setText(object.getString("classesAssigned").equalsIgnoreCase("NA") ? "Not Available" : object.getString("classesAssigned"));
                    // Without a picture, no request is made and the header image is left
                    // unchanged. NO_CACHE skips Picasso's memory cache for both lookup and
                    // storage, so a picture replaced at the same path is fetched again on each
                    // visit.
                    if (!object.getString("profilePic").equalsIgnoreCase("NA")) {
                        Picasso.with(StaffProfile.this)
                                .load("http://college.example/userProfileDownload?filePath=" + object.getString("profilePic"))
                                .placeholder(R.drawable.default_student)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(profImgPicBackground);
                    }
                    // Only this success path hides the skeleton and shows the content. On failure
                    // the shimmer stops, but the skeleton stays and the content stays hidden.
                    shimmerSkeleton.stopShimmerAnimation();
                    shimmerSkeleton.setVisibility(View.GONE);
                    llView.setVisibility(View.VISIBLE);
                } else {
                    // Turns a non-200 status into the catch path; the exception message carries
                    // the status code for the log.
                    throw new Exception("StatusCode " + object.getString("StatusCode"));
                }
            } catch (Exception err) {
                Log.v(TAG, "error " + err.getMessage());
                shimmerSkeleton.stopShimmerAnimation();
                Toast.makeText(getApplicationContext(), "Unable to load profile", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class ResetPassword extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // params are the reset target's id and the admin's id, in that order, as passed from
            // onViewClicked.
            return load("http://college.example/resetUserPassword?schemaName=" + sh_Pref.getString("schema", "")
                    + "&userId=" + params[0] + "&updatedBy=" + params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StaffProfile.this);
                    // The dialog only reports success; its one button just closes it.
                    builder.setMessage("Your password has been reset to <DEFAULT_PASSWORD>");
                    builder.setCancelable(true);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                } else {
                    throw new Exception("StatusCode " + object.getString("StatusCode"));
                }
            } catch (Exception err) {
                // A non-200 status, a missing key and a failed request (the "null" body) all end
                // here with the same toast.
                Log.v(TAG, "error " + err.getMessage());
                Toast.makeText(getApplicationContext(), "Unable to reset password", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like Back, closing this screen.
        onBackPressed();
        return true;
    }
}
