/*
 * Binds GuideActivity's required BGABanner from source into the target's field; unbind nulls it
 * and the target and may run only once.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ralrato.parent.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
	protected T target;

	@UiThread
	public GuideActivity_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails with the quoted field name if the banner is missing or of
		// another type.
		target.banner_guide = Utils.findRequiredViewAsType(source, R.id.banner_guide, "field 'banner_guide'", BGABanner.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.banner_guide = null;

		this.target = null;
	}
}
