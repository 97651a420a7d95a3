/*
 * Shows a recharge-result dialog with an optional image, a message, a result line and one confirm
 * button. Its width is set the same way as PromptDialog's. The builder stores settings; create()
 * inflates the layout, fills only the parts given non-empty text, applies cancel behaviour and
 * returns the single dialog made in the builder's constructor. A confirm tap calls the listener
 * with the dialog, and the tap itself does not dismiss it.
 */
package com.ralrato.parent.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrato.parent.R;
import com.ralrato.parent.utils.DisplayUtils;

public class RechargeResultDialog extends Dialog {

    private Context context;

    protected RechargeResultDialog(Context context) {
        this(context, R.style.PromptDialogStyle);
    }

    /**
     * create() later resets outside-touch cancelling with the builder's value, so this flag only
     * matters for dialogs made without the builder.
     */
    protected RechargeResultDialog(Context context, boolean screenresolution) {
        this(context);
        setCanceledOnTouchOutside(screenresolution);
    }

    protected RechargeResultDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width less x on each side, where x is 30 dp in pixels. With a
        // 720-px screen and x = 60, the dialog is 600 px wide.
        int x = DisplayUtils.dpToPx(30.0F);
        lp.width = DisplayUtils.getScreenWidth() - x * 2;
        dialogWindow.setAttributes(lp);
    }

    /**按钮接口*/
    public interface OnRechargeConfirmListener{
        void onClick3(Dialog dialog);
    }


    @SuppressLint({ "NewApi", "InflateParams" })
    public static class RechargeResultDialogBuilder {

        private Context context;
        private RechargeResultDialog dialog;

        private CharSequence message;
        private CharSequence confirmText;
        private CharSequence result;
        private OnRechargeConfirmListener confirmListener;

        private boolean canceledOnTouchOutside;
        // The image stays hidden unless setImageVisible(true) is called.
        private boolean imageVisible=false;

        // By default the back key can cancel the dialog, while outside-touch cancelling defaults
        // to false.
        private boolean cancelable=true;


        public RechargeResultDialogBuilder(Context context) {
            dialog = new RechargeResultDialog(context);
            this.context = context;
        }

        // theme is used as the dialog's theme resource in place of R.style.PromptDialogStyle.
        public RechargeResultDialogBuilder(Context context, int theme) {
            dialog = new RechargeResultDialog(context, theme);
            this.context = context;
        }

        public RechargeResultDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public RechargeResultDialogBuilder setImageVisible(boolean visible) {
            this.imageVisible = visible;
            return this;
        }

        public RechargeResultDialogBuilder setResult(CharSequence result) {
            this.result = result;
            return this;
        }

        // create() attaches the listener only when text is non-empty. With null or empty text, the
        // button keeps the layout's text and gets no handler.
        public RechargeResultDialogBuilder setConfirmButton(CharSequence text , OnRechargeConfirmListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public RechargeResultDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public RechargeResultDialogBuilder setCanceledOnTouchOutside4(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 创建
         */
        @SuppressLint("InflateParams")
        public RechargeResultDialog create() {
            if (dialog == null)
                return null;
            View mDialogView =LayoutInflater.from(context).inflate(R.layout.dialog_recharge_result_layout,null);

            ImageView imgRecharge =  mDialogView.findViewById(R.id.img_dialog_recharge_result);
            TextView tvMessage = mDialogView.findViewById(R.id.tv_dialog_recharge_result_message);
            TextView tvResult = mDialogView.findViewById(R.id.tv_dialog_recharge_result_result);
            TextView tvConfirm = mDialogView.findViewById(R.id.tv_dialog_recharge_result_confirm);

            //配置各个需要展示的元素

            if (this.imageVisible){
                imgRecharge.setVisibility(View.VISIBLE);
            }else {
                imgRecharge.setVisibility(View.GONE);
            }

            // A null or empty message or result leaves the text the layout already shows.
            if (!TextUtils.isEmpty(message)){
                tvMessage.setText(message);
            }

            if (!TextUtils.isEmpty(result)){
                tvResult.setText(result);
            }

            if (!TextUtils.isEmpty(confirmText)){
                tvConfirm.setText(confirmText);
                if (confirmListener != null){
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the dialog so the listener can dismiss it; nothing here
                            // closes it.
                            confirmListener.onClick3(dialog);
                        }
                    });
                }
            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(mDialogView);
            return dialog;

        }

        // Runs create(), shows the dialog, and returns the same instance create() returned.
        public RechargeResultDialog show4() {
            create().show();
            return dialog;
        }
    }

}
