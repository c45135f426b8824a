/*
 * Connects each @BindView field of TeacherCourseSubChapListing to a view found under a root view,
 * and clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup is required, so a missing id or a wrong view type fails at
 * bind time with the field name in the message.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherCourseSubChapListing_ViewBinding implements Unbinder {
  private TeacherCourseSubChapListing target;

  public TeacherCourseSubChapListing_ViewBinding(TeacherCourseSubChapListing target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherCourseSubChapListing_ViewBinding(TeacherCourseSubChapListing target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'subTitle'", TextView.class);
    target.rellToolbar = Utils.findRequiredViewAsType(source, R.id.rell_toolbar, "field 'rellToolbar'", LinearLayout.class);
    target.rvChaplist = Utils.findRequiredViewAsType(source, R.id.rv_chaplist, "field 'rvChaplist'", RecyclerView.class);
    target.tvNotavailable = Utils.findRequiredViewAsType(source, R.id.tv_notavailable, "field 'tvNotavailable'", TextView.class);
    target.imgSub = Utils.findRequiredViewAsType(source, R.id.img_sub, "field 'imgSub'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    TeacherCourseSubChapListing target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this object no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.subTitle = null;
    target.rellToolbar = null;
    target.rvChaplist = null;
    target.tvNotavailable = null;
    target.imgSub = null;
  }
}
