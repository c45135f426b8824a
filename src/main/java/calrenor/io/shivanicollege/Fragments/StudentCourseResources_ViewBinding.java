/*
 * Connects StudentCourseResources to its layout: it looks up the list, the not-available label and
 * the add button in the inflated view, and routes add-button clicks to onViewClicked through a
 * debouncing listener. unbind reverses this by clearing the fields and the listener.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class StudentCourseResources_ViewBinding implements Unbinder {
  private StudentCourseResources target;

  private View imgAddClickRef;

  @UiThread
  public StudentCourseResources_ViewBinding(final StudentCourseResources target, View source) {
    this.target = target;

    View view;
    target.rvResourcesList = Utils.findRequiredViewAsType(source, R.id.rv_resourcesList, "field 'rvResourcesList'", RecyclerView.class);
    target.tvNotavailable = Utils.findRequiredViewAsType(source, R.id.tv_notavailable, "field 'tvNotavailable'", TextView.class);
    // One lookup serves both the imgAdd field and the click handler; the description names both
    // for the missing-view error.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddClickRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentCourseResources target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResourcesList = null;
    target.tvNotavailable = null;
    target.imgAdd = null;

    // Removing the listener stops clicks from reaching the fragment after its view is released.
    imgAddClickRef.setOnClickListener(null);
    imgAddClickRef = null;
  }
}
