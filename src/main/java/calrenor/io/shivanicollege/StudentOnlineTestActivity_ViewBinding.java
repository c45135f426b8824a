/*
 * Binds StudentOnlineTestActivity's views to its fields and sends clicks from six controls to a
 * single onViewClicked(View) handler. The constructor interleaves typed field lookups with
 * listener setup. btnTestFinish and imgClose are both stored on the activity and made clickable,
 * while the other four clickable controls are kept only in private fields of this class. Each
 * listener passes the clicked view, so the one handler has to tell the controls apart itself.
 * unbind nulls the activity's fields and detaches all six listeners, and it works only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class StudentOnlineTestActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null during unbind, which makes any repeated unbind throw.
     */
    private StudentOnlineTestActivity target;

    /**
     * Holds the btn_test_finish, img_close, img_test_qlist, btn_clear, btn_review_next and
     * btn_save_next views, in that order, so unbind can remove their listeners. The first two are
     * the same objects as btnTestFinish and imgClose.
     */
    private View view7f0a008b;
    private View view7f0a015d;
    private View view7f0a016e;
    private View view7f0a006b;
    private View view7f0a0083;
    private View view7f0a0086;

    public StudentOnlineTestActivity_ViewBinding(StudentOnlineTestActivity target) {
        // The decor view is the root of the whole window, so this overload needs the activity's
        // content already set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it.
     */
    public StudentOnlineTestActivity_ViewBinding(final StudentOnlineTestActivity target, View source) {
        this.target = target;

        View view;
        // Typed lookups throw with the quoted field text when the id is absent or the class
        // differs, so layout changes fail at bind time.
        target.testTitle = Utils.findRequiredViewAsType(source, R.id.test_title, "field 'testTitle'", TextView.class);
        target.progressBarCircle = Utils.findRequiredViewAsType(source, R.id.progressBarCircle, "field 'progressBarCircle'", MyCustomProgressBar.class);
        target.tvTestTimer = Utils.findRequiredViewAsType(source, R.id.tv_test_timer, "field 'tvTestTimer'", TextView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        target.tvTestCount = Utils.findRequiredViewAsType(source, R.id.tv_test_count, "field 'tvTestCount'", TextView.class);
        // A field that is also clickable takes two steps: findRequiredView checks that the view
        // exists, then castView checks that it is a Button, and each step reports the quoted
        // description on failure.
        view = Utils.findRequiredView(source, R.id.btn_test_finish, "field 'btnTestFinish' and method 'onViewClicked'");
        target.btnTestFinish = Utils.castView(view, R.id.btn_test_finish, "field 'btnTestFinish'", Button.class);
        view7f0a008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked view; all six listeners call the same handler, so this argument
                // is what lets the activity distinguish them.
                target.onViewClicked(v);
            }
        });
        target.tvQueNo = Utils.findRequiredViewAsType(source, R.id.que_no, "field 'tvQueNo'", TextView.class);
        target.wvTest = Utils.findRequiredViewAsType(source, R.id.wv_test, "field 'wvTest'", WebView.class);
        // imgClose follows the same two-step pattern as btnTestFinish, and castView requires an
        // ImageView here.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        view7f0a015d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.quelist = Utils.findRequiredViewAsType(source, R.id.quelist, "field 'quelist'", TextView.class);
        target.rvQuelist = Utils.findRequiredViewAsType(source, R.id.rv_quelist, "field 'rvQuelist'", RecyclerView.class);
        target.hiddenPanel = Utils.findRequiredViewAsType(source, R.id.hidden_panel, "field 'hiddenPanel'", RelativeLayout.class);
        target.llMfq = Utils.findRequiredViewAsType(source, R.id.ll_mfq, "field 'llMfq'", ScrollView.class);
        target.tlAnswer = Utils.findRequiredViewAsType(source, R.id.tl_answer, "field 'tlAnswer'", TableLayout.class);
        target.llFib = Utils.findRequiredViewAsType(source, R.id.ll_fib, "field 'llFib'", LinearLayout.class);
        target.llMcq = Utils.findRequiredViewAsType(source, R.id.ll_mcq, "field 'llMcq'", LinearLayout.class);
        target.llTf = Utils.findRequiredViewAsType(source, R.id.ll_tf, "field 'llTf'", LinearLayout.class);
        target.llITQ = Utils.findRequiredViewAsType(source, R.id.ll_itq, "field 'llITQ'", LinearLayout.class);
        target.etItq = Utils.findRequiredViewAsType(source, R.id.et_itq, "field 'etItq'", EditText.class);
        target.layoutFibans = Utils.findRequiredViewAsType(source, R.id.layout_fibans, "field 'layoutFibans'", LinearLayout.class);
        target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
        target.llQue = Utils.findRequiredViewAsType(source, R.id.ll_que, "field 'llQue'", LinearLayout.class);
        // The remaining four clickable controls have no activity field, so only their presence is
        // checked, not their class.
        view = Utils.findRequiredView(source, R.id.img_test_qlist, "method 'onViewClicked'");
        view7f0a016e = view;
        // DebouncingOnClickListener ignores clicks until its re-enable runs on the main thread, so
        // quick repeated taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        view7f0a006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_review_next, "method 'onViewClicked'");
        view7f0a0083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save_next, "method 'onViewClicked'");
        view7f0a0086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        StudentOnlineTestActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testTitle = null;
        target.progressBarCircle = null;
        target.tvTestTimer = null;
        target.spinner = null;
        target.tvTestCount = null;
        // Nulling btnTestFinish and imgClose removes only the activity's references; their
        // listeners are cleared below through view7f0a008b and view7f0a015d.
        target.btnTestFinish = null;
        target.tvQueNo = null;
        target.wvTest = null;
        target.imgClose = null;
        target.quelist = null;
        target.rvQuelist = null;
        target.hiddenPanel = null;
        target.llMfq = null;
        target.tlAnswer = null;
        target.llFib = null;
        target.llMcq = null;
        target.llTf = null;
        target.llITQ = null;
        target.etItq = null;
        target.layoutFibans = null;
        target.llOption = null;
        target.llQue = null;

        // Each listener captures target, so it is removed before the view reference is dropped;
        // otherwise a view that is still alive could call onViewClicked on a finished activity.
        view7f0a008b.setOnClickListener(null);
        view7f0a008b = null;
        view7f0a015d.setOnClickListener(null);
        view7f0a015d = null;
        view7f0a016e.setOnClickListener(null);
        view7f0a016e = null;
        view7f0a006b.setOnClickListener(null);
        view7f0a006b = null;
        view7f0a0083.setOnClickListener(null);
        view7f0a0083 = null;
        view7f0a0086.setOnClickListener(null);
        view7f0a0086 = null;
    }
}
