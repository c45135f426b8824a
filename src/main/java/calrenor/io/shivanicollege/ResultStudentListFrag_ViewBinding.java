/*
 * Connects ResultStudentListFrag to its layout: the constructor stores the RecyclerView found
 * under rv_std_list in the fragment and routes clicks on ll_filter to onViewClicked through a
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears those references and
 * the listener, and can be called only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResultStudentListFrag_ViewBinding implements Unbinder {
  private ResultStudentListFrag target;

  private View view2131362236;

  @UiThread
  public ResultStudentListFrag_ViewBinding(final ResultStudentListFrag target, View source) {
    this.target = target;

    View view;
    target.rvStdList = Utils.findRequiredViewAsType(source, R.id.rv_std_list, "field 'rvStdList'", RecyclerView.class);
    // The view is kept in a field so unbind can remove its click listener; a missing view makes
    // findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onViewClicked'");
    view2131362236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResultStudentListFrag target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStdList = null;

    view2131362236.setOnClickListener(null);
    view2131362236 = null;
  }
}
