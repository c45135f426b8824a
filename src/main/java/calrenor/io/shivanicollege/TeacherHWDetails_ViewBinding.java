/*
 * Connects TeacherHWDetails' annotated fields and click handler to views under a given root. Each
 * required view is found by id and cast, and the lookup throws if the view is absent. The
 * submissions view gets a debouncing listener that calls onViewClicked. unbind undoes this once by
 * clearing the fields and the listener; a second call throws IllegalStateException.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherHWDetails_ViewBinding implements Unbinder {
  private TeacherHWDetails target;

  private View tvStdnSubm;

  /**
   * Uses the activity window's decor view as the search root, so it must run after setContentView,
   * as onCreate does through ButterKnife.bind.
   */
  public TeacherHWDetails_ViewBinding(TeacherHWDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherHWDetails_ViewBinding(final TeacherHWDetails target, View source) {
    this.target = target;

    View view;
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_subName, "field 'tvSubName'", TextView.class);
    target.tvHwType = Utils.findRequiredViewAsType(source, R.id.tv_hwType, "field 'tvHwType'", TextView.class);
    target.hwCreatedBy = Utils.findRequiredViewAsType(source, R.id.hw_created_by, "field 'hwCreatedBy'", TextView.class);
    target.tvSubmDate = Utils.findRequiredViewAsType(source, R.id.tv_submDate, "field 'tvSubmDate'", TextView.class);
    target.tvComp = Utils.findRequiredViewAsType(source, R.id.tv_comp, "field 'tvComp'", TextView.class);
    target.tvPending = Utils.findRequiredViewAsType(source, R.id.tv_pending, "field 'tvPending'", TextView.class);
    target.tvDescp = Utils.findRequiredViewAsType(source, R.id.tv_descp, "field 'tvDescp'", TextView.class);
    target.rlStaffmenu = Utils.findRequiredViewAsType(source, R.id.rl_staffmenu, "field 'rlStaffmenu'", RelativeLayout.class);
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_stdnSubm, "method 'onViewClicked'");
    tvStdnSubm = view;
    // The debouncing listener ignores further clicks until its re-enable task posted to the main
    // thread has run, so a fast double tap opens the submissions screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherHWDetails target = this.target;
    // Clearing target first is what makes a second unbind fail rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubName = null;
    target.tvHwType = null;
    target.hwCreatedBy = null;
    target.tvSubmDate = null;
    target.tvComp = null;
    target.tvPending = null;
    target.tvDescp = null;
    target.rlStaffmenu = null;
    target.rvFile = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    tvStdnSubm.setOnClickListener(null);
    tvStdnSubm = null;
  }
}
