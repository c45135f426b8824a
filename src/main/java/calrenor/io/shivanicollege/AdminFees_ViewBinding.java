/*
 * Looks up the AdminFees screen's search box, student list and three fee-status labels by id,
 * writes them into its fields, and clears them on unbind. The one-argument constructor searches
 * the activity's window decor view, and unbind may run only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdminFees_ViewBinding implements Unbinder {
  private AdminFees target;

  public AdminFees_ViewBinding(AdminFees target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout missing one of these ids, or holding a view of another
   * type, fails here instead of leaving a null field.
   */
  public AdminFees_ViewBinding(AdminFees target, View source) {
    this.target = target;

    target.svSearchStudents = Utils.findRequiredViewAsType(source, R.id.sv_search_students, "field 'svSearchStudents'", SearchView.class);
    target.rvStudentList = Utils.findRequiredViewAsType(source, R.id.rv_student_list, "field 'rvStudentList'", RecyclerView.class);
    target.tvPending = Utils.findRequiredViewAsType(source, R.id.tv_pending, "field 'tvPending'", TextView.class);
    target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tvPaid'", TextView.class);
    target.tvUnpaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminFees target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svSearchStudents = null;
    target.rvStudentList = null;
    target.tvPending = null;
    target.tvPaid = null;
    target.tvUnpaid = null;
  }
}
