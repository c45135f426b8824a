/*
 * Tests the student dashboard: the drawer header, switching bottom tabs and exiting with back,
 * logout, the figures on the featured tab with the screens they open, and the checklist notes.
 * home() signs in and opens the dashboard. It then waits until the featured fragment has loaded
 * its chapters, built four cover cards and shown the practice list. featured(), cover() and
 * started() then read the current fragment, find a card by its heading and name the next started
 * activity.
 */
package calrenor.io.shivanicollege;

import static calrenor.io.shivanicollege.StudentViews.text;
import static calrenor.io.shivanicollege.StudentViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {

    /** Signs ravi in and opens StudentHome as LoginActivity does, then waits for the dashboard's cover cards. */
    static StudentHome home() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentHome home = TestSupport.open(StudentHome.class, new Intent(RuntimeEnvironment.getApplication(), StudentHome.class));
        // The fragment is null-checked first because it is attached after the activity opens; the
        // second wait needs all four cover cards built.
        TestSupport.idleUntil(() -> featured(home) != null && !featured(home).listChapters.isEmpty());
        waitFor(() -> featured(home).pager.getChildCount() == 4 && featured(home).rvPracticeList.isShown());
        return home;
    }

    static StudentBottomFragFeatured featured(StudentHome home) {
        // Casts whatever sits in the container, so it throws ClassCastException while another
        // bottom tab is shown.
        return (StudentBottomFragFeatured) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The cover card whose heading is {@code heading}. */
    static View cover(StudentHome home, String heading) {
        ViewPager pager = featured(home).pager;
        // Only cards the pager has created as children are searched, matched by exact heading
        // text.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((TextView) pager.getChildAt(i).findViewById(R.id.tv_heading)).getText().toString().equals(heading))
                return pager.getChildAt(i);
        throw new AssertionError("no cover " + heading);
    }

    static String started(StudentHome home) {
        // Takes and consumes the next started intent; it throws NullPointerException when nothing
        // was started.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerAndTabsAndBack() throws Exception {
        StudentHome home = home();
        assertEquals("Ravi Kumar", ((TextView) home.headerView.findViewById(R.id.tv_stud_name)).getText().toString());
        assertEquals("Inter 1st Year", ((TextView) home.headerView.findViewById(R.id.tv_stud_sec)).getText().toString());
        assertEquals("Roll No. : 1", ((TextView) home.headerView.findViewById(R.id.tv_stud_rollno)).getText().toString());
        home.headerView.findViewById(R.id.ll_profile).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals("1001", profile.getStringExtra("studentId"));
        // The default passed here is true, so false proves the header set lookinto to false for
        // the student's own profile.
        assertFalse(profile.getBooleanExtra("lookinto", true));

        home.navBView.setSelectedItemId(R.id.navigation_myschool);
        // Selecting the My School item replaces the container's fragment.
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StudentBottomFragMySchool);
        // From another tab, back returns to the featured tab instead of leaving.
        home.onBackPressed();
        waitFor(() -> featured(home) != null);
        assertTrue(home.navBView.getMenu().findItem(R.id.navigation_featured).isChecked());
        // On the featured tab the first back only warns by toast; the second finishes the
        // activity.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // A tabSelected extra of 4 opens the dashboard on the notifications tab.
        StudentHome notifications = TestSupport.open(StudentHome.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentHome.class).putExtra("tabSelected", 4));
        assertTrue(notifications.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StudentBottomFragNotifications);
    }

    @Test
    public void logoutClearsPrefsAndOpensLogin() throws Exception {
        StudentHome home = home();
        home.onNavigationItemSelected(home.navView.getMenu().findItem(R.id.nav_logout));
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must equal exactly these two, so the login screen starts a fresh task with no
        // other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        SharedPreferences prefs = home.getSharedPreferences("calrenorPlus", 0);
        // Logout removes every key from the calrenorPlus preferences, not just those of the
        // signed-in student.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void dashboardShowsTheDaysFiguresAndOpensTheirScreens() throws Exception {
        StudentHome home = home();
        StudentBottomFragFeatured f = featured(home);
        // The greeting ends in a space after the name.
        assertEquals("Good Morning Ravi Kumar ", f.usernameFeatured.getText().toString());
        // The count is read from the server at test time rather than fixed, and the card must show
        // it followed by Left Over.
        String pending = new JSONObject(new OkHttpClient().newCall(new Request.Builder()
                .url("http://school-portal.example/getStudentPendingHomeWorkCount?studentId=1001").build()).execute().body().string())
                .getString("pendingHW"); // the class-sections tests may add homework to ravi's section
        assertEquals(pending + " Left Over", ((TextView) cover(home, "Homework").findViewById(R.id.tv_detail)).getText().toString());
        // Attendance is shown with two decimals and a percent sign.
        assertEquals("75.00 %", ((TextView) cover(home, "Attendance").findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("1 New Class", ((TextView) cover(home, "Live Classes").findViewById(R.id.tv_detail)).getText().toString());
        waitFor(() -> text(f.rvTimeTableList, "Monday") != null);
        assertNotNull(text(f.rvTimeTableList, "1.  Maths"));
        assertNotNull(text(f.rvTimeTableList, "Lunch Break"));
        assertEquals(3, f.rvTimeTableList.getAdapter().getItemCount()); // the days of the section's timetable
        assertNotNull(text(f.rvPracticeList, "Sets"));

        // The results card's intent carries the section id, so it is read in full rather than
        // through started().
        cover(home, "Released Results").performClick();
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentReportCard.class.getName(), report.getComponent().getClassName());
        assertEquals("1", report.getStringExtra("sectionId"));
        cover(home, "Homework").performClick();
        assertEquals(StudentDiary.class.getName(), started(home));
        cover(home, "Attendance").performClick();
        assertEquals(StudentAttendance.class.getName(), started(home));
        cover(home, "Live Classes").performClick();
        assertEquals(StudentLiveClasses.class.getName(), started(home));
        f.getView().findViewById(R.id.tv_viewallTimetabl).performClick();
        assertEquals(StudentTimeTable.class.getName(), started(home));
        StudentViews.click(f.getView().findViewById(R.id.cv_analytics));
        assertEquals(StudentAnalytics.class.getName(), started(home));
        // A practice chapter opens the practice test for its topic id with the JEE-NEET content
        // type.
        StudentViews.tap(text(f.rvPracticeList, "Sets"));
        Intent practice = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentPracticeTestNew.class.getName(), practice.getComponent().getClassName());
        assertEquals("1011", practice.getStringExtra("topicId"));
        assertEquals("JEE-NEET", practice.getStringExtra("contentType"));
        f.getView().findViewById(R.id.tv_viewallTests).performClick();
        // View all tests switches the bottom navigation to the tests tab.
        assertEquals(R.id.navigation_tests, home.navBView.getSelectedItemId());
    }

    @Test
    public void checklistAddsNotesAndRefusesEmptyText() throws Exception {
        StudentHome home = home();
        StudentBottomFragFeatured f = featured(home);
        StudentViews.click(f.getView().findViewById(R.id.img_addCheckList_student));
        // Adding with an empty field shows a toast.
        assertEquals("Enter Some value", ShadowToast.getTextOfLatestToast());
        f.etAddChecklist.setText("Revise chapter 2");
        StudentViews.click(f.getView().findViewById(R.id.img_addCheckList_student));
        waitFor(() -> text(f.rvCheckBoxList, "Revise chapter 2") != null);
        // A successful add clears the input field.
        assertEquals("", f.etAddChecklist.getText().toString());
        StudentViews.click(f.getView().findViewById(R.id.tv_todo_view_more_student));
        Intent more = shadowOf(home).getNextStartedActivity();
        ToDoActivity todo = TestSupport.open(ToDoActivity.class, more);
        waitFor(() -> text(todo.rvTodo, "Revise chapter 2") != null);
        CheckBox note = (CheckBox) text(todo.rvTodo, "Revise chapter 2");
        note.performClick();
        // Checking a note strikes its text through.
        assertTrue((note.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Rebinding the rows and laying the list out again shows that the checked state lives in
        // the data, not only in the clicked view.
        todo.rvTodo.getAdapter().notifyDataSetChanged();
        CourseBrowseTest.row(todo.rvTodo, 0);
        assertTrue(((CheckBox) text(todo.rvTodo, "Revise chapter 2")).isChecked());
        // A second screen opened from the same intent still shows the note checked, so the state
        // outlives the first screen.
        ToDoActivity again = TestSupport.open(ToDoActivity.class, more);
        waitFor(() -> text(again.rvTodo, "Revise chapter 2") != null);
        assertTrue(((CheckBox) text(again.rvTodo, "Revise chapter 2")).isChecked());
    }
}
