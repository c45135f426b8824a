/*
 * Connects an AdminBottomFragTests to its layout: it looks up three views into its fields,
 * forwards clicks on fab_newTest to onViewClicked, and unbind reverses both.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminBottomFragTests_ViewBinding implements Unbinder {
  private AdminBottomFragTests target;

  private View view7f0a0125;

  public AdminBottomFragTests_ViewBinding(final AdminBottomFragTests target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing in source or the view has another type.
    target.llMonths = Utils.findRequiredViewAsType(source, R.id.ll_months, "field 'llMonths'", LinearLayout.class);
    target.llTests = Utils.findRequiredViewAsType(source, R.id.ll_tests, "field 'llTests'", LinearLayout.class);
    target.tvRecords = Utils.findRequiredViewAsType(source, R.id.tv_records, "field 'tvRecords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_newTest, "method 'onViewClicked'");
    view7f0a0125 = view;
    // Debouncing drops clicks that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AdminBottomFragTests target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMonths = null;
    target.llTests = null;
    target.tvRecords = null;

    // Clearing the listener drops its captured reference to target.
    view7f0a0125.setOnClickListener(null);
    view7f0a0125 = null;
  }
}
