/*
 * Looks up the topic-listing activity's six views in its layout and stores them in its fields. If
 * a view is missing or has the wrong type, the constructor throws with that field's name in the
 * message. unbind sets the fields back to null. It works only once, and a second call throws
 * because the target has already been cleared.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseChapTopicListing_ViewBinding implements Unbinder {
  private CourseChapTopicListing target;

  @UiThread
  public CourseChapTopicListing_ViewBinding(CourseChapTopicListing target) {
    // Uses the window's decor view as the root, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseChapTopicListing_ViewBinding(CourseChapTopicListing target, View source) {
    this.target = target;

    target.imgSub = Utils.findRequiredViewAsType(source, R.id.img_sub, "field 'imgSub'", CircleImageView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topicCount, "field 'tvTopicCount'", TextView.class);
    target.rellToolbar = Utils.findRequiredViewAsType(source, R.id.rell_toolbar, "field 'rellToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvTopiclist = Utils.findRequiredViewAsType(source, R.id.rv_topiclist, "field 'rvTopiclist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseChapTopicListing target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSub = null;
    target.tvSubTitle = null;
    target.tvTopicCount = null;
    target.rellToolbar = null;
    target.toolbar = null;
    target.rvTopiclist = null;
  }
}
