package calrenor.io.shivanicollege;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

public class StudentTimeTable extends AppCompatActivity {

    @BindView(R.id.timetableTablayout)
    TabLayout timetableTablayout;
    @BindView(R.id.timetablePager)
    ViewPager timetablePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_time_table);
        ButterKnife.bind(this);
    }
}
