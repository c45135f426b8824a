/*
 * Binds ProfilePicEdit's three view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the activity's window decor view; each lookup throws an
 * exception naming the field if its view is missing or of another type. unbind may run only once:
 * a second call throws because target has already been cleared.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ProfilePicEdit_ViewBinding implements Unbinder {
  private ProfilePicEdit target;

  @UiThread
  public ProfilePicEdit_ViewBinding(ProfilePicEdit target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfilePicEdit_ViewBinding(ProfilePicEdit target, View source) {
    this.target = target;

    target.skeletonLayout = Utils.findRequiredViewAsType(source, R.id.skeletonLayout, "field 'skeletonLayout'", LinearLayout.class);
    target.shimmerSkeleton = Utils.findRequiredViewAsType(source, R.id.shimmerSkeleton, "field 'shimmerSkeleton'", ShimmerLayout.class);
    target.imgCaturePic = Utils.findRequiredViewAsType(source, R.id.imVCature_pic, "field 'imgCaturePic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePicEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skeletonLayout = null;
    target.shimmerSkeleton = null;
    target.imgCaturePic = null;
  }
}
