/*
 * Binds the two views of the StudentTimeTable screen, its tab strip and its page pager, into the
 * activity's fields, and clears them again when unbound.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class StudentTimeTable_ViewBinding implements Unbinder {
  private StudentTimeTable target;

  /**
   * Uses the window's decor view as the root in which both views are looked up.
   */
  public StudentTimeTable_ViewBinding(StudentTimeTable target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentTimeTable_ViewBinding(StudentTimeTable target, View source) {
    this.target = target;

    target.timetableTablayout = Utils.findRequiredViewAsType(source, R.id.timetableTablayout, "field 'timetableTablayout'", TabLayout.class);
    target.timetablePager = Utils.findRequiredViewAsType(source, R.id.timetablePager, "field 'timetablePager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StudentTimeTable target = this.target;
    // A second unbind call fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timetableTablayout = null;
    target.timetablePager = null;
  }
}
