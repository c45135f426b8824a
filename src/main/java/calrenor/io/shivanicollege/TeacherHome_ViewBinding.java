/*
 * Wires four views of a TeacherHome layout into the activity's fields by resource ID, and routes
 * clicks on the nav_img view to the activity's onViewClicked method. All lookups happen in the
 * constructor, so the layout must already be in place when it runs. unbind later clears those
 * fields and the listener, and it may be called only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherHome_ViewBinding implements Unbinder {
  private TeacherHome target;

  /**
   * Kept so unbind can still detach the click listener after the target's navImg field has been
   * set to null.
   */
  private View navImgView;

  public TeacherHome_ViewBinding(TeacherHome target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherHome_ViewBinding(final TeacherHome target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_img, "field 'navImg' and method 'onViewClicked'");
    target.navImg = Utils.castView(view, R.id.nav_img, "field 'navImg'", CircleImageView.class);
    navImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.teacherNavView = Utils.findRequiredViewAsType(source, R.id.teacher_nav_view, "field 'teacherNavView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navBview = Utils.findRequiredViewAsType(source, R.id.nav_bview, "field 'navBview'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    TeacherHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navImg = null;
    target.teacherNavView = null;
    target.drawerLayout = null;
    target.navBview = null;

    navImgView.setOnClickListener(null);
    navImgView = null;
  }
}
