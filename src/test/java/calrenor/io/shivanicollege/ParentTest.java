package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParentTest {

    /** Signs parent2 in and picks child {@code index} on ParentStudentList, as LoginActivity leaves it. */
    static Intent pick(int index) throws Exception {
        TestSupport.signIn(false, "parent2", "parent123");
        ParentStudentList list = TestSupport.open(ParentStudentList.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rv_student_list);
        TestSupport.idleUntil(() -> rv.getChildCount() == 2);
        rv.getChildAt(index).performClick();
        return TestSupport.nextStarted(list);
    }

    /** The texts of {@code v} and its descendants, one a line. */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    @Test
    public void parentWithTwoChildrenPicksTheSecond() throws Exception {
        Intent next = pick(1);
        assertEquals(ParentHome.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("calrenorPlus", 0);
        JSONObject child = new JSONObject(prefs.getString("studentObj", ""));
        assertEquals("1003", child.getString("studentId"));
        assertEquals("Arjun Reddy", child.getString("studentName"));
    }

    @Test
    public void quickLinksOpenTheirScreens() throws Exception {
        ParentHome home = TestSupport.open(ParentHome.class, pick(1));
        int[] links = {R.id.tv_cal, R.id.cv_analytics, R.id.tv_requestleave};
        Class<?>[] screens = {CalendarAndEvents.class, StudentAnalytics.class, NewLeaveRequest.class};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        }
    }

    @Test
    public void schoolMessagesAreTheChosenChildsOnly() throws Exception {
        ParentHome home = TestSupport.open(ParentHome.class, pick(1));
        home.findViewById(R.id.tv_schoolmsg).performClick();
        UserMessages messages = TestSupport.open(UserMessages.class, TestSupport.nextStarted(home));
        RecyclerView rv = messages.findViewById(R.id.rv_messages);
        TestSupport.idleUntil(() -> rv.getChildCount() == 3);
        String shown = texts(rv);
        assertTrue(shown, shown.startsWith("Fee reminder"));
        assertTrue(shown, shown.contains("Botany field trip") && shown.contains("Diwali holidays"));
        assertTrue(shown, !shown.contains("Parent-teacher meeting"));
    }
}
