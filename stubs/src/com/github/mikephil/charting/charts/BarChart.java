// Stand-in for MPAndroidChart's BarChart: draws the data's bars as plain rectangles, scaled to the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With null data nothing is drawn here; MPAndroidChart draws its no-data text.
        if (data != null) {
            data.draw(canvas, paint, getWidth(), getHeight());
        }
    }
}
