/*
 * Binds the four StudentReportCard view fields that init and the report loading use, looking each
 * id up under a root view. When only the activity is given, that root is the window's decor view.
 * A missing id or a wrong view type throws at bind time. unbind nulls the fields and clears
 * target.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class StudentReportCard_ViewBinding implements Unbinder {
  private StudentReportCard target;

  public StudentReportCard_ViewBinding(StudentReportCard target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentReportCard_ViewBinding(StudentReportCard target, View source) {
    this.target = target;

    target.rvTerms = Utils.findRequiredViewAsType(source, R.id.rv_terms, "field 'rvTerms'", RecyclerView.class);
    target.rvTests = Utils.findRequiredViewAsType(source, R.id.rv_tests, "field 'rvTests'", RecyclerView.class);
    target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
    target.shimmerSkeleton = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmerSkeleton'", ShimmerLayout.class);
  }

  @Override
  public void unbind() {
    StudentReportCard target = this.target;
    // A null target means unbind already ran, and it may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTerms = null;
    target.rvTests = null;
    target.skeletonLayout = null;
    target.shimmerSkeleton = null;
  }
}
