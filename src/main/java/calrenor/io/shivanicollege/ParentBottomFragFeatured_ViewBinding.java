/*
 * Binds ParentBottomFragFeatured's SwipeRefreshLayout and username TextView into its fields. Taps
 * on four views, tv_cal, cv_analytics, tv_requestleave and tv_schoolmsg, are sent to its
 * onViewClicked. Each of these views gets its own debouncing listener and is kept in a field so
 * unbind can detach it. unbind nulls the fragment's two fields, removes the four listeners, and
 * throws if called a second time.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ParentBottomFragFeatured_ViewBinding implements Unbinder {
  private ParentBottomFragFeatured target;

  private View tvCal;

  private View cvAnalytics;

  private View tvRequestleave;

  private View tvSchoolmsg;

  /**
   * Views must be touched on the main thread. A fragment has no window of its own, so the root
   * view to search is always passed in as source.
   */
  @UiThread
  public ParentBottomFragFeatured_ViewBinding(final ParentBottomFragFeatured target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is missing or the
    // view has the wrong type.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipe'", SwipeRefreshLayout.class);
    target.usernameFeatured = Utils.findRequiredViewAsType(source, R.id.username_featured, "field 'usernameFeatured'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cal, "method 'onViewClicked'");
    tvCal = view;
    // All four listeners forward the same way, so onViewClicked tells the views apart by the View
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_analytics, "method 'onViewClicked'");
    cvAnalytics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_requestleave, "method 'onViewClicked'");
    tvRequestleave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schoolmsg, "method 'onViewClicked'");
    tvSchoolmsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentBottomFragFeatured target = this.target;
    // The first call clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe = null;
    target.usernameFeatured = null;

    tvCal.setOnClickListener(null);
    tvCal = null;
    cvAnalytics.setOnClickListener(null);
    cvAnalytics = null;
    tvRequestleave.setOnClickListener(null);
    tvRequestleave = null;
    tvSchoolmsg.setOnClickListener(null);
    tvSchoolmsg = null;
  }
}
