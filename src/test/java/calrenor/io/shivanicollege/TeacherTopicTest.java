/*
 * Signs in as staff and opens the teacher's topic screen for a topic, then checks its question
 * bank pager. The first bank shows five questions, with each question's options written into the
 * WebView. The right arrow steps through them and hides at the last. Choosing the second bank in
 * the spinner restarts the numbering at one for that bank's single question. A topic id with no
 * questions shows the not-available text and hides the WebView.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherTopicTest {

    /**
     * Signs in before building the screen, and passes the same chapter and topic name for every
     * topic id, so only topicId varies between tests.
     */
    TeacherCourseTopicView open(String topicId) throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        return TestSupport.open(TeacherCourseTopicView.class, new Intent()
                .putExtra("topicId", topicId).putExtra("topicName", "SI Units").putExtra("chapterId", "201"));
    }

    @Test
    public void questionBankStepsThroughAndStartsAgainOnABankChange() throws Exception {
        TeacherCourseTopicView view = open("2011");
        // The spinner's parent is taken as the page, and every other widget is looked up inside
        // it.
        View page = (View) view.findViewById(R.id.sp_ques_type).getParent();
        TextView queNo = page.findViewById(R.id.tv_queNo);
        TestSupport.idleUntil(() -> queNo.getText().length() > 0);
        assertEquals("Q.No 1 / 5", queNo.getText().toString());
        WebView web = page.findViewById(R.id.wv_qa);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>A) joule</p><p>B) newton</p><p>C) watt</p><p>D) pascal</p>"));

        // Four taps go from question 1 to 5 of 5. At the last question the arrow turns INVISIBLE
        // rather than GONE, so it keeps its place in the layout.
        for (int i = 0; i < 4; i++) TestSupport.click(page.findViewById(R.id.img_right));
        assertEquals("Q.No 5 / 5", queNo.getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.img_right).getVisibility());

        Spinner banks = page.findViewById(R.id.sp_ques_type);
        assertEquals("CollegeQB", banks.getAdapter().getItem(1));
        banks.setSelection(1);
        // The test waits for the counter text itself, because the other bank loads in the
        // background and the old "Q.No 5 / 5" stays until it arrives.
        TestSupport.idleUntil(() -> queNo.getText().toString().equals("Q.No 1 / 1"));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Name the seven SI base units."));
    }

    @Test
    public void aTopicWithoutQuestionsSaysSo() throws Exception {
        // This topic id has no questions in the backend the test runs against.
        TeacherCourseTopicView view = open("9999");
        View page = (View) view.findViewById(R.id.sp_ques_type).getParent();
        TestSupport.idleUntil(() -> page.findViewById(R.id.tv_notavailable).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.wv_qa).getVisibility());
    }
}
