/*
 * Tests the homework diary for one student: the month picker, the tabs and counts for a month with
 * homework, the message for a month without, and opening homework details and their attached
 * files. Each test opens the diary through diary(), which signs in and waits for the first load to
 * finish. It then chooses a month through pick().
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentViews.text;
import static calrenor.io.shivanicollege.StudentViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import calrenor.io.shivanicollege.Utils.SomeAct;

@RunWith(RobolectricTestRunner.class)
public class StudentDiaryTest {

    /** Opens the diary as the dashboard's Homework card does and picks the month with the month label. */
    static StudentDiary diary(int month, int year) throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentDiary diary = TestSupport.open(StudentDiary.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentDiary.class).putExtra("studentId", "1001"));
        // Ready means the month label has text and a dialog has been shown and is closed again.
        waitFor(() -> !diary.tvMonyear.getText().toString().isEmpty() && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        pick(diary, month, year);
        return diary;
    }

    static void pick(StudentDiary diary, int month, int year) throws Exception {
        StudentViews.click(diary.tvMonyear);
        // Waits past any progress dialog so that the latest dialog is the month picker.
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = StudentViews.all(picker.getWindow().getDecorView(), NumberPicker.class);
        // The first picker found holds the month, counted from 1, and the second holds the year;
        // 11 and 2026 give the label November 2026.
        pickers.get(0).setValue(month);
        pickers.get(1).setValue(year);
        // Confirming the picker reloads the diary for the chosen month.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void monthShowsOneTabPerHomeworkTypeAndTheCounts() throws Exception {
        StudentDiary diary = diary(11, 2026);
        // There is one tab per homework type that month; finding the list text proves the first
        // page is bound.
        waitFor(() -> diary.diaryTablayout.getTabCount() == 3 && text(diary.diaryPager, "Exercise 2.1, problems 1 to 10") != null);
        assertEquals("November 2026", diary.tvMonyear.getText().toString());
        assertEquals("Home Work", diary.diaryTablayout.getTabAt(0).getText());
        assertEquals("Assignment", diary.diaryTablayout.getTabAt(1).getText());
        assertEquals("Personal Notes", diary.diaryTablayout.getTabAt(2).getText());
        View page = diary.diaryPager.getChildAt(0);
        // Of the two homework items this month, one is completed and one is not.
        assertEquals("2", ((android.widget.TextView) page.findViewById(R.id.tvTotalHw)).getText().toString());
        assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.tvCompleted)).getText().toString());
        assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.tvIncomplete)).getText().toString());

        StudentViews.tap(text(page, "Exercise 2.1, problems 1 to 10"));
        // Tapping an item starts the details screen with the item's creation date in
        // day-month-year form and its homework type.
        Intent details = shadowOf(diary).getNextStartedActivity();
        assertEquals(StudentHWDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("03-11-2026", details.getStringExtra("hwCreatedDate"));
        assertEquals("Home Work", details.getStringExtra("homeworkType"));
    }

    @Test
    public void monthWithoutHomeworkShowsTheServerMessageUntilAMonthWithHomework() throws Exception {
        StudentDiary diary = diary(1, 2026);
        waitFor(() -> diary.tvMsg.isShown());
        assertEquals("No homework for this month", diary.tvMsg.getText().toString());
        // While the server's message is shown the pager is hidden; choosing November swaps them
        // back.
        assertEquals(View.GONE, diary.diaryPager.getVisibility());
        pick(diary, 11, 2026);
        waitFor(() -> diary.diaryTablayout.getTabCount() == 3);
        assertEquals(View.GONE, diary.tvMsg.getVisibility());
    }

    @Test
    public void homeworkFilesOpenInTheirViewers() throws Exception {
        StudentDiary diary = diary(11, 2026);
        waitFor(() -> text(diary.diaryPager, "Read chapter 3, laws of motion") != null);
        StudentViews.tap(text(diary.diaryPager, "Read chapter 3, laws of motion"));
        StudentHWDetails details = TestSupport.open(StudentHWDetails.class, shadowOf(diary).getNextStartedActivity());
        assertEquals("Physics", details.tvSubName.getText().toString());
        assertEquals("Submit by 06-11-2026", details.tvSubmDate.getText().toString());
        // The file icon sits in the same row as the name, so it is reached through the name's
        // parent once the list shows it.
        waitFor(() -> text(details.rvFile, "notes.pdf") != null);
        ((View) text(details.rvFile, "notes.pdf").getParent()).findViewById(R.id.iv_file).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(SomeAct.class.getName(), viewer.getComponent().getClassName());
        SomeAct someAct = TestSupport.open(SomeAct.class, viewer);
        // The viewer's web view loads exactly the url it was given, which points at the homework
        // file download with the file's path.
        assertEquals(viewer.getStringExtra("url"), shadowOf((android.webkit.WebView) someAct.findViewById(R.id.wv_some)).getLastLoadedUrl());
        assertTrue(viewer.getStringExtra("url").endsWith("HomeWorkFileDownLoad?filePath=hw/notes.pdf"));
    }
}
