/*
 * Shows a Dialog with the loading layout and APPDialogStyle through ActionCallback. The
 * constructor builds it once, onStart shows it and onStop hides it.
 */
package com.ralrato.parent.configure;

import android.app.Dialog;
import android.content.Context;

import com.ralrato.parent.R;
import com.ralrato.parent.callback.ActionCallback;

/**
 * @des 加载中对话框
 */
public class LoadingDialog implements ActionCallback {
    private Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.APPDialogStyle);
        dialog.setContentView(R.layout.layout_dialog_loading);
    }

    @Override
    public void onStart() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        // Checking isShowing first turns an onStop before onStart, or a second onStop, into a
        // no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
