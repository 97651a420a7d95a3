/*
 * Leaves a gap to the right of and below every item and fills both gaps with the divider color.
 * The offsets and the drawing use the same two sizes, so the painted strips cover exactly the
 * reserved space.
 */
package com.ralrato.parent.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性、网格列表的间距：每项右边留 dividerWidth，下边留 dividerHeight，并用分割线颜色填充。
 */
public class SpacesItemDecoration extends GridItemDecorationBase {

    public SpacesItemDecoration(int horizontalDividerWidth, int verticalDividerHeight, int dividerColor) {
        super(horizontalDividerWidth, verticalDividerHeight, dividerColor);
    }

    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip reaches dividerWidth past the child's right edge, so it also fills
            // the corner under the right gap. For example, with a child spanning x 0 to 100 and
            // bottom 200, dividerWidth 8 and dividerHeight 4, it spans (0,200) to (108,204).
            if (dividerHeight > 0) {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + dividerWidth, child.getBottom() + dividerHeight);
                divider.draw(c);
            }
            if (dividerWidth > 0) {
                // The right strip covers only the child's own height; its lower corner is already
                // filled by the bottom strip.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom());
                divider.draw(c);
            }
        }
    }

    @Override
    public void setItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same gaps, including the last column and row, so the list also ends
        // with a right and a bottom gap.
        outRect.set(0, 0, dividerWidth, dividerHeight);
    }
}
