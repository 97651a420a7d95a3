/*
 * Binds the title bar, both time labels, both time rows and the right-hand title view into
 * ReadTimesSelectActivity's fields, and sends clicks on the right view and the two rows to
 * onViewClicked. The three clickable views are also kept in their own fields, so unbind can clear
 * their listeners after nulling the activity's references. Calling unbind a second time throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class ReadTimesSelectActivity_ViewBinding<T extends ReadTimesSelectActivity> implements Unbinder {
    protected T target;
    private View viewRight;
    private View viewFrom;
    private View viewTo;

    @UiThread
    public ReadTimesSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click source is fetched once and cast to its declared
        // type; castView throws on a mismatch. It is then stored for unbind and given a debouncing
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
        target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handlers are fetched and type-checked in one step.
        target.cl_title = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'cl_title'", ConstraintLayout.class);
        target.tv_fromTime = Utils.findRequiredViewAsType(source, R.id.tv_time_select_from_time, "field 'tv_fromTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_time_select_from, "field 'cl_from' and method 'onViewClicked'");
        target.cl_from = Utils.castView(view, R.id.cl_time_select_from, "field 'cl_from'", ConstraintLayout.class);
        viewFrom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_toTime = Utils.findRequiredViewAsType(source, R.id.tv_time_select_to_time, "field 'tv_toTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_time_select_to, "field 'cl_to' and method 'onViewClicked'");
        target.cl_to = Utils.castView(view, R.id.cl_time_select_to, "field 'cl_to'", ConstraintLayout.class);
        viewTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null check makes unbind one-shot: target is cleared at the end, so any second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_right = null;
        target.cl_title = null;
        target.tv_fromTime = null;
        target.cl_from = null;
        target.tv_toTime = null;
        target.cl_to = null;

        // Listeners are removed before the view references are dropped, since each anonymous
        // listener captures target.
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewFrom.setOnClickListener(null);
        viewFrom = null;
        viewTo.setOnClickListener(null);
        viewTo = null;

        this.target = null;
    }
}
