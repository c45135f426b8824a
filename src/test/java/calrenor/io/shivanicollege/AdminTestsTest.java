package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import calrenor.io.shivanicollege.Model.AdminTestObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 71-72: the admin's tests tab, a test's details, and deleting a test. */
@RunWith(RobolectricTestRunner.class)
public class AdminTestsTest {

    /** Opens the tests tab as the program does after a delete (tabNo 3) and taps the named test's card. */
    private Intent openTest(String name) throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminHome home = TestSupport.open(AdminHome.class, new Intent().putExtra("tabNo", 3));
        AdminBottomFragTests tab = (AdminBottomFragTests) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TestSupport.idleUntil(() -> tab.llTests.getChildCount() > 0 || tab.tvRecords.getVisibility() == View.VISIBLE);
        for (int m = 0; m < tab.llMonths.getChildCount(); m++) {
            TestSupport.click(tab.llMonths.getChildAt(m));
            for (int i = 0; i < tab.llTests.getChildCount(); i++) {
                View card = tab.llTests.getChildAt(i);
                if (((TextView) card.findViewById(R.id.tv_test_name)).getText().toString().equals(name)) {
                    card.performClick();
                    return TestSupport.nextStarted(home);
                }
            }
        }
        return null;
    }

    @Test
    public void aTestCardOpensItsDetails() throws Exception {
        Intent intent = openTest("Physics Weekly Test");
        AdminTestObj test = (AdminTestObj) intent.getSerializableExtra("testDetails");
        assertEquals("ACTIVE", test.getTestStatus());
        AdminTestInfo info = TestSupport.open(AdminTestInfo.class, intent);
        assertEquals("Physics Weekly Test", ((TextView) info.findViewById(R.id.tv_test_name_details)).getText().toString());
        assertEquals("24", ((TextView) info.findViewById(R.id.tv_total_marks)).getText().toString());
    }

    @Test
    public void deletingATestTakesTheAdminBackToTheTestsTabWithoutIt() throws Exception {
        AdminTestInfo info = TestSupport.open(AdminTestInfo.class, openTest("Old Revision Test"));
        shadowOf(info).clickMenuItem(R.id.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = TestSupport.nextStarted(info);
        assertEquals(AdminHome.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("tabNo", 0));
        assertTrue(openTest("Physics Weekly Test") != null);
        assertFalse(openTest("Old Revision Test") != null);
    }
}
