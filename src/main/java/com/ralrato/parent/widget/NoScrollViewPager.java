/*
 * A ViewPager whose swipe handling can be switched off with setNoScroll. Page changes through
 * setCurrentItem work either way.
 */
package com.ralrato.parent.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的viewpager
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * true, the default, passes touch events to ViewPager so swiping works. false makes both touch
     * methods return false, so swipes are neither intercepted nor handled.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public void setNoScroll(boolean b) {
        this.noScroll = b;
    }

    /**
     * scrollTo and both setCurrentItem overrides only delegate and do not check noScroll.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll){
            return super.onTouchEvent(ev);
        }
        else
            return noScroll;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll){
            return super.onInterceptTouchEvent(ev);
        }
        else
            return noScroll;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
