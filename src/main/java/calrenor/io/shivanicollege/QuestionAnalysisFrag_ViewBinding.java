/*
 * Connects QuestionAnalysisFrag's view fields to views found by id inside a given source view, and
 * wires the maths, physics and chemistry labels to the fragment's onViewClicked. The source must
 * already contain every listed id, since each lookup throws if its view is absent or of the wrong
 * type. unbind reverses the work: it nulls every field and detaches the three click listeners so
 * none fires into a fragment whose views are gone, and it may be called once only.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuestionAnalysisFrag_ViewBinding implements Unbinder {
  private QuestionAnalysisFrag target;

  /**
   * The three subject label views are kept here as well as in the target, so unbind can still
   * remove their listeners after the target's fields are nulled.
   */
  private View mathsView;

  private View physicsView;

  private View chemistryView;

  @UiThread
  public QuestionAnalysisFrag_ViewBinding(final QuestionAnalysisFrag target, View source) {
    this.target = target;

    // Reused for each clickable label: first found as a plain View, with a message naming both the
    // field and the method, then cast to TextView.
    View view;
    target.rvQues = Utils.findRequiredViewAsType(source, R.id.rv_ques, "field 'rvQues'", RecyclerView.class);
    // These three are bound as plain View, so any view type is accepted for those ids.
    target.viewCorrect = Utils.findRequiredView(source, R.id.view_correct, "field 'viewCorrect'");
    target.viewSkipped = Utils.findRequiredView(source, R.id.view_skipped, "field 'viewSkipped'");
    target.viewIncorrect = Utils.findRequiredView(source, R.id.view_incorrect, "field 'viewIncorrect'");
    target.viewTimeAnswered = Utils.findRequiredViewAsType(source, R.id.view_time_answered, "field 'viewTimeAnswered'", LinearLayout.class);
    target.llMfq = Utils.findRequiredViewAsType(source, R.id.ll_mfq_ques, "field 'llMfq'", LinearLayout.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvSkipped = Utils.findRequiredViewAsType(source, R.id.tv_skipped, "field 'tvSkipped'", TextView.class);
    target.tvIncorrect = Utils.findRequiredViewAsType(source, R.id.tv_incorrect, "field 'tvIncorrect'", TextView.class);
    target.tvOpOne = Utils.findRequiredViewAsType(source, R.id.tv_op_one, "field 'tvOpOne'", TextView.class);
    target.tvOpTwo = Utils.findRequiredViewAsType(source, R.id.tv_op_two, "field 'tvOpTwo'", TextView.class);
    target.tvOpThree = Utils.findRequiredViewAsType(source, R.id.tv_op_three, "field 'tvOpThree'", TextView.class);
    target.tvOpFour = Utils.findRequiredViewAsType(source, R.id.tv_op_four, "field 'tvOpFour'", TextView.class);
    target.tvUnansweredOne = Utils.findRequiredViewAsType(source, R.id.tv_unanswered_one, "field 'tvUnansweredOne'", TextView.class);
    target.tvTimeAnswered = Utils.findRequiredViewAsType(source, R.id.tv_answered_time, "field 'tvTimeAnswered'", TextView.class);
    target.tvUnansweredTwo = Utils.findRequiredViewAsType(source, R.id.tv_unanswered_two, "field 'tvUnansweredTwo'", TextView.class);
    target.tvTimeAvg = Utils.findRequiredViewAsType(source, R.id.tv_time_avg, "field 'tvTimeAvg'", TextView.class);
    target.spShowBy = Utils.findRequiredViewAsType(source, R.id.sp_show_by, "field 'spShowBy'", Spinner.class);
    target.tvQnum = Utils.findRequiredViewAsType(source, R.id.tv_q_num, "field 'tvQnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_maths, "field 'tvMaths' and method 'onViewClicked'");
    target.tvMaths = Utils.castView(view, R.id.tv_maths, "field 'tvMaths'", TextView.class);
    mathsView = view;
    // The tapped view is passed to onViewClicked, which all three labels share, so that method
    // must tell them apart by the view it receives; repeat taps within the same frame are ignored
    // by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_physics, "field 'tvPhysics' and method 'onViewClicked'");
    target.tvPhysics = Utils.castView(view, R.id.tv_physics, "field 'tvPhysics'", TextView.class);
    physicsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is tv_chemistry while the field is tvChem; the message text uses the field name,
    // which is what a failed lookup will report.
    view = Utils.findRequiredView(source, R.id.tv_chemistry, "field 'tvChem' and method 'onViewClicked'");
    target.tvChem = Utils.castView(view, R.id.tv_chemistry, "field 'tvChem'", TextView.class);
    chemistryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.wv_ques = Utils.findRequiredViewAsType(source, R.id.wv_ques, "field 'wv_ques'", WebView.class);
    target.wv_options = Utils.findRequiredViewAsType(source, R.id.wv_options, "field 'wv_options'", WebView.class);
    // The option ids are wv_options, wv_options_2, wv_options_3 and wv_options_4, mapped to
    // wv_options through wv_options4; only the first has no number.
    target.wv_options2 = Utils.findRequiredViewAsType(source, R.id.wv_options_2, "field 'wv_options2'", WebView.class);
    target.wv_options3 = Utils.findRequiredViewAsType(source, R.id.wv_options_3, "field 'wv_options3'", WebView.class);
    target.wv_options4 = Utils.findRequiredViewAsType(source, R.id.wv_options_4, "field 'wv_options4'", WebView.class);
    target.llMcqOp1 = Utils.findRequiredViewAsType(source, R.id.ll_mcq_option1, "field 'llMcqOp1'", LinearLayout.class);
    target.llMcqOp2 = Utils.findRequiredViewAsType(source, R.id.ll_mcq_option2, "field 'llMcqOp2'", LinearLayout.class);
    target.llMcqOp3 = Utils.findRequiredViewAsType(source, R.id.ll_mcq_option3, "field 'llMcqOp3'", LinearLayout.class);
    target.llMcqOp4 = Utils.findRequiredViewAsType(source, R.id.ll_mcq_option4, "field 'llMcqOp4'", LinearLayout.class);
    target.llFib = Utils.findRequiredViewAsType(source, R.id.ll_fib_ans, "field 'llFib'", LinearLayout.class);
    target.tvCorrectFIB = Utils.findRequiredViewAsType(source, R.id.tv_correct_fib, "field 'tvCorrectFIB'", TextView.class);
    target.tvCorrectFIBPercentage = Utils.findRequiredViewAsType(source, R.id.tv_correct_fib_percentage, "field 'tvCorrectFIBPercentage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first means a second call finds null and
    // throws instead of nulling twice.
    QuestionAnalysisFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment's old views be released while the fragment object
    // itself lives on.
    target.rvQues = null;
    target.viewCorrect = null;
    target.viewSkipped = null;
    target.viewIncorrect = null;
    target.viewTimeAnswered = null;
    target.llMfq = null;
    target.tvCorrect = null;
    target.tvSkipped = null;
    target.tvIncorrect = null;
    target.tvOpOne = null;
    target.tvOpTwo = null;
    target.tvOpThree = null;
    target.tvOpFour = null;
    target.tvUnansweredOne = null;
    target.tvTimeAnswered = null;
    target.tvUnansweredTwo = null;
    target.tvTimeAvg = null;
    target.spShowBy = null;
    target.tvQnum = null;
    target.tvMaths = null;
    target.tvPhysics = null;
    target.tvChem = null;
    target.tvTopic = null;
    target.tvChapter = null;
    target.wv_ques = null;
    target.wv_options = null;
    target.wv_options2 = null;
    target.wv_options3 = null;
    target.wv_options4 = null;
    target.llMcqOp1 = null;
    target.llMcqOp2 = null;
    target.llMcqOp3 = null;
    target.llMcqOp4 = null;
    target.llFib = null;
    target.tvCorrectFIB = null;
    target.tvCorrectFIBPercentage = null;

    // Listeners are removed through the saved references, because target.tvMaths and the other
    // label fields were already nulled above.
    mathsView.setOnClickListener(null);
    mathsView = null;
    physicsView.setOnClickListener(null);
    physicsView = null;
    chemistryView.setOnClickListener(null);
    chemistryView = null;
  }
}
