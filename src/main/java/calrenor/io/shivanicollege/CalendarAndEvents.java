package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

public class CalendarAndEvents extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.prev_month)
    ImageView prevMonth;
    @BindView(R.id.tv_month_year)
    TextView tvMonthYear;
    @BindView(R.id.next_month)
    ImageView nextMonth;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView cvEvents;
    @BindView(R.id.rv_events)
    RecyclerView rvEvents;
    @BindView(R.id.tv_no_results)
    TextView tvNoResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_and_events);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        finish();
    }
}
