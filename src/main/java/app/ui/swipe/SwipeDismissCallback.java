/*
 * Drag callback for a SwipeDismissBehavior. It records originX and the owning pointer when a drag
 * starts, and keeps the view on its current top. Horizontal moves are clamped to the allowed
 * direction, and the view fades as it moves. On release it picks a target left edge, and when
 * behavior.a.q returns true for it, a SwipeSettleRunnable is posted to keep settling and report
 * any dismissal.
 */
package app.ui.swipe;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import w4.b_2;
import app.keyevent.g0_2;
import app.keyevent.h0;
import app.keyevent.z0_2;

public final class SwipeDismissCallback extends b_2 {
    /**
     * -1 means no pointer owns the drag, so V accepts any pointer. K resets it on release.
     */
    public int activePointerId = -1;
    public final SwipeDismissBehavior behavior;
    public int originX;

    public SwipeDismissCallback(SwipeDismissBehavior behavior){
        this.behavior=behavior;
    }

    @Override
    public void H(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.originX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Stops ancestors from intercepting touches while this view is dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void I(int state) {
        this.behavior.getClass();
    }

    @Override
    public void J(View view, int left, int top) {
        // Alpha is 1 up to originX plus width times behavior.e, 0 from originX plus width times
        // behavior.f, and linear in between. For example, with originX 0, width 200, e 0.1 and f
        // 0.6, left 60 gives 1 - (60-20)/(120-20) = 0.6.
        float startX = ((float) this.originX) + (((float) view.getWidth()) * this.behavior.e);
        float endX = ((float) this.originX) + (((float) view.getWidth()) * this.behavior.f);
        if (((float) left) <= startX) {
            view.setAlpha(1.0f);
        } else if (((float) left) >= endX) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((((float) left) - startX) / (endX - startX))), 1.0f));
        }
    }

    @Override
    public void K(View view, float xvel, float yvel) {
        int rtl;
        boolean dismiss;
        this.activePointerId = -1;
        int width = view.getWidth();
        int dismissFlag = 0;
        // A nonzero velocity alone decides. Direction 2 always dismisses, and 0 needs positive
        // velocity (negative when h0.d returns 1), while 1 is the reverse. At zero velocity the
        // drag must reach width times behavior.d, e.g. 50 px for width 200 and d 0.25.
        if (xvel != 0.0f) {
            WeakHashMap weakHashMap = z0_2.a;
            if (h0.d(view) == 1) {
                rtl = 1;
            } else {
                rtl = 0;
            }
            int swipeDirection = this.behavior.c;
            if (swipeDirection == 2) {
                dismissFlag = 1;
            } else if (swipeDirection == 0) {
                if (rtl != 0) {
                    if (xvel < 0.0f) {
                        dismissFlag = 1;
                    }
                } else if (xvel > 0.0f) {
                    dismissFlag = 1;
                }
            } else if (swipeDirection == 1) {
                if (rtl != 0) {
                    if (xvel > 0.0f) {
                        dismissFlag = 1;
                    }
                } else if (xvel < 0.0f) {
                    dismissFlag = 1;
                }
            }
            dismiss = dismissFlag != 0;
        } else if (Math.abs(view.getLeft() - this.originX) >= Math.round(((float) view.getWidth()) * this.behavior.d)) {
            dismiss = true;
        } else {
            dismiss = false;
        }
        int left = this.originX;
        if (dismiss) {
            // A dismissal targets one width past originX on the side the view moved toward.
            // Otherwise the view returns to originX.
            left = view.getLeft() < left ? left - width : width + left;
        }
        if (this.behavior.a.q(left, view.getTop())) {
            WeakHashMap weakHashMap2 = z0_2.a;
            g0_2.m(view, new SwipeSettleRunnable(this.behavior, view, dismiss));
        }
    }

    @Override
    public boolean V(View view, int pointerId) {
        int currentPointerId = this.activePointerId;
        return (currentPointerId == -1 || currentPointerId == pointerId) && this.behavior.r(view);
    }

    @Override
    public int u(View view) {
        return view.getWidth();
    }

    @Override
    public int h(View view, int left) {
        int rtl;
        int minLeft;
        int maxLeft;
        WeakHashMap weakHashMap = z0_2.a;
        if (h0.d(view) == 1) {
            rtl = 1;
        } else {
            rtl = 0;
        }
        int swipeDirection = this.behavior.c;
        // Direction 0 allows originX to originX+width, mirrored when h0.d returns 1, and direction
        // 1 is the reverse. Any other direction allows one width on either side.
        if (swipeDirection != 0) {
            if (swipeDirection != 1) {
                minLeft = this.originX - view.getWidth();
                maxLeft = view.getWidth() + this.originX;
            } else if (rtl != 0) {
                minLeft = this.originX;
                maxLeft = view.getWidth() + minLeft;
            } else {
                minLeft = this.originX - view.getWidth();
                maxLeft = this.originX;
            }
        } else if (rtl != 0) {
            minLeft = this.originX - view.getWidth();
            maxLeft = this.originX;
        } else {
            minLeft = this.originX;
            maxLeft = view.getWidth() + minLeft;
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public int i(View view, int top) {
        return view.getTop();
    }
}
