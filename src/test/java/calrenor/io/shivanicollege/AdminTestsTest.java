/*
 * Covers the admin's Tests tab and a test's AdminTestInfo screen. openTest signs in, opens
 * AdminHome on tab 3, clicks each month chip in turn and scans that month's cards for a name,
 * returning the Intent the card starts or null when no month lists it. The delete test confirms
 * the dialog, expects a return to tab 3, and uses openTest both ways to check the list. The
 * re-assign test drives the sections tree of AdminNewTestCreation2 through row and retick,
 * publishes with AdminNewTestTest.publish and reads the stored test back from the tab.
 */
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calrenor.io.shivanicollege.Model.AdminTestObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The admin's tests tab, a test's details, deleting and re-assigning a test. */
@RunWith(RobolectricTestRunner.class)
public class AdminTestsTest {

    /** Opens the tests tab as the program does after a delete (tabNo 3) and taps the named test's card. */
    static Intent openTest(String name) throws Exception {
        // openTest signs in itself, so other test classes and repeated calls within one test need
        // no setup of their own.
        TestSupport.signIn(false, "admin", "admin123");
        AdminHome home = TestSupport.open(AdminHome.class, new Intent().putExtra("tabNo", 3));
        AdminBottomFragTests tab = (AdminBottomFragTests) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waiting for either cards or the no-records text keeps an empty tab from stalling the
        // wait.
        TestSupport.idleUntil(() -> tab.llTests.getChildCount() > 0 || tab.tvRecords.getVisibility() == View.VISIBLE);
        for (int m = 0; m < tab.llMonths.getChildCount(); m++) {
            // Each month click replaces llTests with that month's cards, which the inner loop then
            // reads.
            TestSupport.click(tab.llMonths.getChildAt(m));
            for (int i = 0; i < tab.llTests.getChildCount(); i++) {
                View card = tab.llTests.getChildAt(i);
                if (((TextView) card.findViewById(R.id.tv_test_name)).getText().toString().equals(name)) {
                    card.performClick();
                    return TestSupport.nextStarted(home);
                }
            }
        }
        // Reached when no month lists the name; the delete test relies on this null.
        return null;
    }

    @Test
    public void aTestCardOpensItsDetails() throws Exception {
        Intent intent = openTest("Physics Weekly Test");
        // The card passes the whole test object as a Serializable extra, read back here to check
        // its status.
        AdminTestObj test = (AdminTestObj) intent.getSerializableExtra("testDetails");
        assertEquals("ACTIVE", test.getTestStatus());
        AdminTestInfo info = TestSupport.open(AdminTestInfo.class, intent);
        assertEquals("Physics Weekly Test", ((TextView) info.findViewById(R.id.tv_test_name_details)).getText().toString());
        assertEquals("24", ((TextView) info.findViewById(R.id.tv_total_marks)).getText().toString());
    }

    @Test
    public void deletingATestTakesTheAdminBackToTheTestsTabWithoutIt() throws Exception {
        AdminTestInfo info = TestSupport.open(AdminTestInfo.class, openTest("Old Revision Test"));
        // Chooses delete from the options menu, which asks for confirmation first.
        shadowOf(info).clickMenuItem(R.id.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the delete finish before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = TestSupport.nextStarted(info);
        assertEquals(AdminHome.class.getName(), back.getComponent().getClassName());
        // A missing tabNo would read as the default 0 and fail against 3.
        assertEquals(3, back.getIntExtra("tabNo", 0));
        // A fresh openTest reloads the tab: the other test is still found, the deleted one in no
        // month.
        assertTrue(openTest("Physics Weekly Test") != null);
        assertFalse(openTest("Old Revision Test") != null);
    }

    /** The row of the sections tree reached from the branch through {@code names} (course, class), or null. */
    private static View row(AdminNewTestCreation2 screen, String... names) {
        // The first child of branchedView is the branch row; each name descends one level through
        // that row's rv_courses list.
        View row = screen.branchedView.getChildAt(0);
        for (String name : names) {
            RecyclerView level = row == null ? null : row.findViewById(R.id.rv_courses);
            // Cleared on each level, so a name with no match yields null rather than the parent
            // row; for MPC then Inter 1st Year the walk is branch row, MPC row, Inter 1st Year
            // row.
            row = null;
            for (int i = 0; level != null && i < level.getChildCount(); i++) {
                // Without a break, the last row whose tv_group equals the name wins.
                if (((TextView) level.getChildAt(i).findViewById(R.id.tv_group)).getText().toString().equals(name)) row = level.getChildAt(i);
            }
        }
        return row;
    }

    /** Taps the chosen sections' first chip to go back to the tree, taps the rows' boxes, then "Select sections"; returns the chips. */
    private static String retick(AdminNewTestCreation2 screen, String[]... rows) {
        TestSupport.click(screen.flexSections.getChildAt(0));
        for (String[] names : rows) {
            TestSupport.idleUntil(() -> row(screen, names) != null);
            CheckBox box = row(screen, names).findViewById(R.id.cb_group);
            // The click happens while the box reports pressed, as a finger tap would; pressing is
            // cleared so the next row starts unpressed.
            box.setPressed(true);
            box.performClick();
            box.setPressed(false);
            // Idling after each tick lets the tree update before the next row is looked up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestSupport.click(screen.findViewById(R.id.btn_gen_test));
        StringBuilder chips = new StringBuilder();
        // Chip texts are joined by single spaces and trimmed, giving e.g. "B A".
        for (int i = 0; i < screen.flexSections.getChildCount(); i++) chips.append(((TextView) screen.flexSections.getChildAt(i)).getText()).append(' ');
        return chips.toString().trim();
    }

    /** Re-assign starts from the test's section B; ticking its class adds only A, unticking it leaves none. */
    @Test
    public void reAssigningATestCountsEachSectionOnceAndStoresTheNewOnes() throws Exception {
        AdminTestInfo info = TestSupport.open(AdminTestInfo.class, openTest("Sets Revision Test"));
        shadowOf(info).clickMenuItem(R.id.action_reassign);
        AdminNewTestCreation2 assign = TestSupport.open(AdminNewTestCreation2.class, TestSupport.nextStarted(info));
        // The screen opens with a single preselected chip, waited for before any tick.
        TestSupport.idleUntil(() -> assign.flexSections.getChildCount() == 1);
        String[] first = {"MPC", "Inter 1st Year"};
        assertEquals("B A", retick(assign, first));
        // The second pass ticks Inter 1st Year again, unticking it, and ticks Inter 2nd Year,
        // leaving only A.
        assertEquals("A", retick(assign, first, new String[]{"MPC", "Inter 2nd Year"}));

        TestSupport.click(assign.findViewById(R.id.btn_gen_que_paper));
        AdminNewTestQuestionPaper paper = TestSupport.open(AdminNewTestQuestionPaper.class, TestSupport.nextStarted(assign));
        // Both questions of the paper must load before publishing.
        TestSupport.idleUntil(() -> paper.queList.size() == 2);
        AdminNewTestTest.publish(paper);
        AdminTestObj test = (AdminTestObj) openTest("Sets Revision Test").getSerializableExtra("testDetails");
        // The stored test now has section A only and status SCHEDULED after publishing.
        assertEquals("A", test.getSectionName());
        assertEquals("SCHEDULED", test.getTestStatus());
    }
}
