/*
 * NestedScrollView that decides, move by move, whether its ancestors may take the gesture once its
 * content is at the bottom. dispatchTouchEvent compares each move with the previous one against
 * scrollSlop. initView derives scrollSlop from the static screen size, which every new instance
 * overwrites. At the bottom, a sideways move locks the gesture to this view until it ends, and a
 * clear downward move defers to the ScrollController. Scroll changes are passed on to an optional
 * listener.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MaFengWoScrollView extends NestedScrollView {
    public static int screenWidth;
    public static int screenHeight;
    int scrollSlop;
    float lastX;
    float lastY;
    boolean interceptLocked;
    MaFengWoScrollView.ScrollController controller;
    MaFengWoScrollView.OnScrollChangedListener scrollListener;
    private GestureDetector gestureDetector;
    boolean edgeScroll;

    public MaFengWoScrollView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.loadScreenSize(context);
        // This is 1.40625% of the screen width: 15 px on a 1080 px screen.
        this.scrollSlop = (int)((float)screenWidth * 0.0140625F);
    }

    private void loadScreenSize(Context context) {
        if (context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
            screenWidth = this.getResources().getDisplayMetrics().widthPixels;
            screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw action codes: 0 is down, 1 up, 2 move and 3 cancel.
        switch(ev.getAction()) {
            case 0:
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                break;
            case 1:
                this.interceptLocked = false;
                break;
            case 2:
                float x = ev.getX();
                float y = ev.getY();
                int scroll2 = this.getScrollY();
                int height = this.getHeight();
                // Assumes a child at index 0, whose measured height is the scrollable content
                // height.
                int scrollViewMeasuredHeight = this.getChildAt(0).getMeasuredHeight();
                // Once locked, each later move only keeps ancestors from intercepting, until up or
                // cancel clears the flag.
                if (this.interceptLocked) {
                    this.interceptLocked = true;
                    this.requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }

                // Locks when the content is at or past the bottom and the step since the last
                // event is more than 0.7 × slop sideways (10.5 px for slop 15) and less than that
                // downward. Upward steps always pass the downward test.
                if ((double)Math.abs(this.lastX - x) > 0.7D * (double)this.scrollSlop && height + scroll2 >= scrollViewMeasuredHeight && (double)(y - this.lastY) < 0.7D * (double)this.scrollSlop) {
                    this.interceptLocked = true;
                    this.requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }

                // A downward step of more than one slop (15 px) with less than 1.2 slop (18 px) of
                // sideways drift.
                if (this.lastY < y && y - this.lastY > (float)this.scrollSlop && (double)Math.abs(this.lastX - x) < 1.2D * (double)this.scrollSlop) {
                    this.edgeScroll = true;
                } else {
                    this.edgeScroll = false;
                }

                // Positions are saved on each move, so every threshold above measures one event's
                // step, not the distance from the down point.
                this.lastX = x;
                this.lastY = y;
                int scrolledBottom = scroll2 + height;
                // Exactly at the bottom, a downward pull lets a controller allow the parent to
                // intercept. Without a controller this view keeps the touch. Above the bottom, no
                // request is made.
                if (scrolledBottom == scrollViewMeasuredHeight && this.edgeScroll) {
                    if (this.controller != null && this.controller.canParentIntercept()) {
                        this.requestDisallowInterceptTouchEvent(false);
                    } else {
                        this.requestDisallowInterceptTouchEvent(true);
                    }
                } else if (scrolledBottom >= scrollViewMeasuredHeight) {
                    this.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case 3:
                this.interceptLocked = false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(l, t, oldl, oldt);
        }

    }

    public void setController(MaFengWoScrollView.ScrollController controller) {
        this.controller = controller;
    }

    public void setonScrollViewListener(MaFengWoScrollView.OnScrollChangedListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public MaFengWoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public MaFengWoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public interface OnScrollChangedListener {
        void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public interface ScrollController {
        boolean canParentIntercept();
    }
}
