/*
 * Animates a float from startValue to endValue and forwards each frame's value and the end event
 * to optional listeners. Settings are plain fields that take effect only on the next start(),
 * which builds a fresh ValueAnimator from them. Listener fields are read at callback time, so
 * replacing a listener during a run takes effect on the next frame.
 */
package com.ralrato.parent.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class FloatAnimator {

    private Interpolator interpolator = new LinearInterpolator();//插值器,默认是线性的

    private long duration = 1000;//动画执行的时间

    private float startValue = 0;//数值开始的值

    private float endValue = 1;//数值结束的值


    private ValueAnimator animator;

    private ValueUpdateListener updateListener;//数值更新监听器
    private AnimationEndListener endListener;//动画结束监听器

    /**
     * Takes an int and widens it to the long field; like the other setters it does not affect a
     * run already in progress.
     */
    public void setDuration(int duration){
        this.duration = duration;
    }

    public void setRange(float startValue, float endValue, long duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Each call builds a new animator from the current settings; the previous one is
     * detached from its listeners and cancelled, so it no longer feeds them.
     */
    public void start(){
        if (animator != null){
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        // ofFloat guarantees the animated value is a Float, which the cast below relies on.
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (updateListener != null){
                    float value = (float) animator.getAnimatedValue();
                    updateListener.onValueUpdate(value);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android calls onAnimationEnd after a cancel too, so a cancelled run still
                // notifies endListener, except when start() cancels it, since the listeners are
                // removed first.
                if (endListener != null){
                    endListener.onAnimationEnd2(animator);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    public void setUpdateListener(ValueUpdateListener listener){
        this.updateListener = listener;
    }

    public void setEndListener(AnimationEndListener listener){
        this.endListener = listener;
    }

    //数值更新监听器
    public interface ValueUpdateListener{
        void onValueUpdate(float value);
    }

    //动画结束
    public interface AnimationEndListener{
        void onAnimationEnd2(Animator animator);
    }
}
