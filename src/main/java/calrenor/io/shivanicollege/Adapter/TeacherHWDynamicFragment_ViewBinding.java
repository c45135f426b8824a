/*
 * Binds TeacherHWDynamicFragment's viewRecycler and llTotals fields to views in the given layout,
 * and sets them back to null on unbind.
 */
package calrenor.io.shivanicollege.Adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class TeacherHWDynamicFragment_ViewBinding implements Unbinder {
  private TeacherHWDynamicFragment target;

  @UiThread
  public TeacherHWDynamicFragment_ViewBinding(TeacherHWDynamicFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type; the message names
    // the field.
    target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    target.llTotals = Utils.findRequiredViewAsType(source, R.id.ll_totals, "field 'llTotals'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHWDynamicFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRecycler = null;
    target.llTotals = null;
  }
}
