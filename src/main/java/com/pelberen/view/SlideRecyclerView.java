/*
 * Lets a RecyclerView row slide sideways to reveal its last child as a menu, with at most one row
 * left open. On touch down the row under the finger is remembered and any other open row is
 * closed; a move that is mainly horizontal and beyond touch slop is intercepted, and from then on
 * the row is scrolled directly instead of the list. On release the row snaps fully open or shut,
 * and openRow tracks which row stays open.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to show their last child (the delete menu); one row is open at a time.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private ViewGroup touchedRow;
    /**
     * The only row left scrolled open; closeMenu and a touch on another row reset it.
     */
    private ViewGroup openRow;
    private float downX;
    private float downY;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Slides the open row back. */
    public void closeMenu() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    /**
     * A row with one child or a GONE last child gets width 0 and so cannot slide open.
     */
    private int menuWidth(ViewGroup row) {
        View menu = row.getChildAt(row.getChildCount() - 1);
        return row.getChildCount() > 1 && menu.getVisibility() != View.GONE ? menu.getWidth() : 0;
    }

    /**
     * Each gesture is classified here; only a horizontal slide is taken away from normal list
     * scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                View child = findChildViewUnder(e.getX(), e.getY());
                touchedRow = child instanceof ViewGroup ? (ViewGroup) child : null;
                // Touching any other row, or empty space, closes the open one before the gesture
                // continues.
                if (openRow != null && openRow != touchedRow) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // Horizontal distance must pass the slop and exceed vertical distance, so diagonal
                // drags that are more vertical still scroll the list.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Outside a slide, events go to normal RecyclerView handling; during one the list itself does
     * not scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchedRow == null) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(touchedRow);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Offset is measured from the down point, plus the menu width when the row was
                // already open; with a 200 px menu on an open row, a 50 px drag to the right gives
                // 150.
                int x = (int) (downX - e.getX()) + (touchedRow == openRow ? max : 0);
                touchedRow.scrollTo(Math.max(0, Math.min(max, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // More than half the menu shown opens it fully; for a 200 px menu, 150 opens and
                // 90 closes, and closing the open row also clears openRow.
                if (touchedRow.getScrollX() > max / 2) {
                    touchedRow.scrollTo(max, 0);
                    openRow = touchedRow;
                } else {
                    touchedRow.scrollTo(0, 0);
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
                sliding = false;
                break;
        }
        return true;
    }
}
