/*
 * Completion screen whose button action opens StudentOnlineTestResult with every extra of its own
 * intent plus nav=true, so back from the result returns to StudentHome; finish keeps this screen
 * off the back stack.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public class StudentTestOnlineCompleted extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_test_online_completed);
        ButterKnife.bind(this);
    }

    public void onViewClicked() {
        Intent intent = new Intent(this, StudentOnlineTestResult.class);
        intent.putExtras(getIntent());
        intent.putExtra("nav", true);
        startActivity(intent);
        finish();
    }
}
