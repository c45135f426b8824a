/*
 * Fetches one staff member's attendance for the userId and branchId extras and shows a summary
 * line plus one list row per day. GetAttendance builds a GET URL with the schema from prefs.
 * onPostExecute turns each day's status letter into a word and adds the reason when one is given.
 * StatusCode 300 gives an empty list with the layout's own empty text; any other non-200 code or a
 * parse error sets an error message instead. The empty view shows whenever no rows were built.
 */
package calrenor.io.shivanicollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** One staff member's attendance: the counts and each marked day. */
public class StaffAttendanceInDetails extends AppCompatActivity {
    private static final String TAG = "AppLog -" + StaffAttendanceInDetails.class.getName();

    TextView tvHead, tvEmpty;
    ListView lvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_attendance_list);
        getSupportActionBar().setTitle("Attendance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvHead = findViewById(R.id.tv_head);
        tvEmpty = findViewById(R.id.tv_empty);
        lvList = findViewById(R.id.lv_list);
        // The extras are passed in the order the task reads them: params[0] is userId and
        // params[1] is branchId.
        new GetAttendance().execute(getIntent().getStringExtra("userId"), getIntent().getStringExtra("branchId"));
    }

    private class GetAttendance extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // A network failure leaves this string, which JSONObject cannot parse, so the error
            // text is shown.
            String result = "null";
            // Only connect and read timeouts are set, since a GET sends no body.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://college.example/getStaffAttendanceByUser?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE)
                    .getString("schema", "") + "&userId=" + params[0] + "&branchId=" + params[1];
            try {
                result = client.newCall(new Request.Builder().url(url).build()).execute().body().string();
                Log.v(TAG, "response- " + result);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The list starts empty before parsing, so every failure path still ends with an
            // adapter set and the empty view decided by its size.
            List<String> rows = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    // getInt throws if any count is missing, which jumps to the catch with no rows
                    // added.
                    tvHead.setText("Present " + object.getInt("present") + "   Absent " + object.getInt("absent") + "   Late " + object.getInt("late"));
                    JSONArray days = object.getJSONArray("attendance");
                    for (int i = 0; i < days.length(); i++) {
                        JSONObject d = days.getJSONObject(i);
                        // Any status other than P or A reads as Late, including an unexpected
                        // letter.
                        String status = d.getString("status").equals("P") ? "Present" : d.getString("status").equals("A") ? "Absent" : "Late";
                        // isNull covers both a missing key and JSON null, so getString is not
                        // reached for them. Status A with reason "sick" gives "<date>   Absent
                        // (sick)"; an empty or null reason drops the bracket. If a later day fails
                        // to parse, the rows already added still show and the error text stays
                        // hidden.
                        rows.add(d.getString("date") + "   " + status + (d.isNull("reason") || d.getString("reason").isEmpty() ? "" : " (" + d.getString("reason") + ")"));
                    }
                } else if (!object.getString("StatusCode").equalsIgnoreCase("300")) {
                    tvEmpty.setText("Unable to load attendance");
                }
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
                tvEmpty.setText("Unable to load attendance");
            }
            // The view is GONE as soon as any row exists, even after a partial parse.
            tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            lvList.setAdapter(new ArrayAdapter<>(StaffAttendanceInDetails.this, android.R.layout.simple_list_item_1, rows));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
