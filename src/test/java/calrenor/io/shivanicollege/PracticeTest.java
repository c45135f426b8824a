/*
 * Robolectric tests that drive StudentPracticeTestNew from a topic's Practice tab through
 * multiple-choice, true/false, fill-in-the-blank and match questions, then pausing, resuming and
 * the result tab. start checks the tab's remaining count and button label, then launches the
 * practice screen through open. open replaces the screen's timer handler before setup so the
 * looper can go idle. check, fill and endDialog answer questions, assert the verdict cards and
 * find the closing dialog. The longest test keeps one topic view open and cycles it through pause
 * and resume via TopicViewTest.controller, so the tab shows the progress saved by the practice
 * screen.
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.CourseBrowseTest.text;
import static calrenor.io.shivanicollege.TopicViewTest.page;
import static calrenor.io.shivanicollege.TopicViewTest.topic;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Practising a topic's questions of each type, pausing and resuming, and the result tab. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /** Opens practice from the topic's Practice tab, as the student does, at its first question. */
    static StudentPracticeTestNew start(StudentCourseTopicView view, String remaining, String action) throws Exception {
        View tab = page(view, "Practice");
        // remaining is the tab's question count and action is its button label. For example, a
        // fresh topic shows "4" and "Start practice", and after one answer and a pause it shows
        // "3" and "Continue Practice".
        TestSupport.idleUntil(() -> text(tab, R.id.tv_queCount).equals(remaining));
        assertEquals(action, text(tab, R.id.tv_startPractice));
        TestSupport.click(tab.findViewById(R.id.tv_startPractice));
        // The started intent is opened through open rather than launched as is, so the screen's
        // timer cannot keep the looper busy.
        StudentPracticeTestNew test = open(TestSupport.nextStarted(view));
        // Questions come from the server, and no question view is set until the list has been
        // filled.
        TestSupport.idleUntil(() -> !test.testQueList.isEmpty());
        return test;
    }

    /**
     * Opens the practice screen with its count-up timer's posts swallowed: the timer re-posts itself with no
     * delay, so the main looper would never be idle under Robolectric. It shows nothing.
     */
    static StudentPracticeTestNew open(Intent intent) throws Exception {
        ActivityController<StudentPracticeTestNew> controller = Robolectric.buildActivity(StudentPracticeTestNew.class, intent);
        // The field is replaced on the activity instance before setup() drives its lifecycle
        // callbacks.
        Field timer = StudentPracticeTestNew.class.getDeclaredField("customHandler");
        timer.setAccessible(true);
        timer.set(controller.get(), new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // Returning true without enqueuing anything drops every post and postDelayed on
                // this handler, since both go through sendMessageAtTime.
                return true;
            }
        });
        return controller.setup().get();
    }

    /** The dialog that ends practice, once the loading dialogs (also AlertDialogs) are past. */
    static AlertDialog endDialog() {
        // ProgressDialog extends AlertDialog, so the latest AlertDialog is skipped while it is
        // still a loading dialog.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void check(StudentPracticeTestNew test, boolean correct) {
        // One click on the check button shows the verdict: exactly one of the correct and wrong
        // cards is visible, and the other is gone.
        TestSupport.click(test.btnCheckans);
        assertEquals(View.VISIBLE, test.findViewById(correct ? R.id.cv_correct : R.id.cv_wrong).getVisibility());
        assertEquals(View.GONE, test.findViewById(correct ? R.id.cv_wrong : R.id.cv_correct).getVisibility());
    }

    /** Types the answers letter by letter into the blanks' boxes. */
    static void fill(StudentPracticeTestNew test, String... answers) {
        ViewGroup blanks = test.findViewById(R.id.ll_blanks);
        for (int i = 0; i < answers.length; i++) {
            TableRow row = (TableRow) blanks.getChildAt(i);
            // Boxes start at child 1 of each row, with one letter per box. For example, "metre"
            // fills children 1 to 5 of the first row.
            for (int j = 0; j < answers[i].length(); j++) ((EditText) row.getChildAt(j + 1)).setText("" + answers[i].charAt(j));
        }
    }

    @Test
    public void studentPractisesEachQuestionTypeAndResumes() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentCourseTopicView view = topic("2011", "201", "INTER");
        StudentPracticeTestNew test = start(view, "4", "Start practice");
        assertEquals("Q no: 1", test.tvQueNo.getText().toString());
        assertEquals(View.VISIBLE, test.llMcq.getVisibility());
        // Option B is the answer that the next check expects to be marked correct.
        TestSupport.click(test.findViewById(R.id.btn_b));
        check(test, true);
        // A second click on the same button after a check moves to the next question, which here
        // is true/false.
        TestSupport.click(test.btnCheckans);
        TestSupport.idleUntil(() -> test.llTf.getVisibility() == View.VISIBLE);
        TestSupport.click(test.findViewById(R.id.btn_pause));
        // The confirmation dialog's pause button has the same id as the screen's pause button, so
        // it is looked up in the dialog.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pause));
        assertTrue(test.isFinishing());
        // Pausing and resuming the topic view makes the Practice tab show the progress saved
        // before the pause.
        TopicViewTest.controller.pause().resume();

        StudentPracticeTestNew resumed = start(view, "3", "Continue Practice");
        assertEquals("Q no: 2", resumed.tvQueNo.getText().toString());
        // False is the wrong answer here, so the check shows the wrong card.
        TestSupport.click(resumed.findViewById(R.id.btn_false));
        check(resumed, false);
        // After a wrong answer, skip moves on to the blanks question without counting it correct.
        TestSupport.click(resumed.findViewById(R.id.tv_wrong_skip));

        assertEquals(View.VISIBLE, resumed.llFib.getVisibility());
        fill(resumed, "metre", "minute");
        check(resumed, false);
        TestSupport.click(resumed.btnCheckans); // Next after a wrong check counts it wrong

        assertEquals(View.VISIBLE, resumed.llMfq.getVisibility());
        assertEquals("Q no: 4", resumed.tvQueNo.getText().toString());
        int[] letters = {3, 1, 2}; // C, A, B
        for (int i = 0; i < letters.length; i++) {
            Spinner row = resumed.spinner_list.get(i);
            // Each spinner's listener is called directly with the chosen position as both position
            // and id, as a user's selection would trigger it.
            row.getOnItemSelectedListener().onItemSelected(row, null, letters[i], letters[i]);
        }
        check(resumed, true);
        TestSupport.click(resumed.btnCheckans);
        AlertDialog end = endDialog();
        // Once the questions run out, the screen ends with this dialog instead of moving to
        // another question.
        assertEquals("No Data TO Load", ((TextView) end.findViewById(android.R.id.message)).getText().toString());

        TestSupport.click(end.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(resumed.isFinishing());
        TopicViewTest.controller.pause().resume();
        View result = page(view, "Test Result");
        // The answers were multiple choice right, true/false wrong, blanks wrong and match right.
        // So the result tab must read 4 of 4 answered, 2 correct and 2 wrong.
        TestSupport.idleUntil(() -> text(result, R.id.tv_answered).equals("Answered 4 of 4"));
        assertEquals("Correct : 2", text(result, R.id.tv_correct));
        assertEquals("Wrong : 2", text(result, R.id.tv_wrong));
        StudentHome home = StudentHomeTest.home(); // the topic leads the dashboard's Continue Practice
        assertNotNull(StudentViews.text(StudentHomeTest.featured(home).rvPracticeList, "Units and Measurements"));
    }

    @Test
    public void blanksAreCheckedInOrderAndEachCounts() throws Exception {
        TestSupport.signIn(true, "arjun", "arjun123");
        // On this topic the blanks question comes first and the tab shows 3 questions. Both words
        // typed correctly give a correct verdict.
        StudentPracticeTestNew right = start(topic("2021", "202", "INTER"), "3", "Start practice");
        fill(right, "distance", "time");
        check(right, true);
        TestSupport.signIn(true, "sneha", "sneha123");
        // A second student starts the same topic fresh. One wrong letter in the second blank makes
        // the whole question wrong.
        StudentPracticeTestNew wrong = start(topic("2021", "202", "INTER"), "3", "Start practice");
        fill(wrong, "distance", "tyme");
        check(wrong, false);
    }

    @Test
    public void matchSelectionsCountPerRowInAnyOrder() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        StudentPracticeTestNew test = start(topic("2011", "201", "INTER"), "4", "Start practice");
        TestSupport.click(test.findViewById(R.id.btn_b));
        check(test, true);
        TestSupport.click(test.btnCheckans);
        TestSupport.click(test.findViewById(R.id.btn_false));
        check(test, false);
        TestSupport.click(test.btnCheckans);
        // Both blanks are right here, unlike in the resume test, so this check is correct.
        fill(test, "metre", "second");
        check(test, true);
        TestSupport.click(test.btnCheckans);
        assertEquals(View.VISIBLE, test.llMfq.getVisibility());
        int[] letters = {3, 1, 2}; // C, A, B
        for (int i : new int[] {2, 0, 1}) { // the rows picked bottom first
            // Selections are taken per row index, so picking the rows bottom first must still give
            // the correct verdict.
            Spinner row = test.spinner_list.get(i);
            row.getOnItemSelectedListener().onItemSelected(row, null, letters[i], letters[i]);
        }
        check(test, true);
    }

    @Test
    public void topicWithoutQuestionsEndsPractice() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentCourseTopicView view = topic("2022", "202", "INTER");
        View tab = page(view, "Practice");
        // A count of "0" still lets the button start practice. The practice screen then shows the
        // ending dialog straight away, and its positive button closes the screen.
        TestSupport.idleUntil(() -> text(tab, R.id.tv_queCount).equals("0"));
        TestSupport.click(tab.findViewById(R.id.tv_startPractice));
        StudentPracticeTestNew test = open(TestSupport.nextStarted(view));
        TestSupport.click(endDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(test.isFinishing());
    }
}
