/*
 * Spaces and draws grid lines between the items of a RecyclerView laid out by
 * StaggeredGridLayoutManager, as the two hooks this class overrides from GridItemDecorationBase.
 * setItemOffsets reserves gaps of the inherited dividerWidth/dividerHeight around each item, and
 * drawDividers paints the inherited divider into those gaps. Both methods mirror the same geometry
 * for vertical and horizontal orientation. Both cast the layout manager and each child's layout
 * params to the staggered types, so they need that layout manager. In both methods the first
 * spanCount adapter positions count as the first row (or column).
 */
package com.ralrato.parent.utils.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * StaggeredGridLayoutManager 的分割线
 */

public class StaggeredGridItemDecoration extends GridItemDecorationBase {

    public StaggeredGridItemDecoration(int horizontalDividerWidth, int verticalDividerHeight, int dividerColor) {
        super(horizontalDividerWidth, verticalDividerHeight, dividerColor);
    }

    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any other layout manager fails this cast; the check below returns early when no divider
        // is set or nothing is laid out.
        StaggeredGridLayoutManager layoutManager = ((StaggeredGridLayoutManager) parent.getLayoutManager());

        if (divider == null || layoutManager.getChildCount() == 0) return;


        int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getChildCount();

        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            for (int pos = 0; pos < childCount; pos++) {
                View child = parent.getChildAt(pos);
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)
                        child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child);
                int spanIndex = params.getSpanIndex();

                // This is half of the inset left over after the divider, with +1 to round up.
                // Example: a total left decoration of 30 with dividerWidth 10 gives (30+1-10)/2 =
                // 10; with only this decoration's own offset of 10 it gives 0.
                int decorationLeftWidth = (layoutManager.getLeftDecorationWidth(child) + 1 - dividerWidth) / 2;
                int decorationBottomHeight = (layoutManager.getBottomDecorationHeight(child) + 1 - dividerHeight) / 2;
                // Only the first spanCount adapter positions skip the line above. In a staggered
                // grid these are the items placed first, not always one visual row.
                if (position > spanCount - 1) {
                    //不是第一行
                    int left = params.leftMargin + child.getLeft();
                    // Inner columns stretch the line sideways by the spare inset so the lines of
                    // neighbouring columns meet; the outer edges stay flush with the child.
                    if (spanIndex > 0) {
                        left -= decorationLeftWidth;
                    }
                    int right = params.rightMargin + child.getRight();
                    if (spanIndex + 1 != spanCount) {
                        right += decorationLeftWidth;
                    }
                    // The line sits in the gap just above the child, which is the bottom offset of
                    // the item above it.
                    int top = (int) (params.topMargin + child.getTop() - decorationBottomHeight - dividerHeight);
                    int bottom = top + dividerHeight;
                    //画矩形区域，最上一行除外，都是横向分割线
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                }
                // spanIndex is always below spanCount, so this is true for every span but the
                // last, whose right side gets no vertical line; that line is drawn in the next
                // column's left gap.
                if ((spanIndex + 1) % spanCount != 0) {
                    //判断是否是该行最后一个item，最后一个不用画竖线
                    int left = params.rightMargin + child.getRight() + decorationLeftWidth;
                    int right = left + dividerWidth;
                    int top = params.topMargin + child.getTop();
                    if (position > spanCount - 1) {
                        //如果不是第一行，竖线向上延伸覆盖横向分割线
                        top -= decorationBottomHeight + decorationBottomHeight + dividerHeight;
                    }
                    int bottom = params.bottomMargin + child.getBottom();
                    //画垂直分割线
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }

            }
        } else {
            for (int pos = 0; pos < childCount; pos++) {
                View child = parent.getChildAt(pos);
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)
                        child.getLayoutParams();
                int position = parent.getChildAdapterPosition(child);
                int spanIndex = (params.getSpanIndex());

                // Spans run top to bottom and columns advance with adapter position, so right/top
                // insets take the roles that left/bottom play in the vertical branch.
                int decorationRightWidth = (layoutManager.getRightDecorationWidth(child) + 1 - dividerWidth) / 2;
                int decorationTopHeight = (layoutManager.getTopDecorationHeight(child) + 1 - dividerHeight) / 2;
                // Items after the first spanCount positions get a vertical line in the gap to
                // their left.
                if (position > spanCount - 1) {
                    //不是第一列
                    //画竖线
                    int left = (int) (params.leftMargin + child.getLeft() - decorationRightWidth - dividerWidth);
                    int right = left + dividerWidth;
                    int top = (int) (params.topMargin + child.getTop() - decorationTopHeight);
                    // The first span keeps the top flush, while the other spans extend up by the
                    // spare inset. Every span but the last also extends down, so the lines of
                    // stacked spans join.
                    if (spanIndex == 0) {
                        top = (int) (top + decorationTopHeight);
                    }
                    int bottom = params.bottomMargin + child.getBottom();
                    if (spanIndex + 1 != spanCount) {
                        bottom = (int) (bottom + decorationTopHeight);
                    }
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                }
                // Spans below the first get a line in the gap above them. Past the first column it
                // also reaches left over the vertical line to fill the crossing.
                if (spanIndex > 0) {
                    //不是第一行
                    //画水平分割线
                    int left = params.leftMargin + child.getLeft();
                    if (position > spanCount - 1) {
                        left -= decorationRightWidth + decorationRightWidth + dividerWidth;
                    }
                    int right = params.rightMargin + child.getRight();
                    int top = (int) (params.topMargin + child.getTop() - decorationTopHeight - dividerHeight);
                    int bottom = top + dividerHeight;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }

            }
        }

    }

    @Override
    public void setItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();

        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
                .getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();

        // In vertical orientation every item gets a left and a bottom gap. The first spanCount
        // positions also get a top gap and the last span a right gap, so the outer edges are
        // framed as well. The horizontal branch swaps the axes.
        if (layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            if (position < spanCount) {
                outRect.top = dividerHeight;
            }
            if (params.getSpanIndex() == spanCount - 1) {
                outRect.right = dividerWidth;
            }
            outRect.bottom = dividerHeight;
            outRect.left = dividerWidth;
        } else {
            if (position < spanCount) {
                outRect.left = dividerWidth;
            }

            if (params.getSpanIndex() == spanCount - 1) {
                outRect.bottom = dividerHeight;
            }
            outRect.right = dividerWidth;
            outRect.top = dividerHeight;
        }

    }
}
