/*
 * Looks up the tab layout and pager by id in the fragment's inflated view, stores them in the
 * fragment's fields, and nulls both fields again on unbind. The binding drops its target reference
 * first, so a second unbind call throws instead of clearing twice.
 */
package calrenor.io.shivanicollege.Fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import calrenor.io.shivanicollege.R;

public class MockTestAnalyticsFrag_ViewBinding implements Unbinder {
  private MockTestAnalyticsFrag target;

  public MockTestAnalyticsFrag_ViewBinding(MockTestAnalyticsFrag target, View source) {
    this.target = target;

    target.analyticsTablayout = Utils.findRequiredViewAsType(source, R.id.analyticsTablayout, "field 'analyticsTablayout'", TabLayout.class);
    target.analyticsPager = Utils.findRequiredViewAsType(source, R.id.analyticsPager, "field 'analyticsPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MockTestAnalyticsFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.analyticsTablayout = null;
    target.analyticsPager = null;
  }
}
