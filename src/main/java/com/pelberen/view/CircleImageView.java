/*
 * ImageView that clips its drawing to the largest circle centered in the view.
 */
package com.pelberen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）
 */
public class CircleImageView extends ImageView {

    private final Path mPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // The radius is half the shorter side; e.g. a 120x80 view clips to a circle of radius 40
        // centered at (60,40).
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip has to be in place before super.onDraw, so that the image is drawn inside it.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
