/*
 * ViewPager whose swipe paging stays off until setIsScroll(true) is called, since scrollEnabled
 * starts false.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPage extends ViewPager {
    /**
     * 是否允许左右滑动的标志位
     */
    private boolean scrollEnabled;

    public MyViewPage(@NonNull Context context) {
        super(context);
    }

    public MyViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // When disabled, returning false means the pager never intercepts its children's touches.
        return scrollEnabled;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Returning false leaves the touch unconsumed and goes to the parent, so no page drag
        // begins.
        return scrollEnabled;
    }

    public void setIsScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
