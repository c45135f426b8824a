// Stand-in for MPAndroidChart's PieEntry: a slice value with an attached object.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private Object data;

    public PieEntry(float value, Object data) {
        super(value);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
