/*
 * Adds only the ScrollableChild contract to MaFengWoScrollView; both constructors pass straight to
 * the superclass, so all scrolling behaviour is inherited.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带吸顶标签页的滚动容器（行为同 MaFengWoScrollView）；各标签页通过 ScrollableChild 交出自己的滚动视图
 */
public class MaFengWoScrollViewAndZoom extends MaFengWoScrollView {

    /** 标签页内容：返回页内可滚动的视图 */
    public interface ScrollableChild {
        View getScrollableView();
    }

    public MaFengWoScrollViewAndZoom(Context context) {
        super(context);
    }

    public MaFengWoScrollViewAndZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
