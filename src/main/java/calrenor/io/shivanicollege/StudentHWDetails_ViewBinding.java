/*
 * Connects StudentHWDetails to its layout by looking up the subject, type, created-by,
 * submission-date and description texts and the file list by id. Each view is stored in the
 * activity's matching field. The one-argument constructor searches the activity's decor view, and
 * unbind nulls all six fields.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudentHWDetails_ViewBinding implements Unbinder {
  private StudentHWDetails target;

  @UiThread
  public StudentHWDetails_ViewBinding(StudentHWDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentHWDetails_ViewBinding(StudentHWDetails target, View source) {
    this.target = target;

    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_subName, "field 'tvSubName'", TextView.class);
    target.tvHwType = Utils.findRequiredViewAsType(source, R.id.tv_hwType, "field 'tvHwType'", TextView.class);
    target.hwCreatedBy = Utils.findRequiredViewAsType(source, R.id.hw_created_by, "field 'hwCreatedBy'", TextView.class);
    target.tvSubmDate = Utils.findRequiredViewAsType(source, R.id.tv_submDate, "field 'tvSubmDate'", TextView.class);
    target.tvDescp = Utils.findRequiredViewAsType(source, R.id.tv_descp, "field 'tvDescp'", TextView.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHWDetails target = this.target;
    // Because target is cleared on the first unbind, calling unbind again throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubName = null;
    target.tvHwType = null;
    target.hwCreatedBy = null;
    target.tvSubmDate = null;
    target.tvDescp = null;
    target.rvFile = null;
  }
}
