/*
 * Shows one section's attendance register for one month. It fetches the register from the college
 * server for the section id passed in the intent and lists each student's present, late and absent
 * totals. The month and year are held in selMon and selYear, which start at the current month.
 * They change only through the month-year picker, and each change goes through loadRegister. That
 * method updates the month label and starts a new GetRegister task. When the task finishes, it
 * swaps in a fresh RegisterAdapter and shows or hides the no-records text.
 */
package calrenor.io.shivanicollege;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Utils.MonthYearPickerDialog;

/** A section's attendance register for one month: each student's days present, late and absent. */
public class StudentsAttendanceRegister extends AppCompatActivity {
    private static final String TAG = "Alex -" + StudentsAttendanceRegister.class.getName();
    TextView tvMonth, tvNoRecords;
    RecyclerView rvRegister;
    /**
     * selMon is 1-based (1 to 12), because loadRegister indexes the month-name array with selMon -
     * 1.
     */
    int selMon, selYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students_attendance_register);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("className") + " - " + getIntent().getStringExtra("secName"));
        tvMonth = findViewById(R.id.tv_month);
        tvNoRecords = findViewById(R.id.tv_no_records);
        rvRegister = findViewById(R.id.rv_register);
        rvRegister.setLayoutManager(new LinearLayoutManager(this));
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so adding 1 turns it into the 1-based selMon; for example,
        // index 2 becomes 3.
        selMon = cal.get(Calendar.MONTH) + 1;
        selYear = cal.get(Calendar.YEAR);
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthYearPickerDialog pd = new MonthYearPickerDialog();
                pd.setListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is stored as it arrives, so loadRegister receives it
                        // unchanged as both the array index plus one and the monthId request
                        // value.
                        selMon = month;
                        selYear = year;
                        loadRegister();
                    }
                });
                pd.show(getSupportFragmentManager(), "MonthYearPickerDialog");
            }
        });
        loadRegister();
    }

    private void loadRegister() {
        // With selMon 3 and selYear 2024, this reads getMonths()[2], which is "March" in an
        // English locale, and shows "March 2024".
        tvMonth.setText(new DateFormatSymbols().getMonths()[selMon - 1] + " " + selYear);
        // The parameters are passed in the order doInBackground reads them: section id, month,
        // year.
        new GetRegister().execute(getIntent().getStringExtra("sectionId"), "" + selMon, "" + selYear);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Holds the register array given to it; each element is one student's totals for the selected
     * month.
     */
    class RegisterAdapter extends RecyclerView.Adapter<RegisterAdapter.ViewHolder> {
        JSONArray register;

        RegisterAdapter(JSONArray register) {
            this.register = register;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the fee list item layout, so its status and due-amount views carry the
            // attendance figures.
            return new ViewHolder(LayoutInflater.from(StudentsAttendanceRegister.this).inflate(R.layout.item_admin_fees, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject row = register.optJSONObject(position);
            holder.tvName.setText(row.optString("studentName"));
            holder.tvRoll.setText("Roll No. : " + row.optString("rollNumber"));
            // Shows days present over working days, such as "18 / 22".
            holder.tvPresent.setText(row.optInt("present") + " / " + row.optInt("workingDays"));
            // The absent figure adds informed and uninformed absences, so 2 and 1 show as "Absent
            // 3"; optInt gives 0 for a missing key.
            holder.tvDays.setText("Late " + row.optInt("late") + ", Absent " + (row.optInt("informedAbsent") + row.optInt("uninformedAbsent")));
        }

        @Override
        public int getItemCount() {
            return register.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName, tvRoll, tvPresent, tvDays;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvRoll = itemView.findViewById(R.id.tv_roll_number);
                tvPresent = itemView.findViewById(R.id.tv_status);
                tvDays = itemView.findViewById(R.id.tv_due_amount);
            }
        }
    }

    private class GetRegister extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // If the request fails, the literal text "null" is returned; parsing it as a
            // JSONObject then throws, and the failure path runs.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // Both the schema name from shared preferences and the three task parameters go into
            // the query string as plain text.
            String url = "http://college.example/getSectionAttendanceRegister?schemaName="
                    + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "")
                    + "&sectionId=" + params[0] + "&monthId=" + params[1] + "&yearId=" + params[2];
            Log.v(TAG, "Register request - " + url);
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                responseStr = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONArray register = new JSONArray();
            boolean failed = false;
            try {
                JSONObject responseObj = new JSONObject(result);
                // A status other than "200" leaves register empty, so the screen shows the
                // no-records text instead of an error.
                if (responseObj.getString("StatusCode").equalsIgnoreCase("200")) {
                    register = responseObj.getJSONArray("attendanceRegister");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                failed = true;
                Toast.makeText(StudentsAttendanceRegister.this, "Could not load the attendance register", Toast.LENGTH_LONG).show();
            }
            // The no-records text appears only for a successful empty result; after a parse
            // failure the toast is shown instead.
            tvNoRecords.setVisibility(!failed && register.length() == 0 ? View.VISIBLE : View.GONE);
            // A new adapter is set on every result, even a failed one, so a stale list from the
            // previous month is always cleared.
            rvRegister.setAdapter(new RegisterAdapter(register));
        }
    }
}
