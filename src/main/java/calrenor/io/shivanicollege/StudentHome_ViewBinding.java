/*
 * Wires StudentHome's annotated fields to views in its layout and routes clicks on nav_img to
 * onViewClicked. The constructor looks up every view under the given root and fails if a required
 * id or type is missing. unbind reverses this work by nulling the fields and removing the click
 * listener.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentHome_ViewBinding implements Unbinder {
  private StudentHome target;

  /**
   * Keeps the clicked view so unbind can detach its listener after the activity's field has been
   * cleared.
   */
  private View view7f0a021e;

  public StudentHome_ViewBinding(StudentHome target) {
    // Uses the window's decor view as the search root, which covers the whole content set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public StudentHome_ViewBinding(final StudentHome target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_img, "field 'navImg' and method 'onViewClicked'");
    target.navImg = Utils.castView(view, R.id.nav_img, "field 'navImg'", CircleImageView.class);
    view7f0a021e = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navBView = Utils.findRequiredViewAsType(source, R.id.nav_bview, "field 'navBView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    StudentHome target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navImg = null;
    target.fragmentContainer = null;
    target.navView = null;
    target.drawer = null;
    target.navBView = null;

    view7f0a021e.setOnClickListener(null);
    view7f0a021e = null;
  }
}
