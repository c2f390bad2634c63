/*
 * During setAdapter each index from 0 to getCount()-1 gets createView then bindView, once each, in
 * order.
 */
package com.pelberen.view.marqueeview;

import android.view.View;
import android.view.ViewGroup;

/**
 * HorizontalMarqueeView 的数据：条数、为每条做 View、把数据填进 View
 */
public abstract class MarqueeAdapter {

    public abstract int getCount();

    public abstract View createView(ViewGroup parent, int index);

    public abstract void bindView(ViewGroup parent, View convertView, int index);
}
