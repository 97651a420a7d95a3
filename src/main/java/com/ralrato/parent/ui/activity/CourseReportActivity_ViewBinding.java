/*
 * Binds CourseReportActivity's views: the constructor finds the required WebView and back image in
 * source, stores the WebView in the target's field and routes the image's clicks to onViewClick;
 * unbind undoes all of this and may run only once.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrato.parent.R;

public class CourseReportActivity_ViewBinding<T extends CourseReportActivity> implements Unbinder {
	protected T target;

	/**
	 * Kept so unbind can remove the click listener it set.
	 */
	private View viewImgShowWebBack;

	@UiThread
	public CourseReportActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.web_main = Utils.findRequiredViewAsType(source, R.id.web_main, "field 'web_main'", BridgeWebView.class);
		view = Utils.findRequiredView(source, R.id.img_show_web_back, "method 'onViewClick'");
		viewImgShowWebBack = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
		// onViewClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.web_main = null;

		// Removing the listener stops the view from holding a reference to the activity after
		// unbinding.
		viewImgShowWebBack.setOnClickListener(null);
		viewImgShowWebBack = null;

		this.target = null;
	}
}
