/*
 * Binds the activity's view fields to views found by id in its layout, and clears them again on
 * unbind. Every lookup is required, so binding must happen after the content view is set.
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

public class StudentCourseSubChapListing_ViewBinding implements Unbinder {
  private StudentCourseSubChapListing target;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity layout.
   */
  public StudentCourseSubChapListing_ViewBinding(StudentCourseSubChapListing target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentCourseSubChapListing_ViewBinding(StudentCourseSubChapListing target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
    target.imgSub = Utils.findRequiredViewAsType(source, R.id.img_sub, "field 'imgSub'", CircleImageView.class);
    target.tvChapCount = Utils.findRequiredViewAsType(source, R.id.tv_chapCount, "field 'tvChapCount'", TextView.class);
    target.rellToolbar = Utils.findRequiredViewAsType(source, R.id.rell_toolbar, "field 'rellToolbar'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvChaplist = Utils.findRequiredViewAsType(source, R.id.rv_chaplist, "field 'rvChaplist'", RecyclerView.class);
    target.tvNotavailable = Utils.findRequiredViewAsType(source, R.id.tv_notavailable, "field 'tvNotavailable'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentCourseSubChapListing target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views once binding is cleared.
    target.tvSubTitle = null;
    target.imgSub = null;
    target.tvChapCount = null;
    target.rellToolbar = null;
    target.toolbar = null;
    target.rvChaplist = null;
    target.tvNotavailable = null;
  }
}
