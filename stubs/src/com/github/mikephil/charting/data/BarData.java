// Stand-in for MPAndroidChart's BarData: a bar chart's series with their bar width and value text size (held only).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    final List<IBarDataSet> dataSets;
    float barWidth;
    float valueTextSize;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }
}
