/*
 * Connects a StaffProfile screen to the views in its layout and to a click handler, then lets the
 * screen drop them again. The constructor looks up each required view by id under a root view and
 * stores it in the matching field of the target. It also attaches a listener to the reset-password
 * button that calls the target's onViewClicked. Build one binding, then call unbind at most once;
 * after that the target's view fields are null.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class StaffProfile_ViewBinding implements Unbinder {
  /**
   * The bound screen; unbind sets it to null, and a null value is how a second unbind is detected.
   */
  private StaffProfile target;

  /**
   * Kept only here, not on the target, so unbind can still reach the button and detach its
   * listener.
   */
  private View btnResetPassTeacher;

  /**
   * Uses the window's decor view as the lookup root, so the screen's content view must already be
   * set or every required lookup fails.
   */
  public StaffProfile_ViewBinding(StaffProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaffProfile_ViewBinding(final StaffProfile target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing from the layout or the view has
    // a different type; the quoted text names the field in that error.
    target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
    target.shimmerSkeleton = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmerSkeleton'", ShimmerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.profImgPicBackground = Utils.findRequiredViewAsType(source, R.id.prof_img_picBackground, "field 'profImgPicBackground'", ImageView.class);
    target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEmpId = Utils.findRequiredViewAsType(source, R.id.tv_emp_id, "field 'tvEmpId'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvContactNum = Utils.findRequiredViewAsType(source, R.id.tv_contact_num, "field 'tvContactNum'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvInsName = Utils.findRequiredViewAsType(source, R.id.tv_ins_name, "field 'tvInsName'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.llSub = Utils.findRequiredViewAsType(source, R.id.ll_sub, "field 'llSub'", LinearLayout.class);
    target.timeTableImage = Utils.findRequiredViewAsType(source, R.id.time_table_image, "field 'timeTableImage'", ImageView.class);
    target.timeTableHead = Utils.findRequiredViewAsType(source, R.id.time_table_head, "field 'timeTableHead'", TextView.class);
    target.timeTableAvailable = Utils.findRequiredViewAsType(source, R.id.time_table_available, "field 'timeTableAvailable'", TextView.class);
    target.classesAssignedImage = Utils.findRequiredViewAsType(source, R.id.classes_assigned_image, "field 'classesAssignedImage'", ImageView.class);
    target.classesAssignedHead = Utils.findRequiredViewAsType(source, R.id.classes_assigned_head, "field 'classesAssignedHead'", TextView.class);
    target.classesAssignedAvailable = Utils.findRequiredViewAsType(source, R.id.classes_assigned_available, "field 'classesAssignedAvailable'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.htabMaincontent = Utils.findRequiredViewAsType(source, R.id.htab_maincontent, "field 'htabMaincontent'", CoordinatorLayout.class);
    // Stored as a plain View because only its clicks are used, not any button-specific API.
    View view = Utils.findRequiredView(source, R.id.btn_reset_pass_teacher, "method 'onViewClicked'");
    btnResetPassTeacher = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap starts only one reset action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes on the view that was clicked, so one handler on the target can tell which view
        // fired.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, so the field can be cleared before the views are
    // released.
    StaffProfile target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the screen no longer holds views it looked up, even if the screen
    // object outlives its layout.
    target.skeletonLayout = null;
    target.shimmerSkeleton = null;
    target.toolbar = null;
    target.profImgPicBackground = null;
    target.collapseToolbar = null;
    target.appbarLayout = null;
    target.tvName = null;
    target.tvEmpId = null;
    target.tvRole = null;
    target.tvContactNum = null;
    target.tvEmail = null;
    target.tvInsName = null;
    target.tvSubject = null;
    target.llSub = null;
    target.timeTableImage = null;
    target.timeTableHead = null;
    target.timeTableAvailable = null;
    target.classesAssignedImage = null;
    target.classesAssignedHead = null;
    target.classesAssignedAvailable = null;
    target.llView = null;
    target.scroll = null;
    target.htabMaincontent = null;

    // The anonymous listener captures target, so leaving it on the button would keep the screen
    // reachable through the view.
    btnResetPassTeacher.setOnClickListener(null);
    btnResetPassTeacher = null;
  }
}
