/*
 * Robolectric tests of the admin dashboard and the screens it opens. They cover the featured
 * fragment's counts, exams and fees; taking staff attendance; rejecting a student's leave request;
 * and the gallery and messages under the More tab. Each test starts signed in as the admin with
 * AdminHome open in home. Saved attendance is checked with a plain GET through get, against
 * today's date in yyyy-MM-dd, so those checks depend on the device clock and time zone.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdminDashboardTest {
    AdminHome home;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        home = TestSupport.open(AdminHome.class, new Intent());
    }

    /**
     * Drains the main looper after the click, so posted work has run before the next step.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the list so its view holders exist. Without that,
     * findViewHolderForAdapterPosition returns null.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A blocking GET that returns the body text. The status is not checked, so an error body comes
     * back like any other.
     */
    static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void dashboardShowsTheBranchCountsExamsAndFeesByCourse() {
        // With no tab extra, the fragment in fragment_container is the featured one.
        AdminBottomFragFeatured featured = (AdminBottomFragFeatured) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Both the fees adapter and three course entries are awaited, so the assertions see loaded
        // data.
        TestSupport.idleUntil(() -> featured.rvFeesList.getAdapter() != null && featured.spCourse.getCount() == 3);
        assertEquals("Staff leave requests 1", featured.tvLrStaff.getText().toString());
        assertEquals(2, featured.rvFeesList.getAdapter().getItemCount());
        assertTrue(featured.tvNoExams.getText().toString().contains("Board Revision Test • 2030-02-12"));

        // Course position 2 is expected to narrow the fees to one entry and leave no exams, so the
        // empty-exams text shows.
        featured.spCourse.setSelection(2);
        TestSupport.idleUntil(() -> featured.rvFeesList.getAdapter().getItemCount() == 1);
        assertEquals("No exams", featured.tvNoExams.getText().toString());

        // View all on tests switches the bottom navigation to the tests item.
        click(featured.getView().findViewById(R.id.tv_testViewAll));
        assertEquals(R.id.navigation_tests, home.navBview.getSelectedItemId());
    }

    @Test
    public void takeStaffAttendanceMarksLateAndLeaveAndSaves() throws Exception {
        click(home.findViewById(R.id.ll_staffattendance));
        AdminStaffTakeAttendance take = TestSupport.open(AdminStaffTakeAttendance.class, TestSupport.nextStarted(home));
        // Four staff members are expected.
        TestSupport.idleUntil(() -> take.rvStaffList.getAdapter() != null && take.rvStaffList.getAdapter().getItemCount() == 4);
        // Tapping row 2 shows the leave-request panel llLr. Marking leave from that panel counts
        // the member as absent.
        row(take.rvStaffList, 2).performClick();
        assertEquals(View.VISIBLE, take.llLr.getVisibility());
        click(take.tvMarkleave);
        assertEquals("Absent: 1", take.absent.getText().toString());

        // The query filters the list, so row 0 is now the matching member. Passing false leaves
        // the query unsubmitted.
        take.searchStaff.setQuery("Kavya", false);
        row(take.rvStaffList, 0).performClick();
        // The looper is idled so the spinner's selection has been handled before the comment is
        // typed.
        take.spMark.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        take.etComment.setText("Bus late");
        click(take.btnMarksel);
        TestSupport.idleUntil(take::isFinishing);

        // contains compares raw text, so the expected JSON must match the backend's field order
        // and formatting exactly.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(get("http://college.example/getStaffAttendanceByUser?schemaName=shivani&userId=6")
                .contains("{\"status\":\"L\",\"reason\":\"Sick\",\"date\":\"" + today + "\"}"));
        assertTrue(get("http://college.example/getStaffAttendanceByUser?schemaName=shivani&userId=3")
                .contains("{\"status\":\"A\",\"reason\":\"Leave\",\"date\":\"" + today + "\"}"));
    }

    @Test
    public void aReasonIsKeptWhenAnotherMemberIsTappedBeforeSaving() throws Exception {
        click(home.findViewById(R.id.ll_staffattendance));
        AdminStaffTakeAttendance take = TestSupport.open(AdminStaffTakeAttendance.class, TestSupport.nextStarted(home));
        TestSupport.idleUntil(() -> take.rvStaffList.getAdapter() != null && take.rvStaffList.getAdapter().getItemCount() == 4);
        // The userId is read before tapping, because filtered position 0 is the member whose mark
        // and reason are set.
        String userId = take.listFiltered.get(0).getString("userId");
        row(take.rvStaffList, 0).performClick();
        take.spMark.setSelection(1);
        take.spReason.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping another member before saving is the case under test. The first member's reason
        // at spReason position 1 must survive and be saved.
        row(take.rvStaffList, 1).performClick();
        click(take.btnMarksel);
        TestSupport.idleUntil(take::isFinishing);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(get("http://college.example/getStaffAttendanceByUser?schemaName=shivani&userId=" + userId)
                .contains("{\"status\":\"A\",\"reason\":\"Personal\",\"date\":\"" + today + "\"}"));
    }

    @Test
    public void aStudentsLeaveRequestRejectedByTheAdminShowsInTheStudentsList() throws Exception {
        // nanoTime keeps the reason unique, so both the admin's row and the student's entry can be
        // found by it.
        String reason = "Dentist " + System.nanoTime(), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        TestSupport.signIn(true, "ravi", "ravi123");
        NewLeaveRequest request = TestSupport.open(NewLeaveRequest.class, new Intent());
        // From and to are both today, which makes a one-day request.
        request.tvFrom.setText(today);
        request.tvTo.setText(today);
        request.etReason.setText(reason);
        click(request.findViewById(R.id.btn_submit));
        TestSupport.idleUntil(request::isFinishing);

        TestSupport.signIn(false, "admin", "admin123");
        AdminHome admin = TestSupport.open(AdminHome.class, new Intent());
        ((AdminBottomFragFeatured) admin.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).tvLrStud.performClick();
        AllStudentsLeaveRequests leaves = TestSupport.open(AllStudentsLeaveRequests.class, TestSupport.nextStarted(admin));
        TestSupport.idleUntil(() -> leaves.rvRequestList.getAdapter() != null && !leaves.listLeaves.isEmpty());
        // Finds the row by its unique reason. It throws IndexOutOfBoundsException if the reason
        // never appears.
        int at = 0;
        while (!leaves.listLeaves.get(at).optString("reason").equals(reason)) at++;
        // Copied into a final local because the lambdas below capture it.
        final int mine = at;
        row(leaves.rvRequestList, mine).performClick();
        assertEquals(View.VISIBLE, leaves.rlOptHidden.getVisibility());
        click(leaves.findViewById(R.id.ll_reject));
        // After the reject, selected is cleared and the row's leaveRequestStatus becomes R.
        TestSupport.idleUntil(() -> leaves.selected == null && leaves.listLeaves.get(mine).optString("leaveRequestStatus").equals("R"));
        // A second tap on the rejected row must not show the options panel again.
        row(leaves.rvRequestList, mine).performClick();
        assertEquals(View.GONE, leaves.rlOptHidden.getVisibility());

        // Back as the student, the list must show the request with status R and teacher comment
        // Rejected.
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentLeaveRequest list = TestSupport.open(StudentLeaveRequest.class, new Intent().putExtra("studentId", "1001"));
        TestSupport.idleUntil(() -> list.listLeaves.stream().anyMatch(l -> l.getReason().equals(reason)
                && l.getLeaveRequestStatus().equals("R") && l.getTeacherComments().equals("Rejected")));
    }

    @Test
    public void galleryAndMessagesOpenFromTheMoreTab() {
        // The More tab is selected first so that its gallery tile is on screen to click.
        click(home.findViewById(R.id.navigation_calrenorplus));
        click(home.findViewById(R.id.ll_gallery));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The dialog's ListView is reached by climbing three parents from a row's name view. This
        // ties the test to the nesting depth of the row layout.
        ListView events = (ListView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.name).getParent().getParent().getParent();
        assertEquals(2, events.getAdapter().getCount());
        View annual = events.getChildAt(0);
        // The image grid is looked up inside the clicked first row and must hold three items.
        annual.performClick();
        RecyclerView grid = annual.findViewById(R.id.recyclerList);
        assertEquals(3, grid.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        click(home.findViewById(R.id.ll_messg));
        AdminMessages messages = TestSupport.open(AdminMessages.class, TestSupport.nextStarted(home));
        ViewPager pager = messages.messagesViewPager;
        // Page 0 of the pager holds a messages list whose first item is checked. Tab 1 must be
        // labelled Sent.
        TestSupport.idleUntil(() -> ((ListView) pager.getChildAt(0).findViewById(R.id.lv_messages)).getAdapter() != null);
        assertTrue(((ListView) pager.getChildAt(0).findViewById(R.id.lv_messages)).getAdapter().getItem(0).toString()
                .startsWith("Ramesh Kumar"));
        assertEquals("Sent", messages.messagesTabLayout.getTabAt(1).getText().toString());
    }
}
