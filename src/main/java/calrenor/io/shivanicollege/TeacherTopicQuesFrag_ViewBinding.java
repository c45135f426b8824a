/*
 * Binds the question fragment's text, WebView, arrow and spinner fields to views under the given
 * root, and routes clicks on both arrows to onViewClicked. The arrow views are kept in imgLeftView
 * and imgRightView so that unbind can remove their click listeners after nulling the fragment's
 * fields. A second unbind throws, because target is cleared on the first.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherTopicQuesFrag_ViewBinding implements Unbinder {
  private TeacherTopicQuesFrag target;

  /**
   * Held only so that unbind can detach the listeners installed here.
   */
  private View imgLeftView;
  private View imgRightView;

  public TeacherTopicQuesFrag_ViewBinding(final TeacherTopicQuesFrag target, View source) {
    this.target = target;

    target.tvQueNo = Utils.findRequiredViewAsType(source, R.id.tv_queNo, "field 'tvQueNo'", TextView.class);
    target.wvQa = Utils.findRequiredViewAsType(source, R.id.wv_qa, "field 'wvQa'", WebView.class);
    target.tvNotavailable = Utils.findRequiredViewAsType(source, R.id.tv_notavailable, "field 'tvNotavailable'", TextView.class);
    View view;
    // Looked up first as a plain View because it receives both a typed field cast and a click
    // listener; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap moves the question cursor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spQType = Utils.findRequiredViewAsType(source, R.id.sp_ques_type, "field 'spQType'", Spinner.class);
  }

  @Override
  public void unbind() {
    TeacherTopicQuesFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQueNo = null;
    target.wvQa = null;
    target.tvNotavailable = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.spQType = null;

    // Listeners are detached so the old views no longer call into the fragment.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}
