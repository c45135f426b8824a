/*
 * Fills the four view fields of AdminBottomFragCourse from the given source view when constructed,
 * and sets them back to null in unbind. unbind throws if called a second time. No click handling
 * is wired here, so nothing besides the target is stored.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdminBottomFragCourse_ViewBinding implements Unbinder {
  private AdminBottomFragCourse target;

  public AdminBottomFragCourse_ViewBinding(AdminBottomFragCourse target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, naming the field in the message.
    target.spCourse = Utils.findRequiredViewAsType(source, R.id.sp_course, "field 'spCourse'", Spinner.class);
    target.spClass = Utils.findRequiredViewAsType(source, R.id.sp_class, "field 'spClass'", Spinner.class);
    target.spContent = Utils.findRequiredViewAsType(source, R.id.sp_content, "field 'spContent'", Spinner.class);
    target.rvSubList = Utils.findRequiredViewAsType(source, R.id.rv_sub_list, "field 'rvSubList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdminBottomFragCourse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spCourse = null;
    target.spClass = null;
    target.spContent = null;
    target.rvSubList = null;
  }
}
