/*
 * Connects LemonRecommendActivity's annotated view fields and click handler to the views under a
 * given root, and detaches them again. The constructor finds each required view, casts it to the
 * field's type and stores it on the target. It then sends clicks on the grade header and on the
 * outside area to onViewClicked through debouncing listeners. unbind nulls the fields, removes the
 * listeners and clears target, so a second call throws.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

/**
 * Holds the target and the two clickable views so that unbind can remove their listeners later.
 */
public class LemonRecommendActivity_ViewBinding<T extends LemonRecommendActivity> implements Unbinder
{
    protected T target;

    private View viewGradeRight;

    private View viewGradeOther;

    @UiThread
    public LemonRecommendActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        // Each lookup throws, naming the field in the quoted text, if the id is absent or the view
        // has another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_must_read_grade, "field 'tv_read'", TextView.class);
        target.img_grade = Utils.findRequiredViewAsType(source, R.id.img_must_read_grade, "field 'img_grade'", ImageView.class);
        target.sr_read = Utils.findRequiredViewAsType(source, R.id.sr_must_read, "field 'sr_read'", SwipeRefreshLayout.class);
        target.rv_read = Utils.findRequiredViewAsType(source, R.id.rv_must_read, "field 'rv_read'", RecyclerView.class);
        target.rv_grade = Utils.findRequiredViewAsType(source, R.id.rv_must_read_grade, "field 'rv_grade'", RecyclerView.class);
        target.cl_grade = Utils.findRequiredViewAsType(source, R.id.cl_must_read_grade, "field 'cl_grade'", ConstraintLayout.class);
        // Both click targets call the same handler, which tells them apart by view id.
        viewGradeRight = Utils.findRequiredView(source, R.id.cl_must_read_grade_right, "method 'onViewClicked'");
        // The debouncing listener ignores a repeat click that arrives before the current one is
        // handled, so one tap cannot toggle the dropdown twice.
        viewGradeRight.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        viewGradeOther = Utils.findRequiredView(source, R.id.view_must_read_grade_othero, "method 'onViewClicked'");
        viewGradeOther.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_read = null;
        target.img_grade = null;
        target.sr_read = null;
        target.rv_read = null;
        target.rv_grade = null;
        target.cl_grade = null;

        // Removing the listeners drops the views' references to the activity before the fields are
        // cleared.
        viewGradeRight.setOnClickListener(null);
        viewGradeRight = null;
        viewGradeOther.setOnClickListener(null);
        viewGradeOther = null;

        this.target = null;
    }
}
