/*
 * Binds StudentLeaveRequest's six annotated fields to views in its layout and sends clicks on
 * img_newleave to onViewClicked, which opens the new-request screen. The constructor throws if an
 * id is missing or its view has the wrong type. unbind nulls every field, detaches the listener
 * and refuses to run twice.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class StudentLeaveRequest_ViewBinding implements Unbinder {
  private StudentLeaveRequest target;

  /**
   * Holds the add button so unbind can remove its listener after the activity's field has been
   * cleared.
   */
  private View view7f0a0165;

  public StudentLeaveRequest_ViewBinding(StudentLeaveRequest target) {
    // Searches from the window's decor view, so it must run after setContentView, as
    // ButterKnife.bind does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public StudentLeaveRequest_ViewBinding(final StudentLeaveRequest target, View source) {
    this.target = target;

    View view;
    target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.shimmerSkeleton = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmerSkeleton'", ShimmerLayout.class);
    target.rvRequestList = Utils.findRequiredViewAsType(source, R.id.rv_request_list, "field 'rvRequestList'", RecyclerView.class);
    // This view is fetched and then cast in separate steps because the same view also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.img_newleave, "field 'imgNewleave' and method 'onViewClicked'");
    target.imgNewleave = Utils.castView(view, R.id.img_newleave, "field 'imgNewleave'", ImageView.class);
    view7f0a0165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNoLeaves = Utils.findRequiredViewAsType(source, R.id.tv_no_leaves, "field 'tvNoLeaves'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentLeaveRequest target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skeletonLayout = null;
    target.llLayout = null;
    target.shimmerSkeleton = null;
    target.rvRequestList = null;
    target.imgNewleave = null;
    target.tvNoLeaves = null;

    view7f0a0165.setOnClickListener(null);
    view7f0a0165 = null;
  }
}
