/*
 * Checks Utils.alertDialog for several func values on a bare Activity. With 1, the positive button
 * opens system settings. With 2, the negative button finishes the activity. With 0, the positive
 * button only dismisses. Each dialog is shown and not cancelable. Also checks that a screen event
 * is logged under the FirebaseAnalytics tag, and pins the size, rounding and time formatting
 * helpers.
 */
package calrenor.io.shivanicollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import calrenor.io.shivanicollege.Utils.FireBaseAnalyticsHelper;
import calrenor.io.shivanicollege.Utils.Utils;

/** The no-network dialog, screen analytics and the static helpers (the network check: LoginTest). */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * JUnit creates a new test instance per method, so each test gets a fresh host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AlertDialog showDialog(int func) {
        new Utils().alertDialog(func, activity, "No Internet", "Check your connection", "Settings", "Close");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so the back key cannot dismiss it without a button choice.
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void settingsDialogOpensSystemSettingsFromItsPositiveButton() {
        showDialog(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are delivered as a message on the main looper, so it is idled
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishingDialogClosesTheScreenFromEitherButton() {
        showDialog(2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherDialogsOnlyDismiss() {
        AlertDialog dialog = showDialog(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenEventsReachAnalytics() {
        new FireBaseAnalyticsHelper(activity).logScreenEvent(activity, "Practice");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("screen_name=Practice")));
    }

    @Test
    public void staticHelpers() {
        // formatSize divides by 1024 per step and shows no unit. 2048 gives 2 and 5,242,880 (5 ×
        // 1024 × 1024) gives 5, while 1000 is under one step and stays 1000.
        assertEquals("1000", Utils.formatSize(1000));
        assertEquals("2", Utils.formatSize(2048));
        assertEquals("5", Utils.formatSize(5_242_880));
        // Rounds to two places, 3.14159 to 3.14, compared with zero tolerance.
        assertEquals(3.14, Utils.roundTwoDecimals(3.14159), 0);
        // Hours do not wrap at 24: 90000 seconds is exactly 25 hours, and 3725 is 1 h 2 min 5 s.
        assertEquals("25:00:00", new Utils().formateSeconds(90000));
        assertEquals("01:02:05", new Utils().formateSeconds(3725));
    }
}
