/*
 * Binds the practice fragment's three TextViews from its inflated layout and routes clicks on the
 * start-practice view to onViewClicked. unbind clears every field it set and removes the click
 * listener, and it may be called only once.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class StudentCoursePracFrag_ViewBinding implements Unbinder {
  private StudentCoursePracFrag target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvStartPracticeView;

  public StudentCoursePracFrag_ViewBinding(final StudentCoursePracFrag target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes this throw, naming the field in the message.
    target.tvChapName = Utils.findRequiredViewAsType(source, R.id.tv_chapName, "field 'tvChapName'", TextView.class);
    target.tvQueCount = Utils.findRequiredViewAsType(source, R.id.tv_queCount, "field 'tvQueCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_startPractice, "field 'tvStartPractice' and method 'onViewClicked'");
    target.tvStartPractice = Utils.castView(view, R.id.tv_startPractice, "field 'tvStartPractice'", TextView.class);
    tvStartPracticeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudentCoursePracFrag target = this.target;
    // A second unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapName = null;
    target.tvQueCount = null;
    target.tvStartPractice = null;

    // Clearing the listener drops the anonymous class that holds a reference to the fragment.
    tvStartPracticeView.setOnClickListener(null);
    tvStartPracticeView = null;
  }
}
