/*
 * RecyclerView divider. VERTICAL reserves mSize pixels under each item and fills them with the
 * paint color. Every other value, HORIZONTAL included, reserves and fills a strip mSize pixels
 * wide to the right of each item.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：VERTICAL(1) 竖直列表
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;

    private final Paint mPaint = new Paint();
    private int mOrientation;
    private int mSize = 1;

    public DividerItemDecoration(int orientation) {
        mOrientation = orientation;
        mPaint.setColor(0xFFDDDDDD);
    }

    /**
     * The context is not used; this overload only passes orientation on.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this(orientation);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Thickness in pixels, used both for the reserved offset and for the drawn bar.
     */
    public void setSize(int value) {
        mSize = value;
    }

    public void setColor(int value) {
        mPaint.setColor(value);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // The last item gets the offset as well, so a divider also appears after it.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The bars are drawn beneath the item views and show only in the space the offsets
        // reserve.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                // The bar starts at the child's right edge and is as tall as the child; e.g. right
                // 200, top 0, bottom 80 and mSize 4 give (200,0,204,80).
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
