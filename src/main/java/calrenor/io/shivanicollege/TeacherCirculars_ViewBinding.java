/*
 * Binds the circulars screen's list, search box and toolbar into a TeacherCirculars instance,
 * looking them up either from a given root or from the activity's window. unbind clears those
 * three fields and may run only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeacherCirculars_ViewBinding implements Unbinder {
  private TeacherCirculars target;

  @UiThread
  public TeacherCirculars_ViewBinding(TeacherCirculars target) {
    // For an activity, the window's decor view is the root searched for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCirculars_ViewBinding(TeacherCirculars target, View source) {
    this.target = target;

    target.rvCC = Utils.findRequiredViewAsType(source, R.id.rv_cc, "field 'rvCC'", RecyclerView.class);
    target.svCC = Utils.findRequiredViewAsType(source, R.id.sv_circc, "field 'svCC'", SearchView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_circular, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCirculars target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCC = null;
    target.svCC = null;
    target.toolbar = null;
  }
}
