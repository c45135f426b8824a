/*
 * Robolectric tests of the teacher's home screen, which is opened fresh after signing in as the
 * teacher before each test and kept in the home field. They check the greeting and the checklist
 * notes. They also check the dashboard tiles that start other activities or switch
 * bottom-navigation pages, and the messages and live-class screens reached from the home. Finally,
 * logout must return to the login screen with the stored login gone.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {
    TeacherHome home;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        home = TestSupport.open(TeacherHome.class, new Intent());
    }

    @Test
    public void dashboardGreetsTheTeacherAndKeepsNotes() {
        assertEquals("Good Morning Suresh Babu ", ((TextView) home.findViewById(R.id.username_featured)).getText().toString());
        EditText note = home.findViewById(R.id.et_add_checklist_teacher);
        // Adding while the note field is empty only shows a toast.
        TestSupport.click(home.findViewById(R.id.img_addCheckList_teacher));
        assertEquals("Enter Some value", ShadowToast.getTextOfLatestToast());

        note.setText("Set the unit test");
        TestSupport.click(home.findViewById(R.id.img_addCheckList_teacher));
        RecyclerView notes = home.findViewById(R.id.rv_courseGrid);
        // Measured and laid out by hand so the notes list has a child view to read.
        notes.measure(0, 0);
        notes.layout(0, 0, 1000, 1000);
        CheckBox first = (CheckBox) notes.getChildAt(0).findViewById(R.id.cb_option);
        assertEquals("Set the unit test", first.getText().toString());
        // Ticking a note must set the strike-through paint flag on its text.
        first.performClick();
        assertTrue((first.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        TestSupport.click(home.findViewById(R.id.tv_todo_view_more_teacher));
        ToDoActivity todo = TestSupport.open(ToDoActivity.class, TestSupport.nextStarted(home));
        // StudentViews.waitFor lets the main looper's clock advance, so delayed posts on the to-do
        // screen fire before its list is searched.
        StudentViews.waitFor(() -> StudentViews.text(todo.rvTodo, "Set the unit test") != null);
    }

    @Test
    public void tilesOpenTheTeachersScreens() {
        TestSupport.click(home.findViewById(R.id.tv_timeTable));
        assertEquals(TeacherTimeTable.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(home.findViewById(R.id.tv_myattendance));
        assertEquals(TeacherAttendance.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(home.findViewById(R.id.tv_viewallTests));
        // View all tests starts no activity; it checks the Tests item of the bottom navigation
        // instead.
        assertTrue(((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.nav_bview)).getMenu().findItem(R.id.navigation_tests).isChecked());
        ((com.google.android.material.bottomnavigation.BottomNavigationView) home.findViewById(R.id.nav_bview)).setSelectedItemId(R.id.navigation_notifications);
        // Idles the main looper so the fragment change queued by the selection is already in the
        // container when it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TeacherBottomFragNotifications);
    }

    @Test
    public void messagesAndLiveClassesTilesShowTheTeachersOwn() {
        TestSupport.click(home.findViewById(R.id.cv_msg));
        AdminMessages messages = TestSupport.open(AdminMessages.class, TestSupport.nextStarted(home));
        // Received messages sit in the first page of the messages pager.
        ListView received = messages.messagesViewPager.getChildAt(0).findViewById(R.id.lv_messages);
        TestSupport.idleUntil(() -> received.getAdapter() != null);
        assertTrue(received.getAdapter().getItem(0).toString().endsWith("Staff meeting at 4 pm."));

        TestSupport.click(home.findViewById(R.id.tv_live_classes));
        StudentLiveClasses live = TestSupport.open(StudentLiveClasses.class, TestSupport.nextStarted(home));
        TestSupport.idleUntil(() -> live.rvLive.getAdapter() != null);
        assertEquals(2, live.rvLive.getAdapter().getItemCount());
        // Two live classes are listed, with the tab layout hidden.
        assertEquals(android.view.View.GONE, live.tlLive.getVisibility());
    }

    @Test
    public void logoutClearsTheLoginAndGoesBackToLogin() {
        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.teacher_nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly these two, so the login starts a new task with the old one
        // cleared, and the calrenorPlus preferences must hold nothing.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(home.getSharedPreferences("calrenorPlus", 0).getAll().isEmpty());
    }
}
