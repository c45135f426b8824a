/*
 * Robolectric tests of the admin's test-creation wizard: the AdminNewTestCreation steps, section
 * assignment in AdminNewTestCreation2, and publishing from AdminNewTestQuestionPaper. The helpers
 * chain in that order. toTestOptions clicks through each step, waiting for each spinner to fill
 * before the next click. publish opens the publish dialog and fills both date-time fields through
 * pick. Results are checked on the admin dashboard or a student's tests tab, and failure paths end
 * on the No Data alert, matched by its message text.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** An admin creates a test, assigns a section and publishes it; the section's students see it. */
@RunWith(RobolectricTestRunner.class)
public class AdminNewTestTest {

    /** Picks {@code day} and then {@code hour}:05 in the publish dialog's pickers that a tap on {@code field} opens. */
    static void pick(TextView field, Calendar day, int hour) {
        // The tap should show a DatePickerDialog and, after OK, a TimePickerDialog. The casts
        // throw ClassCastException otherwise.
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed unchanged.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TestSupport.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 5);
        TestSupport.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Publishes {@code paper} for tomorrow, 00:05 to 23:05, and checks the stand-in's answer. */
    static void publish(AdminNewTestQuestionPaper paper) {
        // Tomorrow keeps the start in the future whatever the clock reads. add rolls the month and
        // year over, so the last day of a month gives the first of the next.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        publish(paper, tomorrow);
    }

    /** Publishes {@code paper} for {@code day}, 00:05 to 23:05, and checks the stand-in's answer. */
    static void publish(AdminNewTestQuestionPaper paper, Calendar day) {
        TestSupport.click(paper.tvPublish);
        Dialog publish = ShadowDialog.getLatestDialog();
        pick(publish.findViewById(R.id.tv_start_date_time), day, 0);
        pick(publish.findViewById(R.id.tv_end_date_time), day, 23);
        // Clearing the last alert first means the alert awaited below can only come from this
        // publish.
        ShadowAlertDialog.reset();
        TestSupport.click(publish.findViewById(R.id.tv_publish));
        // While saving, the progress alert is the latest one. The wait therefore skips its Please
        // wait... message and stops at the result.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !"Please wait...".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("Test published successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Signs in as the admin and takes the wizard for a test named {@code name} to its options, Topic-Wise loaded. */
    static AdminNewTestCreation toTestOptions(String name) throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        return toTestOptions(TestSupport.open(AdminNewTestCreation.class, new Intent()), name);
    }

    /** Takes {@code wizard} for a test named {@code name} to its options, Topic-Wise loaded. */
    static AdminNewTestCreation toTestOptions(AdminNewTestCreation wizard, String name) {
        // Every Next is clicked only after the spinner of the step it leads to has entries, so no
        // step reads an empty list.
        TestSupport.idleUntil(() -> wizard.spInstType.getCount() > 0);
        wizard.etTDTestname.setText(name);
        TestSupport.click(wizard.btnTDNext);
        TestSupport.click(wizard.btnInstTypeNext);
        TestSupport.idleUntil(() -> wizard.spCourse.getCount() > 0);
        TestSupport.click(wizard.btnCourseNext);
        TestSupport.idleUntil(() -> wizard.spContent.getCount() > 0);
        TestSupport.click(wizard.findViewById(R.id.btn_content_next));
        TestSupport.idleUntil(() -> wizard.spQB.getCount() > 0);
        TestSupport.click(wizard.findViewById(R.id.btn_QB_next));
        TestSupport.idleUntil(() -> wizard.spTestOptTopics.getCount() > 0);
        return wizard;
    }

