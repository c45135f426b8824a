/*
 * Tests the live classes screen for the signed-in student's section: upcoming classes on the first
 * tab and ended ones on the second. It also checks the empty views shown when the stored section
 * has no classes.
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentViews.text;
import static calrenor.io.shivanicollege.StudentViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudentLiveClassesTest {

    @Test
    public void liveTabListsComingClassesAndCompletedTabEndedOnes() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        // An empty intent is enough; the section comes from the stored student object.
        StudentLiveClasses live = TestSupport.open(StudentLiveClasses.class, new Intent());
        waitFor(() -> text(live.rvLive, "Quadratic equations") != null);
        assertNotNull(text(live.rvLive, "Starts at"));
        assertNotNull(text(live.rvLive, "05 Jan 99, 10:00 AM"));
        // An ended class is absent from the live tab.
        assertNull(text(live.rvLive, "Laws of motion"));

        live.tlLive.getTabAt(1).select();
        View completed = live.findViewById(R.id.fl_completed);
        waitFor(() -> text(completed, "Laws of motion") != null);
        assertNotNull(text(completed, "Ended at"));
        // Ended classes show their time in a different form from upcoming ones.
        assertNotNull(text(completed, "02 Nov 2026 12:00"));
        StudentViews.tap(text(completed, "Laws of motion"));
        // Tapping an ended class opens a dialog titled Class Time.
        assertEquals("Class Time", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void sectionWithoutClassesShowsNone() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("calrenorPlus", 0);
        // The stored student object is rewritten to section 2, for which both tabs show their
        // empty views; commit writes it before the screen reads it.
        prefs.edit().putString("studentObj", prefs.getString("studentObj", "").replace("\"classCourseSectionId\":\"1\"",
                "\"classCourseSectionId\":\"2\"")).commit();
        StudentLiveClasses live = TestSupport.open(StudentLiveClasses.class, new Intent());
        waitFor(() -> live.tvNoLive.isShown());
        live.tlLive.getTabAt(1).select();
        waitFor(() -> live.findViewById(R.id.tv_no_records).isShown());
    }
}
