/*
 * Binds the pager and chapter list views of an AnalyticsSubChapPerformance screen and sends clicks
 * on its left and right arrow views to target.onViewClicked. unbind then undoes all of this. The
 * target field doubles as the bound flag, so a second unbind throws.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnalyticsSubChapPerformance_ViewBinding implements Unbinder {
  private AnalyticsSubChapPerformance target;

  private View view2131297101;

  private View view2131297102;

  public AnalyticsSubChapPerformance_ViewBinding(AnalyticsSubChapPerformance target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AnalyticsSubChapPerformance_ViewBinding(final AnalyticsSubChapPerformance target,
      View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.rvChapList = Utils.findRequiredViewAsType(source, R.id.rv_chap_list, "field 'rvChapList'", RecyclerView.class);
    // A required lookup fails at bind time when the id is absent, rather than leaving an arrow
    // silently unwired.
    view = Utils.findRequiredView(source, R.id.iv_move_left, "method 'onViewClicked'");
    // Kept so unbind can detach the listener later.
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_move_right, "method 'onViewClicked'");
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AnalyticsSubChapPerformance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so a repeat call hits the check above.
    this.target = null;

    target.pager = null;
    target.rvChapList = null;

    // Removing the listeners drops their captured references to target.
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
