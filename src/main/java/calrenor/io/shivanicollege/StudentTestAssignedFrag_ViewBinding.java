/*
 * Connects StudentTestAssignedFrag to its views: the constructor looks up the tab strip and the
 * pager by id in the inflated root and stores them in the fragment's fields, and unbind clears
 * those fields again.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class StudentTestAssignedFrag_ViewBinding implements Unbinder {
  private StudentTestAssignedFrag target;

  @UiThread
  public StudentTestAssignedFrag_ViewBinding(StudentTestAssignedFrag target, View source) {
    this.target = target;

    target.tabOnline = Utils.findRequiredViewAsType(source, R.id.tab_online, "field 'tabOnline'", TabLayout.class);
    target.vpOnline = Utils.findRequiredViewAsType(source, R.id.vp_online, "field 'vpOnline'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentTestAssignedFrag target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabOnline = null;
    target.vpOnline = null;
  }
}
