/*
 * Draws a vertical picker: rows of equal height, twice the text size, centered on the current
 * item, which is drawn black while its neighbours are gray. A touch records where it went down.
 * Only on release is the drag distance turned into a whole number of rows and passed to
 * setCurrentItem. setCurrentItem clamps the value to the adapter's range and notifies the
 * listeners only when the item actually changes. Nothing moves during the drag itself.
 */
package com.pelberen.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayWheelAdapter;
import unnamed.OnWheelChangedListener;

/**
 * A vertical wheel of items: it shows the visible rows around its current item, the current one
 * darker. A drag turns it by whole rows; each change of the current item tells the changing
 * listeners.
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at construction from the 16sp text size; changing the paint's size later does not
     * resize the rows.
     */
    private final int itemHeight;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into range: with 10 items, -3 becomes 0 and 12 becomes 9. A missing or empty
        // adapter has already returned above, leaving currentItem unchanged.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows, for example 5 rows of twice the text size, unless the
        // parent's spec forces another height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int middle = getHeight() / 2;
        // Integer division rounds toward zero: 5 gives offsets -2..2, and 4 also gives -2..2,
        // which is five rows. Offsets past either end of the list are skipped.
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            int index = currentItem + i;
            if (index >= 0 && index < adapter.getItemsCount()) {
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                // Subtracting the mean of ascent and descent shifts the baseline so the text is
                // centered on the row's middle line.
                float y = middle + i * itemHeight - (paint.ascent() + paint.descent()) / 2;
                canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Stops scrolling parents from intercepting the gesture, so the UP event reaches
                // this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            // Example: lifting the finger 90 px above the down point with 40 px rows rounds 2.25
            // to 2, so the wheel moves two items forward. A drag downward gives a negative step.
            case MotionEvent.ACTION_UP:
                // Dragging up by a row brings the next item to the middle.
                setCurrentItem(currentItem + Math.round((downY - event.getY()) / itemHeight));
                performClick();
                return true;
            default:
                return true;
        }
    }
}
