/*
 * Binds the featured teacher home screen's views to a TeacherBottomFragFeatured instance and
 * routes its taps back to it. The constructor looks up four views by id and stores them straight
 * into the target's fields. It then finds ten tappable views, keeps each one in a field of this
 * class, and gives each a listener that calls the target's single onViewClicked with the tapped
 * view. unbind undoes all of this exactly once: it nulls the target's fields, detaches every
 * listener and drops every held view.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherBottomFragFeatured_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what unbind checks to detect a second call.
   */
  private TeacherBottomFragFeatured target;

  /**
   * Kept only so unbind can detach this view's click listener; the other nine view fields below
   * serve the same purpose.
   */
  private View cvMsg;

  private View cvCirculars;

  private View cvGallery;

  private View tvMyattendance;

  private View tvViewallTests;

  private View tvTimeTable;

  private View tvCalEvents;

  private View imgAddCheckListTeacher;

  private View tvTodoViewMoreTeacher;

  private View tvLiveClasses;

  /**
   * Must run on the UI thread; source is the root of the inflated layout that contains every id
   * looked up here.
   */
  @UiThread
  public TeacherBottomFragFeatured_ViewBinding(final TeacherBottomFragFeatured target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or has
    // another type, so the layout must contain all fourteen ids.
    target.usernameFeatured = Utils.findRequiredViewAsType(source, R.id.username_featured, "field 'usernameFeatured'", TextView.class);
    target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'tvDatetime'", TextView.class);
    target.rvCourseGrid = Utils.findRequiredViewAsType(source, R.id.rv_courseGrid, "field 'rvCourseGrid'", RecyclerView.class);
    target.etAddChecklist = Utils.findRequiredViewAsType(source, R.id.et_add_checklist_teacher, "field 'etAddChecklist'", EditText.class);
    // The shared local variable is reused for each clickable view: look it up, store it in its own
    // field, then attach the listener.
    view = Utils.findRequiredView(source, R.id.cv_msg, "method 'onViewClicked'");
    cvMsg = view;
    // The debouncing listener drops a rapid repeat tap, so one quick double tap triggers a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All ten views call the same target method with the tapped view, so onViewClicked must
        // branch on that view's id to tell them apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_circulars, "method 'onViewClicked'");
    cvCirculars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_gallery, "method 'onViewClicked'");
    cvGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myattendance, "method 'onViewClicked'");
    tvMyattendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewallTests, "method 'onViewClicked'");
    tvViewallTests = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timeTable, "method 'onViewClicked'");
    tvTimeTable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calEvents, "method 'onViewClicked'");
    tvCalEvents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addCheckList_teacher, "method 'onViewClicked'");
    imgAddCheckListTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_todo_view_more_teacher, "method 'onViewClicked'");
    tvTodoViewMoreTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last clickable view; a new one needs a field, a lookup and listener here, and a matching
    // detach in unbind.
    view = Utils.findRequiredView(source, R.id.tv_live_classes, "method 'onViewClicked'");
    tvLiveClasses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call super, as the CallSuper annotation says.
   */
  @Override
  @CallSuper
  public void unbind() {
    TeacherBottomFragFeatured target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a failure further down still marks the
    // bindings as released.
    this.target = null;

    // Clearing the fragment's view fields lets the old view hierarchy be collected while the
    // fragment lives on.
    target.usernameFeatured = null;
    target.tvDatetime = null;
    target.rvCourseGrid = null;
    target.etAddChecklist = null;

    // Each listener is removed before its view reference is dropped, so a detached view no longer
    // calls back into the fragment.
    cvMsg.setOnClickListener(null);
    cvMsg = null;
    cvCirculars.setOnClickListener(null);
    cvCirculars = null;
    cvGallery.setOnClickListener(null);
    cvGallery = null;
    tvMyattendance.setOnClickListener(null);
    tvMyattendance = null;
    tvViewallTests.setOnClickListener(null);
    tvViewallTests = null;
    tvTimeTable.setOnClickListener(null);
    tvTimeTable = null;
    tvCalEvents.setOnClickListener(null);
    tvCalEvents = null;
    imgAddCheckListTeacher.setOnClickListener(null);
    imgAddCheckListTeacher = null;
    tvTodoViewMoreTeacher.setOnClickListener(null);
    tvTodoViewMoreTeacher = null;
    tvLiveClasses.setOnClickListener(null);
    tvLiveClasses = null;
  }
}
