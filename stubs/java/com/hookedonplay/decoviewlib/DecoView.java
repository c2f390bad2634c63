// Stand-in for DecoView (the arc chart library is not served; a renderer, not rebuilt). It keeps the
// series and draws each as a plain arc over the configured angle: the back colour for the full range,
// the series colour up to its position. Events show, hide or move a series after their delay, without
// animation.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int totalAngle = 360;
    private int rotateAngle = 0;
    private boolean shown = true;

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Adds a series and returns its index for events. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void deleteAll() {
        series.clear();
        invalidate();
    }

    public void executeReset() {
        for (SeriesItem item : series) {
            item.setPosition(item.getMinValue());
        }
        invalidate();
    }

    /**
     * The event's effect duration is never read, so a move or show lands in one step when the
     * delay ends; DecoView animates it over that duration.
     */
    public void addEvent(final DecoEvent event) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event.getEventType() == DecoEvent.EventType.EVENT_MOVE) {
                    int index = event.getIndex();
                    if (index >= 0 && index < series.size()) {
                        series.get(index).setPosition(event.getEndPosition());
                    }
                } else {
                    shown = event.getEventType() == DecoEvent.EventType.EVENT_SHOW && event.getShow();
                }
                invalidate();
            }
        }, event.getDelay());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        float start = 90 + (360 - totalAngle) / 2f + rotateAngle;
        // The series' initial visibility is never read, so a series built with
        // setInitialVisibility(false) is drawn at once; DecoView keeps it hidden until a show
        // event.
        for (SeriesItem item : series) {
            float half = item.getLineWidth() / 2;
            bounds.set(half, half, getWidth() - half, getHeight() - half);
            paint.setStrokeWidth(item.getLineWidth());
            paint.setStrokeCap(item.getRoundCap() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            float range = item.getMaxValue() - item.getMinValue();
            float sweep = range <= 0 ? 0 : totalAngle * (item.getPosition() - item.getMinValue()) / range;
            paint.setColor(item.getSecondaryColor());
            if (item.getSecondaryColor() != item.getColor()) {
                canvas.drawArc(bounds, start, totalAngle, false, paint);
            }
            paint.setColor(item.getColor());
            canvas.drawArc(bounds, start, item.getSpinClockwise() ? sweep : -sweep, false, paint);
        }
    }
}
