/*
 * Binds DeleteChildActivity's required RecyclerView and ConstraintLayout from source into the
 * target's fields; unbind nulls both fields and the target and may run only once.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class DeleteChildActivity_ViewBinding<T extends DeleteChildActivity> implements Unbinder {
	protected T target;

	@UiThread
	public DeleteChildActivity_ViewBinding(T target, View source) {
		// findRequiredViewAsType fails with the quoted field name if a view is missing or of the
		// wrong type.
		this.target = target;

		target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_delete_child, "field 'rv_child'", RecyclerView.class);
		target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");


		target.rv_child = null;
		target.cl_main = null;

		this.target = null;
	}
}
