/*
 * Builds a book-purchase prompt dialog from a single inflated layout. BaseDialog itself only fixes
 * its window width when created. BaseDialogBuilder collects texts, button labels, listeners and
 * cancel flags through chained setters. build() then inflates dialog_buy_book_layout, fills or
 * hides its views from those values, and sets it as the content of the one BaseDialog the builder
 * made in its constructor. Button clicks hand that same dialog to OnDialogButtonClickListener
 * callbacks; nothing here dismisses it on click, so callbacks must do that themselves.
 */
package com.ralrato.parent.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrato.parent.R;
import com.ralrato.parent.utils.DisplayUtils;

/**
 * 基类对话框
 */
@SuppressLint("InflateParams")
public class BaseDialog extends Dialog{
    private Context context;

    /**
     * The theme resource goes straight to Dialog; the shorter constructors default to
     * PromptDialogStyle.
     */
    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    protected BaseDialog(Context context) {
        this(context, R.style.PromptDialogStyle);
    }

    /**
     * Only touch-outside cancel comes from the flag; setCancelable is not called here.
     */
    protected BaseDialog(Context context, boolean cancelable) {
        this(context);
        this.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 窗体创建时，将宽度设为屏幕宽度减去左右各30dp
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, so the width applies from the first show.
        // Example: on a 1080 px screen where dpToPx(30) gives 90, the window is 1080 - 180 = 900
        // px wide.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int margin = DisplayUtils.dpToPx(30.0F);
        lp.width = DisplayUtils.getScreenWidth() - 2* margin;
        window.setAttributes(lp);
    }

    /**
     * Holds the values for one dialog. The BaseDialog is created in the constructor, so each
     * build() on the same builder re-inflates the layout into that same instance instead of making
     * a new one.
     */
    @SuppressLint({"NewApi", "InflateParams"})
    public static class BaseDialogBuilder {
        private Context context;
        private BaseDialog dialog;
        private CharSequence message; //消息文字
        private CharSequence bookName;
        private CharSequence author;
        private CharSequence price;//价格
        private CharSequence coin;//柠檬币
        private OnDialogButtonClickListener closeListener;
        private CharSequence cancelText; //取消键文字
        private OnDialogButtonClickListener cancelListener; //取消键监听事件
        private CharSequence confirmText; //确定键文字
        private OnDialogButtonClickListener confirmListener; //确定键监听事件
        private boolean canceledOnTouchOutside;//点击外部区域是否可以取消
        // cancelable defaults to true and canceledOnTouchOutside to false, so a plain build() can
        // be cancelled with back but not by touching outside.
        private boolean cancelable=true;

        public BaseDialogBuilder(Context context) {
            dialog = new BaseDialog(context);
            this.context = context;
        }

