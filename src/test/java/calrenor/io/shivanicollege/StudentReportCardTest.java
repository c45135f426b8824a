package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentViews.text;
import static calrenor.io.shivanicollege.StudentViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.RatingBar;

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
        waitFor(() -> text(card.rvTerms, "Term 2") != null && text(card.rvTests, "Quarterly(100.0)") != null);
        assertNotNull(text(card.rvTests, "Unit Test 1(25.0)"));
        assertNull(text(card.rvTests, "Half Yearly(100.0)"));
        RatingBar quarterly = ((android.view.View) text(card.rvTests, "Quarterly(100.0)").getParent()).findViewById(R.id.rating);
        assertEquals(2.5f, quarterly.getRating(), 0.01f); // 3 stars x 238/300, in half stars

        StudentViews.tap(text(card.rvTerms, "Term 2"));
        waitFor(() -> text(card.rvTests, "Half Yearly(100.0)") != null);
        assertNull(text(card.rvTests, "Quarterly(100.0)"));
    }

    @Test
    public void studentWithoutResultsGetsNoTerms() throws Exception {
        StudentReportCard card = open("1002");
        waitFor(() -> card.rvTerms.isShown());
        assertEquals(0, card.rvTerms.getAdapter() == null ? 0 : card.rvTerms.getAdapter().getItemCount());
    }
}
