/*
 * Lets the user pick an integer value on a ThumbTextSeekBar and reports it through
 * OnLightSetListener. The constructor inflates the layout and binds the views with ButterKnife.
 * showWithProgress then sets the start value, attaches the listeners and shows the dialog. The
 * progress field is the state shared between the seek bar callback and the confirm button.
 */
package com.ralrato.parent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrato.parent.R;
import com.ralrato.parent.utils.log.Logger;

public class LightSetDialog extends Dialog {

    /**
     * Set when the dialog is shown and updated from the seek bar callback. Confirm passes on
     * whatever value it last held.
     */
    private int progress;
    private OnLightSetListener listener;

    @BindView(R.id.sb_dialog_light_set)
    ThumbTextSeekBar mSeekBar; //亮度选择器

    @BindView(R.id.tv_dialog_light_set_cancel)
    TextView tv_cancel; //取消按钮

    @BindView(R.id.tv_dialog_light_set_confirm)
    TextView tv_confirm; //确认按钮

    public LightSetDialog(@NonNull Context context) {
        super(context, R.style.PromptDialogStyle);
        //弹窗外透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_light_set_layout);
        // Must come after setContentView so the annotated views exist when
        // LightSetDialog_ViewBinding looks them up.
        ButterKnife.bind(this);
    }

    /**
     * 包含进度条的弹窗
     * @param currentProgress
     */
    public void showWithProgress(int currentProgress,OnLightSetListener listener){
        this.listener=listener;
        // The dialog's own change listener is attached only after this, so the thumb text is set
        // by hand just below.
        mSeekBar.setProgress(currentProgress);
        // Reading the value back from the inner SeekBar picks up its clamping, e.g. 150 with a max
        // of 100 leaves progress at 100.
        progress = mSeekBar.seekBar.getProgress();
        mSeekBar.setThumbText("" + progress);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Logger.debug("progress=" + i);
                // Keeps the latest value for confirm and echoes it as the thumb text.
                progress = i;
                mSeekBar.setThumbText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.debug("onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.debug("onStopTrackingTouch");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while showing; cancel makes no callback.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss. The listener gets the dialog and the last progress and
                // may close it.
                if(LightSetDialog.this.listener!=null)
                LightSetDialog.this.listener.onConfirm(getDialogInstance(),progress);
            }
        });

        super.show();
    }

    /**
     * Gives the anonymous click handler a reference to this dialog.
     */
    private LightSetDialog getDialogInstance(){
        return this;
    }

    public interface OnLightSetListener{
        void onConfirm(Dialog dialog,int progress);
    }
}
