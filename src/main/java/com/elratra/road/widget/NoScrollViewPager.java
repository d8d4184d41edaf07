/*
 * ViewPager whose swipe paging stays off until setScroll(true), since isScroll starts false.
 */
package com.elratra.road.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!isScroll) {
            // Not intercepting leaves touches for the child views while paging is off.
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScroll) {
            // Consumes the event without passing it to the pager, so no drag or page change
            // happens.
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Can be toggled at any time, and it affects the touch events that follow.
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
