/*
 * Replaces a ProgressBar's progress drawable with the given resource. Then it animates the
 * progress from 0 up to the value the bar holds when the posted runnable runs.
 */
package com.pelberen.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * 会员等级进度条：换成该等级的进度图，并从 0 动画到进度条当前的进度
 */
public class HorizontalProgressHelper {

    private final Context mContext;
    private final ProgressBar mProgressBar;
    private final int mDrawableRes;

    public HorizontalProgressHelper(Context context, ProgressBar progressBar, int drawableRes) {
        mContext = context;
        mProgressBar = progressBar;
        mDrawableRes = drawableRes;
    }

    public void start() {
        Drawable drawable = ContextCompat.getDrawable(mContext, mDrawableRes);
        // If the resource cannot be loaded, the old drawable stays and only the animation runs.
        if (drawable != null) {
            // The old drawable's bounds are read before it is replaced and then applied to the new
            // one, so the new drawable takes the same size.
            Rect bounds = mProgressBar.getProgressDrawable() == null ? null : mProgressBar.getProgressDrawable().getBounds();
            mProgressBar.setProgressDrawable(drawable);
            if (bounds != null) {
                drawable.setBounds(bounds);
            }
        }
        // 进度由页面随后设置，动画从 0 走到那时的进度
        mProgressBar.post(new Runnable() {
            @Override
            public void run() {
                // The animator drives the "progress" property for 800 ms; e.g. a bar at 60
                // animates from 0 to 60, and a bar at 0 shows no movement.
                ObjectAnimator.ofInt(mProgressBar, "progress", 0, mProgressBar.getProgress()).setDuration(800).start();
            }
        });
    }
}
