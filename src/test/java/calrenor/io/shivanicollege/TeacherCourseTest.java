/*
 * Robolectric tests of the teacher's course material, signed in as the teacher before each test.
 * They cover the Course tab's subjects under per-course tabs and the chapter list a subject opens.
 * They also cover how a chapter opens either one topic directly or a list of topics, and stepping
 * through a topic's questions. Each hop reads the intent the previous screen started, via
 * TestSupport.nextStarted, and opens the next activity with it, so the extras checked are the ones
 * that screen actually passes on.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calrenor.io.shivanicollege.Fragments.TeacherCourseQAFrag;

@RunWith(RobolectricTestRunner.class)
public class TeacherCourseTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
    }

    /** The row of {@code list} (a RecyclerView) that shows {@code text}. */
    static View row(View list, String text) {
        // Climbs from the matched text view to the direct child of the RecyclerView, which is the
        // whole row, so the click reaches the row's listener rather than the label.
        View v = TeacherScreensTest.find(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void courseTabShowsTheTeachersSubjectsByClassAndOpensTheirChapters() {
        TeacherHome home = TestSupport.open(TeacherHome.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.nav_bview)).setSelectedItemId(R.id.navigation_course);
        // The tab layout exists only once the course page is in place, so the wait checks for the
        // view before counting its 2 tabs.
        TestSupport.idleUntil(() -> home.findViewById(R.id.tabs_TeachCourse) != null
                && ((TabLayout) home.findViewById(R.id.tabs_TeachCourse)).getTabCount() == 2);
        TabLayout tabs = home.findViewById(R.id.tabs_TeachCourse);
        assertEquals("MPC", tabs.getTabAt(0).getText().toString());
        assertEquals("BiPC", tabs.getTabAt(1).getText().toString());
        View pager = home.findViewById(R.id.vp_TeachCourse);
        TestSupport.idleUntil(() -> TeacherScreensTest.find(pager, "Inter 2nd Year") != null);

        // The Physics row is expected to carry subject 2 under class 1 and course 1.
        TestSupport.click(row(pager, "Physics"));
        Intent chapters = TestSupport.nextStarted(home);
        assertEquals("2", chapters.getStringExtra("subId"));
        assertEquals("1", chapters.getStringExtra("classId"));
        assertEquals("1", chapters.getStringExtra("courseId"));

        TeacherCourseSubChapListing listing = TestSupport.open(TeacherCourseSubChapListing.class, chapters);
        RecyclerView list = listing.findViewById(R.id.rv_chaplist);
        TestSupport.idleUntil(() -> list.getAdapter() != null && TeacherScreensTest.find(list, "Laws of Motion") != null);
        assertEquals("Physics", ((TextView) listing.findViewById(R.id.tv_subTitle)).getText().toString());
        assertEquals("INTER", listing.contentType);

        // This chapter opens TeacherCourseTopicView straight away with topic 2011. The next
        // chapter instead opens a CourseChapTopicListing, whose Free Fall row leads to topic 2023.
        TestSupport.click(row(list, "Units and Measurements"));
        Intent topic = TestSupport.nextStarted(listing);
        assertEquals(TeacherCourseTopicView.class.getName(), topic.getComponent().getClassName());
        assertEquals("2011", topic.getStringExtra("topicId"));

        TestSupport.click(row(list, "Motion in a Straight Line"));
        Intent topics = TestSupport.nextStarted(listing);
        CourseChapTopicListing topicList = TestSupport.open(CourseChapTopicListing.class, topics);
        TestSupport.click(row(topicList.findViewById(R.id.rv_topiclist), "Free Fall"));
        Intent freeFall = TestSupport.nextStarted(topicList);
        assertEquals(TeacherCourseTopicView.class.getName(), freeFall.getComponent().getClassName());
        assertEquals("2023", freeFall.getStringExtra("topicId"));
    }

    @Test
    public void topicQAndAStepsThroughTheTopicsQuestions() throws Exception {
        TeacherCourseTopicView view = TestSupport.open(TeacherCourseTopicView.class, new Intent()
                .putExtra("topicId", "2011").putExtra("topicName", "SI Units"));
        View page = null;
        // The question page is the TeacherCourseQAFrag among the screen's fragments; if several
        // match, the last one found is used.
        for (androidx.fragment.app.Fragment f : view.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherCourseQAFrag) page = f.getView();
        }
        assertNotNull(page);
        TextView queNo = page.findViewById(R.id.tv_queNo);
        TestSupport.idleUntil(() -> queNo.getText().length() > 0);
        assertEquals("Q.No 1", queNo.getText().toString());
        WebView web = page.findViewById(R.id.wv_qa);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("What is the SI unit of length?"));
        // The right arrow moves to question 2, whose text loads into the same WebView, and the
        // arrow is then made invisible.
        TestSupport.click(page.findViewById(R.id.img_right));
        assertEquals("Q.No 2", queNo.getText().toString());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("The second."));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.img_right).getVisibility());
    }

    @Test
    public void aChapterWithoutTopicsOpensNothing() {
        // Opened directly with the extras a subject row would pass, here subject 3 in the
        // Chemistry group.
        TeacherCourseSubChapListing listing = TestSupport.open(TeacherCourseSubChapListing.class, new Intent()
                .putExtra("courseId", "1").putExtra("classId", "1").putExtra("subId", "3").putExtra("subjectGroup", "Chemistry"));
        RecyclerView list = listing.findViewById(R.id.rv_chaplist);
        TestSupport.idleUntil(() -> list.getAdapter() != null && TeacherScreensTest.find(list, "Periodic Classification") != null);
        TestSupport.click(row(list, "Periodic Classification"));
        // Tapping a chapter without topics must start no activity at all.
        assertNull(shadowOf(listing).getNextStartedActivity());
    }
}
