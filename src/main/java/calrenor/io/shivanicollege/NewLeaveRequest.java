/*
 * Collects a leave date range, a reason and a description, posts them as JSON on a background
 * AsyncTask, and closes on success. Tapping either date TextView opens a date picker that writes a
 * yyyy-MM-dd string into it. The submit button starts SaveLeaveRequest, which reads those view
 * texts, and the schema and user id from the shared prefs opened in onCreate. The reply's
 * StatusCode decides between a success toast with finish and a toast of the server's MESSAGE.
 */
package calrenor.io.shivanicollege;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.StudentObj;
import calrenor.io.shivanicollege.Model.TeacherObj;

/**
 * A new leave request: for the logged-in teacher (prefs teacher_loggedin), else for the student in prefs
 * studentObj (a parent's child). It then shows in TeacherLeaveRequests or StudentLeaveRequest.
 */
public class NewLeaveRequest extends AppCompatActivity {

    private static final String TAG = NewLeaveRequest.class.getName();

    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_description)
    EditText etDescription;

    /**
     * The calrenorPlus prefs hold the schema, the teacher_loggedin flag and the serialized user
     * objects; SaveLeaveRequest reads all of them, so it must not run before onCreate.
     */
    SharedPreferences sh_Pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_leave_request);
        // ButterKnife.bind looks up and builds NewLeaveRequest_ViewBinding, which fills the
        // @BindView fields and routes clicks to onViewClicked.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("New Leave Request");
        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick({R.id.tv_from, R.id.tv_to, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_from:
            case R.id.tv_to:
                // The cast holds because only tv_from and tv_to reach this case; the final local
                // lets the listener write back into whichever of the two was tapped.
                final TextView tvDate = (TextView) view;
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // The picker's month is zero-based, hence the +1: year y, month 0 and day
                        // 7 give y-01-07. Locale.US keeps the digits ASCII whatever the device
                        // locale is.
                        tvDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_submit:
                // An AsyncTask instance can execute only once, so each tap makes a new one.
                new SaveLeaveRequest().execute();
                break;
        }
    }

    private class SaveLeaveRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // If the call fails this value stays in place, and new JSONObject("null") in
            // onPostExecute throws JSONException, which leads to the failure toast.
            String sRes = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject object = new JSONObject();
            try {
                object.put("schemaName", sh_Pref.getString("schema", ""));
                // Exactly one id key is sent: staffId from the stored teacherObj when a teacher is
                // logged in, otherwise studentId from studentObj.
                if (sh_Pref.getBoolean("teacher_loggedin", false)) {
                    object.put("staffId", new Gson().fromJson(sh_Pref.getString("teacherObj", ""), TeacherObj.class).getUserId());
                } else {
                    object.put("studentId", new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class).getStudentId());
                }
                // The dates are sent as the views display them, in the yyyy-MM-dd form the picker
                // writes.
                object.put("leaveFrom", tvFrom.getText().toString());
                object.put("leaveTo", tvTo.getText().toString());
                // Reason and description are trimmed of surrounding whitespace; the picker writes
                // the date texts without any.
                object.put("reason", etReason.getText().toString().trim());
                object.put("description", etDescription.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.v(TAG, "body " + object);
            // The body is the object's JSON text, produced by String.valueOf through its toString.
            Request request = new Request.Builder()
                    .url("http://college.example/insertLeaveRequest")
                    .post(RequestBody.create(JSON, String.valueOf(object)))
                    .build();
            try {
                // execute() blocks this worker thread until a reply arrives or a 30 s timeout
                // passes; an IOException leaves sRes as "null".
                sRes = client.newCall(request).execute().body().string();
                Log.v(TAG, "response - " + sRes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sRes;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // getString turns a numeric 200 into "200", so a code sent as either a number or a
                // string matches.
                if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {
                    Toast.makeText(NewLeaveRequest.this, "Leave request sent", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Any other code shows the server's MESSAGE; if MESSAGE is absent, getString
                    // throws and the generic toast below appears instead.
                    Toast.makeText(NewLeaveRequest.this, jsonObject.getString("MESSAGE"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Reached for any reply that cannot be parsed, including the "null" left by a
                // network failure.
                Toast.makeText(NewLeaveRequest.this, "Could not send the leave request", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
