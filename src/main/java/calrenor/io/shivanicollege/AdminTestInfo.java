/*
 * Shows the details of one admin test passed in through the intent extra testDetails and offers
 * actions on it. onCreate binds the toolbar with ButterKnife, then init reads the AdminTestObj,
 * copies its getters into string fields and styles the screen by status, after which onCreate
 * fills the text views. onCreateOptionsMenu later uses the same testStatus to decide which menu
 * items to show. Menu actions open AdminNewTestCreation2 with the test id to reassign or
 * republish, or confirm and run DeleteTest, which calls the delete endpoint off the main thread
 * and returns to AdminHome on success. The label set in init decides whether a click on
 * tv_editOrResults edits the test or opens AdminTestResults.
 */
package calrenor.io.shivanicollege;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import calrenor.io.shivanicollege.Model.AdminTestObj;

public class AdminTestInfo extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Log tag used by DeleteTest's request and response logs.
     */
    private static final String TAG = "AppLog -" + AdminTestInfo.class.getName();
    TextView tv_test_name_details, tv_total_ques, tv_scheduled_on, tv_status, tv_test_type, tv_duration,
            tv_assigned_to, tv_correct_marks, tv_wrong_marks, tv_total_marks, tv_last_edited_details, tvEditOrResults;
    /**
     * Deserialized from the launching intent in init; the reassign and results actions also read
     * from it directly.
     */
    AdminTestObj testDetail;


    /**
     * Copies of the testDetail values made in init; onCreate and the later handlers read these
     * rather than the object.
     */
    String branchId, wrongMarks, testCategory, testStartDate, testType, numQuestions,
            duration, sectionName, testCreatedDate, assignedBranchId, testStatus, testId, correctMarks, testName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_test_info);
        // Must come before setSupportActionBar, because toolbar is a ButterKnife field and stays
        // null until bind runs; bind also attaches the onViewClicked listeners.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // init must run before the setText calls below, because it both finds the text views and
        // fills the string fields they display.
        init();

        tv_last_edited_details.setText("Last Edit: " + testCreatedDate);
        tv_test_name_details.setText(testName);
        tv_scheduled_on.setText(testStartDate);
        tv_status.setText(testStatus);

        // With no section, the assigned-to line is blank; otherwise the section name is shown
        // after a bullet and spaces.
        if (sectionName == null) {
            tv_assigned_to.setText("");
        } else {
            tv_assigned_to.setText("\u2022     " + sectionName);
        }

        tv_duration.setText(duration + " Mins");
        tv_total_ques.setText(numQuestions);
        tv_correct_marks.setText(correctMarks);
        tv_wrong_marks.setText(wrongMarks);
        // Total marks is the question count times the marks per correct answer, e.g. numQuestions
        // 20 and correctMarks 2 give 40; both strings must parse as integers or parseInt throws
        // NumberFormatException.
        tv_total_marks.setText(""+(Integer.parseInt(numQuestions)*Integer.parseInt(correctMarks)));

    }


    /**
     * Reads the test from the intent, finds the views by id and copies the test fields; onCreate
     * depends on all three being done.
     */
    void init() {
        testDetail = (AdminTestObj) getIntent().getSerializableExtra("testDetails");
        tv_test_name_details = findViewById(R.id.tv_test_name_details);
        tv_total_ques = findViewById(R.id.tv_total_ques);
        tv_scheduled_on = findViewById(R.id.tv_scheduled_on);
        tv_status = findViewById(R.id.tv_status);
        tv_test_type = findViewById(R.id.tv_test_type);
        tv_assigned_to = findViewById(R.id.tv_assigned_to);
        tv_duration = findViewById(R.id.tv_duration);
        tv_correct_marks = findViewById(R.id.tv_correct_marks);
        tv_wrong_marks = findViewById(R.id.tv_wrong_marks);
        tv_total_marks = findViewById(R.id.tv_total_marks);
        tv_last_edited_details = findViewById(R.id.tv_last_edited_details);
        tvEditOrResults = findViewById(R.id.tv_editOrResults);

        Intent intent = getIntent();
        branchId = testDetail.getBranchId();
        wrongMarks = testDetail.getWrongMarks();
        testCategory = testDetail.getTestCategory();
        // A start date of "blank", in any letter case, is shown as empty text rather than as the
        // word.
        if (testDetail.getTestStartDate().equalsIgnoreCase("blank")) {
            testStartDate = "";
        } else {
            testStartDate = testDetail.getTestStartDate();
        }
        testType = testDetail.getTestType();
        numQuestions = testDetail.getNumQuestions();
        duration = testDetail.getDuration();
        sectionName = testDetail.getSectionName();
        testCreatedDate = testDetail.getCreatedDate();
        assignedBranchId = testDetail.getAssignedBranchId();
        testStatus = testDetail.getTestStatus();
        testId = testDetail.getTestId();
        correctMarks = testDetail.getCorrectMarks();
        testName = testDetail.getTestName();

        // Status drives styling: COMPLETED gets one toolbar color and keeps the layout's label,
        // while INCOMPLETE gets another color, a live badge and the label Edit, which
        // onViewClicked reads to choose where to go.
        if(testStatus.equalsIgnoreCase("COMPLETED")){
            toolbar.setBackgroundColor(getResources().getColor(R.color._6E9DD1));
        }else if(testStatus.equalsIgnoreCase("INCOMPLETE")){
            tv_status.setBackground(getDrawable(R.drawable.bg_live));
            toolbar.setBackgroundColor(getResources().getColor(R.color._575757));
            tvEditOrResults.setText("Edit");
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Relies on testStatus set in init; a status other than the three checked leaves every
        // inflated item visible.
        getMenuInflater().inflate(R.menu.admin_test, menu);
        if(testStatus.equalsIgnoreCase("COMPLETED")){ //delete , studentlist hidden- Results
            menu.findItem(R.id.action_delete).setVisible(false);
            menu.findItem(R.id.action_studentlist).setVisible(false);
        }else if(testStatus.equalsIgnoreCase("INCOMPLETE")) { //publish , reassigned, studentlist  hidden - Edit
            menu.findItem(R.id.action_reassign).setVisible(false);
            menu.findItem(R.id.action_republish).setVisible(false);
            menu.findItem(R.id.action_studentlist).setVisible(false);
        }else if(testStatus.equalsIgnoreCase("SCHEDULED")) { //delete , publish hidden - Results
            menu.findItem(R.id.action_delete).setVisible(false);
            menu.findItem(R.id.action_republish).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:

                // Deletion runs only after a non-cancelable confirmation; yes starts DeleteTest
                // with the test id and closes the dialog, and no only closes it.
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage("Are you sure, you want to delete the test")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeleteTest deleteTest = new DeleteTest();
                                deleteTest.execute(testId);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .show();

                break;

            case R.id.action_reassign:
                // Reassign sends the id as a string, the reAssign flag and the current section
                // name to AdminNewTestCreation2.
                Intent intent = new Intent(AdminTestInfo.this, AdminNewTestCreation2.class);
                intent.putExtra("testId", ""+testId);
                intent.putExtra("reAssign", true);
                intent.putExtra("Sections", testDetail.getSectionName());
                startActivity(intent);
                break;

            case R.id.action_republish:
                // Republish differs from reassign only in sending the rePublish flag and no
                // sections.
                Intent intent2 = new Intent(AdminTestInfo.this, AdminNewTestCreation2.class);
                intent2.putExtra("testId", ""+testId);
                intent2.putExtra("rePublish", true);
                startActivity(intent2);
                break;
        }
        // No case returns early, so every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Bound to both views by AdminTestInfo_ViewBinding; only tv_editOrResults has a case in the
     * switch.
     */
    @OnClick({R.id.tv_assigned_to, R.id.tv_editOrResults})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_editOrResults:
                // Compares the label shown on screen, so the branch follows what init set: Edit
                // opens AdminNewTestCreation2 with the id, and any other text opens
                // AdminTestResults with the test name and id.
                if(tvEditOrResults.getText().toString().equalsIgnoreCase("Edit")){
                    Intent intent1 = new Intent(AdminTestInfo.this, AdminNewTestCreation2.class);
                    intent1.putExtra("testId", ""+testId);
                    startActivity(intent1);
                }else {
                    Intent intent = new Intent(AdminTestInfo.this, AdminTestResults.class);
                    intent.putExtra("name", testDetail.getTestName());
                    intent.putExtra("testId", "" + testId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Deletes a test on a background thread; execute takes the test id as its single parameter,
     * and onPostExecute handles the reply on the main thread.
     */
    private class DeleteTest extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {

            // If the call throws IOException this stays as the text "null", which is not a JSON
            // object, so onPostExecute takes its JSONException path and shows the error toast.
            String responceString = "null";
            // A new client is built for each call, with 30-second connect, write and read
            // timeouts.
            OkHttpClient client = new OkHttpClient.Builder().
                    connectTimeout(30, TimeUnit.SECONDS).
                    writeTimeout(30, TimeUnit.SECONDS).
                    readTimeout(30, TimeUnit.SECONDS).build();

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Log.v(TAG, "delete request - " + "http://college.example/" + "deleteTest?schemaName=" + getSharedPreferences("calrenorPlus",MODE_PRIVATE).getString("schema","")
                    +"&testId=" + params[0]);
            // A GET request whose query carries the schema name from the app's private preferences
            // (empty if unset) and the test id from params[0].
            Request request = new Request.Builder()
                    .url("http://college.example/" + "deleteTest?schemaName=" + getSharedPreferences("calrenorPlus",MODE_PRIVATE).getString("schema","")
                            + "&testId=" + params[0])
                    .build();
            try {
                Response response = client.newCall(request).execute();

                responceString = response.body().string();
                Log.v(TAG, "delete responce - " + responceString);

            } catch (IOException e) {
                e.printStackTrace();
            }


            return responceString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(result);

                    // Success means a StatusCode string equal to 200; AdminHome then opens with
                    // tabNo 3 and CLEAR_TOP, so activities above an existing AdminHome are
                    // dropped, and this screen finishes.
                    if (jsonObject.getString("StatusCode").equalsIgnoreCase("200")) {

                        Intent intent = new Intent(AdminTestInfo.this, AdminHome.class);
                        intent.putExtra("tabNo",3);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    } else {
                        // Any other status shows a toast and also finishes the screen, unlike the
                        // parse-error path below, which keeps it open.
                        Toast.makeText(AdminTestInfo.this, "Error whille Deleting, Please try after sometime", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AdminTestInfo.this, "Error whille Deleting, Please try after sometime", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
