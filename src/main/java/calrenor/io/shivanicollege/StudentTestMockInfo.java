package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class StudentTestMockInfo extends AppCompatActivity {
    @BindView(R.id.tv_testinfo_title)
    TextView tvTestinfoTitle;
    @BindView(R.id.tvh2)
    TextView tvh2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tvh3)
    TextView tvh3;
    @BindView(R.id.lv1)
    LinearLayout lv1;
    @BindView(R.id.tv_testinfo_totque)
    TextView tvTestinfoTotque;
    @BindView(R.id.tv_testinfo_tottime)
    TextView tvTestinfoTottime;
    @BindView(R.id.tv_cansmark)
    TextView tvCansmark;
    @BindView(R.id.tv_wansmark)
    TextView tvWansmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_mock_info);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
    }
}
