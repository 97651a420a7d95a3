/*
 * Base for RecyclerView item decorations. The constructor stores the two gap sizes and wraps the
 * color in a ColorDrawable. The RecyclerView hooks onDraw and getItemOffsets only forward to the
 * abstract drawDividers and setItemOffsets, which subclasses implement. onDraw paints beneath the
 * item views, so the divider is visible only in the space the offsets reserve.
 */
package com.ralrato.parent.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分割线基类：保存分割线的宽、高和颜色，绘制和留白交给子类。
 */
public abstract class GridItemDecorationBase extends RecyclerView.ItemDecoration {

    protected Drawable divider;
    /** 竖线宽度（横向间距） */
    protected int dividerWidth;
    /** 横线高度（纵向间距） */
    protected int dividerHeight;

    public GridItemDecorationBase(int horizontalDividerWidth, int verticalDividerHeight, int dividerColor) {
        // horizontalDividerWidth becomes dividerWidth, the width of the vertical line, and
        // verticalDividerHeight becomes dividerHeight, the height of the horizontal line.
        this.dividerWidth = horizontalDividerWidth;
        this.dividerHeight = verticalDividerHeight;
        // Each divider is filled with this single ColorDrawable by moving its bounds before every
        // draw.
        this.divider = new ColorDrawable(dividerColor);
    }

    public abstract void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state);

    public abstract void setItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawDividers(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        setItemOffsets(outRect, view, parent, state);
    }
}
