/*
 * Coordinates a collapsible header with the scrollable list of the current page. The layout is
 * measured one header-height taller than its space, so scrolling itself by up to that height hides
 * the header and the pages below then fill the screen exactly. Touch interception decides per
 * gesture whether the layout scrolls itself or lets the child list scroll. The Helper supplies the
 * current list's top state, and every scroll reports the offset with its maximum.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可收起的纵向布局：第一个子视图是头部，其后是标签与分页。上滑先把头部滚出去（最多头部高度），
 * 头部收起后滑动交给当前页的列表；下滑时当前页的列表回到顶部后再把头部拉回。
 * 当前页的列表由 getHelper() 绑定；每次滚动把当前位置与最大位置报给 OnScrollListener。
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /** 当前页（HelperListener）的列表 */
    public static class Helper {
        /**
         * Whichever page's scrollable view is bound last is the one consulted; bindScrollable and
         * setHelperListener do the same thing.
         */
        private ListLoadMoreView.HelperListener listener;

        public void bindScrollable(ListLoadMoreView.HelperListener listener) {
            this.listener = listener;
        }

        public void setHelperListener(ListLoadMoreView.HelperListener listener) {
            this.listener = listener;
        }

        /** 当前页的列表已在顶部（或还没有列表） */
        boolean isTop() {
            // With no listener or no view this reports true, so a downward drag is then always
            // free to pull the header back.
            View v = listener == null ? null : listener.getScrollableView();
            return v == null || !v.canScrollVertically(-1);
        }
    }

    private final Helper helper = new Helper();
    private OnScrollListener onScrollListener;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Helper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /**
     * The header's measured height is the scroll range, so it is only meaningful after
     * measurement; with no children the range is 0 and nothing can scroll.
     */
    private int maxY() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 头部以下的部分填满一屏，头部收起后分页正好占满
        if (getChildCount() > 1 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Example: 1920 px available and a 600 px header give an exact 2520 px height, so
            // scrolling by 600 leaves 1920 px of pages on screen.
            int height = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * Returns true only once a gesture qualifies; from then on the rest of that gesture goes to
     * onTouchEvent instead of the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up.
                float dy = lastY - ev.getY();
                // Takes the gesture when an upward drag can still collapse the header, or when a
                // downward drag can reopen it and the current list is already at its top; any
                // other drag stays with the child list.
                if (Math.abs(dy) > touchSlop && ((dy > 0 && getScrollY() < maxY()) || (dy < 0 && getScrollY() > 0 && helper.isTop()))) {
                    dragging = true;
                    // Resetting lastY here keeps the first scroll step from jumping by the whole
                    // touch-slop distance.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    /**
     * Always returns true so the layout keeps receiving the gesture it took or that no child
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // scrollBy goes through the clamped scrollTo below; for example scrollY 550, max
                // 600 and an 80 px upward move request 630 but stop at 600.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag lets the next gesture start undecided.
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Every scroll, from touch or from code, is held within 0 to the header height.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports the new offset with the current maximum, so a listener can compute a fraction
        // such as 300 of 600 for a half-hidden header.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxY());
        }
    }
}
