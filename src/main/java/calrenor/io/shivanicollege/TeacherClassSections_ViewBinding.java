/*
 * Fills the toolbar and class-container fields of TeacherClassSections by looking up their view
 * IDs, and clears them again on unbind.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeacherClassSections_ViewBinding implements Unbinder {
  private TeacherClassSections target;

  public TeacherClassSections_ViewBinding(TeacherClassSections target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherClassSections_ViewBinding(TeacherClassSections target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherClassSections target = this.target;
    // Unbinding twice throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llClass = null;
  }
}
