/*
 * Asks for a group name and passes the trimmed name to a callback. The constructor prepares the
 * window and finds the views. show(listener) wires the buttons and displays the dialog, so it is
 * the entry point rather than plain show().
 */
package com.ralrato.parent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrato.parent.R;
import com.ralrato.parent.utils.ToastUtils;

public class CreateGroupDialog extends Dialog {

    private OnGroupNameConfirmListener listener;
    private Context context;
    private EditText inputEdit;
    private TextView cancelView;
    private TextView confirmView;

    public CreateGroupDialog(@NonNull Context context) {
        super(context, R.style.PromptDialogStyle_keyboard);
        //弹窗外透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close it; the buttons or back do.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_create_group_layout);
        this.context = context;
        this.inputEdit = findViewById(R.id.edt_dialog_create_group_input);
        this.cancelView = findViewById(R.id.tv_dialog_create_group_cancle);
        this.confirmView = findViewById(R.id.tv_dialog_create_group_confirm);
    }

    public void show(OnGroupNameConfirmListener listener) {
        this.listener = listener;
        // Buttons are re-wired on every call, which replaces earlier click handlers.
        cancelView.setOnClickListener(v -> {
            dismiss();
        });

        confirmView.setOnClickListener(v -> {
            String input = this.inputEdit.getText().toString().trim();
            // The input is trimmed first, so a whitespace-only name counts as empty and keeps the
            // dialog open with a toast.
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showStringRes(R.string.please_input_name);
            } else {
                // Dismisses before calling back, and the listener gets the trimmed text read
                // again.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(inputEdit.getText().toString().trim());
                }
            }
        });

        super.show();
    }

    public interface OnGroupNameConfirmListener {
        void onConfirm(String groupName);
    }
}
