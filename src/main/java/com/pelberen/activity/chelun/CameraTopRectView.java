/*
 * Overlay view that works out a centered, card-shaped frame once, in the constructor, and exposes
 * its four edges. On every draw it darkens the area outside the frame with four mask rectangles
 * and outlines the frame in white. The edges are computed from the display metrics, so they are in
 * screen pixels, not in terms of the view's measured size.
 */
package com.pelberen.activity.chelun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 相机取景框：屏幕中间一个银行卡/证件比例（85.6:54）的矩形，框外半透明遮罩，框线白色。
 * 扫描页读它的四边位置来裁剪预览帧。
 */
public class CameraTopRectView extends View {

    private final int rectLeft;
    private final int rectTop;
    private final int rectRight;
    private final int rectBottom;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraTopRectView(Context context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The side margins are each a tenth of the width. For example, a 1080 px wide screen gives
        // a left edge of 108 and a right edge of 972.
        rectLeft = width / 10;
        rectRight = width - rectLeft;
        // The height follows the card ratio using integer math: a frame width of 864 gives 864 ×
        // 54 / 86 = 542. On a 1920 px tall screen the frame then spans 689 to 1231 vertically.
        int rectHeight = (rectRight - rectLeft) * 54 / 86;
        rectTop = (height - rectHeight) / 2;
        rectBottom = rectTop + rectHeight;
        // Black at alpha 0x99, which is about 60% opaque.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    public int getRectLeft() {
        return rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }

    public int getRectRight() {
        return rectRight;
    }

    public int getRectBottom() {
        return rectBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // The four masks cover the area around the frame without overlapping: full-width bands
        // above and below, and side strips only between rectTop and rectBottom.
        canvas.drawRect(0, 0, w, rectTop, maskPaint);
        canvas.drawRect(0, rectBottom, w, h, maskPaint);
        canvas.drawRect(0, rectTop, rectLeft, rectBottom, maskPaint);
        canvas.drawRect(rectRight, rectTop, w, rectBottom, maskPaint);
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, framePaint);
    }
}
