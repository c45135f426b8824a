/*
 * Robolectric tests of the student-side screens. Each test signs in through TestSupport, opens an
 * activity with an intent and drives its views. It then waits with TestSupport.idleUntil until the
 * asserted text or row count appears. The tests cover yearly attendance totals and the hand-off to
 * leave requests, the leave list as a student and as a parent adding a request, the day-tabbed
 * timetable and its empty-section message, and the events calendar as it moves between months. The
 * static helpers read the signed-in student's id from preferences, build intents, read a row's
 * text and count adapter items.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class StudentRecordsTest {

    /**
     * Reads studentId out of the JSON stored under studentObj, so TestSupport.signIn must have
     * saved a student before this is called.
     */
    static String studentId(SharedPreferences prefs) throws Exception {
        return new JSONObject(prefs.getString("studentObj", "")).getString("studentId");
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when no adapter is set, which keeps "nothing loaded yet" apart from an adapter
     * holding 0 items. The 2019 check below expects 0, so there the adapter must be present but
     * empty.
     */
    static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void attendanceOfAYearCountsAbsencesInsideApprovedLeaveAsInformed() throws Exception {
        SharedPreferences prefs = TestSupport.signIn(true, "ravi", "ravi123");
        StudentAttendance screen = TestSupport.open(StudentAttendance.class, intent(StudentAttendance.class).putExtra("studentId", studentId(prefs)));
        screen.spYear.setText("2026");
        screen.tvFilter.performClick();
        // Waits on the working-days line, and the expected parts add up to it: 6 present + 1
        // informed + 1 uninformed + 2 late = 10, which also matches the 10 detail rows.
        TestSupport.idleUntil(() -> screen.tvWorkingDays.getText().toString().equals("Working Days : 10"));
        assertEquals("Present : 6", screen.tvPresent.getText().toString());
        assertEquals("Informed Absent : 1", screen.tvInformedAbsent.getText().toString());
        assertEquals("Uninformed Absent : 1", screen.tvUninformedAbsent.getText().toString());
        assertEquals("Late : 2", screen.tvLate.getText().toString());
        assertEquals(10, rows(screen.rvDetails));
        assertEquals(View.GONE, screen.tvNoRecords.getVisibility());

        // A year with no records must reset the totals to 0 and show the empty message rather than
        // keep the 2026 rows.
        screen.spYear.setText("2019");
        screen.tvFilter.performClick();
        TestSupport.idleUntil(() -> screen.tvNoRecords.getVisibility() == View.VISIBLE);
        assertEquals("Working Days : 0", screen.tvWorkingDays.getText().toString());
        assertEquals(0, rows(screen.rvDetails));

        // The leave-request link must pass on the same student id the screen was opened with,
        // which for this sign-in is 1001.
        screen.tvLeaveRequest.performClick();
        Intent next = TestSupport.nextStarted(screen);
        assertEquals(StudentLeaveRequest.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("studentId"));
    }

    @Test
    public void studentSeesTheirLeaveRequestsNewestFirstWithoutTheAddButton() throws Exception {
        TestSupport.signIn(true, "sneha", "sneha123");
        StudentLeaveRequest screen = TestSupport.open(StudentLeaveRequest.class, intent(StudentLeaveRequest.class).putExtra("studentId", "1002"));
        TestSupport.idleUntil(() -> rows(screen.rvRequestList) == 1);
        // The RecyclerView has no child views until it is measured and laid out, so both are done
        // by hand before getChildAt(0) is read.
        screen.rvRequestList.measure(0, 0);
        screen.rvRequestList.layout(0, 0, 480, 800);
        View row = screen.rvRequestList.getChildAt(0);
        assertEquals("2026-12-02", text(row, R.id.tv_date));
        assertEquals("Exams that week", text(row, R.id.tv_teacher_comments));
        // Tapping the date expands the row's details, while the add button stays hidden for a
        // student.
        row.findViewById(R.id.tv_date).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_leave_details).getVisibility());
        assertEquals(View.GONE, screen.imgNewleave.getVisibility());

        // A student with no leave requests gets the no-leaves message, with the list layout
        // hidden.
        StudentLeaveRequest none = TestSupport.open(StudentLeaveRequest.class, intent(StudentLeaveRequest.class).putExtra("studentId", "1003"));
        TestSupport.idleUntil(() -> none.tvNoLeaves.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.llLayout.getVisibility());
    }

    @Test
    public void parentRequestsLeaveAndItIsListedAsRequested() throws Exception {
        TestSupport.signIn(false, "parent1", "parent123");
        // Built with a controller rather than TestSupport.open, so the list can later be paused
        // and resumed to pick up the new request.
        ActivityController<StudentLeaveRequest> controller = Robolectric.buildActivity(StudentLeaveRequest.class,
                intent(StudentLeaveRequest.class).putExtra("studentId", "1001")).setup();
        StudentLeaveRequest list = controller.get();
        TestSupport.idleUntil(() -> rows(list.rvRequestList) > 0);
        int before = rows(list.rvRequestList);
        assertEquals(View.VISIBLE, list.imgNewleave.getVisibility());
        list.imgNewleave.performClick();
        NewLeaveRequest form = TestSupport.open(NewLeaveRequest.class, TestSupport.nextStarted(list));

        // The from-date goes through the real DatePickerDialog: the latest shown dialog is set to
        // 3 March 2027 and confirmed, giving 2027-03-03. The to-date is typed straight into its
        // view.
        form.tvFrom.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.MARCH, 3);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> form.tvFrom.getText().toString().equals("2027-03-03"));
        form.tvTo.setText("2027-03-04");
        // Submitting while the reason is still empty must raise the toast and leave the form open.
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please fill the dates and the reason", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        form.etReason.setText("Cousin's wedding");
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(form::isFinishing);
        // Cycles the list through pause and resume, as coming back from the form would, then
        // expects exactly one row more than was counted before.
        controller.pause().resume();
        TestSupport.idleUntil(() -> rows(list.rvRequestList) == before + 1);
    }

    @Test
    public void timetableHasADayTabPerDayWithNumberedPeriodsAndBreaks() throws Exception {
        TestSupport.signIn(true, "ravi", "ravi123");
        StudentTimeTable screen = TestSupport.open(StudentTimeTable.class, intent(StudentTimeTable.class));
        // Three day tabs are expected, with Monday first.
        TestSupport.idleUntil(() -> screen.timetableTablayout.getTabCount() == 3);
        assertEquals("MONDAY", screen.timetableTablayout.getTabAt(0).getText().toString());
        screen.timetableTablayout.getTabAt(0).select();
        TestSupport.idleUntil(() -> monday(screen) != null);
        // Monday's five entries include a lunch break at index 2. The expected subject and teacher
        // texts start with a space, and the fifth entry shows number 5.
        ViewGroup periods = monday(screen).findViewById(R.id.ll_periods);
        assertEquals(5, periods.getChildCount());
        assertEquals(" Maths", text(periods.getChildAt(0), R.id.tv_subname));
        assertEquals(" Suresh Babu", text(periods.getChildAt(0), R.id.tv_teachername));
        assertEquals("Lunch Break", text(periods.getChildAt(2), R.id.tv_break));
        assertEquals(" English", text(periods.getChildAt(4), R.id.tv_subname));
        assertEquals("5", text(periods.getChildAt(4), R.id.tv_no));
    }

    /**
     * Returns the view of the page whose arguments hold someInt 0, the first tab's page. It
     * returns null while no such fragment is attached, which the wait above polls on.
     */
    static View monday(StudentTimeTable screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("someInt") == 0) return f.getView();
        }
        return null;
    }

    @Test
    public void sectionWithoutTimetableShowsAMessage() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        // Section 4 has no timetable, so a toast is expected and no tabs are added.
        StudentTimeTable screen = TestSupport.open(StudentTimeTable.class, intent(StudentTimeTable.class).putExtra("sectionId", "4"));
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No timetable for this section", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.timetableTablayout.getTabCount());
    }

    @Test
    public void calendarLoadsTheMonthItMovesToAndListsADaysEvents() throws Exception {
        TestSupport.signIn(false, "parent1", "parent123");
        CalendarAndEvents screen = TestSupport.open(CalendarAndEvents.class, intent(CalendarAndEvents.class));
        // Starts from 1 November 2026, so one next-month tap lands on December 2026, which should
        // list 2 events, one of them on 25 December. Two previous-month taps then reach October
        // 2026, which is expected to be empty.
        screen.cvEvents.setCurrentDate(new GregorianCalendar(2026, Calendar.NOVEMBER, 1).getTime());
        screen.nextMonth.performClick();
        TestSupport.idleUntil(() -> screen.tvMonthYear.getText().toString().equals("December 2026") && rows(screen.rvEvents) == 2);
        assertEquals(1, screen.cvEvents.getEvents(new GregorianCalendar(2026, Calendar.DECEMBER, 25).getTime()).size());

        screen.prevMonth.performClick();
        screen.prevMonth.performClick();
        TestSupport.idleUntil(() -> screen.tvMonthYear.getText().toString().equals("October 2026") && rows(screen.rvEvents) == 0);
        assertEquals(View.VISIBLE, screen.tvNoResults.getVisibility());
    }
}
