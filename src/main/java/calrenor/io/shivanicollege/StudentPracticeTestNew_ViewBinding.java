/*
 * ButterKnife-style binder for the StudentPracticeTestNew screen: the constructor looks up each
 * required view by id under a root view, stores it in the matching field of the target, and routes
 * clicks on five views to target.onViewClicked. Those five views are also kept in this object's
 * fields so that unbind() can detach their listeners. unbind() must follow construction exactly
 * once, since it clears the target's view fields and throws on a second call.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StudentPracticeTestNew_ViewBinding implements Unbinder {
  /**
   * Screen whose fields are filled in; set to null by unbind(), which is how a repeated unbind is
   * detected.
   */
  private StudentPracticeTestNew target;

  /**
   * Kept only so unbind() can remove the click listener; the same pattern holds for the four view
   * fields below.
   */
  private View btnCheckansView;

  private View tvWrongExplainView;

  private View tvCorrectExplainView;

  private View btnPauseView;

  private View tvWrongSkipView;

  /**
   * Searches from the window's decor view, so the layout must already be set on the window, or
   * every required lookup below fails.
   */
  public StudentPracticeTestNew_ViewBinding(StudentPracticeTestNew sptn) {
    this(sptn, sptn.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is absent under source or the view is not of
   * the given class, so a layout missing any of these ids fails here rather than later with a null
   * field.
   */
  public StudentPracticeTestNew_ViewBinding(final StudentPracticeTestNew target, View source) {
    this.target = target;

    View view;
    target.tlAnswer = Utils.findRequiredViewAsType(source, R.id.tl_answer, "field 'tlAnswer'", TableLayout.class);
    target.testTitle = Utils.findRequiredViewAsType(source, R.id.test_title, "field 'testTitle'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.tvQueNo = Utils.findRequiredViewAsType(source, R.id.que_no, "field 'tvQueNo'", TextView.class);
    target.wvTest = Utils.findRequiredViewAsType(source, R.id.wv_test, "field 'wvTest'", WebView.class);
    target.llMfq = Utils.findRequiredViewAsType(source, R.id.ll_mfq, "field 'llMfq'", ScrollView.class);
    target.llFib = Utils.findRequiredViewAsType(source, R.id.ll_fib, "field 'llFib'", LinearLayout.class);
    target.llMcq = Utils.findRequiredViewAsType(source, R.id.ll_mcq, "field 'llMcq'", LinearLayout.class);
    target.llTf = Utils.findRequiredViewAsType(source, R.id.ll_tf, "field 'llTf'", LinearLayout.class);
    target.imgHrglass = Utils.findRequiredViewAsType(source, R.id.img_hrglass, "field 'imgHrglass'", ImageView.class);
    target.tvQuetimetaken = Utils.findRequiredViewAsType(source, R.id.tv_quetimetaken, "field 'tvQuetimetaken'", TextView.class);
    target.llQueTimer = Utils.findRequiredViewAsType(source, R.id.ll_que_timer, "field 'llQueTimer'", LinearLayout.class);
    // Looked up as a plain View first, because the same object is needed both as the typed field
    // and as the click target kept for unbind().
    view = Utils.findRequiredView(source, R.id.btn_checkans, "field 'btnCheckans' and method 'onViewClicked'");
    target.btnCheckans = Utils.castView(view, R.id.btn_checkans, "field 'btnCheckans'", Button.class);
    btnCheckansView = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // onViewClicked is not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    // Same pattern as the check-answer button: typed field, kept view, and a click forwarded to
    // onViewClicked, which must tell the views apart by their id.
    view = Utils.findRequiredView(source, R.id.tv_wrong_explain, "field 'tvWrongExplain' and method 'onViewClicked'");
    target.tvWrongExplain = Utils.castView(view, R.id.tv_wrong_explain, "field 'tvWrongExplain'", TextView.class);
    tvWrongExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCans = Utils.findRequiredViewAsType(source, R.id.tv_cans, "field 'tvCans'", TextView.class);
    target.cvWrong = Utils.findRequiredViewAsType(source, R.id.cv_wrong, "field 'cvWrong'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_correct_explain, "field 'tvCorrectExplain' and method 'onViewClicked'");
    target.tvCorrectExplain = Utils.castView(view, R.id.tv_correct_explain, "field 'tvCorrectExplain'", TextView.class);
    tvCorrectExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvCorrect = Utils.findRequiredViewAsType(source, R.id.cv_correct, "field 'cvCorrect'", CardView.class);
    target.verifypanel = Utils.findRequiredViewAsType(source, R.id.verification_panel, "field 'verifypanel'", RelativeLayout.class);
    target.imgExpclose = Utils.findRequiredViewAsType(source, R.id.img_expclose, "field 'imgExpclose'", ImageView.class);
    target.exp_wvQuestion = Utils.findRequiredViewAsType(source, R.id.wv_que, "field 'exp_wvQuestion'", WebView.class);
    target.exp_wvOption = Utils.findRequiredViewAsType(source, R.id.wv_option, "field 'exp_wvOption'", WebView.class);
    target.exp_wvexplanation = Utils.findRequiredViewAsType(source, R.id.wv_explanation, "field 'exp_wvexplanation'", WebView.class);
    target.explanationPanel = Utils.findRequiredViewAsType(source, R.id.explanation_panel, "field 'explanationPanel'", RelativeLayout.class);
    target.llFibans = Utils.findRequiredViewAsType(source, R.id.layout_fibans, "field 'llFibans'", LinearLayout.class);
    target.llQue = Utils.findRequiredViewAsType(source, R.id.ll_que, "field 'llQue'", LinearLayout.class);
    // The pause button has no field on the target; it is bound only for its click, so the view is
    // kept here solely to detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn_pause, "method 'onViewClicked'");
    btnPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the pause button, the skip view is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.tv_wrong_skip, "method 'onViewClicked'");
    tvWrongSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fields are nulled.
    StudentPracticeTestNew target = this.target;
    // A second call finds target already null and fails instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the screen's references to its views once it no longer uses
    // them.
    target.tlAnswer = null;
    target.testTitle = null;
    target.chronometer = null;
    target.tvQueNo = null;
    target.wvTest = null;
    target.llMfq = null;
    target.llFib = null;
    target.llMcq = null;
    target.llTf = null;
    target.imgHrglass = null;
    target.tvQuetimetaken = null;
    target.llQueTimer = null;
    target.btnCheckans = null;
    target.llNext = null;
    target.tvWrongExplain = null;
    target.tvCans = null;
    target.cvWrong = null;
    target.tvCorrectExplain = null;
    target.cvCorrect = null;
    target.verifypanel = null;
    target.imgExpclose = null;
    target.exp_wvQuestion = null;
    target.exp_wvOption = null;
    target.exp_wvexplanation = null;
    target.explanationPanel = null;
    target.llFibans = null;
    target.llQue = null;

    // Listeners are removed because each anonymous listener captures target; leaving them would
    // keep the screen reachable from its views.
    btnCheckansView.setOnClickListener(null);
    btnCheckansView = null;
    tvWrongExplainView.setOnClickListener(null);
    tvWrongExplainView = null;
    tvCorrectExplainView.setOnClickListener(null);
    tvCorrectExplainView = null;
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
    tvWrongSkipView.setOnClickListener(null);
    tvWrongSkipView = null;
  }
}
