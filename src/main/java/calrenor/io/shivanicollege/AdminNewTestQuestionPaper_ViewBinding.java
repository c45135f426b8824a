/*
 * Wires the activity's toolbar, question list and publish label to their layout views, and later
 * clears them. The single-argument constructor searches the window's decor view, and each lookup
 * throws if the id is missing or the view has another type. unbind nulls the fields and drops the
 * target.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdminNewTestQuestionPaper_ViewBinding implements Unbinder {
  private AdminNewTestQuestionPaper target;

  public AdminNewTestQuestionPaper_ViewBinding(AdminNewTestQuestionPaper target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminNewTestQuestionPaper_ViewBinding(AdminNewTestQuestionPaper target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvQues = Utils.findRequiredViewAsType(source, R.id.rv_Ques, "field 'rvQues'", RecyclerView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminNewTestQuestionPaper target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvQues = null;
    target.tvPublish = null;
  }
}
