package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CopyrightFragment_ViewBinding<T extends CopyrightFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CopyrightFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view is not a TextView; the quoted field
        // name labels that failure.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_copyright_press_name, "field 'tv_name'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_copyright_press_time, "field 'tv_date'", TextView.class);
        target.tv_bookType = Utils.findRequiredViewAsType(source, R.id.tv_copyright_book_type, "field 'tv_bookType'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_copyright_word_number, "field 'tv_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_name = null;
        target.tv_date = null;
        target.tv_bookType = null;
        target.tv_number = null;

        this.target = null;
    }
}
