/*
 * Finds NewLeaveRequest's views under a given root and stores them in the activity's fields. Taps
 * on the two date views and the submit button go to onViewClicked through one shared debouncing
 * listener. unbind reverses this: it nulls the activity fields, detaches the listeners, drops its
 * own references, and may run only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewLeaveRequest_ViewBinding implements Unbinder {
  private NewLeaveRequest target;

  private View tvFromView;
  private View tvToView;
  private View btnSubmitView;

  public NewLeaveRequest_ViewBinding(NewLeaveRequest target) {
    // This form uses the window's decor view as the root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewLeaveRequest_ViewBinding(final NewLeaveRequest target, View source) {
    this.target = target;

    View view;
    // One listener serves all three views; DebouncingOnClickListener ignores further taps until
    // the main loop runs again after the current one, so a double tap is handled once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // findRequiredView throws IllegalStateException naming the field if the id is absent, and
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_from, "field 'tvFrom' and method 'onViewClicked'");
    target.tvFrom = Utils.castView(view, R.id.tv_from, "field 'tvFrom'", TextView.class);
    tvFromView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_to, "field 'tvTo' and method 'onViewClicked'");
    target.tvTo = Utils.castView(view, R.id.tv_to, "field 'tvTo'", TextView.class);
    tvToView = view;
    view.setOnClickListener(click);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    NewLeaveRequest target = this.target;
    // target is cleared on the first call, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFrom = null;
    target.tvTo = null;
    target.etReason = null;
    target.etDescription = null;

    tvFromView.setOnClickListener(null);
    tvFromView = null;
    tvToView.setOnClickListener(null);
    tvToView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
