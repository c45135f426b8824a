/*
 * Connects an AdminExamAnalysis screen to the views under a given root. The constructor fills
 * nineteen of the target's fields: text views, lists, linear layouts, a pie chart and a column
 * chart. It also hooks three clickable views to one shared target.onViewClicked handler. Those
 * three views are held in this object so that unbind can detach their listeners. unbind clears
 * every field it set and throws if it is called a second time.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

import lecho.lib.hellocharts.view.ColumnChartView;

public class AdminExamAnalysis_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats the null value as proof that the bindings are already
   * cleared.
   */
  private AdminExamAnalysis target;

  /**
   * These three views are held only so that unbind can remove their click listeners.
   */
  private View view7f0a041a;

  private View view7f0a0471;

  private View view7f0a0382;

  /**
   * source is the root searched for every id, so it must already contain the full layout. A
   * missing id or a view of the wrong type throws IllegalStateException naming the quoted field.
   */
  public AdminExamAnalysis_ViewBinding(final AdminExamAnalysis target, View source) {
    this.target = target;

    View view;
    target.tvHighestScore = Utils.findRequiredViewAsType(source, R.id.tv_highest_score, "field 'tvHighestScore'", TextView.class);
    target.tvLowestScore = Utils.findRequiredViewAsType(source, R.id.tv_lowest_score, "field 'tvLowestScore'", TextView.class);
    target.tvQualified = Utils.findRequiredViewAsType(source, R.id.tv_qualified, "field 'tvQualified'", TextView.class);
    target.tvExamOverall = Utils.findRequiredViewAsType(source, R.id.tv_exam_overall, "field 'tvExamOverall'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.rvStudentRanks = Utils.findRequiredViewAsType(source, R.id.rv_student_rank, "field 'rvStudentRanks'", RecyclerView.class);
    // The pie chart and the column chart come from two separate charting libraries, so the layout
    // must use exactly these classes or the typed lookup fails.
    target.piechart = Utils.findRequiredViewAsType(source, R.id.idPieChart, "field 'piechart'", PieChart.class);
    target.llOverallAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_overall_analysis, "field 'llOverallAnalysis'", LinearLayout.class);
    target.llSubjectTopic = Utils.findRequiredViewAsType(source, R.id.ll_sub_topic, "field 'llSubjectTopic'", LinearLayout.class);
    target.tvMostScoredNA = Utils.findRequiredViewAsType(source, R.id.tv_most_scored_na, "field 'tvMostScoredNA'", TextView.class);
    target.tvLeastScoredNA = Utils.findRequiredViewAsType(source, R.id.tv_least_scored_na, "field 'tvLeastScoredNA'", TextView.class);
    target.rvMostScored = Utils.findRequiredViewAsType(source, R.id.rv_most_scored, "field 'rvMostScored'", RecyclerView.class);
    target.rvLeastScored = Utils.findRequiredViewAsType(source, R.id.rv_least_scored, "field 'rvLeastScored'", RecyclerView.class);
    target.chartTopic = Utils.findRequiredViewAsType(source, R.id.chart_topic, "field 'chartTopic'", ColumnChartView.class);
    target.llClassAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_class_analysis, "field 'llClassAnalysis'", LinearLayout.class);
    target.rvSectionWise = Utils.findRequiredViewAsType(source, R.id.rv_section_wise, "field 'rvSectionWise'", RecyclerView.class);
    target.rvTopSections = Utils.findRequiredViewAsType(source, R.id.rv_top_sections, "field 'rvTopSections'", RecyclerView.class);
    target.tvAbsent = Utils.findRequiredViewAsType(source, R.id.tv_absent, "field 'tvAbsent'", TextView.class);
    // tv_overall, tv_sub_topic and tv_class all route to the same handler, which receives the
    // clicked view as its only way to know which one was tapped.
    view = Utils.findRequiredView(source, R.id.tv_overall, "method 'onViewClicked'");
    view7f0a041a = view;
    // The debouncing listener drops rapid repeat taps, so a double tap gives a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub_topic, "method 'onViewClicked'");
    view7f0a0471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "method 'onViewClicked'");
    view7f0a0382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a
    // repeated unbind reaches the null check and throws.
    AdminExamAnalysis target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHighestScore = null;
    target.tvLowestScore = null;
    target.tvQualified = null;
    target.tvExamOverall = null;
    target.tvPass = null;
    target.tvFail = null;
    target.rvStudentRanks = null;
    target.piechart = null;
    target.llOverallAnalysis = null;
    target.llSubjectTopic = null;
    target.tvMostScoredNA = null;
    target.tvLeastScoredNA = null;
    target.rvMostScored = null;
    target.rvLeastScored = null;
    target.chartTopic = null;
    target.llClassAnalysis = null;
    target.rvSectionWise = null;
    target.rvTopSections = null;
    target.tvAbsent = null;

    // Detaching each listener drops the view's hold on the listener, and through it on the target,
    // before the field is nulled.
    view7f0a041a.setOnClickListener(null);
    view7f0a041a = null;
    view7f0a0471.setOnClickListener(null);
    view7f0a0471 = null;
    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
  }
}
