package calrenor.io.shivanicollege;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

public class StudentMockTest extends StudentOnlineTestActivity {
    @BindView(R.id.spinner)
    Spinner subSpinner;
    @BindView(R.id.que_no)
    TextView queNo;
    @BindView(R.id.wv_test)
    WebView webViewTest;
    @BindView(R.id.ll_next)
    LinearLayout llNext;

    @Override
    int layout() {
        return R.layout.activity_student_mock_test;
    }

    public void onBtnClearClicked() {
    }

    public void onBtnReviewNextClicked() {
    }

    public void onBtnSaveNextClicked() {
    }

    public void onImgTestQlistClicked() {
    }

    public void onBtnTestFinishClicked() {
    }

    public void onImgCloseClicked() {
    }
}
