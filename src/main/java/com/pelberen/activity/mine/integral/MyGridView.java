/*
 * Grid view that measures its height against an at-most bound far above any screen size, so it
 * reports the full height of all its rows instead of a scrolling viewport.
 */
package com.pelberen.activity.mine.integral;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take the full height of its content, e.g. inside a scroll view
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE shifted right by two is 536870911, which fits below the two high bits
        // where a measure spec stores its mode, so the AT_MOST mode set above stays intact.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }
}
