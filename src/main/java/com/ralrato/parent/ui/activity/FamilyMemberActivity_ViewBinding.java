/*
 * Binds FamilyMemberActivity's required refresh layout, RecyclerView and title bar from source
 * into the target's fields; unbind nulls all three and the target and may run only once.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class FamilyMemberActivity_ViewBinding<T extends FamilyMemberActivity> implements Unbinder {
	protected T target;

	@UiThread
	public FamilyMemberActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.sr_family = Utils.findRequiredViewAsType(source, R.id.sr_family, "field 'sr_family'", SwipeRefreshLayout.class);
		target.rv_family = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rv_family'", RecyclerView.class);
		// The cl_title field is bound from the cl_title_bar id.
		target.cl_title = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'cl_title'", ConstraintLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.sr_family = null;
		target.rv_family = null;
		target.cl_title = null;

		this.target = null;
	}
}
