// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// one bar: its x position, its height y and an optional data object.
package com.github.mikephil.charting.data;

public class BarEntry {

    private float x;
    private final float y;
    private final Object data;

    public BarEntry(float x, float y) {
        this(x, y, null);
    }

    public BarEntry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
