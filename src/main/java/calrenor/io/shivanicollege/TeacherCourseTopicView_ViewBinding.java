/*
 * Binds views for TeacherCourseTopicView: the constructor finds the tab layout and the pager under
 * a root view and writes them into the activity's fields, and unbind clears those fields again.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class TeacherCourseTopicView_ViewBinding implements Unbinder {
  private TeacherCourseTopicView target;

  @UiThread
  public TeacherCourseTopicView_ViewBinding(TeacherCourseTopicView target) {
    // With no root view given, the window's decor view is used, so both ids are searched across
    // the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCourseTopicView_ViewBinding(TeacherCourseTopicView target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeacherCourseTopicView target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
