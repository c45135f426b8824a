/*
 * Robolectric tests of LoginActivity. It is checked as the launcher activity, it stores the
 * college code in the calrenorPlus preferences on start, and each segment tab logs a kind of user
 * into that user's home screen. launch checks the launcher entry and waits for the stored schema,
 * which every test depends on before typing. logIn picks a tab, fills the id and password and taps
 * Login. Failures are read from the newest AlertDialog that is not a progress dialog.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import calrenor.io.shivanicollege.Utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The same preferences file the app writes, read directly to check what start-up and login
     * store.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);

    /** The launcher activity, once the college code has come back. */
    LoginActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Fails unless the first activity that answers the launcher Intent is LoginActivity.
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        // The college code arrives asynchronously and the stored schema key marks it done, so no
        // login is typed before it.
        TestSupport.idleUntil(() -> prefs.contains("schema"));
        return login;
    }

    /** Types the id and password on {@code segment}'s tab and taps Login. */
    static void logIn(LoginActivity login, int segment, String id, String password) {
        TestSupport.click(login.findViewById(segment));
        ((EditText) login.findViewById(R.id.userid)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        TestSupport.click(login.findViewById(R.id.btn_login));
    }

    static String dialogMessage() {
        // ProgressDialog is an AlertDialog subclass shown while a request runs, so it is skipped
        // to reach the dialog with the result message.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void startFetchesTheCollegeCode() {
        launch();
        assertEquals("shivani", prefs.getString("schema", ""));
        assertEquals("SECTION", prefs.getString("access", ""));
    }

    @Test
    public void tappingASegmentHighlightsIt() {
        LoginActivity login = launch();
        TestSupport.click(login.findViewById(R.id.tv_seg2));
        // The tapped segment's text turns white, and the first segment's text takes the _003c82
        // colour resource.
        assertEquals(Color.WHITE, ((TextView) login.findViewById(R.id.tv_seg2)).getCurrentTextColor());
        assertEquals(login.getResources().getColor(R.color._003c82), ((TextView) login.findViewById(R.id.tv_seg1)).getCurrentTextColor());
    }

    @Test
    public void studentReachesStudentHome() throws Exception {
        LoginActivity login = launch();
        logIn(login, R.id.tv_seg1, "ravi", "ravi123");
        assertEquals(StudentHome.class.getName(), TestSupport.nextStarted(login).getComponent().getClassName());
        // The stored student object is JSON text, and the stored password equals
        // Utils.passwordHash of the id and the password.
        assertEquals("1001", new JSONObject(prefs.getString("studentObj", "")).getString("studentId"));
        assertTrue(prefs.getBoolean("studentloggedin", false));
        assertEquals(Utils.passwordHash("ravi", "ravi123"), prefs.getString("studentpassword", ""));
    }

    @Test
    public void staffAndParentsReachTheirHomes() throws Exception {
        // Each row holds an id, a password and the expected home class. Parents log in on segment
        // 2 and staff on segment 3; the first parent reaches ParentHome and the second
        // ParentStudentList.
        String[][] users = {{"admin", "admin123", "AdminHome"}, {"principal", "principal123", "AdminHome"},
                {"teacher", "teacher123", "TeacherHome"}, {"parent1", "parent123", "ParentHome"},
                {"parent2", "parent123", "ParentStudentList"}};
        for (String[] u : users) {
            LoginActivity login = launch();
            logIn(login, u[0].startsWith("parent") ? R.id.tv_seg2 : R.id.tv_seg3, u[0], u[1]);
            assertEquals(u[0], "calrenor.io.shivanicollege." + u[2], TestSupport.nextStarted(login).getComponent().getClassName());
        }
        // Preferences persist across the loop, so after it the stored parent student count is 2
        // and both staff login flags are set.
        assertEquals(2, prefs.getInt("parent_StudentsCount", 0));
        assertTrue(prefs.getBoolean("admin_loggedin", false) && prefs.getBoolean("teacher_loggedin", false));
    }

    @Test
    public void wrongPasswordShowsTheCredentialsDialog() {
        LoginActivity login = launch();
        logIn(login, R.id.tv_seg3, "teacher", "nope");
        assertEquals("Incorrect UserId or Password.Please check your credentials", dialogMessage());
        // A rejected login starts no activity.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }

    @Test
    public void blockedStudentSeesTheServersMessage() {
        LoginActivity login = launch();
        logIn(login, R.id.tv_seg1, "kiran", "kiran123");
        // The on-hold message comes from the server, and no student object is stored for this
        // account.
        assertTrue(dialogMessage().startsWith("Your login is on hold"));
        assertTrue(!prefs.contains("studentObj"));
    }

    @Test
    public void offlineLoginShowsTheNoNetworkDialog() {
        LoginActivity login = launch();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline before Login is tapped.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn(login, R.id.tv_seg1, "ravi", "ravi123");
        assertEquals(login.getString(R.string.error_internet), dialogMessage());
        // The dialog's positive button starts the system settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_SETTINGS, TestSupport.nextStarted(login).getAction());
    }
}
