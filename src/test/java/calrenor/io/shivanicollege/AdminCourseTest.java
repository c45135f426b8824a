/*
 * Checks the admin course tab end to end. The fragment's spinners and subject list load, the
 * second content entry narrows the list to one subject, and tapping that subject starts
 * AdminClassSections for its class. There, the second section must start AdminClassView with the
 * section and branch ids as string extras. Row lookups reuse AdminDashboardTest.row, which lays
 * the list out first.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminCourseTest {

    @Test
    public void courseTabListsSubjectsByContentAndOpensASectionDashboard() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminHome home = TestSupport.open(AdminHome.class, new Intent().putExtra("tabNo", 1));
        AdminBottomFragCourse course = (AdminBottomFragCourse) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TestSupport.idleUntil(() -> course.spContent.getCount() == 3 && course.rvSubList.getAdapter() != null);
        assertEquals(2, course.spCourse.getCount());
        assertEquals(4, course.rvSubList.getAdapter().getItemCount());
        // Content position 1 is expected to leave exactly one subject.
        course.spContent.setSelection(1);
        TestSupport.idleUntil(() -> course.rvSubList.getAdapter().getItemCount() == 1);
        AdminDashboardTest.row(course.rvSubList, 0).performClick();
        Intent sections = TestSupport.nextStarted(home);
        assertEquals("Inter 1st Year", sections.getStringExtra("className"));

        AdminClassSections list = TestSupport.open(AdminClassSections.class, sections);
        TestSupport.idleUntil(() -> list.rvSecList.getAdapter() != null);
        assertEquals(2, list.rvSecList.getAdapter().getItemCount());
        // Each section row is itself a TextView, so the row view is cast directly.
        TextView b = (TextView) AdminDashboardTest.row(list.rvSecList, 1);
        assertEquals("Section B", b.getText().toString());
        b.performClick();
        Intent section = TestSupport.nextStarted(list);
        assertEquals(AdminClassView.class.getName(), section.getComponent().getClassName());
        assertEquals("2", section.getStringExtra("sectionId"));
        assertEquals("1", section.getStringExtra("branchId"));
    }
}
