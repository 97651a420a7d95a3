/*
 * Image span aligned to the text baseline. ImageSpan draws at whatever bounds the drawable has, so
 * the constructor sets those bounds to the drawable's intrinsic width and height.
 */
package com.ralrato.parent.link;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 按图片自身尺寸显示的图片 span
 */
public class FixedSizeImageSpan extends ImageSpan {

    public FixedSizeImageSpan(Drawable drawable) {
        super(drawable, ALIGN_BASELINE);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
