/*
 * Connects each view field of TeacherActiveTestDetails to its view in the layout, and later
 * disconnects them. The constructor looks up every field's id under a root view, casts the view to
 * the field's type and writes it straight into the activity's package-visible field. unbind nulls
 * those same fields and the stored target, so the binder works once per bind.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeacherActiveTestDetails_ViewBinding implements Unbinder {
  /**
   * Holds the activity being filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private TeacherActiveTestDetails target;

  public TeacherActiveTestDetails_ViewBinding(TeacherActiveTestDetails target) {
    // Uses the window's decor view as the search root, so the whole content layout set by
    // setContentView is covered.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherActiveTestDetails_ViewBinding(TeacherActiveTestDetails target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. The quoted
    // text names the field in the exception thrown when the view is missing or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTestNameDetails = Utils.findRequiredViewAsType(source, R.id.tv_test_name_details, "field 'tvTestNameDetails'", TextView.class);
    target.tvLastEditedDetails = Utils.findRequiredViewAsType(source, R.id.tv_last_edited_details, "field 'tvLastEditedDetails'", TextView.class);
    target.tvScheduledOn = Utils.findRequiredViewAsType(source, R.id.tv_scheduled_on, "field 'tvScheduledOn'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTestType = Utils.findRequiredViewAsType(source, R.id.tv_test_type, "field 'tvTestType'", TextView.class);
    target.tvAssignedTo = Utils.findRequiredViewAsType(source, R.id.tv_assigned_to, "field 'tvAssignedTo'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvTotalQues = Utils.findRequiredViewAsType(source, R.id.tv_total_ques, "field 'tvTotalQues'", TextView.class);
    target.tvCorrectMarks = Utils.findRequiredViewAsType(source, R.id.tv_correct_marks, "field 'tvCorrectMarks'", TextView.class);
    target.tvWrongMarks = Utils.findRequiredViewAsType(source, R.id.tv_wrong_marks, "field 'tvWrongMarks'", TextView.class);
    target.tvTotalMarks = Utils.findRequiredViewAsType(source, R.id.tv_total_marks, "field 'tvTotalMarks'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherActiveTestDetails target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.toolbar = null;
    target.tvTestNameDetails = null;
    target.tvLastEditedDetails = null;
    target.tvScheduledOn = null;
    target.tvStatus = null;
    target.tvTestType = null;
    target.tvAssignedTo = null;
    target.tvDuration = null;
    target.tvTotalQues = null;
    target.tvCorrectMarks = null;
    target.tvWrongMarks = null;
    target.tvTotalMarks = null;
  }
}
