/*
 * Connects TeacherNewHomework's llFragcontainer field to the ll_fragcontainer view, and clears it
 * again on unbind.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeacherNewHomework_ViewBinding implements Unbinder {
  private TeacherNewHomework target;

  @UiThread
  public TeacherNewHomework_ViewBinding(TeacherNewHomework target) {
    // Without a source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherNewHomework_ViewBinding(TeacherNewHomework target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a LinearLayout.
    target.llFragcontainer = Utils.findRequiredViewAsType(source, R.id.ll_fragcontainer, "field 'llFragcontainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherNewHomework target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFragcontainer = null;
  }
}
