// Stand-in for MPAndroidChart's PieChart: a View that draws its entries as ring slices with Canvas.drawArc.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;
import java.util.Locale;

/**
 * Unlike the library's charts, which extend ViewGroup, this stub is a plain View.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dp = getResources().getDisplayMetrics().density;
    private PieData data;
    private Description description;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues, rotationEnabled = true, touchEnabled = true, moved;
    /**
     * centerTextColor is stored but never drawn here, while the library draws the center text in
     * that color.
     */
    private int noDataTextColor = Color.BLACK, holeColor = Color.WHITE, centerTextColor = Color.BLACK;
    /**
     * Stored only. This stub never draws the translucent circle that the library's PieChart draws
     * around the hole with this alpha.
     */
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f, offLeft, offTop, offRight, offBottom;
    private float phase = 1f, rotation = 270f, lastTouchAngle;
    private float cx, cy, radius, inner;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Percent of the radius left empty in the middle. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Offsets in dp that move the drawing area's edges inwards (negative: outwards). */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** Grows the slices from nothing over the longer of the two durations (ms). */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // The library animates separate X and Y phases. This stub drives a single phase for both,
        // over the longer of the two durations.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float total() {
        float sum = 0;
        if (data != null) {
            for (PieEntry e : data.getDataSet().getEntries()) {
                sum += e.getY();
            }
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + offLeft * dp, top = getPaddingTop() + offTop * dp;
        float right = getWidth() - getPaddingRight() - offRight * dp, bottom = getHeight() - getPaddingBottom() - offBottom * dp;
        float total = total();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (total <= 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * dp);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        cx = (left + right) / 2;
        cy = (top + bottom) / 2;
        radius = Math.min(right - left, bottom - top) / 2;
        inner = radius * holeRadius / 100f;
        float ring = radius - inner, mid = radius - ring / 2;
        oval.set(cx - mid, cy - mid, cx + mid, cy + mid);
        float gap = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() * dp / radius) : 0;
        paint.setTextSize(set.getValueTextSize() * dp);
        float angle = rotation;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getY();
            float sweep = value / total * 360f * phase;
            if (sweep > gap) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ring);
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, false, paint);
            }
            if (set.getValueTextSize() > 0 && value > 0) {
                double m = Math.toRadians(angle + sweep / 2);
                String text = usePercentValues
                        ? String.format(Locale.US, "%.1f %%", value / total * 100f)
                        : String.format(Locale.US, "%.1f", value);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getValueTextColor());
                canvas.drawText(text, cx + mid * (float) Math.cos(m), cy + mid * (float) Math.sin(m), paint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, inner, paint);
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(8 * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - 4 * dp, paint);
        }
    }

    private float touchAngle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
    }

    /** Tap: selects the slice under the finger; drag: turns the chart when rotation is enabled. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        float a = touchAngle(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = a;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && Math.abs(a - lastTouchAngle) > 2) {
                    rotation = (rotation + a - lastTouchAngle + 360f) % 360f;
                    lastTouchAngle = a;
                    moved = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap only reaches the listener. The library also draws the chosen slice as
                // highlighted, which this stub does not do.
                if (!moved && listener != null) {
                    selectAt(event.getX(), event.getY());
                }
                break;
        }
        return true;
    }

    private void selectAt(float x, float y) {
        double distance = Math.hypot(x - cx, y - cy);
        float total = total();
        if (distance >= inner && distance <= radius && total > 0) {
            float a = ((touchAngle(x, y) - rotation) % 360f + 360f) % 360f;
            List<PieEntry> entries = data.getDataSet().getEntries();
            float end = 0;
            for (int i = 0; i < entries.size(); i++) {
                end += entries.get(i).getY() / total * 360f;
                if (a < end) {
                    listener.onValueSelected(entries.get(i), new Highlight(i, entries.get(i).getY()));
                    return;
                }
            }
        }
        listener.onNothingSelected();
    }
}
