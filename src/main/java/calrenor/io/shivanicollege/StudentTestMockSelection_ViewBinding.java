/*
 * Binds the eleven views of StudentTestMockSelection to its fields by id, and unbind sets them all
 * back to null. The one-argument constructor searches the activity's window decor view, so it only
 * works once the content view is set. One instance serves one bind and one unbind.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudentTestMockSelection_ViewBinding implements Unbinder {
  private StudentTestMockSelection target;

  @UiThread
  public StudentTestMockSelection_ViewBinding(StudentTestMockSelection target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentTestMockSelection_ViewBinding(StudentTestMockSelection target, View source) {
    this.target = target;

    // Each lookup is checked against the field's type, so a view with the right id but another
    // class is not assigned.
    target.tvMcqtitle = Utils.findRequiredViewAsType(source, R.id.tv_mcqtitle, "field 'tvMcqtitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.spClass = Utils.findRequiredViewAsType(source, R.id.sp_class, "field 'spClass'", Spinner.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    target.spSub = Utils.findRequiredViewAsType(source, R.id.sp_sub, "field 'spSub'", Spinner.class);
    target.tvChap = Utils.findRequiredViewAsType(source, R.id.tv_chap, "field 'tvChap'", TextView.class);
    target.spChap = Utils.findRequiredViewAsType(source, R.id.sp_chap, "field 'spChap'", Spinner.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.spTopic = Utils.findRequiredViewAsType(source, R.id.sp_topic, "field 'spTopic'", Spinner.class);
    target.btnPractice = Utils.findRequiredViewAsType(source, R.id.btn_practice, "field 'btnPractice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentTestMockSelection target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.tvMcqtitle = null;
    target.tvSubtitle = null;
    target.tvClass = null;
    target.spClass = null;
    target.tvSub = null;
    target.spSub = null;
    target.tvChap = null;
    target.spChap = null;
    target.tvTopic = null;
    target.spTopic = null;
    target.btnPractice = null;
  }
}
