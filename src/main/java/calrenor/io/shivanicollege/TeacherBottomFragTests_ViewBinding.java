/*
 * Binds the tests screen's tab strip and pager to a TeacherBottomFragTests instance and sends taps
 * on the new-test button to its onViewClicked. unbind clears those fields and the listener, and it
 * may run only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class TeacherBottomFragTests_ViewBinding implements Unbinder {
  private TeacherBottomFragTests target;

  private View fabNewTest;

  @UiThread
  public TeacherBottomFragTests_ViewBinding(final TeacherBottomFragTests target, View source) {
    this.target = target;

    View view;
    target.tabLTeacherTest = Utils.findRequiredViewAsType(source, R.id.tabL_teacherTest, "field 'tabLTeacherTest'", TabLayout.class);
    target.pagerTeacherTest = Utils.findRequiredViewAsType(source, R.id.pager_teacherTest, "field 'pagerTeacherTest'", ViewPager.class);
    // The button is stored in a field so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.fab_newTest, "method 'onViewClicked'");
    fabNewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is not passed on, because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherBottomFragTests target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLTeacherTest = null;
    target.pagerTeacherTest = null;

    fabNewTest.setOnClickListener(null);
    fabNewTest = null;
  }
}
