/*
 * Connects AboutUsActivity to its inflated layout with ButterKnife. The constructor looks up three
 * views into the activity's fields and wires two rows to onViewClicked, and unbind reverses all of
 * it. The two row views are kept in fields only so unbind can remove their listeners. unbind may
 * run once; a second call throws because target is already null.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    protected T target;

    private View serveRuleView;
    private View copyrightView;

    @UiThread
    public AboutUsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so a layout that drops one of these ids fails here rather than later.
        target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_about_us_logo, "field 'img_logo'", ImageView.class);
        target.tv_appName = Utils.findRequiredViewAsType(source, R.id.tv_about_us_app_name, "field 'tv_appName'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_about_us_version, "field 'tv_version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_about_us_serve_rule, "method 'onViewClicked'");
        serveRuleView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
        // posted to the main thread has run, so a quick double tap opens the web page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_about_us_copyright_declaration, "method 'onViewClicked'");
        copyrightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_logo = null;
        target.tv_appName = null;
        target.tv_version = null;

        // Listeners are removed before the references are dropped, so the rows stop calling into
        // an activity that has been unbound.
        serveRuleView.setOnClickListener(null);
        serveRuleView = null;
        copyrightView.setOnClickListener(null);
        copyrightView = null;

        this.target = null;
    }
}
