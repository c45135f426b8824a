package calrenor.io.shivanicollege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Shared by the tests: the app's AsyncTasks run on real threads, their results come back through the main looper. */
final class TestSupport {
    private TestSupport() {}

    /** Idles the main looper until {@code done} holds, for at most 20 seconds. */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Taps {@code view}; first re-arms ButterKnife's click debounce, a static flag that an earlier tap (or test) may leave off. */
    static void click(View view) {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until {@code from} starts an activity and returns that intent. */
    static Intent nextStarted(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the activity that {@code intent} names, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Logs in through LoginActivity against the stand-in: the Student segment for a student, Parent for ids
     * starting "parent", Staff otherwise; waits until it starts the next screen and finishes, forgets its progress
     * dialog and returns the prefs it leaves.
     */
    static SharedPreferences signIn(boolean student, String id, String password) throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("calrenorPlus", Context.MODE_PRIVATE);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        idleUntil(() -> prefs.contains("schema"));
        click(login.findViewById(student ? R.id.tv_seg1 : id.startsWith("parent") ? R.id.tv_seg2 : R.id.tv_seg3));
        ((EditText) login.findViewById(R.id.userid)).setText(id);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login.findViewById(R.id.btn_login));
        nextStarted(login);
        controller.pause().stop().destroy();
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        return prefs;
    }
}
