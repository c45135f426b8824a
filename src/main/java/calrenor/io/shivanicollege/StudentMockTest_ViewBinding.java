/*
 * Binds StudentMockTest's views to its fields and wires six controls to their own no-argument
 * click handlers on the activity. The constructor first fills the typed fields. It then attaches a
 * debouncing listener to each clickable control and keeps that control in a private field of this
 * class. unbind nulls the activity's fields and uses those private fields to remove every
 * listener, so it depends on the constructor having stored all six. unbind may run only once per
 * binding.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.Utils.MyCustomProgressBar;

public class StudentMockTest_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a later unbind call sees null and throws.
     */
    private StudentMockTest target;

    /**
     * These six fields hold, in order, the btn_clear, btn_review_next, btn_save_next,
     * img_test_qlist, btn_test_finish and img_close views, so unbind can detach their listeners;
     * the activity has no field for any of them.
     */
    private View view7f0a006b;
    private View view7f0a0083;
    private View view7f0a0086;
    private View view7f0a016e;
    private View view7f0a008b;
    private View view7f0a015d;

    public StudentMockTest_ViewBinding(StudentMockTest target) {
        // Searches from the window's decor view, which covers the whole activity, so the layout
        // must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it and call its
     * handlers.
     */
    public StudentMockTest_ViewBinding(final StudentMockTest target, View source) {
        this.target = target;

        // Scratch holder for each clickable control between its lookup and its storage in a
        // private field.
        View view;
        // Each typed lookup throws an exception naming the quoted field when the id is missing or
        // the view has another class. For example, progressBarCircle must be a
        // MyCustomProgressBar.
        target.subSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'subSpinner'", Spinner.class);
        target.etItq = Utils.findRequiredViewAsType(source, R.id.et_itq, "field 'etItq'", EditText.class);
        target.queNo = Utils.findRequiredViewAsType(source, R.id.que_no, "field 'queNo'", TextView.class);
        target.webViewTest = Utils.findRequiredViewAsType(source, R.id.wv_test, "field 'webViewTest'", WebView.class);
        target.tvTestCount = Utils.findRequiredViewAsType(source, R.id.tv_test_count, "field 'tvTestCount'", TextView.class);
        target.progressBarCircle = Utils.findRequiredViewAsType(source, R.id.progressBarCircle, "field 'progressBarCircle'", MyCustomProgressBar.class);
        target.tvTestTimer = Utils.findRequiredViewAsType(source, R.id.tv_test_timer, "field 'tvTestTimer'", TextView.class);
        target.testTitle = Utils.findRequiredViewAsType(source, R.id.test_title, "field 'testTitle'", TextView.class);
        target.llMfq = Utils.findRequiredViewAsType(source, R.id.ll_mfq, "field 'llMfq'", ScrollView.class);
        target.llFib = Utils.findRequiredViewAsType(source, R.id.ll_fib, "field 'llFib'", LinearLayout.class);
        target.llMcq = Utils.findRequiredViewAsType(source, R.id.ll_mcq, "field 'llMcq'", LinearLayout.class);
        target.llTf = Utils.findRequiredViewAsType(source, R.id.ll_tf, "field 'llTf'", LinearLayout.class);
        target.llITQ = Utils.findRequiredViewAsType(source, R.id.ll_itq, "field 'llITQ'", LinearLayout.class);
        target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
        target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
        target.rvQuelist = Utils.findRequiredViewAsType(source, R.id.rv_quelist, "field 'rvQuelist'", RecyclerView.class);
        target.hiddenPanel = Utils.findRequiredViewAsType(source, R.id.hidden_panel, "field 'hiddenPanel'", RelativeLayout.class);
        target.quelist = Utils.findRequiredViewAsType(source, R.id.quelist, "field 'quelist'", TextView.class);
        target.llQue = Utils.findRequiredViewAsType(source, R.id.ll_que, "field 'llQue'", LinearLayout.class);
        target.tlAnswer = Utils.findRequiredViewAsType(source, R.id.tl_answer, "field 'tlAnswer'", TableLayout.class);
        target.layoutFibans = Utils.findRequiredViewAsType(source, R.id.layout_fibans, "field 'layoutFibans'", LinearLayout.class);
        // For controls that only get a listener, findRequiredView checks presence but not class,
        // and the quoted handler name appears in the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onBtnClearClicked'");
        view7f0a006b = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable has run on the
        // main thread, so a fast double tap on any of these controls runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClearClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_review_next, "method 'onBtnReviewNextClicked'");
        view7f0a0083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnReviewNextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_next, "method 'onBtnSaveNextClicked'");
        view7f0a0086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSaveNextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_test_qlist, "method 'onImgTestQlistClicked'");
        view7f0a016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgTestQlistClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_test_finish, "method 'onBtnTestFinishClicked'");
        view7f0a008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTestFinishClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onImgCloseClicked'");
        view7f0a015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StudentMockTest target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every typed field the constructor filled is cleared here, which releases the activity's
        // hold on the view tree.
        target.subSpinner = null;
        target.etItq = null;
        target.queNo = null;
        target.webViewTest = null;
        target.tvTestCount = null;
        target.progressBarCircle = null;
        target.tvTestTimer = null;
        target.testTitle = null;
        target.llMfq = null;
        target.llFib = null;
        target.llMcq = null;
        target.llTf = null;
        target.llITQ = null;
        target.llOption = null;
        target.llNext = null;
        target.rvQuelist = null;
        target.hiddenPanel = null;
        target.quelist = null;
        target.llQue = null;
        target.tlAnswer = null;
        target.layoutFibans = null;

        // The listeners capture target, so each is removed before its view reference is dropped. A
        // view that outlived this binding would otherwise still call into the activity.
        view7f0a006b.setOnClickListener(null);
        view7f0a006b = null;
        view7f0a0083.setOnClickListener(null);
        view7f0a0083 = null;
        view7f0a0086.setOnClickListener(null);
        view7f0a0086 = null;
        view7f0a016e.setOnClickListener(null);
        view7f0a016e = null;
        view7f0a008b.setOnClickListener(null);
        view7f0a008b = null;
        view7f0a015d.setOnClickListener(null);
        view7f0a015d = null;
    }
}
