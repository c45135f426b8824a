/*
 * Finds the attendance screen's views inside a root view and stores them in the TeacherAttendance
 * fields, then clears those fields again on unbind. Binding happens once, in a constructor. unbind
 * releases the activity reference and every view field, and a second unbind fails because the
 * target is already null.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

public class TeacherAttendance_ViewBinding implements Unbinder {
  private TeacherAttendance target;

  /**
   * Uses the activity window's decor view as the root, so each id below is searched for across the
   * whole window content. The activity's layout must already be set when this runs.
   */
  public TeacherAttendance_ViewBinding(TeacherAttendance target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherAttendance_ViewBinding(TeacherAttendance target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class. The quoted field name only labels that error message.
    target.spYear = Utils.findRequiredViewAsType(source, R.id.sp_year, "field 'spYear'", EditText.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.idPieChart, "field 'pieChart'", PieChart.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rvDetails'", RecyclerView.class);
    target.tvPresent = Utils.findRequiredViewAsType(source, R.id.tv_present, "field 'tvPresent'", TextView.class);
    target.tvInformedAbsent = Utils.findRequiredViewAsType(source, R.id.tv_informed_absent, "field 'tvInformedAbsent'", TextView.class);
    target.tvUninformedAbsent = Utils.findRequiredViewAsType(source, R.id.tv_uninformed_absent, "field 'tvUninformedAbsent'", TextView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.tvWorkingDays = Utils.findRequiredViewAsType(source, R.id.tv_working_days, "field 'tvWorkingDays'", TextView.class);
    // tvNoRecords is bound to the tv_no_results_video_session id, so the layout must keep an id of
    // exactly that name.
    target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_results_video_session, "field 'tvNoRecords'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLeaveRequest = Utils.findRequiredViewAsType(source, R.id.tv_leaveRequest, "field 'tvLeaveRequest'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherAttendance target = this.target;
    // A null target marks bindings that were already released, so calling unbind twice throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, so this binding no longer holds the activity once
    // unbind returns.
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
    target.toolbar = null;
    target.tvLeaveRequest = null;
  }
}
