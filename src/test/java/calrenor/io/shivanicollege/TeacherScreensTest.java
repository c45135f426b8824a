/*
 * Robolectric tests of the teacher's timetable, own attendance, tests pages and profile picture,
 * signed in as the teacher before each test. Data is set up by posting straight to the service
 * through ClassSectionsTest.post: staff attendance marks, and tests created and published for a
 * chosen day. The History and Active pages of the Tests tab are searched by scrolling their month
 * chips, week rows and cards into view one position at a time, because only laid-out positions
 * have views to search. pastMonth picks a past day that always lands in week 2, so same-week tests
 * of different years can be told apart.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calrenor.io.shivanicollege.Fragments.TeacherActiveTests;
import calrenor.io.shivanicollege.Fragments.TeacherHistoryTests;

@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
    }

    /** The first view under {@code root} that shows {@code text}, or null. */
    static View find(View root, String text) {
        // Searches depth-first, testing the view itself before its children. Unlike
        // StudentViews.text, it does not require the view to be shown.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The History page's "Week" row that shows the named test, scrolling the rows and their cards into view one by one; null if none. */
    static View pastRow(TeacherHome home, String name) {
        RecyclerView weeks = page(home, TeacherHistoryTests.class).findViewById(R.id.rv_tests);
        // The adapter is read again on each pass, since a fetch can replace it while the loop
        // runs. Each week position is scrolled to and followed by ClassSectionsTest.layout before
        // findViewByPosition is read.
        for (int i = 0; weeks.getAdapter() != null && i < weeks.getAdapter().getItemCount(); i++) {
            weeks.scrollToPosition(i);
            ClassSectionsTest.layout(home);
            View row = weeks.getLayoutManager().findViewByPosition(i);
            RecyclerView cards = row == null ? null : row.findViewById(R.id.rv_test_details); // null when a fetch's answer just replaced the adapter
            for (int j = 0; cards != null && j < cards.getAdapter().getItemCount(); j++) {
                cards.scrollToPosition(j);
                ClassSectionsTest.layout(home);
                // The name is checked after each inner scroll, so a card brought into view by that
                // scroll counts.
                if (find(row, name) != null) return row;
            }
        }
        return null;
    }

    /**
     * Looks the fragment up through ExamsTest.fragment and returns its root view.
     */
    static View page(TeacherHome home, Class<? extends Fragment> type) {
        return ExamsTest.fragment(home, type).getView();
    }

    /**
     * Opens a new TeacherHome on the Tests page and waits for the new-test button as the sign that
     * the page is shown.
     */
    TeacherHome testsTab() {
        TeacherHome home = TestSupport.open(TeacherHome.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.nav_bview)).setSelectedItemId(R.id.navigation_tests);
        TestSupport.idleUntil(() -> home.findViewById(R.id.fab_newTest) != null);
        return home;
    }

    @Test
    public void timetableHasADayTabPerWorkingDayAndOpensOnToday() {
        TeacherTimeTable screen = TestSupport.open(TeacherTimeTable.class, new Intent());
        TabLayout tabs = screen.findViewById(R.id.timetableTablayout);
        // Six tabs, one per working day. With no Sunday tab, the selected-tab check is skipped on
        // a Sunday. The day name is formatted in the default locale and upper-cased to match the
        // tab titles.
        TestSupport.idleUntil(() -> tabs.getTabCount() == 6);
        assertEquals("MONDAY", tabs.getTabAt(0).getText().toString());
        String today = new SimpleDateFormat("EEEE").format(new Date()).toUpperCase();
        if (!today.equals("SUNDAY")) assertEquals(today, tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        tabs.getTabAt(0).select();
        // Monday's page is expected to list both sections, A and B, of Inter 1st Year.
        TestSupport.idleUntil(() -> find(screen.findViewById(R.id.timetablePager), "Inter 1st Year . B") != null);
        assertTrue(find(screen.findViewById(R.id.timetablePager), "Inter 1st Year . A") != null);
    }

    static void mark(String date, String status, String reason) throws Exception {
        // Posts one staff register entry for user 3, the same id the drawer test expects as this
        // teacher's staffId.
        ClassSectionsTest.post("saveStaffAttendance", new JSONObject("{\"schemaName\":\"shivani\",\"date\":\"" + date + "\",\"attendance\":[{\"userId\":\"3\",\"status\":\"" + status + "\",\"reason\":\"" + reason + "\"}]}"));
    }

    /**
     * The 8th, always in week 2, of the month before this one (in January, of January a year back: this January's
     * 8th may lie ahead, and the Active tab would show it), {@code yearsBack} years further back.
     */
    static Calendar pastMonth(int yearsBack) {
        // For example, 20 March 2026 gives 8 February 2026, or 8 February 2025 with yearsBack 1,
        // while 15 January 2026 gives 8 January 2025. Day 8 exists in every month, so the month
        // step never rolls over, and the time of day is kept.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 8);
        if (day.get(Calendar.MONTH) > Calendar.JANUARY) day.add(Calendar.MONTH, -1);
        else day.add(Calendar.YEAR, -1);
        day.add(Calendar.YEAR, -yearsBack);
        return day;
    }

    /** Taps the History page's chip of the month of {@code day}, scrolling the chips into view one by one, once the first month shows its weeks. */
    static void openPastMonth(TeacherHome home, Calendar day) {
        String month = new SimpleDateFormat("MMMM yyyy", Locale.US).format(day.getTime());
        View history = page(home, TeacherHistoryTests.class);
        RecyclerView months = history.findViewById(R.id.rv_months);
        RecyclerView weeks = history.findViewById(R.id.rv_tests);
        TestSupport.idleUntil(() -> months.getAdapter() != null && (weeks.getChildCount() > 0 || history.findViewById(R.id.tv_no_records).isShown()));
        for (int i = 0; i < months.getAdapter().getItemCount() && find(months, month) == null; i++) {
            months.scrollToPosition(i);
            ClassSectionsTest.layout(home);
        }
        StudentViews.tap(find(months, month));
    }

    /** The teacher's test {@code name} of three 4-mark questions, made and published for {@code day} as the wizard posts them, to the section without students; its testId. */
    static String teacherTest(String name, Calendar day) throws Exception {
        // Three questions at 4 marks each, so the test's details show 12 total marks, and a 30
        // minute duration shown as 30 Mins.
        String id = ClassSectionsTest.post("createTest", new JSONObject("{\"testName\":\"" + name + "\",\"testCategory\":\"1\",\"testType\":\"INTER\",\"courseId\":\"1\",\"branchId\":\"1\",\"createdBy\":\"3\",\"numQuestions\":\"3\",\"duration\":\"30\",\"correctMarks\":\"4\",\"wrongMarks\":\"1\"}")).getString("testId");
        // Dates go out as year:month:day without zero padding, so 8 February 2026 becomes
        // 2026:2:8, with 10:00 and 11:00 appended for start and end.
        String at = new SimpleDateFormat("y:M:d").format(day.getTime());
        ClassSectionsTest.post("publishTest", new JSONObject("{\"testId\":\"" + id + "\",\"testStartDate\":\"" + at + " 10:00\",\"testEndDate\":\"" + at + " 11:00\",\"insertRecords\":[{\"sectionId\":\"4\",\"branchId\":\"1\"}]}"));
        return id;
    }

    @Test
    public void ownAttendanceCountsWhatTheStaffRegisterMarkedInTheChosenYear() throws Exception {
        // Four days in June 2019: present, absent with a reason, absent without one, and late. The
        // screen is expected to count 4 working days with one of each, and to show the absence
        // with a reason as Absent (Fever).
        mark("2019-06-03", "P", "");
        mark("2019-06-04", "A", "Fever");
        mark("2019-06-05", "A", "");
        mark("2019-06-06", "L", "");
        TeacherAttendance screen = TestSupport.open(TeacherAttendance.class, new Intent());
        ((TextView) screen.findViewById(R.id.sp_year)).setText("2019");
        TestSupport.click(screen.findViewById(R.id.tv_filter));
        TextView days = screen.findViewById(R.id.tv_working_days);
        TestSupport.idleUntil(() -> days.getText().toString().equals("Working Days : 4"));
        assertEquals("Present : 1", ((TextView) screen.findViewById(R.id.tv_present)).getText().toString());
        assertEquals("Late : 1", ((TextView) screen.findViewById(R.id.tv_late)).getText().toString());
        assertEquals("Informed Absent : 1", ((TextView) screen.findViewById(R.id.tv_informed_absent)).getText().toString());
        assertEquals("Uninformed Absent : 1", ((TextView) screen.findViewById(R.id.tv_uninformed_absent)).getText().toString());
        assertTrue(find(screen.findViewById(R.id.rv_details), "Absent (Fever)") != null);

        ((TextView) screen.findViewById(R.id.sp_year)).setText("2018");
        TestSupport.click(screen.findViewById(R.id.tv_filter));
        TestSupport.idleUntil(() -> days.getText().toString().equals("Working Days : 0"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_results_video_session).getVisibility());
    }

    /** A past test opens its details from its month's chip; another month's chip takes the underline. */
    @Test
    public void pastTestOpensItsDetailsAndAnotherMonthTakesTheUnderline() throws Exception {
        // A second test a year earlier gives the History page another month chip to move the
        // underline to.
        String id = teacherTest("Revision Quiz", pastMonth(0));
        teacherTest("Last Year's Revision Quiz", pastMonth(1));
        TeacherHome home = testsTab();
        RecyclerView months = page(home, TeacherHistoryTests.class).findViewById(R.id.rv_months);
        openPastMonth(home, pastMonth(0));
        TestSupport.idleUntil(() -> pastRow(home, "Revision Quiz") != null);
        View card = find(pastRow(home, "Revision Quiz"), "Revision Quiz");
        while (card.getParent() != null && !((View) card.getParent()).getClass().getSimpleName().equals("RecyclerView")) card = (View) card.getParent();
        TestSupport.click(card);
        Intent details = TestSupport.nextStarted(home);
        assertEquals(id, details.getStringExtra("testId"));

        TeacherActiveTestDetails screen = TestSupport.open(TeacherActiveTestDetails.class, details);
        // 12 is 3 questions times 4 marks, as posted by teacherTest.
        assertEquals("12", ((TextView) screen.findViewById(R.id.tv_total_marks)).getText().toString());
        assertEquals("30 Mins", ((TextView) screen.findViewById(R.id.tv_duration)).getText().toString());

        // Tapping the second chip moves the header background: the first chip's background becomes
        // null and the second chip gets one.
        TestSupport.click(months.getChildAt(1));
        assertEquals(null, months.getChildAt(0).findViewById(R.id.tv_header).getBackground());
        assertTrue(months.getChildAt(1).findViewById(R.id.tv_header).getBackground() != null);
    }

    /** A month's week 2 and that of the same month a year before keep apart, each under "Week 2" of its own month's chip. */
    @Test
    public void pastMonthsWithTheSameWeekKeepTheirTests() throws Exception {
        teacherTest("Recap Test", pastMonth(0));
        teacherTest("Last Year's Recap Test", pastMonth(1));
        TeacherHome home = testsTab();
        // Both tests fall on the 8th, in week 2. Each month is opened in turn and must show only
        // its own test, under a Week 2 header.
        openPastMonth(home, pastMonth(1));
        TestSupport.idleUntil(() -> pastRow(home, "Last Year's Recap Test") != null);
        assertEquals("Week 2", ((TextView) pastRow(home, "Last Year's Recap Test").findViewById(R.id.tv_header)).getText().toString());
        assertEquals(null, pastRow(home, "Recap Test"));
        openPastMonth(home, pastMonth(0));
        TestSupport.idleUntil(() -> pastRow(home, "Recap Test") != null);
        assertEquals("Week 2", ((TextView) pastRow(home, "Recap Test").findViewById(R.id.tv_header)).getText().toString());
        assertEquals(null, pastRow(home, "Last Year's Recap Test"));
    }

    /** On a device set to French, a month's history chip still opens that month's tests. */
    @Test
    public void aMonthChipOpensItsTestsOnAFrenchDevice() throws Exception {
        teacherTest("Chapter Quiz", pastMonth(0));
        TeacherHome home = testsTab();
        Locale locale = Locale.getDefault();
        // The default locale is switched only after the home is open, and is restored in finally
        // so later tests run with the original. openPastMonth still formats the chip label it
        // looks for with Locale.US.
        Locale.setDefault(Locale.FRANCE);
        try {
            openPastMonth(home, pastMonth(0));
            TestSupport.idleUntil(() -> pastRow(home, "Chapter Quiz") != null);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Taps the Active tab's chip of {@code month} once the month that the tab opened on shows its weeks, as a user would: answers still on their way would land in the tapped month. */
    static void openMonth(View active, String month) {
        RecyclerView weeks = active.findViewById(R.id.rv_tests);
        TestSupport.idleUntil(() -> find(active, month) != null && (weeks.getChildCount() > 0 || active.findViewById(R.id.tv_no_records).isShown()));
        StudentViews.tap(find(active, month));
    }

    @Test
    public void activeTestsShowTheComingMonths() {
        View active = page(testsTab(), TeacherActiveTests.class);
        // February 2030 is expected to hold Board Revision Test but not Sets Unit Test.
        openMonth(active, "February 2030");
        TestSupport.idleUntil(() -> find(active, "Board Revision Test") != null);
        assertTrue(find(active, "Sets Unit Test") == null);
    }

    /** The fab's wizard makes a test as the teacher; assigned and published, it is in the teacher's Active tab. */
    @Test
    public void aTestMadeWithTheNewTestButtonShowsInTheActiveTab() {
        TeacherHome home = testsTab();
        TestSupport.click(home.findViewById(R.id.fab_newTest));
        AdminNewTestCreation wizard = TestSupport.open(AdminNewTestCreation.class, TestSupport.nextStarted(home));
        // AdminNewTestTest's helpers fill the wizard's first steps with the test name and, later,
        // publish the paper.
        AdminNewTestTest.toTestOptions(wizard, "Sets Class Test");
        TestSupport.click(wizard.findViewById(R.id.btn_testOpt_next));
        TestSupport.click(wizard.btnGenQuepaper);
        AdminNewTestCreation2 assign = TestSupport.open(AdminNewTestCreation2.class, TestSupport.nextStarted(wizard));
        // Two sections are offered. The first row's first child is its checkbox, ticked to assign
        // the test to that section.
        TestSupport.idleUntil(() -> assign.rvSecList.getChildCount() == 2);
        ((CheckBox) ((ViewGroup) assign.rvSecList.getChildAt(0)).getChildAt(0)).setChecked(true);
        TestSupport.click(assign.btnAssignNext);
        TestSupport.click(assign.btnGenQuepaper);
        AdminNewTestQuestionPaper paper = TestSupport.open(AdminNewTestQuestionPaper.class, TestSupport.nextStarted(assign));
        // The generated paper must hold 2 questions before it is published for 15 January 2031.
        TestSupport.idleUntil(() -> paper.queList.size() == 2);
        AdminNewTestTest.publish(paper, new GregorianCalendar(2031, Calendar.JANUARY, 15));

        // A fresh TeacherHome is opened so the Active page fetches again after publishing.
        View active = page(testsTab(), TeacherActiveTests.class);
        openMonth(active, "January 2031");
        TestSupport.idleUntil(() -> find(active, "Sets Class Test") != null);
        View card = find(active, "Sets Class Test");
        while (card.findViewById(R.id.tv_status) == null) card = (View) card.getParent();
        assertEquals("SCHEDULED", ((TextView) card.findViewById(R.id.tv_status)).getText().toString());
        // The new test is expected as SCHEDULED and assigned to section A.
        assertEquals("A", ((TextView) card.findViewById(R.id.tv_assigned_to)).getText().toString());
    }

    @Test
    public void drawerHeaderChangesTheTeachersPicture() throws Exception {
        TeacherHome home = TestSupport.open(TeacherHome.class, new Intent());
        View header = ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.teacher_nav_view)).getHeaderView(0);
        TestSupport.click(header.findViewById(R.id.ll_profile));
        Intent edit = TestSupport.nextStarted(home);
        // The header passes staff id 3, the same user the attendance marks above are posted for.
        assertEquals("3", edit.getStringExtra("staffId"));

        ProfilePicEdit screen = TestSupport.open(ProfilePicEdit.class, edit);
        // setDefault is called with a null view, then a success toast is awaited. The new path is
        // read back by logging in again, and downloading it must return HTTP 200, with the path
        // under users/3/.
        screen.setDefault(null);
        TestSupport.idleUntil(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        String pic = ClassSectionsTest.post("loginUser", new JSONObject("{\"loginId\":\"teacher\",\"password\":\"teacher123\"}")).getString("profilePic");
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url("http://college.example/userProfileDownload?filePath=" + pic).build()).execute().code());
        assertTrue(pic.startsWith("users/3/"));
    }
}
