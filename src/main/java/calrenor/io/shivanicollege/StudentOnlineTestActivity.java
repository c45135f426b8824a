package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import calrenor.io.shivanicollege.Utils.MyCustomProgressBar;

public class StudentOnlineTestActivity extends AppCompatActivity {
    @BindView(R.id.test_title)
    TextView testTitle;
    @BindView(R.id.progressBarCircle)
    MyCustomProgressBar progressBarCircle;
    @BindView(R.id.tv_test_timer)
    TextView tvTestTimer;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tv_test_count)
    TextView tvTestCount;
    @BindView(R.id.btn_test_finish)
    Button btnTestFinish;
    @BindView(R.id.que_no)
    TextView tvQueNo;
    @BindView(R.id.wv_test)
    WebView wvTest;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.quelist)
    TextView quelist;
    @BindView(R.id.rv_quelist)
    RecyclerView rvQuelist;
    @BindView(R.id.hidden_panel)
    RelativeLayout hiddenPanel;
    @BindView(R.id.ll_mfq)
    ScrollView llMfq;
    @BindView(R.id.tl_answer)
    TableLayout tlAnswer;
    @BindView(R.id.ll_fib)
    LinearLayout llFib;
    @BindView(R.id.ll_mcq)
    LinearLayout llMcq;
    @BindView(R.id.ll_tf)
    LinearLayout llTf;
    @BindView(R.id.ll_itq)
    LinearLayout llITQ;
    @BindView(R.id.et_itq)
    EditText etItq;
    @BindView(R.id.layout_fibans)
    LinearLayout layoutFibans;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.ll_que)
    LinearLayout llQue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ButterKnife.bind(this);
    }

    int layout() {
        return R.layout.activity_student_online_test;
    }

    public void onViewClicked(View view) {
    }
}
