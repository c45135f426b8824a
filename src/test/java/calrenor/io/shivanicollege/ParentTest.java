/*
 * Robolectric tests of the parent side: a parent signs in, picks a child from the student list,
 * and the ParentHome dashboard, its cover cards, quick links, school messages and logout then act
 * on that child. pick drives the child list and returns the intent it starts. dashboard opens that
 * intent and waits for the delayed cover cards, using later to move the main looper's clock
 * forward. texts flattens a view tree into lines of text so the assertions can match substrings.
 * Most tests pass pick's intent straight into ParentHome, so the child that the row click stored
 * in the calrenorPlus preferences is what the dashboard reads.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParentTest {

    /** Signs parent2 in and picks child {@code index} on ParentStudentList, as LoginActivity leaves it. */
    static Intent pick(int index) throws Exception {
        // The first argument to signIn is false for the parent and teacher sign-ins in these
        // files, and true for the student sign-ins.
        TestSupport.signIn(false, "parent2", "parent123");
        ParentStudentList list = TestSupport.open(ParentStudentList.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rv_student_list);
        // The list fills asynchronously. Waiting for exactly two rows confirms that this parent
        // has two children, and makes getChildAt(index) valid for index 0 or 1.
        TestSupport.idleUntil(() -> rv.getChildCount() == 2);
        // The click stores the chosen child and starts the next screen. The started intent is
        // returned without being opened, so each caller decides whether to open it.
        rv.getChildAt(index).performClick();
        return TestSupport.nextStarted(list);
    }

    /** The texts of {@code v} and its descendants, one a line. */
    static String texts(View v) {
        // A TextView is treated as a leaf: its text plus a newline is returned, and its children,
        // if any, are not visited.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            // The walk is depth-first in child order, so lines come out in layout order. For
            // example, a card holding a title and a value yields "Homework\n1 Left Over\n".
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        // A view that is neither a TextView nor a ViewGroup adds nothing, so images and spacers
        // leave no trace in the text.
        return s.toString();
    }

    @Test
    public void parentWithTwoChildrenPicksTheSecond() throws Exception {
        Intent next = pick(1);
        // Besides routing to ParentHome, the click must leave the chosen child as JSON under
        // studentObj in the calrenorPlus preferences.
        assertEquals(ParentHome.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("calrenorPlus", 0);
        JSONObject child = new JSONObject(prefs.getString("studentObj", ""));
        assertEquals("1003", child.getString("studentId"));
        assertEquals("Arjun Reddy", child.getString("studentName"));
    }

    /** Opens ParentHome and waits until the dashboard chain has shown its cover cards (they show 2 s after the reply). */
    static ParentHome dashboard(Intent intent) {
        ParentHome home = TestSupport.open(ParentHome.class, intent);
        // The cover cards live in the ViewPager wrapped by the PagerContainer, not in the
        // container itself.
        ViewPager pager = ((PagerContainer) home.findViewById(R.id.pager_container)).getViewPager();
        // The adapter is set only once the dashboard reply has arrived; the delayed display of the
        // cards starts after that.
        TestSupport.idleUntil(() -> pager.getAdapter() != null);
        // Plain idling never reaches the four pages because they appear only after a 2 s delay, so
        // later advances the clock.
        later(() -> pager.getChildCount() == 4);
        return home;
    }

    /** Like TestSupport.idleUntil, but lets the main looper's clock run, for the dashboard's delayed updates. */
    static void later(BooleanSupplier done) {
        TestSupport.idleUntil(() -> {
            // Each check of the predicate first advances the main looper by 2 s and runs whatever
            // fell due, so a post delayed by 2 s is reached within one or two checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return done.getAsBoolean();
        });
    }

    @Test
    public void dashboardShowsTheChosenChildsNumbers() throws Exception {
        ParentHome home = dashboard(pick(1));
        // The greeting uses the chosen child's name, not the parent's.
        assertEquals("Good Morning Arjun Reddy's Parent", ((TextView) home.findViewById(R.id.username_featured)).getText().toString().trim());
        String covers = texts(home.findViewById(R.id.pager_container));
        JSONObject days = ClassSectionsTest.get("getStudentOverallAttendance?studentId=1003"); // the class-sections tests mark arjun today
        // Attendance is recomputed from the same server numbers the app uses: (taken − leaves) ×
        // 100, divided as a float by taken. For example, 20 taken days with 1 leave gives 1900 /
        // 20f = 95.0, which is shown as "95.0 %".
        float attendance = (days.getInt("attendanceTakenDays") - days.getInt("studentLeaves")) * 100 / (float) days.getInt("attendanceTakenDays");
        // The whole cover text is passed as the assertion message, so a failure shows what was
        // actually rendered.
        assertTrue(covers, covers.contains("Homework\n1 Left Over") && covers.contains("Attendance\n" + attendance + " %"));
        // For this child the not-available notice must end up visible and the Continue Practice
        // title hidden. Both change only through delayed updates, so each is waited for with the
        // clock running.
        later(() -> home.findViewById(R.id.tv_notavailable).getVisibility() == View.VISIBLE);
        later(() -> home.findViewById(R.id.tv_titleContinue).getVisibility() == View.GONE);
    }

    @Test
    public void onlyChildsDashboardListsTestsAndPractice() throws Exception {
        TestSupport.signIn(false, "parent1", "parent123");
        // This parent opens ParentHome with an empty intent instead of one produced by pick.
        ParentHome home = dashboard(new Intent());
        RecyclerView tests = home.findViewById(R.id.rv_test_list);
        RecyclerView practice = home.findViewById(R.id.rv_practice_list);
        later(() -> tests.getChildCount() > 0 && practice.getChildCount() > 0);
        // One named test must be listed and the other must be absent. The rendered list is the
        // failure message.
        assertTrue(texts(tests), texts(tests).contains("Physics Weekly Test") && !texts(tests).contains("Maths Unit Test"));
        assertTrue(texts(practice).contains("Sets"));
        // The title uses a typographic apostrophe (’), so a string written with an ASCII quote
        // would not match.
        assertEquals("Ravi Kumar’s Recent Practice", ((TextView) home.findViewById(R.id.tv_titleContinue)).getText().toString());
    }

    @Test
    public void coverCardsOpenTheChildsScreens() throws Exception {
        ParentHome home = dashboard(pick(1));
        ViewGroup pager = ((PagerContainer) home.findViewById(R.id.pager_container)).getViewPager();
        // cards and screens are parallel arrays: the page whose text starts with cards[i] must
        // open screens[i].
        String[] cards = {"Released Results", "Homework", "TimeTable", "Attendance"};
        Class<?>[] screens = {StudentReportCard.class, StudentDiary.class, StudentTimeTable.class, StudentAttendance.class};
        for (int i = 0; i < cards.length; i++) {
            for (int c = 0; c < pager.getChildCount(); c++) {
                // The test does not assume an order for the pages; each page present is matched by
                // its leading title text.
                if (texts(pager.getChildAt(c)).startsWith(cards[i])) pager.getChildAt(c).performClick();
            }
            Intent next = TestSupport.nextStarted(home);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The TimeTable card (index 2) is not checked for a studentId extra. The other three
            // must carry the chosen child's id, "1003".
            if (i != 2) assertEquals("1003", next.getStringExtra("studentId"));
        }
    }

    @Test
    public void quickLinksOpenTheirScreens() throws Exception {
        // The dashboard cards are not waited for here, because the quick links are clicked without
        // them.
        ParentHome home = TestSupport.open(ParentHome.class, pick(1));
        // links and screens are parallel: clicking links[i] must start screens[i].
        int[] links = {R.id.tv_cal, R.id.cv_analytics, R.id.tv_requestleave};
        Class<?>[] screens = {CalendarAndEvents.class, StudentAnalytics.class, NewLeaveRequest.class};
        for (int i = 0; i < links.length; i++) {
            TestSupport.click(home.findViewById(links[i]));
            assertEquals(screens[i].getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        }
    }

    @Test
    public void schoolMessagesAreTheChosenChildsOnly() throws Exception {
        ParentHome home = TestSupport.open(ParentHome.class, pick(1));
        TestSupport.click(home.findViewById(R.id.tv_schoolmsg));
        // The message screen is opened from the intent ParentHome started, so it gets whatever
        // extras the dashboard passed along.
        UserMessages messages = TestSupport.open(UserMessages.class, TestSupport.nextStarted(home));
        RecyclerView rv = messages.findViewById(R.id.rv_messages);
        // Exactly three rows are expected. The checks below require the fee reminder first, two
        // other named messages present, and one message that is not this child's left out.
        TestSupport.idleUntil(() -> rv.getChildCount() == 3);
        String shown = texts(rv);
        assertTrue(shown, shown.startsWith("Fee reminder"));
        assertTrue(shown, shown.contains("Botany field trip") && shown.contains("Diwali holidays"));
        assertTrue(shown, !shown.contains("Parent-teacher meeting"));
    }

    @Test
    public void logoutClearsThePrefsAndOpensLogin() throws Exception {
        ParentHome home = TestSupport.open(ParentHome.class, pick(0));
        // The menu item is passed straight to the listener instead of going through the drawer.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_logout));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        // Logout must empty the whole calrenorPlus preference file, not only the child entry.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("calrenorPlus", 0).getAll().isEmpty());
    }
}
