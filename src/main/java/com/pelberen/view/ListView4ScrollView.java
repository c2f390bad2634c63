/*
 * ListView that sizes itself to the total height of its items, ignoring the height its parent
 * offers.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度完全展开的ListView，可放在滚动容器中使用
 */
public class ListView4ScrollView extends ListView {

    public ListView4ScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //WRAP_CONTENT值指定,一定要记得放在super前面
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Under AT_MOST, ListView adds up its item heights up to the bound. Integer.MAX_VALUE >> 2
        // keeps that bound inside MeasureSpec's size bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public ListView4ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView4ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
