/*
 * Looks up the views of an AnalyticsTopicPerformance screen, assigns them to its fields, and
 * clears those fields again on unbind. Binding uses the window's decor view unless another root
 * view is passed.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnalyticsTopicPerformance_ViewBinding implements Unbinder {
  private AnalyticsTopicPerformance target;

  public AnalyticsTopicPerformance_ViewBinding(AnalyticsTopicPerformance target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnalyticsTopicPerformance_ViewBinding(AnalyticsTopicPerformance target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout mismatch fails at bind time.
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.tvChapPercentage = Utils.findRequiredViewAsType(source, R.id.tv_chap_percentage, "field 'tvChapPercentage'", TextView.class);
    target.tvChapTime = Utils.findRequiredViewAsType(source, R.id.tv_chap_time, "field 'tvChapTime'", TextView.class);
    target.tvChapTestType = Utils.findRequiredViewAsType(source, R.id.tv_chap_test_type, "field 'tvChapTestType'", TextView.class);
    target.rvTopicList = Utils.findRequiredViewAsType(source, R.id.rv_topic_list, "field 'rvTopicList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnalyticsTopicPerformance target = this.target;
    // A second unbind throws instead of silently clearing an already released screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rating = null;
    target.tvChapPercentage = null;
    target.tvChapTime = null;
    target.tvChapTestType = null;
    target.rvTopicList = null;
  }
}
