/*
 * Shows the signed-in teacher's own attendance for a year. The year is typed into spYear and
 * defaults to the current one. GetTeacherAttendance fetches every staff attendance day for the
 * user and branch stored in shared preferences. It keeps only the days whose date starts with the
 * chosen year and replaces the shared days list with them. showAttendance then turns that list
 * into four counts, a working-day total, a pie chart and a per-day list. Pressing the filter
 * reruns the task with the current year text. The leave-request link opens a separate screen.
 */
package calrenor.io.shivanicollege;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.TeacherObj;

/**
 * The signed-in teacher's own attendance, as the staff attendance marks it, for the year in sp_year:
 * counts, a pie chart and the day list. An absence with a reason counts as informed.
 */
public class TeacherAttendance extends AppCompatActivity {
    private static final String TAG = TeacherAttendance.class.getName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sp_year)
    EditText spYear;
    @BindView(R.id.idPieChart)
    PieChart pieChart;
    @BindView(R.id.rv_details)
    RecyclerView rvDetails;
    @BindView(R.id.tv_present)
    TextView tvPresent;
    @BindView(R.id.tv_informed_absent)
    TextView tvInformedAbsent;
    @BindView(R.id.tv_uninformed_absent)
    TextView tvUninformedAbsent;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.tv_working_days)
    TextView tvWorkingDays;
    @BindView(R.id.tv_no_results_video_session)
    TextView tvNoRecords;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_leaveRequest)
    TextView tvLeaveRequest;

    SharedPreferences sh_Pref;
    TeacherObj teacherObj;
    /**
     * Each entry is {date, status code, reason}; the reason is "" when the server sends none. Both
     * showAttendance and DayAdapter read this list directly.
     */
    List<String[]> days = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_attendance);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Attendance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sh_Pref = getSharedPreferences("calrenorPlus", MODE_PRIVATE);
        // teacherObj is parsed from the JSON saved under "teacherObj", and it supplies the user id
        // and branch id for the request.
        teacherObj = new Gson().fromJson(sh_Pref.getString("teacherObj", ""), TeacherObj.class);
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        // Starts with the current year so the first load shows this year's days.
        spYear.setText("" + Calendar.getInstance().get(Calendar.YEAR));

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the fetch with whatever year text is in the field at the time of the
                // click.
                new GetTeacherAttendance().execute(spYear.getText().toString());
            }
        });
        tvLeaveRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TeacherAttendance.this, TeacherLeaveRequests.class));
            }
        });
        new GetTeacherAttendance().execute(spYear.getText().toString());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void showAttendance() {
        int[] counts = new int[4];
        for (String[] day : days) {
            // Maps each day to a count slot: "A" with a reason goes to 1 (informed), "A" with an
            // empty reason to 2 (uninformed), "L" to 3 (late), and any other status to 0
            // (present). Days P, A "Sick", A "", L give {1, 1, 1, 1}.
            counts[day[1].equals("A") ? (day[2].isEmpty() ? 2 : 1) : day[1].equals("L") ? 3 : 0]++;
        }
        tvPresent.setText("Present : " + counts[0]);
        tvInformedAbsent.setText("Informed Absent : " + counts[1]);
        tvUninformedAbsent.setText("Uninformed Absent : " + counts[2]);
        tvLate.setText("Late : " + counts[3]);
        // Working days are the total number of entries, so the four counts always add up to this
        // figure.
        tvWorkingDays.setText("Working Days : " + days.size());

        List<PieEntry> entries = new ArrayList<>();
        String[] labels = {"Present", "Informed Absent", "Uninformed Absent", "Late"};
        // The labels follow the same index order as counts, so entry i is paired with the count in
        // slot i.
        for (int i = 0; i < 4; i++) {
            entries.add(new PieEntry(counts[i], labels[i]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Attendance");
        // The colours follow the same order: present, informed absent, uninformed absent, late.
        dataSet.setColors(Arrays.asList(Color.parseColor("#068f4d"), Color.parseColor("#f9a825"), Color.parseColor("#c62828"), Color.parseColor("#6e9dd1")));
        Description description = new Description();
        // An empty description stops the chart from drawing its default description text.
        description.setText("");
        pieChart.setDescription(description);
        // Slices are labelled as percentages of the total, not raw day counts.
        pieChart.setUsePercentValues(true);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();

        tvNoRecords.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is set each time, and it reads the days list that has just been replaced.
        rvDetails.setAdapter(new DayAdapter());
    }

    class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(TeacherAttendance.this).inflate(R.layout.item_teacher_attendance, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvDate.setText(days.get(position)[0]);
            String[] day = days.get(position);
            // Shows "Present" for P, "Late" for L and "Absent" for any other code, with the reason
            // added in brackets when present; for example, A with "Sick" shows "Absent (Sick)".
            holder.tvStatus.setText((day[1].equals("P") ? "Present" : day[1].equals("L") ? "Late" : "Absent") + (day[2].isEmpty() ? "" : " (" + day[2] + ")"));
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDate, tvStatus;

            ViewHolder(View itemView) {
                super(itemView);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvStatus = itemView.findViewById(R.id.tv_status);
            }
        }
    }

    private class GetTeacherAttendance extends AsyncTask<String, Void, String> {
        ProgressDialog loading;
        /**
         * The year is stored during doInBackground so that onPostExecute can filter the days by
         * it.
         */
        String year;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = new ProgressDialog(TeacherAttendance.this);
            loading.setMessage("Please wait...");
            loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loading.setCancelable(false);
            loading.show();
        }

        @Override
        protected String doInBackground(String... params) {
            year = params[0];
            // On a network failure the text "null" is returned, and the JSON parse in
            // onPostExecute then throws.
            String responseStr = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // The request carries no year; every day is fetched, and filtering by year happens
            // after parsing.
            String url = "http://college.example/getStaffAttendanceByUser?schemaName=" + sh_Pref.getString("schema", "")
                    + "&userId=" + teacherObj.getUserId() + "&branchId=" + teacherObj.getBranchId();
            Log.v(TAG, "URL - " + url);
            try {
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                responseStr = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            List<String[]> parsed = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(s);
                if (object.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray array = object.getJSONArray("attendance");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject day = array.getJSONObject(i);
                        // Keeps a day only if its date begins with the year and a dash; for year
                        // 2024, "2024-03-05" is kept and "2023-12-30" is dropped.
                        if (day.getString("date").startsWith(year + "-")) {
                            // Both a JSON null and a missing reason become "", and the counting
                            // and display code treats "" as no reason.
                            parsed.add(new String[]{day.getString("date"), day.getString("status"), day.isNull("reason") ? "" : day.optString("reason")});
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The dialog is not cancelable, so it has to be dismissed here before the early
                // return.
                loading.dismiss();
                Toast.makeText(TeacherAttendance.this, "Could not load attendance. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            // The days are replaced only after the whole response has parsed, so a failed load
            // leaves the previous year's data on screen.
            days.clear();
            days.addAll(parsed);
            showAttendance();
            loading.dismiss();
        }
    }
}
