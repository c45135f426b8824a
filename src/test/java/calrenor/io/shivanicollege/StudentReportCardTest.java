package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentViews.text;
import static calrenor.io.shivanicollege.StudentViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentReportCardTest {

    /** Opens the report card as the dashboard's Released Results card does. */
    static StudentReportCard open(String studentId) throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        return TestSupport.open(StudentReportCard.class, new Intent(RuntimeEnvironment.getApplication(), StudentReportCard.class)
                .putExtra("studentId", studentId).putExtra("courseId", "1").putExtra("classId", "1").putExtra("sectionId", "1"));
    }

    @Test
    public void termChipsShowTheirTestsWithMarksAndRating() throws Exception {
        StudentReportCard card = open("1001");
        // ravi's stored exam results by institute test type, under their groups: the Unit Tests' Maths tests, then the Quarterly
        waitFor(() -> text(card.rvTerms, "Term Exams") != null && text(card.rvTests, "Unit Test 2(12.0)") != null);
        assertNotNull(text(card.rvTests, "Unit Test 1(3.0)"));
        assertNull(text(card.rvTests, "Quarterly(8.0)"));

        StudentViews.tap(text(card.rvTerms, "Term Exams"));
        waitFor(() -> text(card.rvTests, "Quarterly(8.0)") != null);
        assertNull(text(card.rvTests, "Unit Test 2(12.0)"));
        android.view.View quarterly = (android.view.View) text(card.rvTests, "Quarterly(8.0)").getParent();
        assertEquals(2f, ((RatingBar) quarterly.findViewById(R.id.rating)).getRating(), 0.01f); // 3 stars x (Physics 8 + Chemistry 3) / 16, in half stars
        // the test's subjects sit side by side, each laid out in the card with its name on one line: its cell holds the whole name
        for (String subject : new String[]{"Physics", "Chemistry"}) {
            TextView name = text(quarterly.findViewById(R.id.rv_subjects), subject);
            assertTrue(subject, name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight() >= name.getPaint().measureText(subject));
        }
    }

    @Test
    public void relaidTermChipsKeepOneCardPerTest() throws Exception {
        StudentReportCard card = open("1001");
        waitFor(() -> text(card.rvTests, "Unit Test 2(12.0)") != null);
        int tests = card.rvTests.getAdapter().getItemCount();
        card.rvTerms.getAdapter().notifyDataSetChanged();
        waitFor(() -> !card.rvTerms.isLayoutRequested());
        assertEquals(tests, card.rvTests.getAdapter().getItemCount());
    }

    @Test
    public void studentWithoutResultsGetsNoTerms() throws Exception {
        StudentReportCard card = open("1003");
        waitFor(() -> card.rvTerms.isShown());
        assertEquals(0, card.rvTerms.getAdapter() == null ? 0 : card.rvTerms.getAdapter().getItemCount());
    }
}
