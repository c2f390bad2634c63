/*
 * A ViewFlipper showing adapter-made views one at a time: every 3 seconds the next slides in from
 * the right as the current one leaves to the left, each slide taking 500 ms.
 */
package com.pelberen.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 横向轮播的提示条：每 3 秒一条从右边滑入
 */
public class HorizontalMarqueeView extends ViewFlipper {

    public HorizontalMarqueeView(Context context) {
        this(context, null);
    }

    public HorizontalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        // Offsets are fractions of the view's own width: 1 starts a full width to the right, -1
        // ends a full width to the left; vertical stays 0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(MarqueeAdapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.createView(this, i);
            adapter.bindView(this, view, i);
            addView(view);
        }
        // With zero or one item nothing flips; the earlier stopFlipping keeps an old cycle from
        // running over the new views.
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }
}
