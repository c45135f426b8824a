/*
 * Binds four views of an AnalyticsClassSubPerformance screen to its fields by resource id, and
 * nulls them again on unbind; the one-argument constructor searches the screen's window decor
 * view.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnalyticsClassSubPerformance_ViewBinding implements Unbinder {
  private AnalyticsClassSubPerformance target;

  public AnalyticsClassSubPerformance_ViewBinding(AnalyticsClassSubPerformance target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnalyticsClassSubPerformance_ViewBinding(AnalyticsClassSubPerformance target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent under
    // source, so all four fields are set once construction succeeds.
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    target.tvTimeSpent = Utils.findRequiredViewAsType(source, R.id.tv_time_spent, "field 'tvTimeSpent'", TextView.class);
    target.tvTestTaken = Utils.findRequiredViewAsType(source, R.id.tv_test_taken, "field 'tvTestTaken'", TextView.class);
    target.rvSubList = Utils.findRequiredViewAsType(source, R.id.rv_sub_list, "field 'rvSubList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnalyticsClassSubPerformance target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPercentage = null;
    target.tvTimeSpent = null;
    target.tvTestTaken = null;
    target.rvSubList = null;
  }
}
