// Stand-in for MPAndroidChart's Highlight: which entry (x = index) and value (y) were selected.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private float x;
    private float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
