/*
 * Robolectric tests that take a signed-in user from the Course tab of StudentHome to a subject's
 * chapter list and then to a chapter's topic list. Each tap's started Intent is checked for its
 * extras, and each row for whether it shows a lock. Each test signs in through TestSupport first.
 * It then builds the next screen by hand from the Intent the previous one started, so screens are
 * driven one at a time rather than through a real back stack. The static helpers row, text and
 * shown read views out of those screens, and every row lookup goes through row because list rows
 * only exist after layout.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import calrenor.io.shivanicollege.Model.Topic;

/** A student's subjects, a subject's chapters, a chapter's topics, and their locks. */
@RunWith(RobolectricTestRunner.class)
public class CourseBrowseTest {

    /** The laid-out row at position i of a list. */
    static View row(RecyclerView rv, int i) {
        // A RecyclerView creates its row views only during layout, so it is measured and laid out
        // at a fixed 2000 by 3000 pixel size first. findViewByPosition then gives null for a
        // position that was not laid out in that area.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 3000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The student's home as the login leaves it, with its Course tab tapped. */
    static StudentHome courseTab() {
        // Opens StudentHome from a bare Intent and switches to the course page by clicking its
        // bottom-navigation item. Every caller here signs in before calling this.
        StudentHome home = TestSupport.open(StudentHome.class, new Intent(RuntimeEnvironment.getApplication(), StudentHome.class));
        TestSupport.click(home.findViewById(R.id.navigation_course));
        return home;
    }

    /**
     * Casts the found view to TextView, so an id that is missing or not a TextView fails with an
     * exception instead of returning text.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void studentOpensSubjectChapterAndTopic() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentHome home = courseTab();
        RecyclerView subjects = home.findViewById(R.id.rv_courses);
        LinearLayout cards = home.findViewById(R.id.ll_base_layout);
        // The course cards arrive asynchronously, so the test waits for both cards before reading
        // them or the subject list beside them, which is expected to hold four entries.
        TestSupport.idleUntil(() -> cards.getChildCount() == 2);
        assertEquals(4, subjects.getAdapter().getItemCount());
        assertEquals("MPC", text(cards.getChildAt(0), R.id.tv_courseName));
        assertEquals("BiPC", text(cards.getChildAt(1), R.id.tv_courseName));

        // A subject tapped from this top list carries no default extra. A subject tapped inside a
        // course card, as in the next test, sets it.
        row(subjects, 1).performClick();
        Intent physics = TestSupport.nextStarted(home);
        assertEquals("2", physics.getStringExtra("subjectId"));
        assertEquals("INTER", physics.getStringExtra("contentType"));
        assertFalse(physics.hasExtra("default"));

        StudentCourseSubChapListing chapters = TestSupport.open(StudentCourseSubChapListing.class, physics);
        // The count label is filled once the chapters have loaded, so its text is the readiness
        // signal. Three chapters make positions 0 to 2 valid for row.
        TestSupport.idleUntil(() -> chapters.tvChapCount.getText().toString().equals("3 Chapters"));
        View locked = row(chapters.rvChaplist, 2);
        assertEquals("Laws of Motion", text(locked, R.id.tv_chapName));
        assertTrue(shown(locked, R.id.img_lock));
        // A locked row still takes the click and answers it with a toast.
        locked.performClick();
        assertEquals("Not Accessible!", ShadowToast.getTextOfLatestToast());

        // The first chapter is expected to open StudentCourseTopicView directly with its topic id.
        // The second chapter, tapped next, starts the Intent that CourseChapTopicListing is built
        // from.
        row(chapters.rvChaplist, 0).performClick();
        Intent single = TestSupport.nextStarted(chapters);
        assertEquals(StudentCourseTopicView.class.getName(), single.getComponent().getClassName());
        assertEquals("2011", single.getStringExtra("topicId"));

        row(chapters.rvChaplist, 1).performClick();
        Intent many = TestSupport.nextStarted(chapters);
        // The topic listing is read right after open with no wait, so its count label has to be
        // set from the Intent's data during creation.
        CourseChapTopicListing topics = TestSupport.open(CourseChapTopicListing.class, many);
        assertEquals("3 Topics", topics.tvTopicCount.getText().toString());
        // Locks are per topic: within this one chapter the third topic is locked and the first is
        // not.
        assertTrue(shown(row(topics.rvTopiclist, 2), R.id.img_lock));
        assertFalse(shown(row(topics.rvTopiclist, 0), R.id.img_lock));
        row(topics.rvTopiclist, 0).performClick();
        Intent topic = TestSupport.nextStarted(topics);
        assertEquals(StudentCourseTopicView.class.getName(), topic.getComponent().getClassName());
        assertEquals("2021", topic.getStringExtra("topicId"));
        // The topic Intent carries the chapter id and content type forward along with the topic
        // id.
        assertEquals("202", topic.getStringExtra("chapterId"));
        assertEquals("INTER", topic.getStringExtra("contentType"));
    }

    @Test
    public void defaultCourseSubjectsSkipTheSectionLocks() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentHome home = courseTab();
        LinearLayout cards = home.findViewById(R.id.ll_base_layout);
        TestSupport.idleUntil(() -> cards.getChildCount() == 2);
        // This taps the second subject in the first course card's own list, not the top subject
        // list. That is what adds default, courseId and className to the Intent.
        row(cards.getChildAt(0).findViewById(R.id.rv_coursesList), 1).performClick();
        Intent physics = TestSupport.nextStarted(home);
        assertTrue(physics.getBooleanExtra("default", false));
        assertEquals("1", physics.getStringExtra("courseId"));
        assertEquals("Inter 1st Year", physics.getStringExtra("className"));

        StudentCourseSubChapListing chapters = TestSupport.open(StudentCourseSubChapListing.class, physics);
        TestSupport.idleUntil(() -> chapters.tvChapCount.getText().toString().equals("3 Chapters"));
        // With default set, the third chapter, which showed a lock in the previous test, shows
        // none.
        assertFalse(shown(row(chapters.rvChaplist, 2), R.id.img_lock));

        View mpc = cards.getChildAt(0);
        ((Spinner) mpc.findViewById(R.id.sp_classes)).setSelection(1);
        TestSupport.idleUntil(() -> text(mpc, R.id.tv_className).equals("Inter 2nd Year"));
        RecyclerView secondYear = mpc.findViewById(R.id.rv_coursesList);
        // The second-year class lists two subjects, and a tap on one sends classId "2".
        assertEquals(2, secondYear.getAdapter().getItemCount());
        row(secondYear, 0).performClick();
        assertEquals("2", TestSupport.nextStarted(home).getStringExtra("classId"));
    }

    @Test
    public void teacherTopicListWithoutAccessListOpensTeacherView() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        // Topic is filled from JSON so its fields are set without a constructor. The ArrayList
        // goes in through the Serializable putExtra overload, and no access list is added to the
        // Intent.
        ArrayList<Topic> list = new ArrayList<>();
        list.add(new Gson().fromJson("{\"topicId\":\"2023\",\"topicName\":\"Free Fall\",\"accessible\":true}", Topic.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseChapTopicListing.class).putExtra("topicList", list)
                .putExtra("subjectGroup", "Physics").putExtra("chapterName", "Motion in a Straight Line").putExtra("chapterId", "202");
        CourseChapTopicListing topics = TestSupport.open(CourseChapTopicListing.class, intent);
        assertEquals("1 Topics", topics.tvTopicCount.getText().toString());
        row(topics.rvTopiclist, 0).performClick();
        Intent open = TestSupport.nextStarted(topics);
        // Because the session is a teacher's, the tap opens the teacher topic view rather than
        // StudentCourseTopicView.
        assertEquals("calrenor.io.shivanicollege.TeacherCourseTopicView", open.getComponent().getClassName());
        assertEquals("2023", open.getStringExtra("topicId"));
    }

    @Test
    public void aDefaultCourseChapterWithoutTopicsOpensNothing() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        // Opens the chapter screen directly with default set, for a subject whose second chapter,
        // Periodic Classification, has no topics.
        StudentCourseSubChapListing chapters = TestSupport.open(StudentCourseSubChapListing.class, new Intent(RuntimeEnvironment.getApplication(), StudentCourseSubChapListing.class)
                .putExtra("default", true).putExtra("classId", "1").putExtra("subjectId", "3").putExtra("subjectGroup", "Chemistry").putExtra("contentType", "INTER"));
        TestSupport.idleUntil(() -> chapters.tvChapCount.getText().toString().equals("2 Chapters"));
        assertEquals("Periodic Classification", text(row(chapters.rvChaplist, 1), R.id.tv_chapName));
        row(chapters.rvChaplist, 1).performClick();
        // getNextStartedActivity returns null when nothing was started, so the tap on an empty
        // chapter is expected to start no activity.
        assertNull(org.robolectric.Shadows.shadowOf(chapters).getNextStartedActivity());
    }
}
