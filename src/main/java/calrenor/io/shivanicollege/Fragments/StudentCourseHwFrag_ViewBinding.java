/*
 * Fills the homework fragment's recycler view and empty-state text fields from its inflated view,
 * failing if either id is missing or of the wrong type, and clears them on unbind. A second unbind
 * throws, since the target reference is nulled before the fields.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class StudentCourseHwFrag_ViewBinding implements Unbinder {
  private StudentCourseHwFrag target;

  public StudentCourseHwFrag_ViewBinding(StudentCourseHwFrag target, View source) {
    this.target = target;

    target.rvHomeWorks = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'rvHomeWorks'", RecyclerView.class);
    target.tvNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_not_available, "field 'tvNotAvailable'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentCourseHwFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeWorks = null;
    target.tvNotAvailable = null;
  }
}
