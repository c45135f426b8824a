/*
 * Draws its own determinate progress ring: a light grey full circle as the track and a dark blue
 * arc over it, starting at the top, whose sweep is the progress's share of 360 degrees.
 */
package calrenor.io.shivanicollege.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max.
 */
public class MyCustomProgressBar extends ProgressBar {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MyCustomProgressBar(Context context) {
        this(context, null);
    }

    public MyCustomProgressBar(Context context, AttributeSet attrs) {
        // Defaults to the horizontal style, so the bar is determinate and works from a max and a
        // progress value.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public MyCustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x00, 0x3c, 0x82));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width because a stroke straddles its path; this
        // keeps the whole ring inside the padded bounds.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, trackPaint);
        // Skipped when max is 0 to avoid dividing by zero; for example, progress 25 of max 100
        // sweeps 90 degrees, a quarter of the ring.
        if (getMax() > 0) {
            canvas.drawArc(oval, -90, 360f * getProgress() / getMax(), false, progressPaint);
        }
    }
}
