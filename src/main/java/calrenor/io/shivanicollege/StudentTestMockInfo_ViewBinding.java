/*
 * Connects StudentTestMockInfo to its info text views, divider, container and start button.
 * Construction looks up each required view by id, stores it in the target's fields and routes
 * start-button clicks to the target's onViewClicked; unbind clears the fields and detaches that
 * click listener.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudentTestMockInfo_ViewBinding implements Unbinder {
  private StudentTestMockInfo target;

  private View btnTestinfoStart;

  @UiThread
  public StudentTestMockInfo_ViewBinding(StudentTestMockInfo target) {
    // With no root given, lookups run against the window's decor view, so the activity's content
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentTestMockInfo_ViewBinding(final StudentTestMockInfo target, View source) {
    this.target = target;

    View view;
    target.tvTestinfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_testinfo_title, "field 'tvTestinfoTitle'", TextView.class);
    target.tvh2 = Utils.findRequiredViewAsType(source, R.id.tvh2, "field 'tvh2'", TextView.class);
    // view1 is bound as a plain View, so no type check is made for it.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tvh3 = Utils.findRequiredViewAsType(source, R.id.tvh3, "field 'tvh3'", TextView.class);
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
    target.tvTestinfoTotque = Utils.findRequiredViewAsType(source, R.id.tv_testinfo_totque, "field 'tvTestinfoTotque'", TextView.class);
    target.tvTestinfoTottime = Utils.findRequiredViewAsType(source, R.id.tv_testinfo_tottime, "field 'tvTestinfoTottime'", TextView.class);
    target.tvCansmark = Utils.findRequiredViewAsType(source, R.id.tv_cansmark, "field 'tvCansmark'", TextView.class);
    target.tvWansmark = Utils.findRequiredViewAsType(source, R.id.tv_wansmark, "field 'tvWansmark'", TextView.class);
    // The description names the method, so a missing button is reported against the click handler
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.btn_testinfo_start, "method 'onViewClicked'");
    btnTestinfoStart = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentTestMockInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestinfoTitle = null;
    target.tvh2 = null;
    target.view1 = null;
    target.tvh3 = null;
    target.lv1 = null;
    target.tvTestinfoTotque = null;
    target.tvTestinfoTottime = null;
    target.tvCansmark = null;
    target.tvWansmark = null;

    // The listener holds a reference to target, so it is detached here together with dropping the
    // button.
    btnTestinfoStart.setOnClickListener(null);
    btnTestinfoStart = null;
  }
}
