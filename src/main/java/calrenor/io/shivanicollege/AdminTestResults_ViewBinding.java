/*
 * Looks up AdminTestResults' tab layout and view pager in the given root and stores them in the
 * activity, throwing if either is missing or of another type. unbind nulls both fields and throws
 * IllegalStateException on a second call. No click listeners are set, so there is nothing else to
 * detach.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class AdminTestResults_ViewBinding implements Unbinder {
    private AdminTestResults target;

    public AdminTestResults_ViewBinding(AdminTestResults target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdminTestResults_ViewBinding(AdminTestResults target, View source) {
        this.target = target;

        target.tabResult = Utils.findRequiredViewAsType(source, R.id.tab_result, "field 'tabResult'", TabLayout.class);
        target.vpResult = Utils.findRequiredViewAsType(source, R.id.vp_result, "field 'vpResult'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AdminTestResults target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabResult = null;
        target.vpResult = null;
    }
}
