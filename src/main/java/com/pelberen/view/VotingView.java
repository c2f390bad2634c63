/*
 * Draws a rounded bar split in two colours in proportion to two vote counts. setPercents stores
 * the counts and redraws, and onDraw paints the second side across the whole bar before laying the
 * first side over its left part.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 话题 PK 投票条：左边正方、右边反方，按两边百分比分开
 */
public class VotingView extends View {

    private final Paint mFirstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mFirst = 50;
    private int mSecond = 50;

    public VotingView(Context context) {
        this(context, null);
    }

    public VotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFirstPaint.setColor(0xFF2F80ED);
        mSecondPaint.setColor(0xFFFF5A5F);
    }

    /**
     * Negative values count as 0, and the two need not add up to 100 because the split uses their
     * ratio.
     */
    public void setPercents(int first, int second) {
        mFirst = Math.max(0, first);
        mSecond = Math.max(0, second);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        int total = mFirst + mSecond;
        // Example: width 300 with 30 and 70 splits at 90; when both are 0 the bar is split in
        // half.
        float split = total == 0 ? width / 2 : width * mFirst / total;
        float radius = height / 2;
        mRect.set(0, 0, width, height);
        // The whole pill is drawn in the second colour first, so both rounded ends stay intact.
        canvas.drawRoundRect(mRect, radius, radius, mSecondPaint);
        if (split > 0) {
            canvas.save();
            // Clipping at the split and redrawing the full pill leaves the first colour with a
            // rounded left end and a straight edge where it meets the second.
            canvas.clipRect(0, 0, split, height);
            canvas.drawRoundRect(mRect, radius, radius, mFirstPaint);
            canvas.restore();
        }
    }
}
