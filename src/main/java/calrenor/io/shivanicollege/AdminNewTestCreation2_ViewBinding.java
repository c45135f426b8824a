/*
 * Binds the views of an AdminNewTestCreation2 screen into its fields and routes clicks on seven
 * views to its single onViewClicked handler, using ButterKnife's Unbinder contract. The
 * one-argument constructor searches the window's decor view and delegates to the two-argument one.
 * That constructor resolves every id as required, so a missing or wrongly typed view throws during
 * construction. Clickable views are also kept in private fields so unbind can detach their
 * listeners later. unbind may run only once: it clears the target's fields and listeners, and a
 * second call throws IllegalStateException.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

public class AdminNewTestCreation2_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind; a null value marks the bindings as already cleared.
   */
  private AdminNewTestCreation2 target;

  /**
   * Each of the seven View fields keeps a click-bound view so unbind can remove its listener; the
   * last three are bound only for clicks and have no matching field on the target.
   */
  private View btnGenQuepaperView;

  private View cvTDView;

  private View btnAssignNextView;

  private View cvTestAssignView;

  private View btnGenQuePaperView;

  private View btnTDNextView;

  private View btnGenTestView;

  public AdminNewTestCreation2_ViewBinding(AdminNewTestCreation2 target) {
    // Using the decor view as the root means the activity's layout must already be set, or every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public AdminNewTestCreation2_ViewBinding(final AdminNewTestCreation2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the quoted description names the field
    // in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.viewTestAssign = Utils.findRequiredView(source, R.id.view_testAssign, "field 'viewTestAssign'");
    target.spBranch = Utils.findRequiredViewAsType(source, R.id.sp_branch, "field 'spBranch'", Spinner.class);
    target.layoutAssignBranch = Utils.findRequiredViewAsType(source, R.id.layout_assign_branch, "field 'layoutAssignBranch'", LinearLayout.class);
    target.spCourse = Utils.findRequiredViewAsType(source, R.id.sp_course, "field 'spCourse'", Spinner.class);
    target.layoutAssignCourse = Utils.findRequiredViewAsType(source, R.id.layout_assign_course, "field 'layoutAssignCourse'", LinearLayout.class);
    target.spClass = Utils.findRequiredViewAsType(source, R.id.sp_class, "field 'spClass'", Spinner.class);
    target.layoutAssignClass = Utils.findRequiredViewAsType(source, R.id.layout_assign_class, "field 'layoutAssignClass'", LinearLayout.class);
    target.rvSecList = Utils.findRequiredViewAsType(source, R.id.rv_secList, "field 'rvSecList'", RecyclerView.class);
    target.layoutAssignSection = Utils.findRequiredViewAsType(source, R.id.layout_assign_section, "field 'layoutAssignSection'", LinearLayout.class);
    target.layoutAssignActive = Utils.findRequiredViewAsType(source, R.id.layout_assign_active, "field 'layoutAssignActive'", LinearLayout.class);
    target.layoutAssignInactive = Utils.findRequiredViewAsType(source, R.id.layout_assign_inactive, "field 'layoutAssignInactive'", LinearLayout.class);
    target.layoutAssign = Utils.findRequiredViewAsType(source, R.id.layout_assign, "field 'layoutAssign'", LinearLayout.class);
    target.tvSecSel = Utils.findRequiredViewAsType(source, R.id.tv_secSel, "field 'tvSecSel'", TextView.class);
    // Lookup and cast are split because the same view is needed both for the typed field and for
    // attaching the click listener.
    view = Utils.findRequiredView(source, R.id.btn_genQuepaper, "field 'btnGenQuepaper' and method 'onViewClicked'");
    target.btnGenQuepaper = Utils.castView(view, R.id.btn_genQuepaper, "field 'btnGenQuepaper'", Button.class);
    btnGenQuepaperView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets the one shared handler tell the seven click sources apart.
        target.onViewClicked(clicked);
      }
    });
    target.viewTD = Utils.findRequiredView(source, R.id.view_TD, "field 'viewTD'");
    target.etTDTestname = Utils.findRequiredViewAsType(source, R.id.et_TD_testname, "field 'etTDTestname'", EditText.class);
    target.layoutTDActive = Utils.findRequiredViewAsType(source, R.id.layout_TD_active, "field 'layoutTDActive'", LinearLayout.class);
    target.tvTDTestname = Utils.findRequiredViewAsType(source, R.id.tv_TD_testname, "field 'tvTDTestname'", TextView.class);
    target.layoutTDInactive = Utils.findRequiredViewAsType(source, R.id.layout_TD_inactive, "field 'layoutTDInactive'", LinearLayout.class);
    // The card itself is clickable, not only a button inside it.
    view = Utils.findRequiredView(source, R.id.cv_TD, "field 'cvTD' and method 'onViewClicked'");
    target.cvTD = Utils.castView(view, R.id.cv_TD, "field 'cvTD'", CardView.class);
    cvTDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_assign_next, "field 'btnAssignNext' and method 'onViewClicked'");
    target.btnAssignNext = Utils.castView(view, R.id.btn_assign_next, "field 'btnAssignNext'", Button.class);
    btnAssignNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_testAssign, "field 'cvTestAssign' and method 'onViewClicked'");
    target.cvTestAssign = Utils.castView(view, R.id.cv_testAssign, "field 'cvTestAssign'", CardView.class);
    cvTestAssignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field name differs from its id, rv_branches, so the id is what must match the layout.
    target.branchedView = Utils.findRequiredViewAsType(source, R.id.rv_branches, "field 'branchedView'", RecyclerView.class);
    target.flexSections = Utils.findRequiredViewAsType(source, R.id.flex_sections, "field 'flexSections'", FlexboxLayout.class);
    // This id is distinct from btn_genQuepaper above; this view is bound only for clicks, so the
    // target has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_gen_que_paper, "method 'onViewClicked'");
    btnGenQuePaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_TD_next, "method 'onViewClicked'");
    btnTDNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gen_test, "method 'onViewClicked'");
    btnGenTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes any later unbind call hit the check and
    // throw.
    AdminNewTestCreation2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases its references to the views once the screen is torn
    // down.
    target.toolbar = null;
    target.viewTestAssign = null;
    target.spBranch = null;
    target.layoutAssignBranch = null;
    target.spCourse = null;
    target.layoutAssignCourse = null;
    target.spClass = null;
    target.layoutAssignClass = null;
    target.rvSecList = null;
    target.layoutAssignSection = null;
    target.layoutAssignActive = null;
    target.layoutAssignInactive = null;
    target.layoutAssign = null;
    target.tvSecSel = null;
    target.btnGenQuepaper = null;
    target.viewTD = null;
    target.etTDTestname = null;
    target.layoutTDActive = null;
    target.tvTDTestname = null;
    target.layoutTDInactive = null;
    target.cvTD = null;
    target.btnAssignNext = null;
    target.cvTestAssign = null;
    target.branchedView = null;
    target.flexSections = null;

    // Each anonymous listener captures target, so removing the listeners drops the views'
    // references back to the screen.
    btnGenQuepaperView.setOnClickListener(null);
    btnGenQuepaperView = null;
    cvTDView.setOnClickListener(null);
    cvTDView = null;
    btnAssignNextView.setOnClickListener(null);
    btnAssignNextView = null;
    cvTestAssignView.setOnClickListener(null);
    cvTestAssignView = null;
    // The three click-only views are cleared the same way even though the target never held them.
    btnGenQuePaperView.setOnClickListener(null);
    btnGenQuePaperView = null;
    btnTDNextView.setOnClickListener(null);
    btnTDNextView = null;
    btnGenTestView.setOnClickListener(null);
    btnGenTestView = null;
  }
}
