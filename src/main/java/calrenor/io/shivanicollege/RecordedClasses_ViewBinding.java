/*
 * Finds the activity's two bound views by id and throws with a message naming the field if either
 * is missing or of the wrong type. unbind clears both fields. The one-argument constructor
 * searches from the window's decor view.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecordedClasses_ViewBinding implements Unbinder {
  private RecordedClasses target;

  public RecordedClasses_ViewBinding(RecordedClasses target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordedClasses_ViewBinding(RecordedClasses target, View source) {
    this.target = target;

    target.rvClosedSessions = Utils.findRequiredViewAsType(source, R.id.rv_closedSessions, "field 'rvClosedSessions'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordedClasses target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClosedSessions = null;
    target.tvNoRecords = null;
  }
}
