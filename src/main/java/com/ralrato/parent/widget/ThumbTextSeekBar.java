/*
 * Stacks a ThumbTextView and a SeekBar vertically from view_thumb_text_seekbar and keeps the text
 * lined up with the thumb. The inner SeekBar's listener is set once in initView. It forwards every
 * event to the single external listener and moves the text on each progress change. Both child
 * views are public fields, so callers such as LightSetDialog read the SeekBar directly.
 */
package com.ralrato.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ralrato.parent.R;

public class ThumbTextSeekBar extends LinearLayout  {

    /*子控件*/
    public ThumbTextView thumbText;
    public SeekBar seekBar;

    /**
     * Holds only one external listener; setting another replaces it, and null stops forwarding.
     */
    private SeekBar.OnSeekBarChangeListener listener;

    public ThumbTextSeekBar(Context context) {
        this(context,null);
    }

    public ThumbTextSeekBar(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }




    private void initView() {
        // Inflates into this view itself, so the layout's views become direct children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_thumb_text_seekbar,this);
        setOrientation(LinearLayout.VERTICAL);
        thumbText= (ThumbTextView) findViewById(R.id.tv_thumb);
        seekBar= (SeekBar) findViewById(R.id.sb_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (listener!=null)
                    listener.onProgressChanged(seekBar, i, b);
                // Repositions after the listener runs, so text set in the listener (as
                // LightSetDialog does) is measured at its new width.
                thumbText.updateThumbPosition(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener!=null)
                  listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener!=null)
                  listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener){
        this.listener=listener;
    }

    /**
     * 滑块底部显示的文字
     * @param text
     */
    public void setThumbText(String text){
        thumbText.setText(text);
    }

    public void setProgress(int progress){
        // SeekBar reports no change when the value stays the same. Setting 0 while already at 0
        // therefore goes through 1 first, which fires onProgressChanged and repositions the text.
        // Any other unchanged value fires nothing.
        if (progress==seekBar.getProgress()&&progress==0){
            seekBar.setProgress(1);
            seekBar.setProgress(0);
        }else {
            seekBar.setProgress(progress);
        }
    }
    public void hideThumbText(){
        // Only switches between VISIBLE and GONE; both methods leave an INVISIBLE text alone.
        if(thumbText!=null&&thumbText.getVisibility()==VISIBLE){
            thumbText.setVisibility(GONE);
        }
    }
    public void showThumbText(){
        if(thumbText!=null&&thumbText.getVisibility()==GONE){
            thumbText.setVisibility(VISIBLE);
        }
    }
}
