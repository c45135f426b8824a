/*
 * Connects five views of a StudentTestNewOnlineFrag layout to the fragment's fields and later
 * clears them. The constructor looks up each view by id in the given source and assigns it to the
 * matching field. unbind sets every field back to null and may run only once per binding.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import calrenor.io.shivanicollege.R;

public class StudentTestNewOnlineFrag_ViewBinding implements Unbinder {
    private StudentTestNewOnlineFrag target;

    public StudentTestNewOnlineFrag_ViewBinding(StudentTestNewOnlineFrag target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.shimmer = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmer'", ShimmerLayout.class);
        target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.tvRecordsotavailable = Utils.findRequiredViewAsType(source, R.id.tv_recordsotavailable, "field 'tvRecordsotavailable'", TextView.class);
        target.rvTests = Utils.findRequiredViewAsType(source, R.id.rv_tests, "field 'rvTests'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StudentTestNewOnlineFrag target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops holding the fragment.
        this.target = null;

        target.shimmer = null;
        target.skeletonLayout = null;
        target.swipeContainer = null;
        target.tvRecordsotavailable = null;
        target.rvTests = null;
    }
}
