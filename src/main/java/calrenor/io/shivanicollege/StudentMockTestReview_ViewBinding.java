/*
 * Looks up the mock test review screen's views by id and writes them into the fields of
 * StudentMockTestReview, then clears those fields again through ButterKnife's Unbinder contract.
 * The constructor runs every lookup once, and unbind nulls the same fields. The layout must
 * already be in the view tree when binding happens. Each binding can be unbound only once.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudentMockTestReview_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which activity's fields to clear; it is set to null during unbind,
     * which marks the binding as spent.
     */
    private StudentMockTestReview target;

    public StudentMockTestReview_ViewBinding(StudentMockTestReview target) {
        // Uses the window's decor view as the search root, so every view in the activity's
        // hierarchy can be found; this works only after the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public StudentMockTestReview_ViewBinding(StudentMockTestReview target, View source) {
        this.target = target;

        // Each lookup throws an exception whose message includes the quoted field text when the id
        // is absent or the view is of another class, so a layout mismatch shows up here at bind
        // time rather than as a later null field.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", ImageView.class);
        target.tvQueno = Utils.findRequiredViewAsType(source, R.id.tv_queno, "field 'tvQueno'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.wvQue = Utils.findRequiredViewAsType(source, R.id.wv_que, "field 'wvQue'", WebView.class);
        target.tvQueresult = Utils.findRequiredViewAsType(source, R.id.tv_queresult, "field 'tvQueresult'", TextView.class);
        target.llMcqOptions = Utils.findRequiredViewAsType(source, R.id.ll_mcqOptions, "field 'llMcqOptions'", LinearLayout.class);
        target.llTf = Utils.findRequiredViewAsType(source, R.id.ll_tf, "field 'llTf'", LinearLayout.class);
        target.llMfqOptions = Utils.findRequiredViewAsType(source, R.id.ll_mfqOptions, "field 'llMfqOptions'", LinearLayout.class);
        target.llMfqResponce = Utils.findRequiredViewAsType(source, R.id.ll_mfqResponce, "field 'llMfqResponce'", LinearLayout.class);
        target.llMfq = Utils.findRequiredViewAsType(source, R.id.ll_mfq, "field 'llMfq'", ScrollView.class);
        target.tvMfqResponce = Utils.findRequiredViewAsType(source, R.id.tv_mfqResponce, "field 'tvMfqResponce'", TextView.class);
        // The field llMfqResult is filled from tv_mfqResult and requested as a TextView, so the
        // matching field in StudentMockTestReview must accept a TextView.
        target.llMfqResult = Utils.findRequiredViewAsType(source, R.id.tv_mfqResult, "field 'llMfqResult'", TextView.class);
        target.llMFQQue = Utils.findRequiredViewAsType(source, R.id.ll_que, "field 'llMFQQue'", LinearLayout.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        target.imgPrev = Utils.findRequiredViewAsType(source, R.id.img_prev, "field 'imgPrev'", ImageView.class);
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.rvQuelist = Utils.findRequiredViewAsType(source, R.id.rv_quelist, "field 'rvQuelist'", RecyclerView.class);
        target.hiddenPanel = Utils.findRequiredViewAsType(source, R.id.hidden_panel, "field 'hiddenPanel'", RelativeLayout.class);
        target.wvQuereview = Utils.findRequiredViewAsType(source, R.id.wv_quereview, "field 'wvQuereview'", WebView.class);
        target.wvOption = Utils.findRequiredViewAsType(source, R.id.wv_option, "field 'wvOption'", WebView.class);
        target.wvExplanation = Utils.findRequiredViewAsType(source, R.id.wv_explanation, "field 'wvExplanation'", WebView.class);
        target.explanationPanel = Utils.findRequiredViewAsType(source, R.id.explanation_panel, "field 'explanationPanel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StudentMockTestReview target = this.target;
        // A second unbind finds target already null here and throws IllegalStateException instead
        // of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that the guard above applies even if
        // clearing is interrupted.
        this.target = null;

        // Nulling each field drops the activity's references into the view tree. This list mirrors
        // the constructor one for one, so a field bound there but left out here would keep its
        // view reachable.
        target.imgBack = null;
        target.tvTitle = null;
        target.imgList = null;
        target.tvQueno = null;
        target.tvTime = null;
        target.wvQue = null;
        target.tvQueresult = null;
        target.llMcqOptions = null;
        target.llTf = null;
        target.llMfqOptions = null;
        target.llMfqResponce = null;
        target.llMfq = null;
        target.tvMfqResponce = null;
        target.llMfqResult = null;
        target.llMFQQue = null;
        target.tvExplain = null;
        target.imgPrev = null;
        target.imgNext = null;
        target.imgClose = null;
        target.rvQuelist = null;
        target.hiddenPanel = null;
        target.wvQuereview = null;
        target.wvOption = null;
        target.wvExplanation = null;
        target.explanationPanel = null;
    }
}
