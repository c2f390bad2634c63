package com.pelberen.activity.chelun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 拍照取景框：屏幕横向居中、宽为屏宽、高为宽的 2/3 的矩形（与拍照后裁剪的区域一致），
 * 框外半透明遮罩，框线白色
 */
public class CameraTopRectView extends View {

    private final int rectLeft;
    private final int rectTop;
    private final int rectRight;
    private final int rectBottom;
    private final Paint mMaskPaint = new Paint();
    private final Paint mLinePaint = new Paint();

    public CameraTopRectView(Context context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = width * 2 / 3;
        rectLeft = 0;
        rectRight = width;
        rectTop = (dm.heightPixels - height) / 2;
        rectBottom = rectTop + height;
        mMaskPaint.setColor(Color.argb(128, 0, 0, 0));
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4);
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
        canvas.drawRect(0, 0, canvas.getWidth(), rectTop, mMaskPaint);
        canvas.drawRect(0, rectBottom, canvas.getWidth(), canvas.getHeight(), mMaskPaint);
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, mLinePaint);
    }
}
