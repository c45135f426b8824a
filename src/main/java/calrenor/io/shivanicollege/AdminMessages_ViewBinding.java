/*
 * Binds the tab strip and view pager of the AdminMessages screen into its fields and clears them
 * on unbind. Both lookups are required, so a layout lacking either id fails at construction.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class AdminMessages_ViewBinding implements Unbinder {
  private AdminMessages target;

  public AdminMessages_ViewBinding(AdminMessages target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminMessages_ViewBinding(AdminMessages target, View source) {
    this.target = target;

    target.messagesTabLayout = Utils.findRequiredViewAsType(source, R.id.messages_tablayout, "field 'messagesTabLayout'", TabLayout.class);
    target.messagesViewPager = Utils.findRequiredViewAsType(source, R.id.messages_viewPager, "field 'messagesViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AdminMessages target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagesTabLayout = null;
    target.messagesViewPager = null;
  }
}
