/*
 * Finds the toolbar and the section RecyclerView in an AdminClassSections screen and stores them
 * in that screen's fields, then sets those fields back to null when unbound.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdminClassSections_ViewBinding implements Unbinder {
  private AdminClassSections target;

  public AdminClassSections_ViewBinding(AdminClassSections target) {
    // Searches from the window's decor view, which contains the activity's content, so both ids
    // must be in the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  public AdminClassSections_ViewBinding(AdminClassSections target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSecList = Utils.findRequiredViewAsType(source, R.id.rv_sec_list, "field 'rvSecList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdminClassSections target = this.target;
    // A second unbind call throws, because target is set to null here before the view fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvSecList = null;
  }
}
