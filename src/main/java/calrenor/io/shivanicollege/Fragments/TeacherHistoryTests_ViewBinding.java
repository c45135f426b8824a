/*
 * Assigns TeacherHistoryTests' two RecyclerViews and its no-records text from the source view;
 * unbind sets those fields back to null and throws IllegalStateException if called again.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class TeacherHistoryTests_ViewBinding implements Unbinder {
  private TeacherHistoryTests target;

  public TeacherHistoryTests_ViewBinding(TeacherHistoryTests target, View source) {
    this.target = target;

    target.rvMonths = Utils.findRequiredViewAsType(source, R.id.rv_months, "field 'rvMonths'", RecyclerView.class);
    target.rvTests = Utils.findRequiredViewAsType(source, R.id.rv_tests, "field 'rvTests'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherHistoryTests target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks the binding as released.
    this.target = null;

    target.rvMonths = null;
    target.rvTests = null;
    target.tvNoRecords = null;
  }
}
