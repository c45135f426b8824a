/*
 * Binds TeacherCourseQAFrag's web view, two arrow images and two text views from the source view,
 * and sends taps on both arrows to target.onViewClicked through ButterKnife's
 * DebouncingOnClickListener. The arrow views are kept so unbind can remove their listeners. unbind
 * nulls the target's bound fields and throws IllegalStateException when called a second time.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class TeacherCourseQAFrag_ViewBinding implements Unbinder {
  private TeacherCourseQAFrag target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View imgLeftView;

  private View imgRightView;

  public TeacherCourseQAFrag_ViewBinding(final TeacherCourseQAFrag target, View source) {
    this.target = target;

    View view;
    target.wvQa = Utils.findRequiredViewAsType(source, R.id.wv_qa, "field 'wvQa'", WebView.class);
    // The description string is used in the exception thrown when the id is not found in the
    // source view.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQueNo = Utils.findRequiredViewAsType(source, R.id.tv_queNo, "field 'tvQueNo'", TextView.class);
    target.tvNotavailable = Utils.findRequiredViewAsType(source, R.id.tv_notavailable, "field 'tvNotavailable'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherCourseQAFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails at the check above.
    this.target = null;

    target.wvQa = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.tvQueNo = null;
    target.tvNotavailable = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
