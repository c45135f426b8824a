/*
 * Connects DairyDynamicFragment's annotated fields to views. The constructor looks up four views
 * by id in the inflated layout and assigns them to the fragment, and unbind nulls them again.
 * ButterKnife.bind in the fragment creates this binding, and the fragment's onDestroyView calls
 * unbind.
 */
package calrenor.io.shivanicollege.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calrenor.io.shivanicollege.R;

public class DairyDynamicFragment_ViewBinding implements Unbinder {
    private DairyDynamicFragment target;

    public DairyDynamicFragment_ViewBinding(DairyDynamicFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here, and the quoted field name appears
        // in the exception message.
        target.tvTotalHw = Utils.findRequiredViewAsType(source, R.id.tvTotalHw, "field 'tvTotalHw'", TextView.class);
        target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tvCompleted, "field 'tvCompleted'", TextView.class);
        target.tvIncomplete = Utils.findRequiredViewAsType(source, R.id.tvIncomplete, "field 'tvIncomplete'", TextView.class);
        target.viewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'viewRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DairyDynamicFragment target = this.target;
        // The target field doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalHw = null;
        target.tvCompleted = null;
        target.tvIncomplete = null;
        target.viewRecycler = null;
    }
}
