/*
 * Lays RecyclerView items out left to right in rows that wrap, like a flow layout. Each pass
 * scraps the attached views, then measures and places every item in adapter order. It carries the
 * current x offset, the row top and the tallest height in the row from one item to the next.
 */
package com.pelberen.view.product.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpecLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets every position be fetched and added again without duplicates.
        detachAndScrapAttachedViews(recycler);

        // 当前可用宽度 = 父容器的宽度
        int availableWidth = getWidth();
        // 当前行已占用的宽度
        int left = 0;
        // 当前行的顶部位置
        int top = 0;
        int lineMaxHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // 拿到i位置的子View
            View view = recycler.getViewForPosition(i);
            addView(view);
            // 对子View进行处理：测量它，只有宽度和高度，才能对它进行布局
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);

            // left is advanced before the fit test, so an item fits when its right edge stays
            // within the width; for example, width 1000, left 800 and item 250 give 1050, and the
            // item wraps.
            left += width;
            if (left <= availableWidth) { // 这一行还可以摆放
                layoutDecorated(view, left - width, top, left, top + height);
                lineMaxHeight = Math.max(lineMaxHeight, height);

            } else {  // 这一行摆不下了，需要另起一行
                // When even the first item overflows, the row height comes from that item, so top
                // still moves down.
                if (lineMaxHeight == 0) { // 当前行还没有高度时，以该子View的高度为准
                    lineMaxHeight = height;
                }

                top += lineMaxHeight; // 新的一行
                layoutDecorated(view, 0, top, width, top + height);
                // 新的一行的，左，上 都变了
                left = width;
                // The wrapped item opens the new row, so its width and height seed the next fit
                // test and the row height.
                lineMaxHeight = height;
            }
        }
    }
}
