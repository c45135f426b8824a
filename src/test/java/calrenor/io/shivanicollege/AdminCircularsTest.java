/*
 * Robolectric tests of the admin circulars flow. Each test starts signed in as the admin, then
 * drives Circulars, FilterCirculars, AddNewCircular and TeacherCirculars through their views and
 * checks the result both on screen and by posting JSON straight to the backend with OkHttp. The
 * helper circulars(user) does the backend check: it asks for branch 1's transactions for one
 * transactionUser value, so a test can see what another audience receives without opening that
 * user's screen. openCirculars, row, click and press are the UI steps the tests share; row lays a
 * list out first so that its view holders exist.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import calrenor.io.shivanicollege.Model.CircularTransactions;

@RunWith(RobolectricTestRunner.class)
public class AdminCircularsTest {

    /**
     * Runs before every test, so each one starts as the admin. A test that switches user must sign
     * back in as the admin itself before making admin calls.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signIn(false, "admin", "admin123");
    }

    /** The circulars a user of the type sees in branch 1, as TeacherCirculars asks for them. */
    static String circulars(String user) throws Exception {
        // Schema, branch and role are fixed in the body. Only transactionUser changes between
        // calls, which is how the tests compare the audiences "1", "2" and "3".
        String body = new JSONObject().put("schemaName", "shivani").put("branchId", "1").put("roleId", "3")
                .put("transactionUser", user).toString();
        // The call runs synchronously on the calling thread and returns the raw response text.
        // Callers either search that text or parse its transactions array.
        return new OkHttpClient().newCall(new Request.Builder().url("http://campus.example/getCCTransactions")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
    }

    /**
     * Reaches Circulars the way a user would: AdminHome opened on tab 2, a click on the circular
     * tile, then the started activity. It returns only once monthlyAdapter is non-null, and
     * callers treat that as the month data having arrived.
     */
    static Circulars openCirculars() {
        AdminHome home = TestSupport.open(AdminHome.class, new Intent().putExtra("tabNo", 2));
        click(home.findViewById(R.id.ll_circular));
        // The intent that the click started is taken from home and launched explicitly here.
        Circulars circulars = TestSupport.open(Circulars.class, TestSupport.nextStarted(home));
        TestSupport.idleUntil(() -> circulars.monthlyAdapter != null);
        return circulars;
    }

    /**
     * An unmeasured RecyclerView has no size, so findViewHolderForAdapterPosition would give null.
     * Laying it out in a 1000 by 3000 box creates holders for the rows these tests reach. A
     * position outside that area still gives null, and the itemView access then throws
     * NullPointerException.
     */
    static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks, then lets ButterKnife's click debouncing re-enable. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the pressed state before clicking, so any code that reads isPressed during the click
     * sees a pressed box. Unlike click, it does not drain the looper afterwards.
     */
    static void press(View box) {
        box.setPressed(true);
        box.performClick();
    }

    @Test
    public void circularsListStaffCircularsByMonthAndFilter() {
        Circulars circulars = openCirculars();
        boolean found = false;
        // mapTransactions groups the loaded circulars by month name. If February is absent, get
        // returns null and the loop throws.
        for (CircularTransactions t : circulars.mapTransactions.get("February")) {
            found |= t.getTransactionName().equals("Staff meeting");
        }
        assertTrue(found);

        click(circulars.findViewById(R.id.btn_filter));
        FilterCirculars filter = TestSupport.open(FilterCirculars.class, TestSupport.nextStarted(circulars));
        ListView list = filter.findViewById(R.id.lv_circulars);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        // Position 2 of the month spinner is the choice under which the filtered list should start
        // with the staff meeting circular.
        filter.spMonth.setSelection(2);
        // Both conditions are awaited together, so the assertion reads the list after the month
        // choice has taken effect and not an earlier fill.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() >= 1 && filter.spMonth.getSelectedItemPosition() == 2);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Staff meeting"));
    }

    @Test
    public void aNewStudentCircularReachesTeachersAndCanBeEditedAndDeleted() throws Exception {
        // nanoTime makes the name unique per run, so the contains checks against shared backend
        // data cannot match a circular left by an earlier run.
        String name = "Exam schedule " + System.nanoTime();
        Circulars circulars = openCirculars();
        click(circulars.findViewById(R.id.btn_add_cc));
        AddNewCircular add = TestSupport.open(AddNewCircular.class, TestSupport.nextStarted(circulars));
        TestSupport.idleUntil(() -> add.branchedView.getAdapter() != null);
        add.etName.setText(name);
        // Adds the staff option and ticks the child box in row 1 of the branch list. It then turns
        // on the student audience and ticks the first student group.
        click(add.findViewById(R.id.btn_staff_option));
        press(row(add.branchedView, 1).findViewById(R.id.cb_child));
        press(add.cbStudent);
        press(row(add.studentBranches, 0).findViewById(R.id.cb_group));
        click(add.findViewById(R.id.btn_save_cc));
        // The activity finishing is taken as the sign that the save has completed.
        TestSupport.idleUntil(add::isFinishing);
        // Switching to the teacher account checks delivery from the receiving side, by polling
        // listTransactions until the new name appears.
        TestSupport.signIn(false, "teacher", "teacher123");
        TeacherCirculars teacher = TestSupport.open(TeacherCirculars.class, new Intent());
        TestSupport.idleUntil(() -> teacher.listTransactions.stream().anyMatch(t -> t.getTransactionName().equals(name)));
        TestSupport.signIn(false, "admin", "admin123");
        // With staff and a student group chosen, transactionUser 1 must list the new circular and
        // transactionUser 3 must not.
        assertTrue(circulars("1").contains(name));
        assertFalse(circulars("3").contains(name));

        // Looks up the circular's academicTransactionId in the transactionUser 2 listing. id stays
        // null if no name matches, and the last match wins if several do.
        String id = null;
        JSONArray list = new JSONObject(circulars("2")).getJSONArray("transactions");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("transactionName").equals(name)) id = list.getJSONObject(i).getString("academicTransactionId");
        }
        // An id extra is expected to open AddNewCircular on the existing circular. The checked
        // student box shows that the saved audience was reloaded.
        Intent edit = new Intent().putExtra("id", id).putExtra("name", name).putExtra("date", "2026-3-1");
        AddNewCircular editing = TestSupport.open(AddNewCircular.class, edit);
        TestSupport.idleUntil(() -> editing.branchedView.getAdapter() != null);
        assertTrue(editing.cbStudent.isChecked());
        editing.etName.setText(name + " (moved)");
        click(editing.findViewById(R.id.btn_save_cc));
        TestSupport.idleUntil(editing::isFinishing);
        assertTrue(circulars("2").contains(name + " (moved)"));

                // A fresh Circulars screen is opened. The date extra given above falls in March,
                // so the test waits for that month key.
                Circulars again = openCirculars();
        TestSupport.idleUntil(() -> again.mapTransactions.containsKey("March"));
        int before = again.listTransactions.size();
        RecyclerView months = again.rvMonthlyCirculars;
        // The month row's position is taken as March's index in mapTransactions' key order, which
        // assumes the adapter lists months in that same order.
        int month = java.util.Arrays.asList(again.mapTransactions.keySet().toArray()).indexOf("March");
        RecyclerView inMonth = row(months, month).findViewById(R.id.rv_cc);
        // Scans March for the first name that starts with the original name; the renamed entry
        // matches that prefix. It throws IndexOutOfBoundsException if nothing matches.
        int at = 0;
        while (!again.mapTransactions.get("March").get(at).getTransactionName().startsWith(name)) at++;
        // The delete icon opens a confirm dialog, and btn_del in the latest dialog confirms it.
        row(inMonth, at).findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
        // before was read ahead of the delete, so a drop of exactly one shows the list was
        // refreshed after the deletion.
        TestSupport.idleUntil(() -> again.listTransactions.size() == before - 1);
        // contains(name) also catches the renamed entry, since its name starts with the same text.
        assertFalse(circulars("2").contains(name));
    }

    @Test
    public void theStaffOptionAddsStaffOnceToANewCircular() throws Exception {
        String name = "Staff notice " + System.nanoTime();
        AddNewCircular add = TestSupport.open(AddNewCircular.class, new Intent());
        TestSupport.idleUntil(() -> add.branchedView.getAdapter() != null);
        add.etName.setText(name);
        // The staff option is clicked twice, yet the backend must hold a single user for the
        // circular. A repeat click must therefore not add staff a second time.
        click(add.findViewById(R.id.btn_staff_option));
        click(add.findViewById(R.id.btn_staff_option));
        press(row(add.branchedView, 1).findViewById(R.id.cb_child));
        click(add.findViewById(R.id.btn_save_cc));
        TestSupport.idleUntil(add::isFinishing);

        String id = null;
        // This time the id is looked up under transactionUser 1.
        JSONArray list = new JSONObject(circulars("1")).getJSONArray("transactions");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("transactionName").equals(name)) id = list.getJSONObject(i).getString("academicTransactionId");
        }
        // getDetailsByTransactionId returns the users attached to one circular, and exactly one is
        // expected.
        String body = new JSONObject().put("schemaName", "shivani").put("academicTransactionId", id).toString();
        JSONArray users = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url("http://school-portal.example/getDetailsByTransactionId")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string()).getJSONArray("users");
        assertEquals(1, users.length());
    }

    @Test
    public void aCancelledPdfPickLeavesNoAttachment() {
        AddNewCircular add = TestSupport.open(AddNewCircular.class, new Intent());
        // The button starts a picker activity. Its intent is fed back as a cancelled result with
        // no data.
        click(add.findViewById(R.id.btn_add_pdf));
        org.robolectric.Shadows.shadowOf(add).receiveResult(
                org.robolectric.Shadows.shadowOf(add).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // The attachment row must stay hidden when nothing was picked.
        assertEquals(View.GONE, add.linearLayout.getVisibility());
    }
}
