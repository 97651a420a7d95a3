/*
 * A LinearLayoutManager subclass that adds no behaviour of its own; its constructor passes the
 * orientation and the reverse flag straight through.
 */
package com.ralrato.parent.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表用的 LinearLayoutManager
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