    @Test
    public void aPublishedTestReachesTheAssignedSectionsStudents() throws Exception {
        AdminNewTestCreation wizard = toTestOptions("Sets Quick Test");
        // The default Topic-Wise options are kept, so the summary shows the first topic.
        TestSupport.click(wizard.findViewById(R.id.btn_testOpt_next));
        assertEquals("Types of Sets", wizard.tvTestOptTopicName.getText().toString());
        TestSupport.click(wizard.btnGenQuepaper);

        AdminNewTestCreation2 assign = TestSupport.open(AdminNewTestCreation2.class, TestSupport.nextStarted(wizard));
        // Two section rows are expected. getChildCount counts attached views, so both rows must be
        // laid out.
        TestSupport.idleUntil(() -> assign.rvSecList.getChildCount() == 2);
        ((CheckBox) ((android.view.ViewGroup) assign.rvSecList.getChildAt(0)).getChildAt(0)).setChecked(true);
        // With the first row's checkbox ticked directly, Next lists just that section in tvSecSel.
        TestSupport.click(assign.btnAssignNext);
        assertEquals("Selected Setions :\nMPC -> Inter 1st Year -> A\n", assign.tvSecSel.getText().toString());
        TestSupport.click(assign.btnGenQuepaper);

        AdminNewTestQuestionPaper paper = TestSupport.open(AdminNewTestQuestionPaper.class, TestSupport.nextStarted(assign));
        // The generated paper is expected to hold two questions.
        TestSupport.idleUntil(() -> paper.queList.size() == 2);
        publish(paper);
        AdminHome home = TestSupport.open(AdminHome.class, new Intent()); // the dashboard lists it among the exams to come
        AdminBottomFragFeatured featured = (AdminBottomFragFeatured) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A test published for tomorrow must appear in the dashboard's exams text.
        TestSupport.idleUntil(() -> featured.tvNoExams.getText().toString().contains("Sets Quick Test"));

        // A student of the assigned section must find a card for the test carrying the Start Test
        // text.
        TestSupport.signIn(true, "sneha", "sneha123");
        AppCompatActivity host = ExamsTest.testsTab();
        assertNotNull(ExamsTest.card(host, "Sets Quick Test", "Start Test"));
    }

    @Test
    public void aSubjectWithoutChaptersClosesTheOptionsAndFindsNoQuestions() throws Exception {
        AdminNewTestCreation wizard = toTestOptions("Second Year Topic Test");
        // setSelection(i, false) selects once; Robolectric's setSelection(i) calls the listener a second time itself
        wizard.spTestOptClass.setSelection(1, false);
        // Class 1 has no chapters, so the chapter spinner empties and the topic name stays blank.
        TestSupport.idleUntil(() -> wizard.spTestOptChapters.getCount() == 0);
        TestSupport.click(wizard.findViewById(R.id.btn_testOpt_next));
        assertEquals("Inter 2nd Year", wizard.tvTestOptClassName.getText().toString());
        assertEquals("Maths", wizard.tvTestOptSubjectName.getText().toString());
        assertEquals("", wizard.tvTestOptTopicName.getText().toString());
        // With no topic, Generate finds no questions and shows the No Data alert instead of moving
        // on.
        TestSupport.click(wizard.btnGenQuepaper);
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Data to create the Test".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /** Class-Wise for a class without questions gives no test; a JEE test then is made whatever class was looked at. */
    @Test
    public void noQuestionsShowNoDataThenAJeeTestIsMade() throws Exception {
        AdminNewTestCreation wizard = toTestOptions("Second Year Test");
        // The class adapter object is kept, so the wait can tell when choosing category 3 has
        // replaced it.
        Object classes = wizard.spTestOptClass.getAdapter();
        wizard.spTestOptCategories.setSelection(3, false);
        TestSupport.idleUntil(() -> wizard.spTestOptClass.getAdapter() != classes);
        wizard.spTestOptClass.setSelection(1, false);
        TestSupport.click(wizard.findViewById(R.id.btn_testOpt_next));
        assertEquals("Inter 2nd Year", wizard.tvTestOptClassName.getText().toString());
        TestSupport.click(wizard.btnGenQuepaper);
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Data to create the Test".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // OK dismisses the alert before the wizard is used again.
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        // Tapping cv_testOpt is expected to bring the options step back.
        TestSupport.click(wizard.findViewById(R.id.cv_testOpt));
        // Category 5 is JEE Mains. The template spinner filling shows its options have loaded.
        wizard.spTestOptCategories.setSelection(5, false);
        TestSupport.idleUntil(() -> wizard.spTestOptJeeTemplate.getCount() > 0);
        TestSupport.click(wizard.findViewById(R.id.btn_testOpt_next));
        assertEquals("JEE Mains", wizard.tvTestOptCategoryName.getText().toString());
        TestSupport.click(wizard.btnGenQuepaper);
        // This time Generate must start AdminNewTestCreation2, even though class 1 had no
        // questions before.
        assertEquals(AdminNewTestCreation2.class.getName(), TestSupport.nextStarted(wizard).getComponent().getClassName());
    }
}
