// Stand-in for MPAndroidChart's BarEntry: one bar's x position and height.
package com.github.mikephil.charting.data;

public class BarEntry {
    final float x;
    final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
