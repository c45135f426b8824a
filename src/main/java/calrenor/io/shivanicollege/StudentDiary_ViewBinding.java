/*
 * Connects StudentDiary to its layout. The constructor looks up the tab layout, the pager, the
 * month/year text and the message text by id and stores each one in the activity's matching field.
 * It also routes clicks on the month/year text to onViewClicked through a debouncing listener. The
 * one-argument constructor searches the activity's decor view. unbind clears the fields and the
 * click listener and may run only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class StudentDiary_ViewBinding implements Unbinder {
  private StudentDiary target;

  private View tvMonyearView;

  @UiThread
  public StudentDiary_ViewBinding(StudentDiary target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentDiary_ViewBinding(final StudentDiary target, View source) {
    this.target = target;

    View view;
    target.diaryTablayout = Utils.findRequiredViewAsType(source, R.id.diaryTablayout, "field 'diaryTablayout'", TabLayout.class);
    target.diaryPager = Utils.findRequiredViewAsType(source, R.id.diaryPager, "field 'diaryPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_monyear, "field 'tvMonyear' and method 'onViewClicked'");
    target.tvMonyear = Utils.castView(view, R.id.tv_monyear, "field 'tvMonyear'", TextView.class);
    tvMonyearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDiary target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.diaryTablayout = null;
    target.diaryPager = null;
    target.tvMonyear = null;
    target.tvMsg = null;

    tvMonyearView.setOnClickListener(null);
    tvMonyearView = null;
  }
}
