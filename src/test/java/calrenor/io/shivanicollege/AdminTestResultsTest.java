/*
 * Checks the results screens of a finished test. open reaches the test through
 * AdminTestsTest.openTest, taps its results link and waits until the analysis page's least-scored
 * list has an adapter. page finds a fragment of the results ViewPager by type and returns null
 * while that page is not attached, so the tests switch vpResult pages and wait for page(...) to
 * appear or vanish. The expected figures come from one student's sheet scoring 1 of 3.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A test's analysis and student results, computed by the stand-in from the stored answers. */
@RunWith(RobolectricTestRunner.class)
public class AdminTestResultsTest {

    static <T extends Fragment> T page(AdminTestResults host, Class<T> type) {
        // Returns the first attached fragment of the class; null means the pager has not created
        // the page or has dropped it.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Opens the finished test 3 from the admin's Tests tab, taps its "Results" and waits for the analysis page's last request (topic-wise). */
    static AdminTestResults open() throws Exception {
        AdminTestInfo info = TestSupport.open(AdminTestInfo.class, AdminTestsTest.openTest("Maths Unit Test - Sets"));
        TestSupport.click(info.findViewById(R.id.tv_editOrResults));
        Intent intent = TestSupport.nextStarted(info);
        // For a finished test the link must lead to AdminTestResults; any other target fails here
        // before opening it.
        assertEquals(AdminTestResults.class.getName(), intent.getComponent().getClassName());
        AdminTestResults results = TestSupport.open(AdminTestResults.class, intent);
        TestSupport.idleUntil(() -> page(results, AdminExamAnalysis.class).rvLeastScored.getAdapter() != null);
        return results;
    }

    @Test
    public void aFinishedTestShowsItsScoresAndStudents() throws Exception {
        AdminTestResults results = open();
        AdminExamAnalysis analysis = page(results, AdminExamAnalysis.class);
        // 1 mark of 3 is 33.3%, shown as the whole number 33%.
        assertEquals("33%", analysis.tvExamOverall.getText().toString());
        assertEquals("1", analysis.tvHighestScore.getText().toString());
        assertEquals("1", analysis.tvPass.getText().toString());
        assertEquals("3", analysis.tvAbsent.getText().toString());

        // Page 2 holds ResultStudentListFrag; its single row is the one student with a mark.
        results.vpResult.setCurrentItem(2);
        TestSupport.idleUntil(() -> page(results, ResultStudentListFrag.class) != null
                && page(results, ResultStudentListFrag.class).rvStdList.getChildCount() == 1);
        TextView mark = page(results, ResultStudentListFrag.class).rvStdList.getChildAt(0).findViewById(R.id.tv_mark);
        // Score and total are joined as "1 / 3".
        assertEquals("1 / 3", mark.getText().toString());
    }

    @Test
    public void studentsAreListedOnceAfterReturningToTheirPage() throws Exception {
        AdminTestResults results = open();
        results.vpResult.setCurrentItem(2);
        TestSupport.idleUntil(() -> page(results, ResultStudentListFrag.class) != null
                && page(results, ResultStudentListFrag.class).rvStdList.getChildCount() == 1);
        // Moving to page 0 must drop the list fragment, so returning to page 2 builds it again and
        // reloads.
        results.vpResult.setCurrentItem(0);
        TestSupport.idleUntil(() -> page(results, ResultStudentListFrag.class) == null);
        // Clearing the recorded dialogs means the next wait sees only the dialog of the reload,
        // closed once its data is in.
        ShadowDialog.reset();
        results.vpResult.setCurrentItem(2);
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Exactly 1 item shows that the reload did not append to an earlier list.
        assertEquals(1, page(results, ResultStudentListFrag.class).rvStdList.getAdapter().getItemCount());
    }

    /** "Show by" Incorrect to correct puts the least-answered question first and shows it in the panel. */
    @Test
    public void showByTurnsTheOrderAndThePanelFollows() throws Exception {
        AdminTestResults results = open();
        // Page 1 is the question analysis, with one row per question, 3 here.
        results.vpResult.setCurrentItem(1);
        TestSupport.idleUntil(() -> page(results, QuestionAnalysisFrag.class) != null
                && page(results, QuestionAnalysisFrag.class).rvQues.getChildCount() == 3);
        QuestionAnalysisFrag questions = page(results, QuestionAnalysisFrag.class);
        // Before any reordering the panel shows the first question, answered correctly by
        // everyone.
        assertEquals("Question 1", questions.tvQnum.getText().toString());
        assertEquals("100%", questions.tvCorrect.getText().toString());

        // the two-argument form: Robolectric's setSelection(int) also calls the listener itself, so it would fire twice
        questions.spShowBy.setSelection(1, false);
        // After the reorder the first row's number is 3, which the panel then follows.
        TestSupport.idleUntil(() -> "3".equals(((TextView) questions.rvQues.getChildAt(0).findViewById(R.id.tv_q_num)).getText().toString()));
        assertEquals("Question 3", questions.tvQnum.getText().toString());
        assertEquals("Venn Diagrams", questions.tvTopic.getText().toString());
        assertEquals("100%", questions.tvSkipped.getText().toString());
        // The question body reaches the WebView through loadDataWithBaseURL, so its data ties the
        // panel to question 3.
        assertTrue(shadowOf(questions.wv_ques).getLastLoadDataWithBaseURL().data.contains("n(A) = 5"));
        // The test ends only once the panel's average time and the student list have both loaded.
        TestSupport.idleUntil(() -> "0 Secs".equals(questions.tvTimeAvg.getText().toString())
                && page(results, ResultStudentListFrag.class) != null && page(results, ResultStudentListFrag.class).rvStdList.getChildCount() == 1);
    }
}
