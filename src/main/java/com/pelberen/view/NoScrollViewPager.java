/*
 * ViewPager whose swipe paging stays off until setScrollable(true). While the flag is false, both
 * touch hooks return false without calling the superclass, so the pager neither takes drags away
 * from its pages nor handles touches itself. setCurrentItem still switches pages.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以关掉左右滑动的ViewPager（默认不能滑动，只能用代码切换页面）
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mScrollable = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollable && super.onInterceptTouchEvent(ev);
    }
}
