// Stand-in for MPAndroidChart's BarData: a bar chart's series with their bar width and value text size.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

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

    /** Draws each series' bars bottom-up in a width x height area, x and y scaled to the largest values. */
    public void draw(Canvas canvas, Paint paint, int width, int height) {
        float maxX = barWidth;
        float maxY = 1;
        for (IBarDataSet set : dataSets) {
            for (BarEntry e : ((BarDataSet) set).entries) {
                maxX = Math.max(maxX, e.x + barWidth);
                maxY = Math.max(maxY, e.y);
            }
        }
        for (IBarDataSet set : dataSets) {
            paint.setColor(((BarDataSet) set).color);
            for (BarEntry e : ((BarDataSet) set).entries) {
                canvas.drawRect(e.x * width / maxX, height - e.y * height / maxY, (e.x + barWidth) * width / maxX, height, paint);
            }
        }
    }
}
