/*
 * Puts the Circulars screen's toolbar, month list, search view and text views into its fields, and
 * sends clicks on the add and filter buttons to its onViewClicked. The constructor does every
 * lookup at once, and a required view that is missing or of the wrong type makes it throw with the
 * field or method name in the message. unbind undoes this: it clears the fields and removes both
 * click listeners, and it can run only once per binding.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Circulars_ViewBinding implements Unbinder {
  private Circulars target;

  /**
   * Keeps the add button so unbind can remove its listener.
   */
  private View view7f0a0061;

  /**
   * Keeps the filter button so unbind can remove its listener.
   */
  private View view7f0a0074;

  @UiThread
  public Circulars_ViewBinding(Circulars target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Circulars_ViewBinding(final Circulars target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_circular, "field 'toolbar'", Toolbar.class);
    target.rvMonthlyCirculars = Utils.findRequiredViewAsType(source, R.id.rv_cc_months, "field 'rvMonthlyCirculars'", RecyclerView.class);
    target.svCircular = Utils.findRequiredViewAsType(source, R.id.sv_circulars, "field 'svCircular'", SearchView.class);
    target.tvStaff = Utils.findRequiredViewAsType(source, R.id.tv_Staff, "field 'tvStaff'", TextView.class);
    target.tvStdn = Utils.findRequiredViewAsType(source, R.id.tv_stdn, "field 'tvStdn'", TextView.class);
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent_cc, "field 'tvParent'", TextView.class);
    target.tvCommon = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.tvNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_not_available, "field 'tvNotAvailable'", TextView.class);
    // Both buttons call the same onViewClicked, which receives the clicked view and can tell them
    // apart by it.
    view = Utils.findRequiredView(source, R.id.btn_add_cc, "method 'onViewClicked'");
    view7f0a0061 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onViewClicked'");
    view7f0a0074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Circulars target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvMonthlyCirculars = null;
    target.svCircular = null;
    target.tvStaff = null;
    target.tvStdn = null;
    target.tvParent = null;
    target.tvCommon = null;
    target.tvNotAvailable = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the
    // activity.
    view7f0a0061.setOnClickListener(null);
    view7f0a0061 = null;
    view7f0a0074.setOnClickListener(null);
    view7f0a0074 = null;
  }
}
