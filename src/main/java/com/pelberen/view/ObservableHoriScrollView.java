/*
 * HorizontalScrollView that passes each scroll position change, new and old x and y, to one
 * optional listener after the superclass has handled it. A new listener replaces the old one, and
 * null stops the callbacks.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时把滚动位置回调出去
 */
public class ObservableHoriScrollView extends HorizontalScrollView {

    private ScrollViewListener mScrollViewListener;

    public ObservableHoriScrollView(Context context) {
        super(context);
    }

    public ObservableHoriScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ObservableHoriScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
