/*
 * Assigns the fragment's list and no-records views from its inflated layout, and nulls them again
 * on unbind.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class FragmentCompletedClasses_ViewBinding implements Unbinder {
  private FragmentCompletedClasses target;

  @UiThread
  public FragmentCompletedClasses_ViewBinding(FragmentCompletedClasses target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails here at bind time.
    target.rvLiveClasses = Utils.findRequiredViewAsType(source, R.id.rv_live_classes, "field 'rvLiveClasses'", RecyclerView.class);
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentCompletedClasses target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLiveClasses = null;
    target.tvNoRecords = null;
  }
}
