/*
 * Robolectric tests for the Tests tab of StudentHome. They cover a timed online exam with every
 * answer kind, its scored result and report-card entry, a JEE paper scored by section, the exam
 * history list, and chapter- and topic-wise mock tests through to their review screen. The whole
 * class runs with a 1280dp by 800dp resource qualifier. The helpers find views by their shown text
 * rather than by id. texts walks a view tree, card climbs from a matching TextView to its
 * RecyclerView row and waits until that row exists, and fragment searches nested fragment
 * managers. click idles the main looper after each tap, so work the tap posted has run before the
 * next assertion.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import calrenor.io.shivanicollege.Fragments.StudentTestHisFrag;
import calrenor.io.shivanicollege.Fragments.StudentTestNewOnlineFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Exams from the Tests tab, their results and history, and mock tests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ExamsTest {

    /** The Tests tab of StudentHome, with its Exams (New Exams, History) and Mock Tests pages. */
    static AppCompatActivity testsTab() {
        // Opens StudentHome on tab index 2 through the tabSelected extra. Three seconds of
        // simulated time then pass on the main looper, so delayed work on the tab runs before
        // callers search it.
        AppCompatActivity host = TestSupport.open(StudentHome.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentHome.class).putExtra("tabSelected", 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return host;
    }

    /**
     * Depth-first search that adds every TextView whose whole text equals text, in tree order.
     * found is filled in place and returned, so each caller passes a fresh list.
     */
    static List<TextView> texts(View v, String text, List<TextView> found) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), text, found);
        }
        return found;
    }

    /** The view {@code button} in the card (list item) that shows {@code name}, once the list shows it. */
    /** The card (a RecyclerView row) showing {@code name}, or its {@code button}: waits until one such card has it. */
    static View card(View root, String name, String button) {
        // A one-element array lets the lambda hand its match out, since a lambda may only capture
        // effectively final locals.
        View[] found = new View[1];
        TestSupport.idleUntil(() -> {
            for (View text : texts(root, name, new ArrayList<>())) {
                View card = text;
                while (card.getParent() instanceof View && !(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
                // A null button asks for the row itself. Otherwise the row must hold a TextView
                // whose text is exactly button, for example Start Test, and that view is returned.
                List<TextView> buttons = button == null ? null : texts(card, button, new ArrayList<>());
                if (card.getParent() instanceof RecyclerView && (buttons == null || !buttons.isEmpty())) {
                    found[0] = buttons == null ? card : buttons.get(0);
                    return true;
                }
            }
            // Each failed check lets one more simulated second pass, so lists filled after a delay
            // or a timer get the chance to appear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return false;
        });
        return found[0];
    }

    static View card(AppCompatActivity host, String name, String button) {
        return card(host.getWindow().getDecorView(), name, button);
    }

    static Fragment fragment(AppCompatActivity host, Class<? extends Fragment> type) {
        // Breadth-first walk. Each fragment's child fragments are appended to the same list while
        // it is read by index, so nested pages are reached too, and the first fragment of the type
        // found is returned.
        List<Fragment> all = new ArrayList<>(host.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // An AssertionError makes a page that isn't there read as a test failure.
        throw new AssertionError(type + " not shown");
    }

    static void click(View v) {
        v.performClick();
        // Idling runs whatever the click posted, such as a dialog or an activity start, before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickId(android.app.Activity a, int id) {
        click(a.findViewById(id));
    }

    static void confirm() {
        // Taps the positive button of the most recent AlertDialog, for example the confirmation
        // shown when finishing an exam.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The message of the dialog that the click on {@code v} opens. */
    static String dialogAfter(View v) {
        // Reset first so that a dialog left from an earlier step can't satisfy the wait below.
        ShadowAlertDialog.reset();
        click(v);
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void waitText(TextView v, String text) {
        TestSupport.idleUntil(() -> v.getText().toString().equals(text));
    }

    @Test
    public void anExamInsideItsWindowIsTakenAndScored() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        AppCompatActivity host = testsTab();
        // The card must show Start Test, the state of an exam inside its window. The started
        // Intent passes the duration as the string extra testTime.
        click(card(host, "Physics Weekly Test", "Start Test"));
        Intent exam = TestSupport.nextStarted(host);
        assertEquals(StudentOnlineTestActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("30", exam.getStringExtra("testTime"));

        StudentOnlineTestActivity test = TestSupport.open(StudentOnlineTestActivity.class, exam);
        // The counter reads 1/6 once the six questions have loaded, so the answers wait for it.
        waitText(test.tvTestCount, "1/6");
        // Answers in order: option B, True, the integer 7, option A marked for review, the text
        // Direction, and on the sixth question three match spinners set to entries 3, 1 and 2.
        clickId(test, R.id.btn_b);
        clickId(test, R.id.btn_save_next);
        clickId(test, R.id.btn_true);
        clickId(test, R.id.btn_save_next);
        test.etItq.setText("7");
        clickId(test, R.id.btn_save_next);
        clickId(test, R.id.btn_a);
        // Review-and-next still records the chosen answer, since the result counts all six
        // questions as answered.
        clickId(test, R.id.btn_review_next);
        test.etFib.setText("Direction");
        clickId(test, R.id.btn_save_next);
        assertEquals("6/6", test.tvTestCount.getText().toString());
        test.mfqSpinners.get(0).setSelection(3);
        test.mfqSpinners.get(1).setSelection(1);
        test.mfqSpinners.get(2).setSelection(2);
        clickId(test, R.id.btn_test_finish);
        // Finishing asks for confirmation, and the completed screen starts after the positive
        // button is tapped.
        confirm();
        Intent done = TestSupport.nextStarted(test);
        assertEquals(StudentTestOnlineCompleted.class.getName(), done.getComponent().getClassName());

        StudentTestOnlineCompleted completed = TestSupport.open(StudentTestOnlineCompleted.class, done);
        clickId(completed, R.id.btn_result);
        StudentOnlineTestResult result = TestSupport.open(StudentOnlineTestResult.class, TestSupport.nextStarted(completed));
        // 5 right x 4, 1 wrong x -1
        waitText(result.tvResultMarks, "Marks : 19 / 24");
        assertEquals("Correct : 5   Wrong : 1   Not Answered : 0", result.tvResultCounts.getText().toString());
        // Back from the result starts StudentHome again. On the new-exams page the same exam must
        // now offer View Results, and card waits until it does.
        result.onBackPressed();
        StudentHome home = TestSupport.open(StudentHome.class, TestSupport.nextStarted(result));
        card(fragment(home, StudentTestNewOnlineFrag.class).getView(), "Physics Weekly Test", "View Results");
        // the test is a Unit Test 2, so the marks show in sneha's report card
        StudentReportCard card = TestSupport.open(StudentReportCard.class, new Intent().putExtra("studentId", "1002"));
        // Report-card rows load asynchronously. The row labelled with the exam type and its
        // maximum of 24.0 is awaited before the score 19.0 is looked up.
        StudentViews.waitFor(() -> StudentViews.text(card.rvTests, "Unit Test 2(24.0)") != null);
        assertNotNull(StudentViews.text(card.rvTests, "19.0"));
    }

    @Test
    public void outsideItsWindowAnExamShowsWhenItEndedOrStarts() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        AppCompatActivity host = testsTab();
        View online = fragment(host, StudentTestNewOnlineFrag.class).getView();
        // The ended exam shows NOT ATTEMPTED and the future one still shows Start Test. Both taps
        // open a dialog giving the end or start time instead of starting the exam.
        assertEquals("Exam has ended at 11:00 AM 01/03/2021", dialogAfter(card(online, "Maths Unit Test - Sets", "NOT ATTEMPTED")));
        assertEquals("Exam is Scheduled at 9:00 AM 01/06/2098", dialogAfter(card(online, "Chemistry Grand Test", "Start Test")));
        // peekNextStartedActivity leaves the record in place and returns null when nothing was
        // started, so this checks that neither tap started an activity.
        assertNull(shadowOf(host).peekNextStartedActivity());
    }

    @Test
    public void leavingTheNewExamsPageBeforeItsExamsArriveIsSafe() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        AppCompatActivity host = testsTab();
        StudentTestNewOnlineFrag page = new StudentTestNewOnlineFrag();
        // A second copy of the new-exams page is attached and then detached at once, so its
        // request answers while the page has no view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        AtomicBoolean answered = new AtomicBoolean();
        // Tasks on the serial executor run one at a time in order, so waiting for this marker
        // waits for every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true)); // runs once the page's request has answered
        TestSupport.idleUntil(answered::get);
        // Three more seconds let any callback posted back to the main thread run. The test passes
        // when the host activity is still not finishing after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(host.isFinishing());
    }

    @Test
    public void aJeeExamShowsItsSectionsAndMarksEachBySection() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        AppCompatActivity host = testsTab();
        click(card(host, "JEE Mains Practice Paper", "Start Test"));
        JEETestMarksDivision division = TestSupport.open(JEETestMarksDivision.class, TestSupport.nextStarted(host));
        // Two section lines are added once the paper loads. The second gives the integer section's
        // question count and its marks per right and wrong answer.
        TestSupport.idleUntil(() -> division.llSections.getChildCount() == 2);
        assertEquals("Section B (ITQ) : 2 Questions, +4 / -0", ((TextView) division.llSections.getChildAt(1)).getText().toString());
        click(division.btnJeeStart);

        StudentOnlineTestActivity test = TestSupport.open(StudentOnlineTestActivity.class, TestSupport.nextStarted(division));
        waitText(test.tvTestCount, "1/5");
        clickId(test, R.id.btn_a);
        clickId(test, R.id.btn_save_next);
        clickId(test, R.id.btn_c);
        // Choosing the spinner's second entry jumps the counter from question 2 to 4, the first of
        // Section B's two integer questions. The selection callback runs once the looper idles,
        // hence the idle before the check.
        test.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/5", test.tvTestCount.getText().toString());
        test.etItq.setText("8");
        clickId(test, R.id.btn_save_next);
        test.etItq.setText("10");
        // The second integer answer is typed and the exam is finished straight away, without a
        // save-and-next on the last question.
        clickId(test, R.id.btn_test_finish);
        confirm();
        StudentTestOnlineCompleted completed = TestSupport.open(StudentTestOnlineCompleted.class, TestSupport.nextStarted(test));
        clickId(completed, R.id.btn_result);
        StudentOnlineTestResult result = TestSupport.open(StudentOnlineTestResult.class, TestSupport.nextStarted(completed));
        // Section A (MCQ): +4 and -1; Section B (integer): a wrong answer costs nothing, a right one +4
        waitText(result.tvResultMarks, "Marks : 7 / 20");
    }

    @Test
    public void historyOpensTheResultOfACompletedExam() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentHome host = (StudentHome) testsTab();
        // The page is left for another tab and then selected again, so the search below runs on
        // the tests page shown after reselection.
        host.navBView.setSelectedItemId(R.id.navigation_featured);
        shadowOf(Looper.getMainLooper()).idle();
        host.navBView.setSelectedItemId(R.id.navigation_tests);
        click(card(host, "Maths Unit Test - Sets", "View Result"));
        Intent intent = TestSupport.nextStarted(host);
        // A history entry passes the exam's type as the testType extra to the result screen.
        assertEquals("Chapter-Wise", intent.getStringExtra("testType"));
        StudentOnlineTestResult result = TestSupport.open(StudentOnlineTestResult.class, intent);
        waitText(result.tvResultMarks, "Marks : 1 / 3");
        assertEquals("Correct : 1   Wrong : 1   Not Answered : 1", result.tvResultCounts.getText().toString());
    }

    @Test
    public void aNotAttemptedExamInHistoryHasNoResult() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        AppCompatActivity host = testsTab();
        // The search is limited to the history page because the new-exams page also has a card
        // with this name and NOT ATTEMPTED. Here the tap starts nothing and only toasts.
        click(card(fragment(host, StudentTestHisFrag.class).getView(), "Maths Unit Test - Sets", "NOT ATTEMPTED"));
        assertNull(shadowOf(host).peekNextStartedActivity());
        assertEquals("Result will be Published once the Test is Complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMockTestRunsToItsReview() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        AppCompatActivity host = testsTab();
        View mockTab = fragment(host, StudentTestMockFrag.class).getView();
        // Mock cards are matched without a button, so the row itself is tapped. Course-Wise starts
        // the info screen directly, while Chapter-Wise starts the selection screen.
        click(card(mockTab, "Course-Wise", null));
        assertEquals(StudentTestMockInfo.class.getName(), TestSupport.nextStarted(host).getComponent().getClassName());
        click(card(mockTab, "Chapter-Wise", null));
        StudentTestMockSelection selection = TestSupport.open(StudentTestMockSelection.class, TestSupport.nextStarted(host));
        // Practice with nothing chosen only raises a toast.
        clickId(selection, R.id.btn_practice);
        assertEquals("Please Select all fields!", ShadowToast.getTextOfLatestToast());
        Spinner classes = selection.findViewById(R.id.sp_class), subjects = selection.findViewById(R.id.sp_sub);
        TestSupport.idleUntil(() -> classes.getCount() > 1);
        // Each spinner fills after the one before it is chosen, so each wait checks the next
        // spinner's count. setSelection with false skips the animation.
        classes.setSelection(1, false);
        TestSupport.idleUntil(() -> subjects.getCount() > 2);
        subjects.setSelection(2, false);
        Spinner chapters = selection.findViewById(R.id.sp_chap);
        // The chapter spinner fills with four entries, and entry 1 is Units and Measurements, as
        // the Intent below confirms.
        TestSupport.idleUntil(() -> chapters.getCount() == 4);
        chapters.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        clickId(selection, R.id.btn_practice);
        Intent info = TestSupport.nextStarted(selection);
        assertEquals("Units and Measurements", info.getStringExtra("chapterName"));

        StudentTestMockInfo mockInfo = TestSupport.open(StudentTestMockInfo.class, info);
        // The info screen fills asynchronously. The -0 for a wrong answer means this mock deducts
        // nothing.
        waitText(mockInfo.tvTestinfoTotque, "Total Questions : 4");
        assertEquals("Wrong Answer : -0", mockInfo.tvWansmark.getText().toString());
        clickId(mockInfo, R.id.btn_testinfo_start);

        StudentMockTest mock = TestSupport.open(StudentMockTest.class, TestSupport.nextStarted(mockInfo));
        waitText(mock.tvTestCount, "1/4");
        // Question 1 gets B and is saved; question 2 gets False and the test is finished at once,
        // leaving questions 3 and 4 unanswered.
        clickId(mock, R.id.btn_b);
        clickId(mock, R.id.btn_save_next);
        clickId(mock, R.id.btn_false);
        clickId(mock, R.id.btn_test_finish);
        confirm();
        StudentMockTestReview review = TestSupport.open(StudentMockTestReview.class, TestSupport.nextStarted(mock));
        // The review opens on question 1, marked Correct, and the next arrow moves to question 2,
        // marked Wrong.
        waitText(review.tvTitle, "Chapter-Wise Mock Test : 1/4");
        assertEquals("Correct", review.tvQueresult.getText().toString());
        click(review.imgNext);
        assertEquals("Wrong", review.tvQueresult.getText().toString());
        click(review.tvExplain);
        assertEquals(View.VISIBLE, review.explanationPanel.getVisibility());
        // The list view opens a question directly. The fourth was never answered and shows its
        // three match options.
        click(review.imgList);
        click(review.rvQuelist.getChildAt(3));
        assertEquals("Not Answered", review.llMfqResult.getText().toString());
        assertEquals(3, review.llMfqOptions.getChildCount());
    }

    @Test
    public void aSubjectChangedOfflineAsksForTheChapterAgain() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        AppCompatActivity host = testsTab();
        click(card(fragment(host, StudentTestMockFrag.class).getView(), "Chapter-Wise", null));
        StudentTestMockSelection selection = TestSupport.open(StudentTestMockSelection.class, TestSupport.nextStarted(host));
        Spinner classes = selection.findViewById(R.id.sp_class), subjects = selection.findViewById(R.id.sp_sub);
        Spinner chapters = selection.findViewById(R.id.sp_chap);
        TestSupport.idleUntil(() -> classes.getCount() > 1);
        classes.setSelection(1, false);
        TestSupport.idleUntil(() -> subjects.getCount() > 3);
        subjects.setSelection(2, false);
        TestSupport.idleUntil(() -> chapters.getCount() == 4);
        chapters.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The active network is cleared before the subject changes, so the new subject's chapters
        // can't be fetched. The test expects the earlier chapter choice not to carry over, so
        // Practice is refused.
        shadowOf((ConnectivityManager) selection.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        subjects.setSelection(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        clickId(selection, R.id.btn_practice);
        assertEquals("Please Select all fields!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(selection).peekNextStartedActivity());
    }

    @Test
    public void aTopicMockTestIsSubmittedWhenItsTimeIsUp() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        // Starting the mock test directly with topic extras makes it topic-wise, with its title
        // taken from topicName.
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), StudentMockTest.class).putExtra("contentType", "INTER")
                .putExtra("courseId", "1").putExtra("classId", "1").putExtra("subId", "2").putExtra("chapterId", "201")
                .putExtra("topicId", "2011").putExtra("topicName", "SI Units");
        StudentMockTest mock = TestSupport.open(StudentMockTest.class, topic);
        waitText(mock.tvTestCount, "1/3");
        assertEquals("SI Units - Topic-Wise Mock Test", mock.testTitle.getText().toString());
        clickId(mock, R.id.btn_b);
        // Nothing is started after nine simulated minutes, but the review has started by the
        // tenth. The timer therefore submits the test between nine and ten minutes, with the one
        // answer chosen and never saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertNull(shadowOf(mock).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        StudentMockTestReview review = TestSupport.open(StudentMockTestReview.class, TestSupport.nextStarted(mock));
        waitText(review.tvTitle, "Topic-Wise Mock Test : 1/3");
    }
}
