/*
 * Fills StudentTestHisFrag's skeleton container, shimmer layout, test list and not-available text
 * from the inflated layout; each lookup fails if its id is missing or has another type. unbind
 * nulls the same four fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import calrenor.io.shivanicollege.R;

public class StudentTestHisFrag_ViewBinding implements Unbinder {
    private StudentTestHisFrag target;

    public StudentTestHisFrag_ViewBinding(StudentTestHisFrag target, View source) {
        this.target = target;

        target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
        target.shimmer = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmer'", ShimmerLayout.class);
        target.rvTests = Utils.findRequiredViewAsType(source, R.id.rv_tests, "field 'rvTests'", RecyclerView.class);
        target.tvRecordsotavailable = Utils.findRequiredViewAsType(source, R.id.tv_recordsotavailable, "field 'tvRecordsotavailable'", TextView.class);
    }

    @Override
    public void unbind() {
        StudentTestHisFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above rejects any later call.
        this.target = null;

        target.skeletonLayout = null;
        target.shimmer = null;
        target.rvTests = null;
        target.tvRecordsotavailable = null;
    }
}
