/*
 * Connects the btn_result view to StudentTestOnlineCompleted.onViewClicked through a debouncing
 * click listener, and detaches that listener on unbind. The view is kept in btnResult so unbind
 * can remove the listener it installed.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudentTestOnlineCompleted_ViewBinding implements Unbinder {
  private StudentTestOnlineCompleted target;

  private View btnResult;

  @UiThread
  public StudentTestOnlineCompleted_ViewBinding(StudentTestOnlineCompleted target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentTestOnlineCompleted_ViewBinding(final StudentTestOnlineCompleted target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_result, "method 'onViewClicked'");
    btnResult = view;
    // The debouncing listener keeps rapid repeated taps from calling onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of touching btnResult again.
    target = null;

    btnResult.setOnClickListener(null);
    btnResult = null;
  }
}
