/*
 * Builds a popup the size of the given screen dimensions from a layout with a title and four
 * tappable text rows, and shows each one only when its text is non-empty. Each constructor copies
 * the caller's texts and callbacks into fields and then calls initView. initView reads those
 * fields once to set visibility, text and click handlers, so changing a field later has no effect
 * on the views. Every tap runs that row's callback, if one was given, and then dismisses the
 * popup, so callers never close it themselves.
 */
package com.ralrato.parent.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrato.parent.R;

public class ExitConfirmPopup extends PopupWindow {

    /**
     * Used only by initView to inflate the layout; nothing reads it after construction.
     */
    private Context context;

    /**
     * Texts for the title and the four rows. A null or empty value hides the matching view. Which
     * of these get a value depends on the constructor that was called.
     */
    private CharSequence titleText;
    private CharSequence confirmText;
    private CharSequence secondText;
    private CharSequence cancelText;

    /**
     * Callbacks for the rows. A row whose callback stays null still dismisses the popup when
     * tapped.
     */
    private OnPopupClickListener confirmListener;
    private OnPopupClickListener secondListener;
    private OnPopupClickListener cancelListener;
    private OnPopupClickListener fourthListener;
    private CharSequence fourthText;


    /**
     * Callback for one row. It runs while the popup is still showing, just before the popup
     * dismisses itself.
     */
    public interface OnPopupClickListener{
        void onAction();
    }

    /**
     * Stores no text at all, so initView hides the title and all four rows. Only the confirm
     * callback is kept.
     */
    public ExitConfirmPopup(Context context, int screenWidth, int screenHeight, OnPopupClickListener confirmListener) {
        this.context = context;
        this.confirmListener = confirmListener;
        initView(screenWidth, screenHeight);
    }

    public ExitConfirmPopup(Context context, int screenWidth, int screenHeight, CharSequence titleText, CharSequence confirmText
            , CharSequence secondText, OnPopupClickListener confirmListener) {
        this.context = context;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.secondText = secondText;
        this.confirmListener = confirmListener;
        initView(screenWidth,screenHeight);
    }

    public ExitConfirmPopup(Context context, int screenWidth, int screenHeight, CharSequence titleText, CharSequence confirmText
            , CharSequence secondText, OnPopupClickListener confirmListener, OnPopupClickListener secondListener) {
        this.context = context;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.secondText = secondText;
        this.confirmListener = confirmListener;
        this.secondListener = secondListener;
        initView(screenWidth,screenHeight);
    }

    /**
     * The cancel text comes last here, and no cancel callback is taken, so tapping the cancel row
     * only dismisses the popup.
     */
    public ExitConfirmPopup(Context context, int screenWidth, int screenHeight, CharSequence confirmText
            , OnPopupClickListener confirmListener, CharSequence cancelString) {
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelString;
        this.confirmListener = confirmListener;
        initView(screenWidth,screenHeight);
    }

    public ExitConfirmPopup(Context context, int screenWidth, int screenHeight, CharSequence confirmText, CharSequence secondText
            , OnPopupClickListener confirmListener, OnPopupClickListener secondListener, CharSequence cancelString) {
        this.context = context;
        this.confirmText = confirmText;
        this.secondText = secondText;
        this.cancelText = cancelString;
        this.confirmListener = confirmListener;
        this.secondListener = secondListener;
        initView(screenWidth,screenHeight);
    }

    public ExitConfirmPopup(Context context, int screenWidth, int screenHeight, CharSequence titleText, CharSequence confirmText,
                            CharSequence secondText, CharSequence cancelString, OnPopupClickListener confirmListener, OnPopupClickListener secondListener,
                            OnPopupClickListener cancelListener) {
        this.context = context;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.secondText = secondText;
        this.cancelText = cancelString;
        this.confirmListener = confirmListener;
        this.secondListener = secondListener;
        this.cancelListener = cancelListener;
        initView(screenWidth,screenHeight);
    }

    /**
     * The only constructor that fills the fourth row. It sets no title, so the title view stays
     * hidden.
     */
    public ExitConfirmPopup(Context context, int screenWidth, int screenHeight, CharSequence confirmText, CharSequence secondText,
                            CharSequence cancelString, CharSequence fourthString, OnPopupClickListener confirmListener, OnPopupClickListener secondListener,
                            OnPopupClickListener cancelListener, OnPopupClickListener fourthListener) {
        this.context = context;
        this.confirmText = confirmText;
        this.secondText = secondText;
        this.cancelText = cancelString;
        this.fourthText = fourthString;
        this.confirmListener = confirmListener;
        this.secondListener = secondListener;
        this.cancelListener = cancelListener;
        this.fourthListener = fourthListener;
        initView(screenWidth,screenHeight);
    }

    /**
     * Must run after the fields are assigned, which is why every constructor calls it last. Each
     * text is read once, here.
     */
    private void initView(int screenWidth, int screenHeight){

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_set_exit_layout,null);
        setContentView(contentView);
        //屏幕具体宽度值 如：屏幕宽度为1280(分辨率)，宽度值应该输入1280
        setWidth(screenWidth);
        //屏幕具体高度值
        setHeight(screenHeight);
        // Being focusable and outside-touchable lets the back key or a tap outside the popup
        // dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.popup_bottom_anim);
        setTouchable(true);
        setOutsideTouchable(true);
        // A ColorDrawable with no colour argument is transparent. It gives the window a non-null
        // background, which PopupWindow relies on for outside-touch dismissal on older platform
        // releases.
        setBackgroundDrawable(new ColorDrawable());
        TextView tvTtile = contentView.findViewById(R.id.tv_pop_set_exit_title_message);
        TextView tvConfirm = contentView.findViewById(R.id.tv_pop_set_exit_confirm);
        TextView tvCancel = contentView.findViewById(R.id.tv_pop_set_exit_cancel);
        TextView tvSecond = contentView.findViewById(R.id.tv_pop_set_exit_second);
        TextView tvFour = contentView.findViewById(R.id.tv_pop_set_exit_four);

        // TextUtils.isEmpty treats null and zero-length text alike. A field that no constructor
        // filled therefore hides its view instead of showing a blank row.
        if (TextUtils.isEmpty(titleText)){
            tvTtile.setVisibility(View.GONE);
        }else {
            tvTtile.setVisibility(View.VISIBLE);
            tvTtile.setText(titleText);
        }

        if (TextUtils.isEmpty(confirmText)){
            tvConfirm.setVisibility(View.GONE);
        }else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(confirmText);
        }

        if (TextUtils.isEmpty(secondText)){
            tvSecond.setVisibility(View.GONE);
        }else {
            tvSecond.setVisibility(View.VISIBLE);
            tvSecond.setText(secondText);
        }

        if (TextUtils.isEmpty(cancelText)){
            tvCancel.setVisibility(View.GONE);
        }else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelText);
        }

        if (TextUtils.isEmpty(fourthText)){
            tvFour.setVisibility(View.GONE);
        }else {
            tvFour.setVisibility(View.VISIBLE);
            tvFour.setText(fourthText);
        }

        // The callback runs first, then dismiss, so the callback still sees the popup on screen.
        // With a null callback the tap only closes the popup.
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null){
                confirmListener.onAction();
            }
            dismiss();
        });

        tvSecond.setOnClickListener(v -> {
            if (secondListener != null){
                secondListener.onAction();
            }
            dismiss();
        });

        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null){
                cancelListener.onAction();
            }
            dismiss();
        });

        tvFour.setOnClickListener(v -> {
            if (fourthListener != null){
                fourthListener.onAction();
            }
            dismiss();
        });
    }
}
