/*
 * Fills the four view fields of ManageMembers by id from a source view; the one-argument
 * constructor uses the window's decor view. findRequiredViewAsType fails when a view is missing or
 * of the wrong type. unbind clears the fields.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ManageMembers_ViewBinding implements Unbinder {
  private ManageMembers target;

  public ManageMembers_ViewBinding(ManageMembers target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageMembers_ViewBinding(ManageMembers target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_here, "field 'searchView'", SearchView.class);
    target.btnLinear = Utils.findRequiredViewAsType(source, R.id.btn_linear, "field 'btnLinear'", ImageButton.class);
    target.btnGrid = Utils.findRequiredViewAsType(source, R.id.btn_grid, "field 'btnGrid'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageMembers target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.btnLinear = null;
    target.btnGrid = null;
    target.recyclerView = null;
  }
}
