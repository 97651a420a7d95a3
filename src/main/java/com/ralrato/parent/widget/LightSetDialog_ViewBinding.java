/*
 * Fills and clears the three @BindView fields of a LightSetDialog from a given root view;
 * ButterKnife.bind uses this class for that dialog. The constructor looks each view up by id and
 * type. unbind() nulls the fields and may be called only once.
 */
package com.ralrato.parent.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class LightSetDialog_ViewBinding<T extends LightSetDialog>  implements Unbinder {
    protected T target;

    @UiThread
    public LightSetDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // missing or the view has another type.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_dialog_light_set,
                "field 'mSeekBar'", ThumbTextSeekBar.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_dialog_light_set_cancel,
                "field 'tv_cancel'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_dialog_light_set_confirm,
                "field 'tv_confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSeekBar = null;
        target.tv_cancel = null;
        target.tv_confirm = null;

        this.target = null;
    }
}
