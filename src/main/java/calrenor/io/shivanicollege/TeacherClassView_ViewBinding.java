/*
 * Connects TeacherClassView's annotated fields and its click handler to the views of its layout,
 * and disconnects them again. The constructor looks up each required view in the given root and
 * assigns the four field views to the activity. It routes clicks on nine views to onViewClicked
 * through debounced listeners and keeps each of those views in a field. unbind reverses all of
 * this by clearing the activity's fields and every listener, and it may run only once per binding.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeacherClassView_ViewBinding implements Unbinder {
  private TeacherClassView target;

  /**
   * Each of the nine view fields holds one click-bound view so that unbind can later detach its
   * listener.
   */
  private View view7f0a036e;

  private View view7f0a0368;

  private View view7f0a03bf;

  private View view7f0a0429;

  private View view7f0a00d0;

  private View view7f0a00cc;

  private View view7f0a00c7;

  private View view7f0a00ca;

  private View view7f0a00c9;

  public TeacherClassView_ViewBinding(TeacherClassView target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherClassView_ViewBinding(final TeacherClassView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different class; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tvClassName'", TextView.class);
    target.tvSecName = Utils.findRequiredViewAsType(source, R.id.tv_secName, "field 'tvSecName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tv_subName, "field 'tvSubName'", TextView.class);
    // The same local is reused for each clickable view, so its value is copied into a dedicated
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_attendance, "method 'onViewClicked'");
    view7f0a036e = view;
    // DebouncingOnClickListener drops clicks that come right after an accepted one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addhw, "method 'onViewClicked'");
    view7f0a0368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hwSubmits, "method 'onViewClicked'");
    view7f0a03bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_presentClass, "method 'onViewClicked'");
    view7f0a0429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_homeworks, "method 'onViewClicked'");
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_examsReports, "method 'onViewClicked'");
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_attendReg, "method 'onViewClicked'");
    view7f0a00c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_clsTimeetable, "method 'onViewClicked'");
    view7f0a00ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_classStudents, "method 'onViewClicked'");
    view7f0a00c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherClassView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching fields
    // that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this binding's reference to the activity before the activity's own fields are cleared.
    this.target = null;

    target.toolbar = null;
    target.tvClassName = null;
    target.tvSecName = null;
    target.tvSubName = null;

    // Each listener must be removed because the anonymous listeners hold the activity as target;
    // nulling the field afterwards releases the view itself.
    view7f0a036e.setOnClickListener(null);
    view7f0a036e = null;
    view7f0a0368.setOnClickListener(null);
    view7f0a0368 = null;
    view7f0a03bf.setOnClickListener(null);
    view7f0a03bf = null;
    view7f0a0429.setOnClickListener(null);
    view7f0a0429 = null;
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
    view7f0a00c7.setOnClickListener(null);
    view7f0a00c7 = null;
    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
    view7f0a00c9.setOnClickListener(null);
    view7f0a00c9 = null;
  }
}
