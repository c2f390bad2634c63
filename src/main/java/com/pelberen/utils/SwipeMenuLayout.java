/*
 * Lays out a row whose first child fills the width while the other children sit past the right
 * edge, and reveals them by scrolling the whole layout left. menuWidth, summed during measuring,
 * caps the scroll. lastX carries the finger position from the intercepted down event through each
 * move.
 */
package com.pelberen.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 是内容，占满宽度；其余子 View（如删除按钮）排在右侧，
 * 向左滑动露出，松手后按滑过一半与否展开或收起；quickClose() 立即收起。
 */
public class SwipeMenuLayout extends ViewGroup {

    private int menuWidth;
    private float lastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                // Measuring the content child EXACTLY at full width makes it as wide as the row,
                // which pushes every later child off-screen to the right.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
                // Menu children can be at most the row's width, and their widths add up: two 80 px
                // buttons give a menuWidth of 160.
                menuWidth += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed side by side from 0 and stretched to the row's height; the ones
            // beyond the width show only once scrollX grows.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        // Only horizontal distance counts: once a move is more than 10 px from the down position,
        // the gesture is taken over and goes to onTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left lowers getX and raises the scroll. The result is clamped
                // to 0..menuWidth: a scroll of 50 with the finger moving from 200 to 170 gives 80.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end: with menuWidth 160, a release at 81 opens fully and a
                // release at 80 closes.
                scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** 立即收起菜单 */
    public void quickClose() {
        scrollTo(0, 0);
    }
}
