/*
 * Passes each vertical scroll offset of a ScrollView to one optional listener, so a screen can
 * react to how far the content has scrolled.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时把纵向滚动位置告诉监听者的 ScrollView。
 */
public class ScrollViewExtend extends ScrollView {

    private OnScrollChangedListener mListener;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so its own scroll bookkeeping is done before the listener sees
        // the new offset; only the top offset t is passed on and horizontal movement is ignored.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChange(t);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChange(int y);
    }
}
