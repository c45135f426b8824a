/*
 * Loads the current month's attendance totals for every staff member of the branchId extra and
 * lists one two-line row per person. onCreate formats the current date twice: as a month-and-year
 * heading and as a yyyy-MM key sent with the branch to GetRegister. onPostExecute throws on any
 * non-200 status so that it is handled in the same catch as a parse error. That catch hides the
 * empty view, shows a toast and returns without setting an adapter.
 */
package calrenor.io.shivanicollege;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The staff register of the month: each member's present, absent and late days. */
public class StaffAttendanceRegister extends AppCompatActivity {
    private static final String TAG = "AppLog -" + StaffAttendanceRegister.class.getName();

    TextView tvHead, tvEmpty;
    ListView lvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_attendance_list);
        getSupportActionBar().setTitle("Staff Register");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvHead = findViewById(R.id.tv_head);
        tvEmpty = findViewById(R.id.tv_empty);
        lvList = findViewById(R.id.lv_list);
        // This formatter uses the device's default locale, so the month name follows the phone's
        // language, e.g. "March" and the year on an English device.
        tvHead.setText(new SimpleDateFormat("MMMM yyyy").format(new Date()));
        // Locale.US keeps the key's digits ASCII; the seventh month gives "<year>-07". params[0]
        // is the branch and params[1] the month.
        new GetRegister().execute(getIntent().getStringExtra("branchId"), new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()));
    }

    private class GetRegister extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // A network failure leaves this string, which fails to parse and leads to the toast.
            String result = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            String url = "http://college.example/getStaffAttendanceRegister?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE)
                    .getString("schema", "") + "&branchId=" + params[0] + "&month=" + params[1];
            try {
                // A blocking GET; an IOException keeps the "null" result.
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
            List<String> rows = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(result);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray staff = object.getJSONArray("staffRegister");
                    for (int i = 0; i < staff.length(); i++) {
                        JSONObject s = staff.getJSONObject(i);
                        // A name with 20 present, 1 absent and 2 late days gives "<name>\nP 20   A
                        // 1   L 2", which shows as two lines in simple_list_item_1.
                        rows.add(s.getString("userName") + "\nP " + s.getInt("present") + "   A " + s.getInt("absent") + "   L " + s.getInt("late"));
                    }
                } else {
                    // Sends non-200 codes into the same handling as parse errors below; the
                    // message carries the code to the log.
                    throw new IllegalStateException("StatusCode " + object.optString("StatusCode"));
                }
            } catch (Exception e) {
                Log.v(TAG, "error " + e.getMessage());
                // Returns before setAdapter, so on failure the list keeps whatever adapter it had,
                // which is none on the first load.
                tvEmpty.setVisibility(View.GONE);
                Toast.makeText(StaffAttendanceRegister.this, "Unable to load the staff register", Toast.LENGTH_LONG).show();
                return;
            }
            // Reached only on a 200 reply; an empty staffRegister array shows the empty view.
            tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            lvList.setAdapter(new ArrayAdapter<>(StaffAttendanceRegister.this, android.R.layout.simple_list_item_1, rows));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
