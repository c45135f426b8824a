/*
 * Connects an AdminClassView screen to its layout. The constructor looks up three display views
 * and ten clickable views under a root view, and stores the three display views straight into the
 * target's fields. Every clickable view gets a debounced listener that forwards to the same
 * target.onViewClicked, so that method can tell the clicks apart only by the view passed in. The
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners and drop all references. unbind may run only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminClassView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null value as its sign that the bindings were
   * already cleared.
   */
  private AdminClassView target;

  /**
   * Each view field keeps the view whose listener was set, so that unbind can remove that
   * listener; none of them is read anywhere else here.
   */
  private View view7f0a036e;

  private View view7f0a0368;

  private View view7f0a03bf;

  private View view7f0a00ce;

  private View view7f0a0429;

  private View view7f0a00d0;

  private View view7f0a00c7;

  private View view7f0a00ca;

  private View view7f0a00cc;

  private View view7f0a00c9;

  /**
   * Uses the window's decor view as the search root, so every lookup covers the whole activity
   * content. The layout must already be set, or the first required lookup fails.
   */
  public AdminClassView_ViewBinding(AdminClassView target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminClassView_ViewBinding(final AdminClassView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing. The typed variant also fails when the view it finds is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tvClassName'", TextView.class);
    target.tvSecName = Utils.findRequiredViewAsType(source, R.id.tv_secName, "field 'tvSecName'", TextView.class);
    // Only a plain View is needed for a click target, so the untyped lookup is used. The quoted
    // method name appears in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_attendance, "method 'onViewClicked'");
    view7f0a036e = view;
    // Debouncing drops rapid repeat clicks, so one tap gives one onViewClicked call. p0 is the
    // clicked view and is the only thing that separates the ten sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addhw, "method 'onViewClicked'");
    view7f0a0368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hwSubmits, "method 'onViewClicked'");
    view7f0a03bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_fees, "method 'onViewClicked'");
    view7f0a00ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_presentClass, "method 'onViewClicked'");
    view7f0a0429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_homeworks, "method 'onViewClicked'");
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_attendReg, "method 'onViewClicked'");
    view7f0a00c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_clsTimeetable, "method 'onViewClicked'");
    view7f0a00ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_examsReports, "method 'onViewClicked'");
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_classStudents, "method 'onViewClicked'");
    view7f0a00c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local and clearing the field first means a second unbind hits the
    // null check and throws instead of clearing twice.
    AdminClassView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvClassName = null;
    target.tvSecName = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // target. The field itself is then cleared as well.
    view7f0a036e.setOnClickListener(null);
    view7f0a036e = null;
    view7f0a0368.setOnClickListener(null);
    view7f0a0368 = null;
    view7f0a03bf.setOnClickListener(null);
    view7f0a03bf = null;
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
    view7f0a0429.setOnClickListener(null);
    view7f0a0429 = null;
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
    view7f0a00c7.setOnClickListener(null);
    view7f0a00c7 = null;
    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
    view7f0a00c9.setOnClickListener(null);
    view7f0a00c9 = null;
  }
}
