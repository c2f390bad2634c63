/*
 * Rotates notice rows from a NoticeAdapter, moving each one up and out while the next comes in
 * from below every three seconds. setAdapter loads the rows and stops any rotation, so start must
 * be called after it to begin flipping.
 */
package com.pelberen.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 竖直滚动的公告栏：一次显示一条，每隔 3 秒向上滚出当前条、滚入下一条
 */
public class UninGundongAdverView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public UninGundongAdverView(Context context) {
        this(context, null);
    }

    public UninGundongAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Both animations move by the view's own height over DURATION, so the two rows move
        // together.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /** 换成 adapter 的公告，从第一条开始 */
    public void setAdapter(NoticeAdapter adapter) {
        // Rotation stops while rows are replaced and does not restart until start is called; the
        // adapter must not be null.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }

    /** 开始滚动；只有一条时不滚 */
    public void start() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
