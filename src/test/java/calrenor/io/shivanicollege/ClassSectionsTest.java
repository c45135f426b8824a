/*
 * Exercises teacher and admin screens of a class section, mostly by finding text in laid-out
 * views. get and post call the college server with a new OkHttpClient and parse the JSON reply;
 * layout relays the window and idles the main looper. find searches the view tree depth-first for
 * a shown TextView containing a text, waitFor repeats layout and find until one appears, and
 * tapText climbs from the match to the nearest ancestor with a click listener. fromClassView
 * builds the extras section screens get for MPC Inter 1st Year with a chosen sectionId, and
 * subjects supplies four subjects with ids "1" to "4". Several tests read what a screen saved back
 * through get or post.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calrenor.io.shivanicollege.Model.TeacherCCSSSubject;

/** Class sections of teachers and admins: dashboards, attendance, register, students, results and fees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ClassSectionsTest {

    static JSONObject get(String pathAndQuery) throws Exception {
        // The reply body must be a JSON object, or the JSONObject constructor throws.
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url("http://college.example/" + pathAndQuery).build())
                .execute().body().string());
    }

    static JSONObject post(String path, JSONObject body) throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url("http://college.example/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().body().string());
    }

    /** Lays the screen out again (the tests run on a tall screen, so list rows exist). */
    static void layout(Activity a) {
        // requestLayout only marks the tree; idling the main looper runs the layout pass, so lists
        // bind their visible rows.
        a.getWindow().getDecorView().requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The shown TextView whose text contains {@code text}, or null. */
    static TextView find(View v, String text) {
        // contains makes this a substring match, e.g. "Late " matches "Late 2, Absent 1", and
        // isShown skips views that are hidden or have a hidden ancestor.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are searched in order and depth-first, so the first match in tree order
                // is returned.
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static TextView waitFor(Activity a, String text) {
        TestSupport.idleUntil(() -> {
            // Laying out on each poll lets rows bound after the data arrives become findable.
            layout(a);
            return find(a.getWindow().getDecorView(), text) != null;
        });
        // The lambda only reports a match, so the view is found once more to return it.
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the row that shows {@code text}: the nearest clickable view around it. */
    static void tapText(Activity a, String text) {
        View v = waitFor(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        TestSupport.click(v);
    }

    static ArrayList<TeacherCCSSSubject> subjects() {
        ArrayList<TeacherCCSSSubject> list = new ArrayList<>();
        String[] names = {"Maths", "Physics", "Chemistry", "English"};
        for (int i = 0; i < names.length; i++) {
            TeacherCCSSSubject s = new TeacherCCSSSubject();
            // Ids are built as strings from the index, so i = 0 gives "1" and the last subject,
            // English, gives "4".
            s.setSubjectId("" + (i + 1));
            s.setSubjectName(names[i]);
            list.add(s);
        }
        return list;
    }

    /** The extras TeacherClassView gives the section screens of MPC Inter 1st Year. */
    static Intent fromClassView(Class<?> screen, String sectionId) {
        // userId "3" and secName "A" are fixed; only the target screen and sectionId vary between
        // tests.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("branchId", "1").putExtra("userId", "3")
                .putExtra("sectionId", sectionId).putExtra("courseId", "1").putExtra("classId", "1").putExtra("courseName", "MPC")
                .putExtra("className", "Inter 1st Year").putExtra("secName", "A").putExtra("subjects", subjects());
    }

    static String today() {
        // Formats today in the default time zone as yyyy-MM-dd, the form used both in the
        // attendance query and to find today's rows.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void courseTabOpensSectionsThatSendTheClassOfTheTappedSection() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherHome home = TestSupport.open(TeacherHome.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.nav_bview)).setSelectedItemId(R.id.navigation_course);
        TestSupport.idleUntil(() -> home.findViewById(R.id.tabs_TeachCourse) != null
                && ((TabLayout) home.findViewById(R.id.tabs_TeachCourse)).getTabCount() > 0);
        ((TabLayout) home.findViewById(R.id.tabs_TeachCourse)).getTabAt(0).select();
        Intent start = TestSupport.nextStarted(home);
        assertEquals("MPC", start.getStringExtra("courseName"));
        TeacherClassSections sections = TestSupport.open(TeacherClassSections.class, start);
        layout(sections);
        // Children 1 and 3 of llClass hold the section lists of the two classes; the first row of
        // each sends sectionId 1 and 4 respectively.
        View firstClassSection = ((ViewGroup) sections.llClass.getChildAt(1).findViewById(R.id.recycler)).getChildAt(0);
        firstClassSection.performClick();
        Intent view = TestSupport.nextStarted(sections);
        assertEquals("1", view.getStringExtra("classId"));
        assertEquals("1", view.getStringExtra("sectionId"));

        TeacherClassView classView = TestSupport.open(TeacherClassView.class, view);
        assertEquals("Inter 1st Year", classView.tvClassName.getText().toString());
        assertTrue(classView.tvSubName.getText().toString().contains("Maths"));
        // tiles and screens are parallel: tapping tiles[i] must start screens[i], each given
        // sectionId "1".
        int[] tiles = {R.id.tv_attendance, R.id.tv_addhw, R.id.cv_homeworks, R.id.cv_examsReports, R.id.cv_attendReg, R.id.cv_clsTimeetable, R.id.cv_classStudents};
        Class<?>[] screens = {TeacherStdnTakeAttendance.class, TeacherNewHomework.class, TeacherHomeWorks.class, ExamsAndReports.class,
                StudentsAttendanceRegister.class, StudentTimeTable.class, TeacherClassStudents.class};
        for (int i = 0; i < tiles.length; i++) {
            TestSupport.click(classView.findViewById(tiles[i]));
            Intent next = TestSupport.nextStarted(classView);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("sectionId"));
        }

        ((ViewGroup) sections.llClass.getChildAt(3).findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent second = TestSupport.nextStarted(sections);
        assertEquals("2", second.getStringExtra("classId"));
        assertEquals("Inter 2nd Year", second.getStringExtra("className"));
        assertEquals("4", second.getStringExtra("sectionId"));
    }

    @Test
    public void adminSectionLoadsItsSubjectsForTheHomeworkScreens() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminClassView admin = TestSupport.open(AdminClassView.class, new Intent().putExtra("courseId", "1").putExtra("classId", "1")
                .putExtra("className", "Inter 1st Year").putExtra("sectionName", "A").putExtra("sectionId", "1")
                .putExtra("branchId", "1").putExtra("courseName", "MPC"));
        // The admin screen loads its own subjects; the homework tiles pass this list of 4 on.
        TestSupport.idleUntil(() -> admin.subjectList.size() == 4);
        TestSupport.click(admin.findViewById(R.id.tv_addhw));
        Intent add = TestSupport.nextStarted(admin);
        assertEquals(TeacherNewHomework.class.getName(), add.getComponent().getClassName());
        // The admin screen hands on userId "1" rather than a teacher's id.
        assertEquals("1", add.getStringExtra("userId"));
        assertEquals(4, ((ArrayList<?>) add.getSerializableExtra("subjects")).size());
        TestSupport.click(admin.findViewById(R.id.cv_fees));
        assertEquals(AdminFees.class.getName(), TestSupport.nextStarted(admin).getComponent().getClassName());
    }

    @Test
    public void takenAttendanceIsSavedAndCountedInTheRegister() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherStdnTakeAttendance take = TestSupport.open(TeacherStdnTakeAttendance.class, fromClassView(TeacherStdnTakeAttendance.class, "3"));
        TestSupport.click(take.btnMarksel);
        // Marking with no student chosen only shows this toast and changes no counts.
        assertEquals("Please select atleast one Student", ShadowToast.getTextOfLatestToast());

        tapText(take, "Arjun Reddy");
        // Tapping a student opens the hidden reason panel for that name.
        assertEquals(View.VISIBLE, take.rlHiddenreason.getVisibility());
        assertEquals("Arjun Reddy", take.tvName.getText().toString());
        // Mark position 2 and reason position 1 are read back below as status "A" with reason
        // "Sick".
        take.spMark.setSelection(2);
        take.spReason.setSelection(1);
        TestSupport.click(take.btnMarksel);
        assertEquals("Absent : 1", take.absent.getText().toString());
        // Menu.FIRST is the save item; saving finishes the activity once the server has answered.
        shadowOf(take).clickMenuItem(Menu.FIRST);
        TestSupport.idleUntil(take::isFinishing);
        assertEquals("Attendance Saved Successfully", ShadowToast.getTextOfLatestToast());

        // Index 0 of the section-3 list for today must be the student just marked.
        JSONObject saved = get("getStudentsForAttendance?sectionId=3&date=" + today()).getJSONArray("studentAttendance").getJSONObject(0);
        assertEquals("A", saved.getString("attendanceStatus"));
        assertEquals("Sick", saved.getString("reason"));

        StudentsAttendanceRegister register = TestSupport.open(StudentsAttendanceRegister.class, fromClassView(StudentsAttendanceRegister.class, "3"));
        // The pattern needs Absent of at least 1, e.g. "Late 0, Absent 1", so today's absence is
        // counted.
        assertTrue(waitFor(register, "Late ").getText().toString().matches("Late \\d+, Absent [1-9]\\d*"));

        // Passing true signs in a student, as opposed to the staff sign-ins elsewhere.
        TestSupport.signIn(true, "arjun", "arjun123");
        StudentAttendance own = TestSupport.open(StudentAttendance.class, new Intent().putExtra("studentId", "1003"));
        View day = waitFor(own, today());
        while (day.findViewById(R.id.tv_value) == null) day = (View) day.getParent();
        assertEquals("Uninformed Absent", ((TextView) day.findViewById(R.id.tv_value)).getText().toString());

        // the dashboard counts the day too: 4 seeded marks, 1 of them absent, and today's absence
        StudentHome home = TestSupport.open(StudentHome.class, new Intent(RuntimeEnvironment.getApplication(), StudentHome.class));
        StudentViews.waitFor(() -> StudentHomeTest.featured(home) != null && StudentHomeTest.featured(home).pager.getChildCount() == 4);
        // Four seeded days plus today make 5, with 2 absent, so 3 of 5 present gives 60.00 %.
        assertEquals("60.00 %", ((TextView) StudentHomeTest.cover(home, "Attendance").findViewById(R.id.tv_detail)).getText().toString());
    }

    @Test
    public void markingLeaveInASectionWithoutStudentsKeepsTheScreen() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherStdnTakeAttendance take = TestSupport.open(TeacherStdnTakeAttendance.class, fromClassView(TeacherStdnTakeAttendance.class, "4"));
        // Waits for the loading dialog of section 4 to close before tapping.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestSupport.click(take.findViewById(R.id.view_bar));
        TestSupport.click(take.tvMarkleave);
        assertEquals("Absent : 0", take.absent.getText().toString());
        // Section 4 has no students, so marking leave counts 0 absent and the screen stays open.
        assertFalse(take.isFinishing());
    }

    @Test
    public void studentsOfASectionAreSearchedAndLookedInto() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherClassStudents students = TestSupport.open(TeacherClassStudents.class, fromClassView(TeacherClassStudents.class, "1"));
        waitFor(students, "Kiran Das");
        // With submit false the list still filters as the text changes, and lowercase "sneha"
        // matches "Sneha Reddy", so the filter ignores case.
        students.svSearchStudents.setQuery("sneha", false);
        layout(students);
        assertNotNull(find(students.rvStudentList, "Sneha Reddy"));
        assertEquals(null, find(students.rvStudentList, "Ravi Kumar"));

        TeacherClassStudents other = TestSupport.open(TeacherClassStudents.class, fromClassView(TeacherClassStudents.class, "2"));
        tapText(other, "Meena Iyer");
        Intent look = TestSupport.nextStarted(other);
        assertEquals("1005", look.getStringExtra("studentId"));
        // lookinto true makes StudentProfileInDetail show its llLookinto links, checked below.
        assertTrue(look.getBooleanExtra("lookinto", false));
        StudentProfileInDetail profile = TestSupport.open(StudentProfileInDetail.class, look);
        assertEquals(View.VISIBLE, profile.llLookinto.getVisibility());
        int[] links = {R.id.ll_attendance, R.id.ll_diary, R.id.ll_performance, R.id.ll_reportcard};
        Class<?>[] screens = {StudentAttendance.class, StudentDiary.class, StudentAnalytics.class, StudentReportCard.class};
        for (int i = 0; i < links.length; i++) {
            TestSupport.click(profile.findViewById(links[i]));
            Intent next = TestSupport.nextStarted(profile);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("1005", next.getStringExtra("studentId"));
        }
        TestSupport.click(profile.findViewById(R.id.btn_reset_pass_stud));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Logging in with welcome123 succeeds only if the reset was stored.
        JSONObject login = post("loginStudent", new JSONObject().put("userId", "meena").put("password", "welcome123"));
        assertEquals("200", login.getString("StatusCode"));
    }

    @Test
    public void sectionResultsShowEachStudentsAverageAndGradePerTest() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        ExamsAndReports reports = TestSupport.open(ExamsAndReports.class, fromClassView(ExamsAndReports.class, "1"));
        waitFor(reports, "Unit Test 1");
        assertEquals("Unit Tests", reports.tabs.getTabAt(0).getText().toString());
        assertEquals("Term Exams", reports.tabs.getTabAt(1).getText().toString());
        // The name's parent is the row holding the percentage and grade of the same student.
        View row = (View) waitFor(reports, "Ravi Kumar").getParent();
        // Unit Test 1: ravi's stored result of Maths Unit Test - Sets, 1 mark of 3
        assertEquals("33", ((TextView) row.findViewById(R.id.tv_percentage)).getText().toString());
        assertEquals("C", ((TextView) row.findViewById(R.id.tv_grade)).getText().toString());

        ExamsAndReports none = TestSupport.open(ExamsAndReports.class, fromClassView(ExamsAndReports.class, "2"));
        waitFor(none, "No Records Found");
        // With no results the section shows the no-records text and no tabs at all.
        assertEquals(0, none.tabs.getTabCount());
    }

    @Test
    public void sectionFeesOpenOneStudentsFeesAndPayments() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminFees fees = TestSupport.open(AdminFees.class, fromClassView(AdminFees.class, "1"));
        tapText(fees, "Ravi Kumar");
        Intent one = TestSupport.nextStarted(fees);
        assertEquals("Ravi Kumar", one.getStringExtra("studentName"));
        ParentFeeAndpayments payments = TestSupport.open(ParentFeeAndpayments.class, one);
        waitFor(payments, "Transport Fee");
        // Due is total minus paid: 62000 - 40000 = 22000.
        assertEquals("Total: ₹ 62000", payments.tvTotal.getText().toString());
        assertEquals("Paid: ₹ 40000", payments.tvPaid.getText().toString());
        assertEquals("Due: ₹ 22000", payments.tvBalance.getText().toString());
        assertFalse(payments.isFinishing());
    }

    @Test
    public void aSearchedStudentKeepsTheFeeStatusShownInTheFullList() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
        AdminFees fees = TestSupport.open(AdminFees.class, fromClassView(AdminFees.class, "1"));
        View row = waitFor(fees, "Sneha Reddy");
        while (row.getParent() != fees.rvStudentList) row = (View) row.getParent();
        String status = ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
        fees.svSearchStudents.setQuery("Sneha", false);
        TestSupport.idleUntil(() -> fees.rvStudentList.getAdapter().getItemCount() == 1);
        layout(fees);
        // The filtered row must show the same status as in the full list.
        assertEquals(status, ((TextView) fees.rvStudentList.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void aTeachersNewLeaveRequestIsListed() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherLeaveRequests leaves = TestSupport.open(TeacherLeaveRequests.class, new Intent());
        TestSupport.idleUntil(() -> leaves.rvRequestList.getAdapter() != null);
        // Runs main-looper work scheduled within the next two seconds before rows are tapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tapText(leaves, today()); // the seeded request the admin's staff-leave screens show today
        waitFor(leaves, "Family function");
        TestSupport.click(leaves.imgNewleave);
        NewLeaveRequest form = TestSupport.open(NewLeaveRequest.class, TestSupport.nextStarted(leaves));
        // nanoTime makes the reason unique, so waitFor cannot match a request left by an earlier
        // run.
        String reason = "Workshop " + System.nanoTime();
        form.tvFrom.setText("2027-01-11");
        form.tvTo.setText("2027-01-12");
        form.etReason.setText(reason);
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(form::isFinishing);
        // A new screen reloads the requests, so the one just submitted must come from the server.
        TeacherLeaveRequests again = TestSupport.open(TeacherLeaveRequests.class, new Intent());
        TestSupport.idleUntil(() -> again.rvRequestList.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tapText(again, "2027-01-11");
        waitFor(again, reason);
    }

    @Test
    public void circularsForStudentsAreListedNewestFirstAndSearched() throws Exception {
        TestSupport.signIn(false, "teacher", "teacher123");
        JSONArray sent = post("getCCTransactions", new JSONObject().put("branchId", "1").put("roleId", "3").put("transactionUser", "2"))
                .getJSONArray("transactions");
        TeacherCirculars circulars = TestSupport.open(TeacherCirculars.class, new Intent());
        // The last transaction in the server's reply is the newest, and it must come first in the
        // screen's list.
        JSONObject newest = sent.getJSONObject(sent.length() - 1);
        waitFor(circulars, newest.getString("transactionName"));
        assertEquals(sent.length(), circulars.rvCC.getAdapter().getItemCount());
        assertEquals(newest.getString("transactionName"), ((TextView) circulars.rvCC.getChildAt(0).findViewById(R.id.tv_name_cc)).getText().toString());
        circulars.rvCC.getChildAt(0).findViewById(R.id.iv_attach).performClick();
        // The attachment opens a viewer whose url ends with the transaction's filePath.
        assertTrue(TestSupport.nextStarted(circulars).getStringExtra("url").endsWith("filePath=" + newest.getString("filePath")));
        circulars.svCC.setQuery("no such circular", false);
        // A query that matches nothing empties the list to 0 items.
        assertEquals(0, circulars.rvCC.getAdapter().getItemCount());
    }
}
