package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

public class StudentAttendance extends AppCompatActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Attendance");
    }
}
