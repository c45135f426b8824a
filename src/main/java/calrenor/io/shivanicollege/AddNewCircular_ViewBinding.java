/*
 * Wires the AddNewCircular screen to its layout: the constructor stores twelve looked-up views
 * into the target's fields, then routes clicks on three more views to the target's onViewClicked.
 * unbind reverses this by clearing those fields and detaching the listeners. It can run only once,
 * after which the binding is spent.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddNewCircular_ViewBinding implements Unbinder {
  private AddNewCircular target;

  /**
   * Held only so unbind can remove the click listener; the target gets no field for this view.
   */
  private View btnSaveCc;

  private View btnStaffOption;

  private View btnAddPdf;

  /**
   * Searches the target's whole window through its decor view, so every id below must already be
   * in that window's content.
   */
  public AddNewCircular_ViewBinding(AddNewCircular target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewCircular_ViewBinding(final AddNewCircular target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class, naming the quoted field in the message. Fields assigned before a failing lookup stay
    // set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_add_circular, "field 'toolbar'", Toolbar.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_cc_type, "field 'spType'", Spinner.class);
    target.tvMonths = Utils.findRequiredViewAsType(source, R.id.et_month, "field 'tvMonths'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_cc_name, "field 'etName'", EditText.class);
    target.branchedView = Utils.findRequiredViewAsType(source, R.id.rv_branches, "field 'branchedView'", RecyclerView.class);
    target.studentBranches = Utils.findRequiredViewAsType(source, R.id.rv_student_branches, "field 'studentBranches'", RecyclerView.class);
    target.cbStudent = Utils.findRequiredViewAsType(source, R.id.cb_student, "field 'cbStudent'", CheckBox.class);
    target.cbParent = Utils.findRequiredViewAsType(source, R.id.cb_parent, "field 'cbParent'", CheckBox.class);
    target.tvImgName = Utils.findRequiredViewAsType(source, R.id.tv_img_name, "field 'tvImgName'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'linearLayout'", LinearLayout.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'ivOverlay'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'tvClear'", TextView.class);
    // All three clickable views forward to the same onViewClicked, so that method must tell them
    // apart by the view it receives. The debouncing listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_save_cc, "method 'onViewClicked'");
    btnSaveCc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_staff_option, "method 'onViewClicked'");
    btnStaffOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_pdf, "method 'onViewClicked'");
    btnAddPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewCircular target = this.target;
    // A second unbind fails here. The target is copied to a local first because the field is
    // nulled before the view fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spType = null;
    target.tvMonths = null;
    target.etName = null;
    target.branchedView = null;
    target.studentBranches = null;
    target.cbStudent = null;
    target.cbParent = null;
    target.tvImgName = null;
    target.linearLayout = null;
    target.ivOverlay = null;
    target.tvClear = null;

    // Removing a listener drops its captured reference to the target, so the view no longer keeps
    // the target reachable.
    btnSaveCc.setOnClickListener(null);
    btnSaveCc = null;
    btnStaffOption.setOnClickListener(null);
    btnStaffOption = null;
    btnAddPdf.setOnClickListener(null);
    btnAddPdf = null;
  }
}
