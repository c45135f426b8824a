/*
 * Binds the AdminHome activity's navigation drawer, header image, fragment container and bottom
 * navigation view, and sends clicks on the header image to the activity's onViewClicked. The
 * clicked view is kept in its own field so that unbind can detach its listener. Unbind clears the
 * fields and that listener together, and only once.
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

public class AdminHome_ViewBinding implements Unbinder {
  private AdminHome target;

  private View view7f0a021e;

  public AdminHome_ViewBinding(AdminHome target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminHome_ViewBinding(final AdminHome target, View source) {
    this.target = target;

    View view;
    target.adminNavView = Utils.findRequiredViewAsType(source, R.id.admin_nav_view, "field 'adminNavView'", NavigationView.class);
    // This uses an untyped lookup followed by a cast, instead of the single typed lookup, because
    // the raw view is needed again to attach the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.nav_img, "field 'navImg' and method 'onViewClicked'");
    target.navImg = Utils.castView(view, R.id.nav_img, "field 'navImg'", CircleImageView.class);
    view7f0a021e = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps do not
    // each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.navBview = Utils.findRequiredViewAsType(source, R.id.nav_bview, "field 'navBview'", BottomNavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    AdminHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adminNavView = null;
    target.navImg = null;
    target.fragmentContainer = null;
    target.navBview = null;
    target.drawerLayout = null;

    // Removing the listener drops the reference to the activity that the view holds through the
    // anonymous listener.
    view7f0a021e.setOnClickListener(null);
    view7f0a021e = null;
  }
}
