/*
 * RecyclerView decoration that gives every item the same offsets and fills the whole RecyclerView
 * with one color beneath the items, so the gaps show that color.
 */
package com.pelberen.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：横向、纵向间距（px），间距的颜色，includeEdge 时外边也留间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontal;
    private final int mVertical;
    private final boolean mIncludeEdge;
    private final Paint mPaint = new Paint();

    public GridSpacingItemDecoration(int horizontal, int vertical, int color, boolean includeEdge) {
        mHorizontal = horizontal;
        mVertical = vertical;
        mIncludeEdge = includeEdge;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int edge = mIncludeEdge ? 1 : 0;
        // Each item gets half the horizontal gap on its right and the full vertical gap below,
        // plus, with includeEdge, half on its left and the full gap above. E.g. horizontal 20 and
        // vertical 10 give (10,10,10,10) with includeEdge and (0,0,10,10) without it.
        outRect.set(mHorizontal * edge / 2, mVertical * edge, mHorizontal / 2, mVertical);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), mPaint);
    }
}
