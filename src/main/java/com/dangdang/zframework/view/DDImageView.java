/*
 * ImageView subclass that adds nothing. Its constructors pass straight to ImageView, covering
 * creation in code and inflation from XML.
 */
package com.dangdang.zframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DDImageView extends ImageView {

    public DDImageView(Context context) {
        super(context);
    }

    public DDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
