/*
 * Recomputes the grid's column count from the usable width just before a layout pass, whenever
 * that width has changed.
 */
package calrenor.io.shivanicollege.Utils;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical grid with as many columns of at least columnWidth dp as the width holds.
 */
public class AutofitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private int lastWidth = -1;

    public AutofitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        // Converted from dp to pixels once, so it can be compared with the pixel width in
        // onLayoutChildren.
        this.columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnWidth,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Width is 0 before the first measure, so that pass keeps one span; for example, 1000 px
        // with 300 px columns gives 3 spans, and a width narrower than one column still gives 1.
        if (width > 0 && width != lastWidth) {
            setSpanCount(Math.max(1, width / columnWidth));
            lastWidth = width;
        }
        super.onLayoutChildren(recycler, state);
    }
}