        public BaseDialogBuilder(Context context, int resId) {
            dialog = new BaseDialog(context, resId);
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public BaseDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public BaseDialogBuilder setBookName(CharSequence bookName) {
            this.bookName = bookName;
            return this;
        }

        public BaseDialogBuilder setAuthor(CharSequence author) {
            this.author = author;
            return this;
        }

        public BaseDialogBuilder setPrice(CharSequence price) {
            this.price = price;
            return this;
        }

        public BaseDialogBuilder setCoin(CharSequence coin) {
            this.coin = coin;
            return this;
        }

        public BaseDialogBuilder setCloseListener(OnDialogButtonClickListener listener){
            closeListener=listener;
            return this;
        }

        public BaseDialogBuilder setCancelButton(CharSequence text, OnDialogButtonClickListener listener){
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        // resId must be a string resource. It is looked up at once through the builder's context,
        // and getString throws Resources.NotFoundException for an unknown id.
        public BaseDialogBuilder setCancelButton(int resId, OnDialogButtonClickListener listener){
            this.cancelText = context.getResources().getString(resId);
            this.cancelListener = listener;
            return this;
        }

        public BaseDialogBuilder setConfirmButton(CharSequence text, OnDialogButtonClickListener listener){
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public BaseDialogBuilder setConfirmButton(int resId, OnDialogButtonClickListener listener){
            this.confirmText = context.getResources().getString(resId);
            this.confirmListener = listener;
            return this;
        }

        public BaseDialogBuilder setCancelable(boolean cancelable){
            this.cancelable=cancelable;
            return  this;
        }

        // Only stored here; it is applied to the dialog in build().
        public BaseDialogBuilder setCanceledOnTouchOutside2(boolean cancelable){
            this.canceledOnTouchOutside=cancelable;
            return  this;
        }
        /**
         * @return 如果成功创建对话框，返回{@link BaseDialog} , 否则返回空
         */
        @SuppressLint("InflateParams")
        public BaseDialog build() {
            BaseDialog dialog = null;
            // Both constructors assign this.dialog, so with them this branch always runs and the
            // method does not return null.
            if (this.dialog != null) {
                //获取弹窗主布局layout
                View layout = LayoutInflater.from(context).inflate(R.layout.dialog_buy_book_layout, null);

                ConstraintLayout cl_dialog_buy_book_title=layout.findViewById(R.id.cl_dialog_buy_book_title);
                ImageView img_dialog_buy_book_close=layout.findViewById(R.id.img_dialog_buy_book_close);
                TextView tv_dialog_buy_book_message = layout.findViewById(R.id.tv_dialog_buy_book_message);
                TextView tv_dialog_buy_book_name = layout.findViewById(R.id.tv_dialog_buy_book_name);
                TextView tv_dialog_buy_book_author = layout.findViewById(R.id.tv_dialog_buy_book_author);
                TextView tv_dialog_buy_book_price = layout.findViewById(R.id.tv_dialog_buy_book_price);
                TextView tv_dialog_buy_book_coin = layout.findViewById(R.id.tv_dialog_buy_book_coin);
                TextView tv_dialog_buy_book_cancel = layout.findViewById(R.id.tv_dialog_buy_book_cancel);
                TextView tv_dialog_buy_book_confirm = layout.findViewById(R.id.tv_dialog_buy_book_confirm);

                // 对话框消息内容
                if(!TextUtils.isEmpty(message))
                    tv_dialog_buy_book_message.setText(message);
                // Empty or null values leave these views with the layout's own text.
                if(!TextUtils.isEmpty(bookName))
                    tv_dialog_buy_book_name.setText(bookName);
                if(!TextUtils.isEmpty(author))
                    tv_dialog_buy_book_author.setText(author);
                // Price gets a leading ￥ sign, e.g. "12.5" shows as ￥12.5.
                if(!TextUtils.isEmpty(price))
                    tv_dialog_buy_book_price.setText("￥"+price);
                // The coin line is only ever made visible here; with no coin it keeps the
                // visibility set in the layout.
                if(!TextUtils.isEmpty(coin)) {
                    tv_dialog_buy_book_coin.setVisibility(View.VISIBLE);
                    tv_dialog_buy_book_coin.setText("(" + coin + "柠檬币)");
                }
                //关闭按钮
                if (closeListener!=null){
                    // A close listener is what turns on the title bar holding the close icon;
                    // without one the whole bar is removed.
                    cl_dialog_buy_book_title.setVisibility(View.VISIBLE);
                    img_dialog_buy_book_close.setOnClickListener(v->{
                        closeListener.onClick(this.dialog);
                    });

                }else {
                    cl_dialog_buy_book_title.setVisibility(View.GONE);
                }
                // 取消按钮
                if (!TextUtils.isEmpty(cancelText)) {
                    // The cancel button shows only with non-empty text. A listener without text is
                    // ignored, and text without a listener gives a button that does nothing when
                    // clicked.
                    tv_dialog_buy_book_cancel.setVisibility(View.VISIBLE);
                    tv_dialog_buy_book_cancel.setText(cancelText);
                    if (cancelListener != null) {
                        tv_dialog_buy_book_cancel.setOnClickListener(v -> {
                            cancelListener.onClick(this.dialog);
                        });
                    }
                }else{
                    tv_dialog_buy_book_cancel.setVisibility(View.GONE);
                }
                // 确认按钮
                if (!TextUtils.isEmpty(confirmText)) {
                    // This follows the same rule as cancel: the text decides visibility, and the
                    // listener is optional.
                    tv_dialog_buy_book_confirm.setVisibility(View.VISIBLE);
                    tv_dialog_buy_book_confirm.setText(confirmText);
                    if (confirmListener != null) {
                        tv_dialog_buy_book_confirm.setOnClickListener((View v) -> {
                            confirmListener.onClick(this.dialog);
                        });
                    }
                }else {
                    tv_dialog_buy_book_confirm.setVisibility(View.GONE);
                }

                this.dialog.setCancelable(cancelable);
                this.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                // 将layout设置到窗体中
                this.dialog.setContentView(layout);
                // Returns the builder's own instance, so build() and show2() hand back the same
                // object.
                dialog = this.dialog;
            }
            return dialog;
        }

        // Builds and then shows at once; the return value is the dialog that was just shown.
        public BaseDialog show2() {
            BaseDialog dialog = build();
            dialog.show();
            return this.dialog;
        }
    }

    /**
     * Receives the dialog itself so the handler can dismiss it.
     */
    public interface OnDialogButtonClickListener {
        void onClick(Dialog dialog);
    }
}
