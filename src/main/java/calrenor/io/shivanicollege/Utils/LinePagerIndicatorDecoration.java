/*
 * Reserves a 16 dp strip under each list item and draws one 16 dp line per adapter item, centred
 * horizontally with 4 dp between the lines. The first fully visible position, or else the first
 * partly visible one, is drawn dark grey and the rest light grey. Sizes come from the system
 * display density rather than from the view's context.
 */
package calrenor.io.shivanicollege.Utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of short lines under a horizontal list, one per item; the shown item's line is dark.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private final int mIndicatorHeight = (int) (DP * 16);
    private final float mItemLength = DP * 16;
    private final float mItemPadding = DP * 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DP * 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, which makes room under every child for the indicator row.
        outRect.bottom = mIndicatorHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        // For example, 3 items at density 1 give 3×16 + 2×4 = 56 px, so on a list 360 px wide the
        // first line starts at x = 152.
        float totalLength = mItemLength * itemCount + mItemPadding * (itemCount - 1);
        float startX = (parent.getWidth() - totalLength) / 2f;
        // The lines are drawn halfway up the reserved strip at the bottom of the list.
        float y = parent.getHeight() - mIndicatorHeight / 2f;

        int active = RecyclerView.NO_POSITION;
        // With a layout manager that is not linear, active stays NO_POSITION, so no line is
        // highlighted.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            active = lm.findFirstCompletelyVisibleItemPosition();
            if (active == RecyclerView.NO_POSITION) {
                active = lm.findFirstVisibleItemPosition();
            }
        }
        for (int i = 0; i < itemCount; i++) {
            mPaint.setColor(i == active ? Color.DKGRAY : Color.LTGRAY);
            float x = startX + i * (mItemLength + mItemPadding);
            c.drawLine(x, y, x + mItemLength, y, mPaint);
        }
    }
}
