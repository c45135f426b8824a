/*
 * Connects the StudentAttendance screen to its layout. The constructor finds each required view by
 * id under a root view, checks its type and stores it in the screen's field. unbind() sets those
 * fields back to null. Binding must happen before the screen uses the fields, and unbind may run
 * only once per binding.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

public class StudentAttendance_ViewBinding implements Unbinder {
  private StudentAttendance target;

  @UiThread
  public StudentAttendance_ViewBinding(StudentAttendance target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAttendance_ViewBinding(StudentAttendance target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.spYear = Utils.findRequiredViewAsType(source, R.id.sp_year, "field 'spYear'", EditText.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.idPieChart, "field 'pieChart'", PieChart.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rvDetails'", RecyclerView.class);
    target.tvPresent = Utils.findRequiredViewAsType(source, R.id.tv_present, "field 'tvPresent'", TextView.class);
    target.tvInformedAbsent = Utils.findRequiredViewAsType(source, R.id.tv_informed_absent, "field 'tvInformedAbsent'", TextView.class);
    target.tvUninformedAbsent = Utils.findRequiredViewAsType(source, R.id.tv_uninformed_absent, "field 'tvUninformedAbsent'", TextView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.tvWorkingDays = Utils.findRequiredViewAsType(source, R.id.tv_working_days, "field 'tvWorkingDays'", TextView.class);
    // tvNoRecords is bound to the tv_no_results_video_session id, so the layout must give the
    // empty-results label that id.
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_results_video_session, "field 'tvNoRecords'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.tvLeaveRequest = Utils.findRequiredViewAsType(source, R.id.tv_leaveRequest, "field 'tvLeaveRequest'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentAttendance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind() reaches the exception above.
    this.target = null;

    target.spYear = null;
    target.pieChart = null;
    target.rvDetails = null;
    target.tvPresent = null;
    target.tvInformedAbsent = null;
    target.tvUninformedAbsent = null;
    target.tvLate = null;
    target.tvWorkingDays = null;
    target.tvNoRecords = null;
    target.tvFilter = null;
    target.tvLeaveRequest = null;
    target.toolbar = null;
  }
}
