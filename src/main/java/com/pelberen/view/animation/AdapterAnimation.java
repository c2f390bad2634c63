/*
 * Slides each list item in from the right the first time the adapter animates it.
 */
package com.pelberen.view.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * 列表项第一次出现时的动画：从右侧滑入。
 */
public class AdapterAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        // Starts one full root-view width to the right and animates translationX to 0.
        return new Animator[]{ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0)};
    }
}
