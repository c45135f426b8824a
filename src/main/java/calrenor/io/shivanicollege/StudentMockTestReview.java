package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class StudentMockTestReview extends AppCompatActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_list)
    ImageView imgList;
    @BindView(R.id.tv_queno)
    TextView tvQueno;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.wv_que)
    WebView wvQue;
    @BindView(R.id.tv_queresult)
    TextView tvQueresult;
    @BindView(R.id.ll_mcqOptions)
    LinearLayout llMcqOptions;
    @BindView(R.id.ll_tf)
    LinearLayout llTf;
    @BindView(R.id.ll_mfqOptions)
    LinearLayout llMfqOptions;
    @BindView(R.id.ll_mfqResponce)
    LinearLayout llMfqResponce;
    @BindView(R.id.ll_mfq)
    ScrollView llMfq;
    @BindView(R.id.tv_mfqResponce)
    TextView tvMfqResponce;
    @BindView(R.id.tv_mfqResult)
    TextView llMfqResult;
    @BindView(R.id.ll_que)
    LinearLayout llMFQQue;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.img_prev)
    ImageView imgPrev;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.rv_quelist)
    RecyclerView rvQuelist;
    @BindView(R.id.hidden_panel)
    RelativeLayout hiddenPanel;
    @BindView(R.id.wv_quereview)
    WebView wvQuereview;
    @BindView(R.id.wv_option)
    WebView wvOption;
    @BindView(R.id.wv_explanation)
    WebView wvExplanation;
    @BindView(R.id.explanation_panel)
    RelativeLayout explanationPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_mock_test_review);
        ButterKnife.bind(this);
    }
}
