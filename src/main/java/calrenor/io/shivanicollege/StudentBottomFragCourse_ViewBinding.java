/*
 * Connects StudentBottomFragCourse's base-layout and swipe-refresh fields to views in the given
 * view tree, and clears them again on unbind. The constructor requires both views to be present
 * with the expected types.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudentBottomFragCourse_ViewBinding implements Unbinder {
  private StudentBottomFragCourse target;

  public StudentBottomFragCourse_ViewBinding(StudentBottomFragCourse target, View source) {
    this.target = target;

    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.ll_base_layout, "field 'llBaseLayout'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudentBottomFragCourse target = this.target;
    // A second unbind fails at once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBaseLayout = null;
    target.swipe = null;
  }
}
