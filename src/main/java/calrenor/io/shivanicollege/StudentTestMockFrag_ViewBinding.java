/*
 * Connects StudentTestMockFrag to its not-available text and course container by id when
 * constructed, and clears both fields on unbind; a missing or wrong-typed view makes the lookup
 * fail with an exception naming the field.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudentTestMockFrag_ViewBinding implements Unbinder {
  private StudentTestMockFrag target;

  @UiThread
  public StudentTestMockFrag_ViewBinding(StudentTestMockFrag target, View source) {
    this.target = target;

    target.tvNotavailable = Utils.findRequiredViewAsType(source, R.id.tv_notavailable, "field 'tvNotavailable'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentTestMockFrag target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotavailable = null;
    target.llParent = null;
  }
}
