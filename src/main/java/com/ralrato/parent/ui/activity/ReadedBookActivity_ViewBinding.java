/*
 * Binds the read-books screen's list and swipe-refresh views into ReadedBookActivity's fields and
 * clears both on unbind. A missing id makes the constructor throw instead of leaving a null field.
 * A second unbind throws because target is already null.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class ReadedBookActivity_ViewBinding<T extends ReadedBookActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReadedBookActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rv_books = Utils.findRequiredViewAsType(source, R.id.rv_readed_books, "field 'rv_books'", RecyclerView.class);
        target.sr_readed = Utils.findRequiredViewAsType(source, R.id.sr_readed_book, "field 'sr_readed'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rv_books = null;
        target.sr_readed = null;

        this.target = null;
    }
}
