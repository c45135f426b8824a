/*
 * Binds the AdminBottomFragFeatured fragment to its views. The constructor fills seventeen view
 * fields of the target by id, then attaches debouncing click listeners to seven further views, all
 * calling the target's single onViewClicked with the tapped view. unbind is the reverse and may
 * run once: it nulls every bound field, strips each listener and forgets the target. Only the
 * clickable views are stored here, because the target keeps no fields for them.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminBottomFragFeatured_ViewBinding implements Unbinder {
  private AdminBottomFragFeatured target;

  /**
   * These are listener-only views, kept so unbind can clear their listeners. None is exposed to
   * the target.
   */
  private View llStaffLeaveRequest;

  private View cvMsg;

  private View tvTodoViewMore;

  private View llStaffattendance;

  private View imgAddCheckList;

  private View tvTestViewAll;

  private View cvGallery;

  /**
   * Every id is resolved under source, so all twenty-four must exist in that hierarchy. Lookups
   * run in order, and a failure throws IllegalStateException with earlier fields already set.
   */
  public AdminBottomFragFeatured_ViewBinding(final AdminBottomFragFeatured target, View source) {
    this.target = target;

    View view;
    target.spBranch = Utils.findRequiredViewAsType(source, R.id.sp_branch, "field 'spBranch'", Spinner.class);
    target.spCourse = Utils.findRequiredViewAsType(source, R.id.sp_course, "field 'spCourse'", Spinner.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvLateStud = Utils.findRequiredViewAsType(source, R.id.tv_late_stud, "field 'tvLateStud'", TextView.class);
    target.tvPresentStud = Utils.findRequiredViewAsType(source, R.id.tv_present_stud, "field 'tvPresentStud'", TextView.class);
    target.tvAbsentStud = Utils.findRequiredViewAsType(source, R.id.tv_absent_stud, "field 'tvAbsentStud'", TextView.class);
    target.tvGroupStaff = Utils.findRequiredViewAsType(source, R.id.tv_group_staff, "field 'tvGroupStaff'", TextView.class);
    target.tvLateTeacher = Utils.findRequiredViewAsType(source, R.id.tv_late_teacher, "field 'tvLateTeacher'", TextView.class);
    target.tvPresentTeach = Utils.findRequiredViewAsType(source, R.id.tv_present_teach, "field 'tvPresentTeach'", TextView.class);
    target.tvAbsentTeach = Utils.findRequiredViewAsType(source, R.id.tv_absent_teach, "field 'tvAbsentTeach'", TextView.class);
    target.tvTakeAttendance = Utils.findRequiredViewAsType(source, R.id.tv_takeAttendance, "field 'tvTakeAttendance'", TextView.class);
    target.tvAttendNottaken = Utils.findRequiredViewAsType(source, R.id.tv_attendNottaken, "field 'tvAttendNottaken'", TextView.class);
    target.tvLrStud = Utils.findRequiredViewAsType(source, R.id.tv_lr_stud, "field 'tvLrStud'", TextView.class);
    target.tvLrStaff = Utils.findRequiredViewAsType(source, R.id.tv_lr_staff, "field 'tvLrStaff'", TextView.class);
    target.tvNoExams = Utils.findRequiredViewAsType(source, R.id.tv_no_exams, "field 'tvNoExams'", TextView.class);
    // The declared type is EditText, so the view at this id must be an EditText or a subclass, or
    // the lookup throws.
    target.etAddChecklist = Utils.findRequiredViewAsType(source, R.id.et_add_checklist, "field 'etAddChecklist'", EditText.class);
    target.rvFeesList = Utils.findRequiredViewAsType(source, R.id.rv_fees_list, "field 'rvFeesList'", RecyclerView.class);
    // From here on each view feeds the same onViewClicked, which has to branch on the clicked
    // view. The debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.ll_staffLeaveRequest, "method 'onViewClicked'");
    llStaffLeaveRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_msg, "method 'onViewClicked'");
    cvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_todo_view_more, "method 'onViewClicked'");
    tvTodoViewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_staffattendance, "method 'onViewClicked'");
    llStaffattendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addCheckList, "method 'onViewClicked'");
    imgAddCheckList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_testViewAll, "method 'onViewClicked'");
    tvTestViewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. If it throws, the six listeners attached above stay in place.
    view = Utils.findRequiredView(source, R.id.cv_gallery, "method 'onViewClicked'");
    cvGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local because this.target is nulled before the target's fields are cleared. A
    // repeat call finds null here and throws.
    AdminBottomFragFeatured target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the target no longer holds these views once unbound.
    target.spBranch = null;
    target.spCourse = null;
    target.tvGroup = null;
    target.tvLateStud = null;
    target.tvPresentStud = null;
    target.tvAbsentStud = null;
    target.tvGroupStaff = null;
    target.tvLateTeacher = null;
    target.tvPresentTeach = null;
    target.tvAbsentTeach = null;
    target.tvTakeAttendance = null;
    target.tvAttendNottaken = null;
    target.tvLrStud = null;
    target.tvLrStaff = null;
    target.tvNoExams = null;
    target.etAddChecklist = null;
    target.rvFeesList = null;

    // Detaching each listener also drops the closure's reference to the target, so the views
    // cannot keep it reachable.
    llStaffLeaveRequest.setOnClickListener(null);
    llStaffLeaveRequest = null;
    cvMsg.setOnClickListener(null);
    cvMsg = null;
    tvTodoViewMore.setOnClickListener(null);
    tvTodoViewMore = null;
    llStaffattendance.setOnClickListener(null);
    llStaffattendance = null;
    imgAddCheckList.setOnClickListener(null);
    imgAddCheckList = null;
    tvTestViewAll.setOnClickListener(null);
    tvTestViewAll = null;
    cvGallery.setOnClickListener(null);
    cvGallery = null;
  }
}
