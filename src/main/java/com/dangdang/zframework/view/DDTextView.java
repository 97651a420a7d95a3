/*
 * TextView subclass that adds nothing. Its constructors pass straight to TextView, covering
 * creation in code and inflation from XML.
 */
package com.dangdang.zframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DDTextView extends TextView {

    public DDTextView(Context context) {
        super(context);
    }

    public DDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
