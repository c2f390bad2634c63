/*
 * NestedScrollView that reports touch-driven scroll state and every scroll position change to one
 * ScrollListener. onTouchEvent sends TOUCH_SCROLL on finger down and IDLE on up or cancel, then
 * lets the superclass handle the event. onScrollChanged forwards the new and old positions, with
 * first true only for the first change after each down. Movement that continues after the finger
 * lifts still reaches onScroll, after IDLE has already been sent.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 回调滚动位置和滚动状态的 NestedScrollView：手指按下为 SCROLL_STATE_TOUCH_SCROLL，抬起为 SCROLL_STATE_IDLE；
 * 每次按下后的第一次滚动回调 first 为 true
 */
public class ListenedScrollView extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    private ScrollListener mScrollListener;
    /**
     * True until the next scroll callback and set again on each ACTION_DOWN; because it starts
     * true, a scroll made in code before any touch is also reported as first.
     */
    private boolean mFirst = true;

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollListener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mFirst = true;
                mScrollListener.onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mScrollListener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollListener != null) {
            mScrollListener.onScroll(this, mFirst, x, y, oldx, oldy);
            mFirst = false;
        }
    }

    public interface ScrollListener {
        void onScroll(ListenedScrollView scrollView, boolean first, int x, int y, int oldx, int oldy);

        void onScrollStateChanged(ListenedScrollView scrollView, int newState);
    }
}
