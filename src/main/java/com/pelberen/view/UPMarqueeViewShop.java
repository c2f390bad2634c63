/*
 * Same upward-scrolling bar as UPMarqueeView, kept as its own type for the home page's featured
 * goods.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页精选商品的向上滚动栏，同 UPMarqueeView
 */
public class UPMarqueeViewShop extends UPMarqueeView {

    public UPMarqueeViewShop(Context context) {
        super(context);
    }

    public UPMarqueeViewShop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
