/*
 * A text view that slides sideways under a SeekBar to sit centred on its thumb, by changing its
 * own left margin. The width it moves within is taken from its first measure and cached in
 * viewWidth.
 */
package com.ralrato.parent.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ralrato.parent.utils.log.Logger;

/**
 * @描述 : 滑动在拖动条底部的文字
 */

public class ThumbTextView extends AppCompatTextView {

    /**
     * Reused for every update. WRAP_CONTENT keeps the text at its own size while only the left
     * margin changes.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    //控件宽度
    private int viewWidth=0;

    public ThumbTextView(Context context) {
        super(context);
    }

    public ThumbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 更新滑块在父布局中的位置
     * @param seekBar 拖动条
     */
    public void updateThumbPosition(SeekBar seekBar){
            CharSequence text = getText();
            // Empty text or no bar leaves the position unchanged.
            if(TextUtils.isEmpty(text.toString())||seekBar==null){
                return;
            }
            float textLength = getPaint().measureText(text.toString());         //文字长度

            //父view的可用长度，即父view的宽度减去拖动条左右两侧预留的空间
            int usefulWidth=viewWidth-seekBar.getPaddingLeft()-seekBar.getPaddingRight();

            // This is the largest left margin that keeps the whole text inside the width, clear of
            // the bar's right padding.
            int maxLimit= (int) (viewWidth-textLength-seekBar.getPaddingRight());

            //文字相对父view左侧的边距，从拖动条左侧开始
            int preWidth= seekBar.getPaddingLeft();

            //更新后的位置
            int left= (int) (usefulWidth*(float) (1.0*seekBar.getProgress()/seekBar.getMax())-textLength/2.0)+preWidth;
            // Centres the text on the thumb's share of the usable width. Example: width 400,
            // paddings 20, progress 50 of 100, text 30 wide gives 360*0.5 - 15 + 20 = 185, which
            // lies between the limits 20 and 350.
            Logger.error("minLimit=" + preWidth);
            Logger.error("maxLimit=" + maxLimit);
            Logger.error("left=" + left);

            // Clamps to [preWidth, maxLimit]; e.g. progress 0 gives 0 - 15 + 20 = 5, which is
            // raised to 20.
            if (left>preWidth){
                if (left>=maxLimit){
                    //不超出右边界
                    left=maxLimit;
                }
            }else {
                //不超出左边界
                left=preWidth;
            }

            Logger.error("left=" + left);
            layoutParams.setMargins(left, 0, 0, 0);
            setLayoutParams(layoutParams);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is captured once from the first measure spec; later size changes are not
        // picked up.
        if (viewWidth==0){
            viewWidth= View.MeasureSpec.getSize(widthMeasureSpec);
        }
    }


}
