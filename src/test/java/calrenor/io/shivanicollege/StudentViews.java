package calrenor.io.shivanicollege;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers for the student-home tests: wait with the clock running, find shown text and views. */
final class StudentViews {
    private StudentViews() {}

    /** Like TestSupport.idleUntil, but lets the main looper's clock run, so delayed posts (the 2 s skeletons) fire. */
    static void waitFor(BooleanSupplier done) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    /** The shown TextView whose text equals {@code text}, or null. */
    static TextView text(View root, String text) {
        for (TextView v : all(root, TextView.class))
            if (v.isShown() && v.getText().toString().equals(text)) return v;
        return null;
    }

    /**
     * Clicks a view bound by a _ViewBinding. ButterKnife ignores clicks until a posted runnable re-enables them;
     * a test that ended right after such a click leaves them off, so they are switched back on first.
     */
    static void click(View v) throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest ancestor of {@code v} (or v) that has a click listener, as a tap on v would. */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
