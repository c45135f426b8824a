/*
 * Binds AdminTestInfo's toolbar field and routes clicks on tv_assigned_to and tv_editOrResults to
 * its onViewClicked through debounced listeners. unbind clears the toolbar field and both
 * listeners, and throws IllegalStateException if called a second time. The constructor must run
 * after the layout is set, because each lookup throws when its view is missing.
 */
package calrenor.io.shivanicollege;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminTestInfo_ViewBinding implements Unbinder {
    private AdminTestInfo target;

    private View view7f0a036c;
    private View view7f0a03a8;

    public AdminTestInfo_ViewBinding(AdminTestInfo target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdminTestInfo_ViewBinding(final AdminTestInfo target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Only a listener is attached here: the view is not stored in the activity, just kept in
        // this class so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_assigned_to, "method 'onViewClicked'");
        view7f0a036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_editOrResults, "method 'onViewClicked'");
        view7f0a03a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AdminTestInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        view7f0a036c.setOnClickListener(null);
        view7f0a036c = null;
        view7f0a03a8.setOnClickListener(null);
        view7f0a03a8 = null;
    }
}
