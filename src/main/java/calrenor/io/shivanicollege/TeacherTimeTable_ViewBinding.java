/*
 * Wires the activity's tab strip and pager fields to their views, and nulls them again on unbind.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class TeacherTimeTable_ViewBinding implements Unbinder {
  private TeacherTimeTable target;

  public TeacherTimeTable_ViewBinding(TeacherTimeTable target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherTimeTable_ViewBinding(TeacherTimeTable target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout and the fields must agree.
    target.timetableTablayout = Utils.findRequiredViewAsType(source, R.id.timetableTablayout, "field 'timetableTablayout'", TabLayout.class);
    target.timetablePager = Utils.findRequiredViewAsType(source, R.id.timetablePager, "field 'timetablePager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeacherTimeTable target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timetableTablayout = null;
    target.timetablePager = null;
  }
}
