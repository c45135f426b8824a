/*
 * Connects StudentCourseTestFrag to its inflated layout. It loads the chapter-name TextView into
 * the fragment's field and puts a click listener on the take-test view that calls onViewClicked.
 * unbind undoes both steps and clears the target, so a second unbind is rejected.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class StudentCourseTestFrag_ViewBinding implements Unbinder {
    private StudentCourseTestFrag target;

    /**
     * Kept only so unbind can remove the listener set below.
     */
    private View view7f0a0479;

    public StudentCourseTestFrag_ViewBinding(final StudentCourseTestFrag target, View source) {
        this.target = target;

        View view;
        target.tvChapName = Utils.findRequiredViewAsType(source, R.id.tv_chapName, "field 'tvChapName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_takeTest, "method 'onViewClicked'");
        view7f0a0479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StudentCourseTestFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above rejects any later call.
        this.target = null;

        target.tvChapName = null;

        view7f0a0479.setOnClickListener(null);
        view7f0a0479 = null;
    }
}
