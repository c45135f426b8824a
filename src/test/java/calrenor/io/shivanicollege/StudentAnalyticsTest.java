/*
 * Drives the analytics screens with two students: one who has just finished a mock test and one
 * who has taken none. The first test answers a mock test, then follows its results from the tab
 * for its test type through the class, subject, chapter and topic screens. Each of those screens
 * is opened from the intent the previous one started. The second test checks that a student
 * without results gets a toast and no tabs.
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentRecordsTest.intent;
import static calrenor.io.shivanicollege.StudentRecordsTest.rows;
import static calrenor.io.shivanicollege.StudentRecordsTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StudentAnalyticsTest {

    /**
     * Measures with an unspecified spec and lays the list out at 480 by 1600 so that its rows
     * exist as children; only rows that fit in that height can be returned, and position counts
     * laid-out children.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv.getChildAt(position);
    }

    /** A mock test sneha takes shows under Mock Tests, from its class down to a chapter's topics. */
    @Test
    public void drillsFromTestTypeToClassSubjectChapterAndTopics() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        // Course-Wise: the bank's first 8 questions, 7 of Physics and 1 of Maths; the first 3 answered right
        StudentMockTest mock = TestSupport.open(StudentMockTest.class, intent(StudentMockTest.class).putExtra("contentType", "INTER")
                .putExtra("courseId", "1").putExtra("classId", "0").putExtra("subId", "0").putExtra("chapterId", "0").putExtra("topicId", "0"));
        // The counter reads 1/8 once the eight questions have loaded; two are answered by buttons
        // and the third by typing a value before finishing.
        ExamsTest.waitText(mock.tvTestCount, "1/8");
        ExamsTest.clickId(mock, R.id.btn_b);
        ExamsTest.clickId(mock, R.id.btn_save_next);
        ExamsTest.clickId(mock, R.id.btn_true);
        ExamsTest.clickId(mock, R.id.btn_save_next);
        mock.etItq.setText("7");
        ExamsTest.clickId(mock, R.id.btn_test_finish);
        ExamsTest.confirm();
        TestSupport.nextStarted(mock);

        StudentAnalytics analytics = TestSupport.open(StudentAnalytics.class, intent(StudentAnalytics.class));
        TestSupport.idleUntil(() -> analytics.Tablayout.getTabCount() > 0);
        int last = analytics.Tablayout.getTabCount() - 1; // exams sneha took in other tests come first
        assertEquals("Mock Tests", analytics.Tablayout.getTabAt(last).getText().toString());
        analytics.Tablayout.getTabAt(last).select();
        View[] page = new View[1];
        // The page is found by the fragment whose analytics argument names the Mock Tests type; a
        // one-element array carries the view out of the lambda, which can only read effectively
        // final locals.
        TestSupport.idleUntil(() -> {
            for (Fragment f : analytics.getSupportFragmentManager().getFragments())
                if (f.getView() != null && f.getArguments().getString("analytics").contains("\"testType\":\"Mock Tests\"")) page[0] = f.getView();
            return page[0] != null;
        });
        assertEquals("Inter 1st Year", ((TabLayout) page[0].findViewById(R.id.analyticsTablayout)).getTabAt(0).getText().toString());
        View classPage = ((ViewGroup) page[0].findViewById(R.id.analyticsPager)).getChildAt(0);
        // Three right answers out of eight are 37.5 percent, shown rounded as 38 %.
        assertEquals("38 %", text(classPage, R.id.tv_value));
        classPage.performClick();

        AnalyticsClassSubPerformance subjects = TestSupport.open(AnalyticsClassSubPerformance.class, TestSupport.nextStarted(analytics));
        assertEquals("38 %", subjects.tvPercentage.getText().toString());
        assertEquals("Tests taken : 1", subjects.tvTestTaken.getText().toString());
        // There is one row per subject in the test, Physics first and Maths second.
        assertEquals(2, rows(subjects.rvSubList));
        assertEquals("Maths", text(row(subjects.rvSubList, 1), R.id.tv_title));
        row(subjects.rvSubList, 0).performClick();

        AnalyticsSubChapPerformance chapters = TestSupport.open(AnalyticsSubChapPerformance.class, TestSupport.nextStarted(subjects));
        assertEquals("Units and Measurements", text(row(chapters.rvChapList, 0), R.id.tv_title));
        assertEquals("0 %", text(row(chapters.rvChapList, 1), R.id.tv_value));
        // The arrow buttons page between subjects: moving right shows the Maths chapters, and
        // moving left returns to Physics before a chapter is opened.
        chapters.findViewById(R.id.iv_move_right).performClick();
        TestSupport.idleUntil(() -> chapters.pager.getCurrentItem() == 1);
        assertEquals("Sets", text(row(chapters.rvChapList, 0), R.id.tv_title));
        chapters.findViewById(R.id.iv_move_left).performClick();
        TestSupport.idleUntil(() -> chapters.pager.getCurrentItem() == 0);
        row(chapters.rvChapList, 0).performClick();

        AnalyticsTopicPerformance topics = TestSupport.open(AnalyticsTopicPerformance.class, TestSupport.nextStarted(chapters));
        // The chapter's topic screen shows a full five-star rating and the test type it was
        // reached from.
        assertEquals(5f, topics.rating.getRating(), 0f);
        assertEquals("Mock Tests", topics.tvChapTestType.getText().toString());
        assertEquals("SI Units", text(row(topics.rvTopicList, 0), R.id.tv_title));
    }

    @Test
    public void studentWithNoTestsIsToldSo() throws Exception {
        TestSupport.signIn(true, "arjun", "arjun123");
        StudentAnalytics analytics = TestSupport.open(StudentAnalytics.class, intent(StudentAnalytics.class));
        // A student with no results is told so by a toast, and no test-type tab is added.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No tests taken yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, analytics.Tablayout.getTabCount());
    }
}
