/*
 * Wires StaffAttendanceAnalysis to its layout through ButterKnife: it finds each annotated view by
 * id, stores it in the activity's field, and sends clicks on both buttons to onViewClicked. unbind
 * undoes all of this once and clears the references.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class StaffAttendanceAnalysis_ViewBinding implements Unbinder {
  private StaffAttendanceAnalysis target;

  /**
   * Kept so that unbind can remove the listeners; the register button has no field on the
   * activity, only a click handler.
   */
  private View btnAttendLeavesView;
  private View btnAttendRegisterView;

  @UiThread
  public StaffAttendanceAnalysis_ViewBinding(StaffAttendanceAnalysis target) {
    // With no root given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffAttendanceAnalysis_ViewBinding(final StaffAttendanceAnalysis target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.tvMembers = Utils.findRequiredViewAsType(source, R.id.members, "field 'tvMembers'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
    target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmerLayout'", ShimmerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
    target.nsvParent = Utils.findRequiredViewAsType(source, R.id.nsv_parent, "field 'nsvParent'", NestedScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_attendLeaves, "field 'btnAttendLeaves' and method 'onViewClicked'");
    target.btnAttendLeaves = Utils.castView(view, R.id.btn_attendLeaves, "field 'btnAttendLeaves'", TextView.class);
    btnAttendLeavesView = view;
    // DebouncingOnClickListener drops clicks that come before the main thread re-enables it, so a
    // quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_attendRegister, "method 'onViewClicked'");
    btnAttendRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffAttendanceAnalysis target = this.target;
    // Clearing target first means a second call to unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMembers = null;
    target.searchView = null;
    target.skeletonLayout = null;
    target.shimmerLayout = null;
    target.recyclerView = null;
    target.nsvParent = null;
    target.btnAttendLeaves = null;

    // Removing the listeners stops the buttons from keeping this binding and its activity
    // reachable.
    btnAttendLeavesView.setOnClickListener(null);
    btnAttendLeavesView = null;
    btnAttendRegisterView.setOnClickListener(null);
    btnAttendRegisterView = null;
  }
}
