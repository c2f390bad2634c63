/*
 * GridView whose height is measured from its rows rather than limited by what its parent offers.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度完全展开的GridView，可放在滚动容器中使用
 */
public class LineGridView extends GridView {

    public LineGridView(Context context) {
        super(context);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//WRAP_CONTENT值指定,一定要记得放在super前面
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        // The parent's height spec is swapped for AT_MOST with a huge size that still fits
        // MeasureSpec's size bits, so every row is measured.
        super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
