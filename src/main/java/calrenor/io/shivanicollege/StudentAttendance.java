/*
 * Shows one student's attendance for the year typed into the year field, which defaults to the
 * current year. loadAttendance checks connectivity and starts GetAttendance with the student id
 * and year. Its onPostExecute refills the shared days list and passes the five counts to
 * showCounts, which writes the labels and redraws the pie chart. It then attaches a new
 * DaysAdapter that reads days. The filter label reruns the same load, and the leave-request label
 * opens StudentLeaveRequest for the same student. Every response ends with counts shown and a
 * fresh adapter, whether it succeeds, returns non-200 or fails to parse.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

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

import calrenor.io.shivanicollege.Utils.NetworkConnectivity;
import calrenor.io.shivanicollege.Utils.Utils;

/**
 * A student's attendance for one year: counts, a pie chart of them and the list of days. Extra "studentId".
 */
public class StudentAttendance extends AppCompatActivity {

    private static final String TAG = StudentAttendance.class.getName();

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
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    String studentId;
    /**
     * Filled only in GetAttendance.onPostExecute and read by DaysAdapter by position. It is
     * cleared on every response, so days from an earlier year never mix with the new ones.
     */
    List<JSONObject> days = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Attendance");
        studentId = getIntent().getStringExtra("studentId");
        // Preset to the current year so the first load in onCreate has a year. The user can edit
        // it and tap the filter to reload.
        spYear.setText("" + Calendar.getInstance().get(Calendar.YEAR));
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        rvDetails.setNestedScrollingEnabled(false);
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAttendance();
            }
        });
        tvLeaveRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentAttendance.this, StudentLeaveRequest.class);
                intent.putExtra("studentId", studentId);
                startActivity(intent);
            }
        });
        loadAttendance();
    }

    /**
     * Without a connection, no request is made and a dialog offers settings or close; the counts
     * and list keep their earlier contents. The year is sent as typed after trimming, with no
     * check that it is a number.
     */
    private void loadAttendance() {
        if (NetworkConnectivity.isConnected(this)) {
            new GetAttendance().execute(studentId, spYear.getText().toString().trim());
        } else {
            new Utils().alertDialog(1, StudentAttendance.this, getString(R.string.error_connect), getString(R.string.error_internet), getString(R.string.action_settings), getString(R.string.action_close));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Working days appear only as text. The pie has four slices: present, informed absent,
     * uninformed absent and late. With percent values on, each slice shows its share of the sum of
     * those four, not of working days. For example, present 18, informed 1, uninformed 0 and late
     * 1 sum to 20 and show 90%, 5%, 0% and 5%.
     */
    private void showCounts(int present, int informed, int uninformed, int late, int workingDays) {
        tvPresent.setText("Present : " + present);
        tvInformedAbsent.setText("Informed Absent : " + informed);
        tvUninformedAbsent.setText("Uninformed Absent : " + uninformed);
        tvLate.setText("Late : " + late);
        tvWorkingDays.setText("Working Days : " + workingDays);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(present, "Present"));
        entries.add(new PieEntry(informed, "Informed Absent"));
        entries.add(new PieEntry(uninformed, "Uninformed Absent"));
        entries.add(new PieEntry(late, "Late"));
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(2);
        dataSet.setValueTextColor(Color.WHITE);
        // Colours are applied by index, so their order must match the order in which the entries
        // were added.
        dataSet.setColors(Arrays.asList(ContextCompat.getColor(this, R.color._068f4d), ContextCompat.getColor(this, R.color._6E9DD1),
                ContextCompat.getColor(this, R.color.wrong_ans), ContextCompat.getColor(this, R.color.orange)));
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setUsePercentValues(true);
        pieChart.setHoleRadius(50f);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    /**
     * Maps a day's status code to its label. Only "P", "L" and "IA" have their own labels; every
     * other value, including an empty or missing status, reads as Uninformed Absent.
     */
    static String statusName(String status) {
        switch (status) {
            case "P":
                return "Present";
            case "L":
                return "Late";
            case "IA":
                return "Informed Absent";
            default:
                return "Uninformed Absent";
        }
    }

    private class GetAttendance extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String responsebody = "null";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            // params are the student id and the trimmed year, in the order loadAttendance passes
            // them.
            String url = "http://college.example/getStudentAttendance?schemaName=" + getSharedPreferences("calrenorPlus", MODE_PRIVATE).getString("schema", "") + "&studentId=" + params[0] + "&year=" + params[1];
            Log.v(TAG, "URL- " + url);
            Request request = new Request.Builder().url(url).build();
            try {
                Response response = client.newCall(request).execute();
                responsebody = response.body().string();
                Log.v(TAG, "Attendance- " + responsebody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responsebody;
        }

        @Override
        protected void onPostExecute(String responsebody) {
            super.onPostExecute(responsebody);
            try {
                JSONObject mainobject = new JSONObject(responsebody);
                // Cleared before the status check, so a non-200 reply shows no rows from the last
                // load.
                days.clear();
                if (mainobject.getString("StatusCode").equalsIgnoreCase("200")) {
                    JSONArray array = mainobject.getJSONArray("studentAttendance");
                    for (int i = 0; i < array.length(); i++) {
                        days.add(array.getJSONObject(i));
                    }
                    // All five count keys must be present. A missing one throws JSONException
                    // after days has been partly filled, and the catch block clears days again.
                    showCounts(mainobject.getInt("present"), mainobject.getInt("informedAbsent"), mainobject.getInt("uninformedAbsent"),
                            mainobject.getInt("late"), mainobject.getInt("workingDays"));
                    tvNoRecords.setVisibility(View.GONE);
                } else {
                    // A non-200 reply is treated as no records: zero counts, an empty pie and the
                    // no-records label.
                    showCounts(0, 0, 0, 0, 0);
                    tvNoRecords.setVisibility(View.VISIBLE);
                }
                // A new adapter on each response makes the list show the current contents of days.
                rvDetails.setAdapter(new DaysAdapter());
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(StudentAttendance.this, "Could not load attendance. Please try again.", Toast.LENGTH_SHORT).show();
                days.clear();
                showCounts(0, 0, 0, 0, 0);
                tvNoRecords.setVisibility(View.VISIBLE);
                rvDetails.setAdapter(new DaysAdapter());
            }
        }
    }

    class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(StudentAttendance.this).inflate(R.layout.item_record, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject day = days.get(position);
            holder.tvTitle.setText(day.optString("date"));
            // Unknown codes fall through to Uninformed Absent, as defined in statusName.
            holder.tvValue.setText(statusName(day.optString("status")));
            // The shared row layout has a third line that this list does not use.
            holder.tvDetail.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvValue;
            TextView tvDetail;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvValue = itemView.findViewById(R.id.tv_value);
                tvDetail = itemView.findViewById(R.id.tv_detail);
            }
        }
    }
}
