/*
 * Gives every list item the same padding on all four sides, set in dp when the decoration is
 * created.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的空白，单位dp
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(Context context, int spaceDp) {
        // Converted to pixels with rounding: 5 dp at density 3 is 15.5, which becomes 15 px.
        mSpace = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the space on every side, so two neighbours end up twice the space apart,
        // for example 30 px between them with 15 px each.
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
