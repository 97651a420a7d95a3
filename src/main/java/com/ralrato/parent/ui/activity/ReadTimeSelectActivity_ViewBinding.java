/*
 * Binds the read-time selection screen's views into the activity's fields and sends clicks on its
 * back and right views to the activity's onViewClick. The constructor must run against the
 * inflated layout before those fields are read. unbind reverses every assignment, and a second
 * call throws because target is already null.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.ralrato.parent.R;

public class ReadTimeSelectActivity_ViewBinding<T extends ReadTimeSelectActivity> implements Unbinder {
    protected T target;
    private View viewBack;
    private View viewRight;

    @UiThread
    public ReadTimeSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, so a layout without these views
        // fails at bind time rather than later with a null field.
        target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
        target.wv_hour = Utils.findRequiredViewAsType(source, R.id.wv_read_time_hour, "field 'wv_hour'", WheelView.class);
        target.wv_minute = Utils.findRequiredViewAsType(source, R.id.wv_read_time_minute, "field 'wv_minute'", WheelView.class);
        viewBack = Utils.findRequiredView(source, R.id.tv_read_time_back, "method 'onViewClick'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been dispatched, so a quick double tap reaches onViewClick once.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        viewRight = Utils.findRequiredView(source, R.id.tv_read_time_right, "method 'onViewClick'");
        viewRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cl_main = null;
        target.wv_hour = null;
        target.wv_minute = null;

        // Removing the listeners drops the anonymous classes that capture target, so these views
        // no longer reference the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRight.setOnClickListener(null);
        viewRight = null;

        this.target = null;
    }
}
