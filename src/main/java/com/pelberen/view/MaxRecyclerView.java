/*
 * RecyclerView measured as tall as its content, up to a very large bound, whatever height its
 * parent offers.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MaxRecyclerView extends RecyclerView {
    public MaxRecyclerView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // 2147483647 is Integer.MAX_VALUE. Shifting it right by 2 keeps the size within
        // MeasureSpec's size bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(2147483647 >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }
}
