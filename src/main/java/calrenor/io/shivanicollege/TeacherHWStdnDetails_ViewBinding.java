/*
 * Connects the activity's search box, list and mark button to the views in its layout and routes
 * button clicks to onViewClicked. Clicks go through a debouncing listener, which drops rapid
 * repeated taps. unbind clears the fields and the listener.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherHWStdnDetails_ViewBinding implements Unbinder {
    private TeacherHWStdnDetails target;

    private View btnMarkselView;

    @UiThread
    public TeacherHWStdnDetails_ViewBinding(TeacherHWStdnDetails target) {
        // Looks the views up from the window's decor view, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherHWStdnDetails_ViewBinding(final TeacherHWStdnDetails target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
        target.rvStudents = Utils.findRequiredViewAsType(source, R.id.rv_students, "field 'rvStudents'", RecyclerView.class);
        btnMarkselView = Utils.findRequiredView(source, R.id.btn_marksel, "method 'onViewClicked'");
        btnMarkselView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherHWStdnDetails target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.rvStudents = null;

        btnMarkselView.setOnClickListener(null);
        btnMarkselView = null;
    }
}
