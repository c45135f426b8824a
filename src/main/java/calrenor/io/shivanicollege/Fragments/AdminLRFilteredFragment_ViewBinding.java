/*
 * Connects three views in the fragment's layout to the fragment's one click handler and later
 * undoes that link. The constructor finds each view in source, keeps it in a field and gives it a
 * listener that passes the clicked view to onViewClicked, which can tell the views apart by the
 * clicked view. unbind then detaches all three.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class AdminLRFilteredFragment_ViewBinding implements Unbinder {
  private AdminLRFilteredFragment target;

  private View view2131296320;

  private View view2131296862;

  private View view2131296321;

  public AdminLRFilteredFragment_ViewBinding(final AdminLRFilteredFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and uses the string to name the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_prev, "method 'onViewClicked'");
    view2131296320 = view;
    // The debouncing listener ignores taps that arrive before the last one has been handled, so
    // rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "method 'onViewClicked'");
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "method 'onViewClicked'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous classes' hold on the fragment.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
