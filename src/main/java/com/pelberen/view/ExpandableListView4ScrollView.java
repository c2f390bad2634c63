/*
 * ExpandableListView that measures to its full content height, so it can sit inside a ScrollView
 * without scrolling on its own.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 放在ScrollView里的ExpandableListView，全部展开高度
 */
public class ExpandableListView4ScrollView extends ExpandableListView {

    public ExpandableListView4ScrollView(Context context) {
        super(context);
    }

    public ExpandableListView4ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec without touching the mode
        // bits, and AT_MOST with it lets every row be measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
