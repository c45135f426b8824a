/*
 * Drives the admin's staff screens: each test signs in as admin, opens AdminHome on tab 2, taps a
 * tile and opens the activity named by the Intent that follows, checking list counts and row texts
 * on the way. The helper tap clicks a view of the shared home field and returns what
 * TestSupport.nextStarted reports, while text lays a RecyclerView out so its view holders exist
 * before a row is read. The members test ends by logging in over HTTP with the reset password, so
 * the check reaches the server and not only the dialog.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdminStaffTest {
    /**
     * Reassigned by signIn before every test, so tap always clicks inside the current test's
     * AdminHome.
     */
    AdminHome home;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        // tabNo 2 must show the tab holding ll_manageMembers and ll_staffAttendance, or
        // findViewById in tap returns null.
        home = TestSupport.open(AdminHome.class, new Intent().putExtra("tabNo", 2));
    }

    Intent tap(int id) {
        home.findViewById(id).performClick();
        return TestSupport.nextStarted(home);
    }

    static String text(RecyclerView rv, int position, int id) {
        // An unmeasured RecyclerView has no view holders, so findViewHolderForAdapterPosition
        // would return null; the 1000 by 2000 box leaves room for the first rows, including
        // position 2.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void manageMembersListsStaffAndOpensAProfileThatResetsThePassword() throws Exception {
        Intent members = tap(R.id.ll_manageMembers);
        // branchId travels as a String extra, so it is compared with "1" and not the int 1.
        assertEquals("1", members.getStringExtra("branchId"));
        ManageMembers list = TestSupport.open(ManageMembers.class, members);
        // The adapter only exists once the members have loaded, so counting earlier would fail on
        // null.
        TestSupport.idleUntil(() -> list.adapterClass != null);
        assertEquals(4, list.adapterClass.getItemCount());
        // Submitting with true filters the four members down to the one whose name matches.
        list.searchView.setQuery("Kavya", true);
        TestSupport.idleUntil(() -> list.adapterClass.getItemCount() == 1);
        // Same layout step as text(), needed before the first row's holder can be clicked.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 2000);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = TestSupport.nextStarted(list);
        // The tapped member's userId is what StaffProfile loads, so it must be "6" for the name
        // check below.
        assertEquals("6", profile.getStringExtra("userId"));

        StaffProfile staff = TestSupport.open(StaffProfile.class, profile);
        TestSupport.idleUntil(() -> staff.tvName.getText().toString().equals("Kavya Menon"));
        assertEquals("Librarian", staff.tvRole.getText().toString());
        staff.findViewById(R.id.btn_reset_pass_teacher).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // A fresh client posts the librarian login with welcome123; a StatusCode of "200" shows
        // the reset reached the server.
        String reply = new OkHttpClient().newCall(new Request.Builder().url("http://college.example/loginUser")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"loginId\":\"librarian\",\"password\":\"welcome123\"}"))
                .build()).execute().body().string();
        assertEquals("200", new JSONObject(reply).getString("StatusCode"));
    }

    @Test
    public void staffAttendanceShowsTodaysLeaveCountAndOpensItsScreens() {
        StaffAttendanceAnalysis analysis = TestSupport.open(StaffAttendanceAnalysis.class, tap(R.id.ll_staffAttendance));
        TestSupport.idleUntil(() -> analysis.adapterClass != null);
        // The leaves button text ends with the day's leave count, expected to be 1.
        assertTrue(analysis.btnAttendLeaves.getText().toString().endsWith(" 1"));
        // Runs main-looper work scheduled within the next two seconds before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Suresh Babu", text(analysis.recyclerView, 2, R.id.rollNum));

        analysis.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        StaffAttendanceInDetails details = TestSupport.open(StaffAttendanceInDetails.class, TestSupport.nextStarted(analysis));
        TestSupport.idleUntil(() -> details.tvHead.getText().toString().startsWith("Present"));
        // The loop ORs over every entry, so the late reason may sit in any row.
        boolean late = false;
        for (int i = 0; i < details.lvList.getAdapter().getCount(); i++) {
            late |= details.lvList.getAdapter().getItem(i).toString().endsWith("Late (Traffic)");
        }
        assertTrue(late);

        // The analysis activity still exists after details was opened, so its register button can
        // be clicked directly.
        analysis.findViewById(R.id.btn_attendRegister).performClick();
        StaffAttendanceRegister register = TestSupport.open(StaffAttendanceRegister.class, TestSupport.nextStarted(analysis));
        TestSupport.idleUntil(() -> register.lvList.getAdapter() != null);
        assertEquals(4, register.lvList.getAdapter().getCount());
    }

    @Test
    public void dayLeaveRequestsMoveByDay() {
        StaffAttendanceAnalysis analysis = TestSupport.open(StaffAttendanceAnalysis.class, tap(R.id.ll_staffAttendance));
        analysis.findViewById(R.id.btn_attendLeaves).performClick();
        AdminStaffDayLeaveRequests day = TestSupport.open(AdminStaffDayLeaveRequests.class, TestSupport.nextStarted(analysis));
        RecyclerView rv = day.findViewById(R.id.rv_leaves);
        // The adapter may be set before the day's data arrives, so the wait needs both a non-null
        // adapter and one item.
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertTrue(text(rv, 0, R.id.tv_date).startsWith("Suresh Babu : "));
        // From the starting day, next shows 2 requests, prev returns to 1, and a second prev
        // reaches a day with 0, where tv_no_leaves turns visible.
        day.findViewById(R.id.img_next).performClick();
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        day.findViewById(R.id.img_prev).performClick();
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        day.findViewById(R.id.img_prev).performClick();
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(android.view.View.VISIBLE, day.findViewById(R.id.tv_no_leaves).getVisibility());
    }
}
