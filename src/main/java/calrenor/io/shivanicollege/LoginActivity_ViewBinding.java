/*
 * Connects LoginActivity's ButterKnife fields and click handler to views under a root view, and
 * undoes that on unbind. The one-argument constructor uses the window's decor view as the root.
 * The two-argument constructor finds each required id, casts the three segment views to TextView,
 * and gives each of the four clickable views a DebouncingOnClickListener that forwards to
 * onViewClicked. The view references kept here exist so unbind can detach those listeners.
 */
package calrenor.io.shivanicollege;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder{
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings cleared.
     */
    private LoginActivity target;

    private View tvSeg1View;
    private View tvSeg2View;
    private View tvSeg3View;
    private View btnLoginView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or wrong type fails at once with an exception naming the field.
        target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_seg1, "field 'tvSeg1' and method 'onViewClicked'");
        target.tvSeg1 = Utils.castView(view, R.id.tv_seg1, "field 'tvSeg1'", TextView.class);
        tvSeg1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_seg2, "field 'tvSeg2' and method 'onViewClicked'");
        target.tvSeg2 = Utils.castView(view, R.id.tv_seg2, "field 'tvSeg2'", TextView.class);
        tvSeg2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_seg3, "field 'tvSeg3' and method 'onViewClicked'");
        target.tvSeg3 = Utils.castView(view, R.id.tv_seg3, "field 'tvSeg3'", TextView.class);
        tvSeg3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The login button has no activity field; only its listener is kept, so unbind can detach
        // it.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind a second time throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's references so it no longer holds views after unbind.
        target.userid = null;
        target.password = null;
        target.tvSeg1 = null;
        target.tvSeg2 = null;
        target.tvSeg3 = null;

        tvSeg1View.setOnClickListener(null);
        tvSeg1View = null;
        tvSeg2View.setOnClickListener(null);
        tvSeg2View = null;
        tvSeg3View.setOnClickListener(null);
        tvSeg3View = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
