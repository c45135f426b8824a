/*
 * Runs the sign-in screen. The user picks one of three role segments and enters an id and
 * password. A background POST to one of two login endpoints then returns JSON, and that reply
 * decides which home screen opens. On creation, init asks Firebase for an instance token, reads
 * ANDROID_ID and starts GetCollegeCode, whose reply stores the schema name and sets restrict.
 * LoginUser reads all of these when it sends, so a login tapped before those callbacks finish goes
 * out without token, schema or device id. A successful login saves the role's parsed object and a
 * logged-in flag in the "calrenorPlus" preferences, starts the matching activity and finishes this
 * one.
 */
package calrenor.io.shivanicollege;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminObj;
import calrenor.io.shivanicollege.Model.ParentObj;
import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.TeacherObj;
import calrenor.io.shivanicollege.Utils.AppUrls;
import calrenor.io.shivanicollege.Utils.FireBaseAnalyticsHelper;
import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "AppLog -" + LoginActivity.class.getName();
    @BindView(R.id.userid)
    EditText userid;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.tv_seg1)
    TextView tvSeg1;
    @BindView(R.id.tv_seg2)
    TextView tvSeg2;
    @BindView(R.id.tv_seg3)
    TextView tvSeg3;
    /**
     * Label of the selected segment. init sets it to the student string, and a tap on a segment
     * replaces it with that segment's text. Both LoginUser methods compare it to choose the
     * endpoint and to decide how to read the reply.
     */
    String loginSeg;
    /**
     * One preferences file and one shared editor; every write path in this class ends with commit,
     * so stored values are in place before the next activity starts.
     */
    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;

    StudentObj studentObj;
    /**
     * deviceToken is filled by the Firebase listener and restrict by GetCollegeCode; both stay
     * null until their callback runs. IMEI is set in init from ANDROID_ID.
     */
    String deviceToken,restrict,IMEI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, or Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Binding looks views up in the inflated layout, so it has to come after setContentView.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        // Default segment, so tapping login without choosing a segment targets the student
        // endpoint.
        loginSeg = getString(R.string.student);

        //Firebase token generation
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // Arrives later on the main thread; LoginUser reads the field at send
                        // time, whatever it holds by then.
                        deviceToken = instanceIdResult.getToken();
                        Log.v("newToken",  deviceToken);
                    }
                });
        IMEI = ""+ Settings.Secure.getString(LoginActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.v("ID", "Android ID: " + IMEI);

        //API call to get the college code, i.e. the schema name
        new GetCollegeCode().execute();

    }

    /**
     * All four clickable views land here. Segment taps only change the selection; the login button
     * starts the request.
     */
    @OnClick({R.id.tv_seg1, R.id.tv_seg2, R.id.tv_seg3, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_seg1:
            case R.id.tv_seg2:
            case R.id.tv_seg3:
                // Reset all three before highlighting, so only the tapped segment stays
                // highlighted.
                unfocusAllSegments();
                TextView tvSegment = (TextView) view;
                // The visible text becomes loginSeg, so segment labels must match the string
                // resources compared in selectSeg and LoginUser.
                selectSeg(tvSegment.getText().toString());
                break;
            case R.id.btn_login:
                if (NetworkConnectivity.isConnected(LoginActivity.this)) {
                    LoginUser loginUser = new LoginUser();
                    // params[0] is the id and params[1] the password, both trimmed and read
                    // through findViewById rather than the bound fields.
                    loginUser.execute(((TextView) findViewById(R.id.userid)).getText().toString().trim(), ((TextView) findViewById(R.id.password)).getText().toString().trim());

                } else {
                    Utils utils = new Utils();
                    utils.alertDialog(1, LoginActivity.this, getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
                }
                break;
        }
    }

    /**
     * Compares case-insensitively. Text matching none of the three is still stored in loginSeg,
     * but nothing is highlighted, and LoginUser then treats it as a non-student login.
     */
    private void selectSeg(String segment) {
        loginSeg = segment;
        if (segment.equalsIgnoreCase(getString(R.string.student))) {
            tvSeg1.setTextColor(Color.WHITE);
            tvSeg1.setBackground(getResources().getDrawable(R.drawable.bg_seg1));
        } else if (segment.equalsIgnoreCase(getString(R.string.parent))) {
            tvSeg2.setTextColor(Color.WHITE);
            tvSeg2.setBackgroundColor(getResources().getColor(R.color._003c82));
        } else if (segment.equalsIgnoreCase(getString(R.string.staff))) {
            tvSeg3.setTextColor(Color.WHITE);
            tvSeg3.setBackground(getResources().getDrawable(R.drawable.bg_seg3));
        }
    }

    /**
     * Restores the unselected look; the middle segment keeps a border drawable instead of a
     * transparent background.
     */
    private void unfocusAllSegments() {
        tvSeg1.setBackgroundColor(Color.TRANSPARENT);
        tvSeg1.setTextColor(getResources().getColor(R.color._003c82));
        tvSeg2.setBackground(getResources().getDrawable(R.drawable.bg_rightandleftboardes_003c82));
        tvSeg2.setTextColor(getResources().getColor(R.color._003c82));
        tvSeg3.setBackgroundColor(Color.TRANSPARENT);
        tvSeg3.setTextColor(getResources().getColor(R.color._003c82));
    }

    private class LoginUser extends AsyncTask<String, Void, String> {
        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which blocks a second tap on login while the request
            // runs; onPostExecute dismisses it first.
            loading = new ProgressDialog(LoginActivity.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();
            Log.v(TAG, "responseBody - result - " + result);
            // When the request fails, doInBackground returns the text "null". JSONObject rejects
            // it, so the catch below shows the server message.
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    // StatusCode is compared as a string, and only "200" counts as success.
                    if (object.getString("StatusCode").equalsIgnoreCase("200")) {

                        // Student handling depends on the segment the user chose, not on the
                        // reply. Other segments branch on roleId from the reply.
                        if (loginSeg.equalsIgnoreCase(LoginActivity.this.getResources().getString(R.string.student))) {
                            FireBaseAnalyticsHelper fireBaseAnalyticsHelper = new FireBaseAnalyticsHelper(LoginActivity.this);
                            fireBaseAnalyticsHelper.logScreenEvent(LoginActivity.this,"Login");

                            Gson studentGson = new GsonBuilder().create();
                            // The student reply nests its profile under "StudentObj". The other
                            // roles parse the whole reply object.
                            studentObj = studentGson.fromJson(object.getJSONObject("StudentObj").toString(), StudentObj.class);
                            Log.v(TAG, "Student name- "+studentObj.getStudentName());
                            Log.v(TAG, "Student name- "+studentObj.getCourseName());

                            Gson gson = new Gson();
                            String json = gson.toJson(studentObj);
                            toEdit.putString("studentObj", json);
                            toEdit.putBoolean("studentloggedin", true);
                            toEdit.putString("studentuser",((TextView) findViewById(R.id.userid)).getText().toString().trim());
                            // The stored password is Utils.passwordHash of the trimmed user id and
                            // password, not the raw text.
                            toEdit.putString("studentpassword", Utils.passwordHash(((TextView) findViewById(R.id.userid)).getText().toString().trim(), ((TextView) findViewById(R.id.password)).getText().toString().trim()));
                            toEdit.commit();

                            Intent intent = new Intent(LoginActivity.this, StudentHome.class);
                            startActivity(intent);
                            finish();
                        } else if(object.getString("roleId").equalsIgnoreCase("1") || object.getString("roleId").equalsIgnoreCase("2")){
                            AdminObj adminObj = new AdminObj();
                            Gson gson = new Gson();
                            adminObj = gson.fromJson(object.toString(), AdminObj.class);
                            String json = gson.toJson(adminObj);
                            toEdit.putString("adminObj", json);
                            toEdit.putBoolean("admin_loggedin", true);
                            toEdit.putString("admin_branchId", object.getString("branchId"));
                            toEdit.commit();

                            Intent intent = new Intent(LoginActivity.this, AdminHome.class);
                            startActivity(intent);
                            finish();
                        } else if(object.getString("roleId").equalsIgnoreCase("4")){
                            ParentObj parentObj = new ParentObj();
                            Gson gson = new Gson();
                            parentObj = gson.fromJson(object.toString(), ParentObj.class);
                            Log.v(TAG, "Parent StudentListSize - "+parentObj.getStudentDetails().size());

                            String json = gson.toJson(parentObj);
                            toEdit.putString("parentObj", json);
                            toEdit.putBoolean("parent_loggedin", true);
                            // Count is saved so later screens know whether a choice between
                            // students exists.
                            toEdit.putInt("parent_StudentsCount", parentObj.getStudentDetails().size());

                            // Zero or several linked students go to the picker; for example, 3
                            // students store count 3 and open ParentStudentList. Exactly one skips
                            // the picker.
                            if(parentObj.getStudentDetails().size() != 1) {//Go to ParentStudentList to pick the student
                                toEdit.commit();
                                Intent intent = new Intent(LoginActivity.this, ParentStudentList.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // The single child is stored under the same "studentObj" key that
                                // a student login uses.
                                String studentJson = gson.toJson(parentObj.getStudentDetails().get(0));
                                toEdit.putString("studentObj", studentJson);
                                toEdit.commit();


                                Intent intent = new Intent(LoginActivity.this, ParentHome.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            // Any roleId other than 1, 2 or 4, for example "3", is treated as a
                            // teacher.
                            TeacherObj teacherObj = new TeacherObj();
                            Gson gson = new Gson();
                            teacherObj = gson.fromJson(object.toString(), TeacherObj.class);
                            String json = gson.toJson(teacherObj);
                            toEdit.putString("teacherObj", json);
                            toEdit.putBoolean("teacher_loggedin", true);
                            toEdit.commit();

                            Intent intent = new Intent(LoginActivity.this, TeacherHome.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (loginSeg.equalsIgnoreCase(LoginActivity.this.getResources().getString(R.string.student)) && object.getString("StatusCode").equalsIgnoreCase("300") ) {

                        // Status "300" on a student login shows the server's MESSAGE text. Any
                        // other non-200 code, or 300 for other roles, falls through to the generic
                        // credentials message.
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                        builder1.setMessage(object.getString("MESSAGE"));
                        builder1.setTitle(LoginActivity.this.getResources().getString(R.string.app_name));
                        builder1.setCancelable(false);
                        builder1.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    // Empty handler; the button just closes the dialog.
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    } else {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                        builder1.setMessage("Incorrect UserId or Password.Please check your credentials");
                        builder1.setTitle(LoginActivity.this.getResources().getString(R.string.app_name));
                        builder1.setCancelable(false);
                        builder1.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached for a malformed reply, a missing key such as StatusCode or roleId,
                    // or the "null" text from a failed request.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(LoginActivity.this);
                    builder1.setMessage("Unable to reach the server. Please try again.");
                    builder1.setTitle(LoginActivity.this.getResources().getString(R.string.app_name));
                    builder1.setPositiveButton("OK", null);
                    builder1.create().show();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // The "null" default is what onPostExecute receives if the call throws.
            String responseBody = "null", url="";
            // A fresh client per login, with 30-second connect, write and read timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            final MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");
            JSONObject postdata = new JSONObject();

            try {
                // The student segment posts "userId" to the student endpoint. Every other segment
                // posts "loginId" to the user endpoint.
                if(loginSeg.equalsIgnoreCase(LoginActivity.this.getResources().getString(R.string.student))) {
                    url = "https://college.example/loginStudent";
                    postdata.put("userId", params[0]);
                } else {
                    url = "https://college.example/loginUser";
                    postdata.put("loginId", params[0]);
                }
                postdata.put("password", params[1]);
                // The schema comes from GetCollegeCode, or is empty before that succeeds. A null
                // deviceToken makes org.json drop the deviceToken key rather than send it.
                postdata.put("schemaName",sh_Pref.getString("schema",""));

                //Firebase deviceToken
                postdata.put("deviceToken",deviceToken);

                // restrict stays null until the college code request has succeeded
                if(restrict != null && !restrict.equalsIgnoreCase("0")){
                    // IMEI is the ANDROID_ID text from init. It is sent only when restrict holds
                    // something other than "0".
                    postdata.put("imeinumber",IMEI);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.v(TAG, "URL - "+url);
            // String.valueOf serializes the JSON object to its text form for the body.
            RequestBody body = RequestBody.create(JSON, String.valueOf(postdata));

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            Log.v(TAG, request.body().toString());

            try {
                // A blocking call is acceptable here because doInBackground runs off the main
                // thread.
                Response response = client.newCall(request).execute();
                // Any HTTP status yields body text here; success or failure is judged later from
                // the JSON StatusCode.
                responseBody = response.body().string();
                Log.v(TAG, "responseBody - "+responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }
    }

    /**
     * Fetches the college settings once, from init, and saves them for LoginUser; nothing is shown
     * to the user.
     */
    public class GetCollegeCode extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String responseBody = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON
                    = MediaType.parse("application/json; charset=utf-8");

            Log.v(TAG, "Attendance Student request - " + AppUrls.GetCollegeCode);

            // Without a method call, the OkHttp builder issues a GET.
            Request request = new Request.Builder()
                    .url(AppUrls.GetCollegeCode)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                responseBody = response.body().string();
                Log.v(TAG, "GetCollegeCode response - " + responseBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On failure, the "null" text throws JSONException, which is only logged, so schema
            // and restrict keep their earlier values.
            if (result != null) {
                try {
                    JSONObject object = new JSONObject(result);
                    if(object.getString("StatusCode").equalsIgnoreCase("200")) {
                        toEdit.putString("schema", object.getString("schemaName"));
                        toEdit.putString("access", object.getString("access"));
                        toEdit.commit();
                        // Set in memory only; LoginUser reads it to decide whether the device id
                        // is sent.
                        restrict = object.getString("restrict");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
