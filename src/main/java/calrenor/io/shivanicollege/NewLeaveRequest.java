package calrenor.io.shivanicollege;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NewLeaveRequest extends AppCompatActivity {

    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_description)
    EditText etDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_leave_request);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_from, R.id.tv_to, R.id.btn_submit})
    public void onViewClicked(View view) {
    }
}
