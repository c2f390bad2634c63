/*
 * RecyclerView divider. Orientation 1 reserves mSize pixels below each item and paints a bar
 * there; any other value reserves and paints mSize pixels to each item's right. getItemOffsets and
 * onDraw read the same fields, so the setters change both the reserved space and the drawn bar on
 * later layout and draw passes.
 */
package com.pelberen.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：1 竖直列表（行下面画线），其他 水平列表
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private int mOrientation;
    /**
     * Divider thickness in pixels, 1 by default.
     */
    private int mSize = 1;

    public DividerDecoration(int orientation) {
        mOrientation = orientation;
        mPaint.setColor(0xFFDDDDDD);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setDividerHeight(int value) {
        mSize = value;
    }

    public void setColor(int value) {
        mPaint.setColor(value);
    }

    /**
     * Does the same as setColor: both change the one paint.
     */
    public void setDividerColor(int value) {
        mPaint.setColor(value);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 1) {
            // Every item gets this offset, the last one included, so a divider also follows the
            // final row.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == 1) {
                // The bar is as wide as the child and starts at its bottom edge; e.g. a child
                // spanning x 0..300 that ends at y 120, with mSize 2, gets the rect
                // (0,120,300,122).
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
