/*
 * Connects the course tab strip and its pager from an inflated fragment view to the fragment's
 * fields, and nulls them again on unbind. A second unbind throws.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class TeacherBottomFragCourse_ViewBinding implements Unbinder {
  private TeacherBottomFragCourse target;

  public TeacherBottomFragCourse_ViewBinding(TeacherBottomFragCourse target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from source or belongs to a view of another type.
    target.tabsTeachCourse = Utils.findRequiredViewAsType(source, R.id.tabs_TeachCourse, "field 'tabsTeachCourse'", TabLayout.class);
    target.vpTeachCourse = Utils.findRequiredViewAsType(source, R.id.vp_TeachCourse, "field 'vpTeachCourse'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeacherBottomFragCourse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsTeachCourse = null;
    target.vpTeachCourse = null;
  }
}
