/*
 * Binds StudentBottomFragFeatured's checklist input, swipe-refresh and user-name fields from a
 * view tree. It routes taps on three views (the analytics card, the add-checklist image and the
 * view-more label) to the fragment's single onViewClicked method. That method must therefore tell
 * the three apart by the view passed in. Each tap goes through a debouncing listener. unbind,
 * allowed once, nulls the fields and removes the three listeners.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudentBottomFragFeatured_ViewBinding implements Unbinder {
  private StudentBottomFragFeatured target;

  /**
   * Kept only so that unbind can remove the click listeners set on these views.
   */
  private View cvAnalyticsView;

  private View imgAddCheckListStudentView;

  private View tvTodoViewMoreStudentView;

  @UiThread
  public StudentBottomFragFeatured_ViewBinding(final StudentBottomFragFeatured target, View source) {
    this.target = target;

    View view;
    target.etAddChecklist = Utils.findRequiredViewAsType(source, R.id.et_add_checklist_student, "field 'etAddChecklist'", EditText.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipe'", SwipeRefreshLayout.class);
    target.usernameFeatured = Utils.findRequiredViewAsType(source, R.id.username_featured, "field 'usernameFeatured'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_analytics, "method 'onViewClicked'");
    cvAnalyticsView = view;
    // The debouncing listener drops further taps until the main thread has handled the first, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addCheckList_student, "method 'onViewClicked'");
    imgAddCheckListStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_todo_view_more_student, "method 'onViewClicked'");
    tvTodoViewMoreStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentBottomFragFeatured target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddChecklist = null;
    target.swipe = null;
    target.usernameFeatured = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    cvAnalyticsView.setOnClickListener(null);
    cvAnalyticsView = null;
    imgAddCheckListStudentView.setOnClickListener(null);
    imgAddCheckListStudentView = null;
    tvTodoViewMoreStudentView.setOnClickListener(null);
    tvTodoViewMoreStudentView = null;
  }
}
