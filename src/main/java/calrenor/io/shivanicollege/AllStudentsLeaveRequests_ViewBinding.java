/*
 * Connects an AllStudentsLeaveRequests screen to its layout. The constructor finds seven required
 * views and stores them in the target's fields. It then gives three clickable views debounced
 * listeners, and each listener forwards to the target's onViewClicked. Those three views are also
 * kept here so unbind can remove their listeners and null the target's fields, which works once
 * only.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class AllStudentsLeaveRequests_ViewBinding implements Unbinder {
  private AllStudentsLeaveRequests target;

  private View bottomAbsentView;

  private View llApproveView;

  private View llRejectView;

  public AllStudentsLeaveRequests_ViewBinding(AllStudentsLeaveRequests target) {
    // The window's decor view is the lookup root, so the target's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AllStudentsLeaveRequests_ViewBinding(final AllStudentsLeaveRequests target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
    target.shimmerSkeleton = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmerSkeleton'", ShimmerLayout.class);
    target.rvRequestList = Utils.findRequiredViewAsType(source, R.id.rv_request_list, "field 'rvRequestList'", RecyclerView.class);
    target.tvNoLeaverequests = Utils.findRequiredViewAsType(source, R.id.tv_no_leaverequests, "field 'tvNoLeaverequests'", TextView.class);
    target.rlOptHidden = Utils.findRequiredViewAsType(source, R.id.rl_Optionshidden, "field 'rlOptHidden'", RelativeLayout.class);
    target.rlHiddenreason = Utils.findRequiredViewAsType(source, R.id.rl_hiddenreason, "field 'rlHiddenreason'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_absent, "method 'onViewClicked'");
    bottomAbsentView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap on
    // approve or reject reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_approve, "method 'onViewClicked'");
    llApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reject, "method 'onViewClicked'");
    llRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AllStudentsLeaveRequests target = this.target;
    // A second unbind throws here rather than clearing the fields of a target that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.skeletonLayout = null;
    target.shimmerSkeleton = null;
    target.rvRequestList = null;
    target.tvNoLeaverequests = null;
    target.rlOptHidden = null;
    target.rlHiddenreason = null;

    // Removing the listeners drops their references to the target along with the views.
    bottomAbsentView.setOnClickListener(null);
    bottomAbsentView = null;
    llApproveView.setOnClickListener(null);
    llApproveView = null;
    llRejectView.setOnClickListener(null);
    llRejectView = null;
  }
}
