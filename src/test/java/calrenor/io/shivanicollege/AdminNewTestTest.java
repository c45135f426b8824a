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

/** Jobs 68-70: an admin creates a test, assigns a section and publishes it; the section's students see it. */
@RunWith(RobolectricTestRunner.class)
public class AdminNewTestTest {

    /** Picks {@code day} and then {@code hour}:05 in the publish dialog's pickers that a tap on {@code field} opens. */
    static void pick(TextView field, Calendar day, int hour) {
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        TestSupport.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 5);
        TestSupport.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aPublishedTestReachesTheAssignedSectionsStudents() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminNewTestCreation wizard = TestSupport.open(AdminNewTestCreation.class, new Intent());
        TestSupport.idleUntil(() -> wizard.spInstType.getCount() > 0);
        wizard.etTDTestname.setText("Sets Quick Test");
        TestSupport.click(wizard.btnTDNext);
        TestSupport.click(wizard.btnInstTypeNext);
        TestSupport.idleUntil(() -> wizard.spCourse.getCount() > 0);
        TestSupport.click(wizard.btnCourseNext);
        TestSupport.idleUntil(() -> wizard.spContent.getCount() > 0);
        TestSupport.click(wizard.findViewById(R.id.btn_content_next));
        TestSupport.idleUntil(() -> wizard.spQB.getCount() > 0);
        TestSupport.click(wizard.findViewById(R.id.btn_QB_next));
        TestSupport.idleUntil(() -> wizard.spTestOptTopics.getCount() > 0);
        TestSupport.click(wizard.findViewById(R.id.btn_testOpt_next));
        assertEquals("Types of Sets", wizard.tvTestOptTopicName.getText().toString());
        TestSupport.click(wizard.btnGenQuepaper);

        AdminNewTestCreation2 assign = TestSupport.open(AdminNewTestCreation2.class, TestSupport.nextStarted(wizard));
        TestSupport.idleUntil(() -> assign.rvSecList.getChildCount() == 2);
        ((CheckBox) ((android.view.ViewGroup) assign.rvSecList.getChildAt(0)).getChildAt(0)).setChecked(true);
        TestSupport.click(assign.btnAssignNext);
        assertEquals("Selected Setions :\nMPC -> Inter 1st Year -> A\n", assign.tvSecSel.getText().toString());
        TestSupport.click(assign.btnGenQuepaper);

        AdminNewTestQuestionPaper paper = TestSupport.open(AdminNewTestQuestionPaper.class, TestSupport.nextStarted(assign));
        TestSupport.idleUntil(() -> paper.queList.size() == 2);
        TestSupport.click(paper.tvPublish);
        Dialog publish = ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(publish.findViewById(R.id.tv_start_date_time), tomorrow, 0);
        pick(publish.findViewById(R.id.tv_end_date_time), tomorrow, 23);
        ShadowAlertDialog.reset();
        TestSupport.click(publish.findViewById(R.id.tv_publish));
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !"Please wait...".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("Test published successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        TestSupport.signIn(true, "sneha", "sneha123");
        AppCompatActivity host = ExamsTest.testsTab();
        assertNotNull(ExamsTest.card(host, "Sets Quick Test", "Start Test"));
    }
}
