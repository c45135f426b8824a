/*
 * Connects a StudentAnalytics screen to its tab strip and view pager by looking each up by id,
 * then clears both fields on unbind. It follows the same order as the other binding: build it
 * once, then unbind it once.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class StudentAnalytics_ViewBinding implements Unbinder {
  private StudentAnalytics target;

  public StudentAnalytics_ViewBinding(StudentAnalytics target) {
    // The decor view is the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StudentAnalytics_ViewBinding(StudentAnalytics target, View source) {
    this.target = target;

    target.Tablayout = Utils.findRequiredViewAsType(source, R.id.Tablayout, "field 'Tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StudentAnalytics target = this.target;
    // Guards against a second unbind, which would otherwise go unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Tablayout = null;
    target.viewPager = null;
  }
}
