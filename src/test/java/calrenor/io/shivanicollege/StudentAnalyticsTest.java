package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentRecordsTest.intent;
import static calrenor.io.shivanicollege.StudentRecordsTest.rows;
import static calrenor.io.shivanicollege.StudentRecordsTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class StudentAnalyticsTest {

    static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv.getChildAt(position);
    }

    @Test
    public void drillsFromTestTypeToClassSubjectChapterAndTopics() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentAnalytics analytics = TestSupport.open(StudentAnalytics.class, intent(StudentAnalytics.class));
        TestSupport.idleUntil(() -> analytics.Tablayout.getTabCount() == 2);
        assertEquals("Online Tests", analytics.Tablayout.getTabAt(0).getText().toString());
        assertEquals("Mock Tests", analytics.Tablayout.getTabAt(1).getText().toString());
        TestSupport.idleUntil(() -> analytics.getSupportFragmentManager().getFragments().size() > 0);
        View online = analytics.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Inter 1st Year", ((TabLayout) online.findViewById(R.id.analyticsTablayout)).getTabAt(0).getText().toString());
        View classPage = ((ViewGroup) online.findViewById(R.id.analyticsPager)).getChildAt(0);
        assertEquals("74 %", text(classPage, R.id.tv_value));
        classPage.performClick();

        AnalyticsClassSubPerformance subjects = TestSupport.open(AnalyticsClassSubPerformance.class, TestSupport.nextStarted(analytics));
        assertEquals("74 %", subjects.tvPercentage.getText().toString());
        assertEquals("Tests taken : 2", subjects.tvTestTaken.getText().toString());
        assertEquals("Time spent : 00:15:20", subjects.tvTimeSpent.getText().toString());
        assertEquals(2, rows(subjects.rvSubList));
        assertEquals("Physics", text(row(subjects.rvSubList, 1), R.id.tv_title));
        row(subjects.rvSubList, 0).performClick();

        Intent toChapters = TestSupport.nextStarted(subjects);
        AnalyticsSubChapPerformance chapters = TestSupport.open(AnalyticsSubChapPerformance.class, toChapters);
        assertEquals("Sets", text(row(chapters.rvChapList, 0), R.id.tv_title));
        assertEquals("75 %", text(row(chapters.rvChapList, 1), R.id.tv_value));
        chapters.findViewById(R.id.iv_move_right).performClick();
        TestSupport.idleUntil(() -> chapters.pager.getCurrentItem() == 1);
        assertEquals("Units and Measurement", text(row(chapters.rvChapList, 0), R.id.tv_title));
        row(chapters.rvChapList, 0).performClick();

        AnalyticsTopicPerformance topics = TestSupport.open(AnalyticsTopicPerformance.class, TestSupport.nextStarted(chapters));
        assertEquals(5f, topics.rating.getRating(), 0f);
        assertEquals("Online Tests", topics.tvChapTestType.getText().toString());
        assertEquals("SI Units", text(row(topics.rvTopicList, 0), R.id.tv_title));
    }

    @Test
    public void studentWithNoTestsIsToldSo() throws Exception {
        TestSupport.signIn(true, "arjun", "arjun123");
        StudentAnalytics analytics = TestSupport.open(StudentAnalytics.class, intent(StudentAnalytics.class));
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No tests taken yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, analytics.Tablayout.getTabCount());
    }
}
