/*
 * Binds the llFragcontainer field of AdminStaffDayLeaveRequests to its LinearLayout, searching the
 * window's decor view when no source view is given. unbind clears the field and the stored target,
 * so a second call throws IllegalStateException.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdminStaffDayLeaveRequests_ViewBinding implements Unbinder {
  private AdminStaffDayLeaveRequests target;

  public AdminStaffDayLeaveRequests_ViewBinding(AdminStaffDayLeaveRequests target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminStaffDayLeaveRequests_ViewBinding(AdminStaffDayLeaveRequests target, View source) {
    this.target = target;

    target.llFragcontainer = Utils.findRequiredViewAsType(source, R.id.ll_fragcontainer, "field 'llFragcontainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdminStaffDayLeaveRequests target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFragcontainer = null;
  }
}
