/*
 * Binds TeacherActiveTests' two RecyclerViews, its swipe-refresh container and its no-records
 * label to views found by id in the given layout. If a view is missing or of another type, the
 * lookup fails with the field name. unbind nulls all four fields and detaches from the target.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class TeacherActiveTests_ViewBinding implements Unbinder {
  private TeacherActiveTests target;

  public TeacherActiveTests_ViewBinding(TeacherActiveTests target, View source) {
    this.target = target;

    target.rvMonths = Utils.findRequiredViewAsType(source, R.id.rv_months, "field 'rvMonths'", RecyclerView.class);
    target.rvTests = Utils.findRequiredViewAsType(source, R.id.rv_tests, "field 'rvTests'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherActiveTests target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the guard above and throws
    // IllegalStateException.
    this.target = null;

    target.rvMonths = null;
    target.rvTests = null;
    target.swipeContainer = null;
    target.tvNoRecords = null;
  }
}
