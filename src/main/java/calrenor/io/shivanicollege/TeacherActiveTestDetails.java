/*
 * Shows one test's details on a screen opened by an Intent whose string extras carry the test's
 * values. onCreate inflates the layout, binds the view fields, sets up the toolbar with an up
 * arrow, then copies each extra into its TextView and derives the total marks from two of them.
 * onSupportNavigateUp makes the up arrow act as back.
 */
package calrenor.io.shivanicollege;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TeacherActiveTestDetails extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_test_name_details)
    TextView tvTestNameDetails;
    @BindView(R.id.tv_last_edited_details)
    TextView tvLastEditedDetails;
    @BindView(R.id.tv_scheduled_on)
    TextView tvScheduledOn;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_test_type)
    TextView tvTestType;
    @BindView(R.id.tv_assigned_to)
    TextView tvAssignedTo;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_total_ques)
    TextView tvTotalQues;
    @BindView(R.id.tv_correct_marks)
    TextView tvCorrectMarks;
    @BindView(R.id.tv_wrong_marks)
    TextView tvWrongMarks;
    @BindView(R.id.tv_total_marks)
    TextView tvTotalMarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_active_test_details);
        // This must follow setContentView and come before any field use, since the view fields
        // stay null until ButterKnife fills them from the inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // setSupportActionBar just installed the toolbar, so getSupportActionBar returns it here
        // rather than null.
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();

        tvLastEditedDetails.setText(intent.getStringExtra("testCreatedDate"));
        tvTestNameDetails.setText(intent.getStringExtra("testName"));
        tvScheduledOn.setText(intent.getStringExtra("testStartDate"));
        tvStatus.setText(intent.getStringExtra("testStatus"));
        tvAssignedTo.setText("•     " + intent.getStringExtra("sectionName"));
        tvDuration.setText(intent.getStringExtra("duration") + " Mins");
        tvTotalQues.setText(intent.getStringExtra("numQuestions"));
        tvCorrectMarks.setText(intent.getStringExtra("correctMarks"));
        tvWrongMarks.setText(intent.getStringExtra("wrongMarks"));
        // Total marks is questions times marks per correct answer: numQuestions "10" and
        // correctMarks "4" give "40", and appending "" turns the int into text. Both extras must
        // be present plain integers, or parseInt throws and the activity fails to start.
        tvTotalMarks.setText(Integer.parseInt(intent.getStringExtra("numQuestions")) * Integer.parseInt(intent.getStringExtra("correctMarks")) + "");

    }


    @Override
    public boolean onSupportNavigateUp() {
        // The up press behaves like the back button, and returning true reports it as handled.
        onBackPressed();
        return true;
    }
}
