/*
 * Connects a StudentProfileInDetail activity to its layout. The constructor looks up each id under
 * a root view and stores nineteen views in the activity's fields. It also hooks eight more views
 * to the activity's single onViewClicked, which receives the tapped View and so must tell them
 * apart itself. unbind undoes both steps and may run only once per binding. The activity's view
 * fields hold views only between construction and unbind.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class StudentProfileInDetail_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  private StudentProfileInDetail target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners, because the
   * activity has no fields for them.
   */
  private View callView;

  private View pcallView;

  private View llPerformanceView;

  private View llAttendanceView;

  private View llDiaryView;

  private View llFeeView;

  private View llReportcardView;

  private View btnResetPassStudView;

  /**
   * Uses the window's decor view as the search root, so it has to run after the activity's
   * setContentView, or none of the ids can be found.
   */
  public StudentProfileInDetail_ViewBinding(StudentProfileInDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an exception naming the quoted field or method when the id is
   * absent from source or the view is not of the requested type. A layout missing any of these ids
   * therefore stops the activity at bind time instead of leaving a null field.
   */
  public StudentProfileInDetail_ViewBinding(final StudentProfileInDetail target, View source) {
    this.target = target;

    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
    target.shimmer = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmer'", ShimmerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.profImgPicBackground = Utils.findRequiredViewAsType(source, R.id.prof_img_picBackground, "field 'profImgPicBackground'", ImageView.class);
    target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRollNumber = Utils.findRequiredViewAsType(source, R.id.tv_roll_number, "field 'tvRollNumber'", TextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    target.tvParentsName = Utils.findRequiredViewAsType(source, R.id.tv_parents_name, "field 'tvParentsName'", TextView.class);
    target.tvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tvDateOfBirth'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvParentContact = Utils.findRequiredViewAsType(source, R.id.tv_parent_contact, "field 'tvParentContact'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llLookinto = Utils.findRequiredViewAsType(source, R.id.ll_lookinto, "field 'llLookinto'", LinearLayout.class);
    // One local is reused for every clickable view. Each listener captures target, which is why
    // the parameter is final and why unbind must remove the listeners.
    view = Utils.findRequiredView(source, R.id.call, "method 'onViewClicked'");
    callView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcall, "method 'onViewClicked'");
    pcallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_performance, "method 'onViewClicked'");
    llPerformanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attendance, "method 'onViewClicked'");
    llAttendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diary, "method 'onViewClicked'");
    llDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fee, "method 'onViewClicked'");
    llFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reportcard, "method 'onViewClicked'");
    llReportcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_pass_stud, "method 'onViewClicked'");
    btnResetPassStudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Copies target into a local and clears the field before anything else, so a second call throws
   * IllegalStateException instead of touching the activity again.
   */
  @Override
  public void unbind() {
    StudentProfileInDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any access to these activity fields sees null.
    target.llMain = null;
    target.skeletonLayout = null;
    target.shimmer = null;
    target.toolbar = null;
    target.profImgPicBackground = null;
    target.collapseToolbar = null;
    target.appbarLayout = null;
    target.tvName = null;
    target.tvRollNumber = null;
    target.tvCourse = null;
    target.tvClass = null;
    target.tvSection = null;
    target.tvParentsName = null;
    target.tvDateOfBirth = null;
    target.tvContact = null;
    target.tvParentContact = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.llLookinto = null;

    // Removing each listener drops the anonymous class that holds the activity, so views that
    // outlive this binding no longer keep the activity reachable. The stored views are then
    // released as well.
    callView.setOnClickListener(null);
    callView = null;
    pcallView.setOnClickListener(null);
    pcallView = null;
    llPerformanceView.setOnClickListener(null);
    llPerformanceView = null;
    llAttendanceView.setOnClickListener(null);
    llAttendanceView = null;
    llDiaryView.setOnClickListener(null);
    llDiaryView = null;
    llFeeView.setOnClickListener(null);
    llFeeView = null;
    llReportcardView.setOnClickListener(null);
    llReportcardView = null;
    btnResetPassStudView.setOnClickListener(null);
    btnResetPassStudView = null;
  }
}
