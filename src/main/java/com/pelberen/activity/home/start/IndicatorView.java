/*
 * Draws a row of three dot images and, once start() runs, moves the single enabled dot to the next
 * position every 300 ms, wrapping from the last back to the first. The constructor builds the dots
 * with the first one enabled. start() launches a background thread that sleeps and posts the next
 * index as a message. A Handler on the main looper does the disable/enable swap, so view changes
 * stay on the UI thread. The running flag is shared by the two: stop() clears it, and the loop
 * ends at its next check.
 */
package com.pelberen.activity.home.start;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelberen.R;
import com.pelberen.utils.ScreenUtils;

public final class IndicatorView extends LinearLayout {

    /**
     * Fixed at three entries; the constructor loop and the modulo in start() both rely on this
     * length.
     */
    private final ImageView[] indicators = new ImageView[3];
    /**
     * The dot that is enabled now; the handler disables it before enabling the next one, so only
     * one is lit at a time.
     */
    private ImageView currentIndicator;
    private boolean running;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT));
        // One params object is shared by all three dots and gives each a 10 dp margin on both
        // sides.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dp2px(context, 10.0F);
        layoutParams.rightMargin = ScreenUtils.dp2px(context, 10.0F);
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(context, attrs);
            imageView.setLayoutParams(layoutParams);
            // Only the first dot starts enabled, matching currentIndicator below.
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
            }
            imageView.setImageResource(R.drawable.indicator_selector);
            addView(imageView, i);
            this.indicators[i] = imageView;
        }
        this.currentIndicator = this.indicators[0];
    }

    // Moves the highlighted dot every 300 ms until stop() is called.
    public final void start() {
        this.running = true;
        final Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (IndicatorView.this.currentIndicator != null) {
                    IndicatorView.this.currentIndicator.setEnabled(false);
                    IndicatorView.this.currentIndicator.invalidate();
                }
                // message.what is the index 0 to 2 that the worker thread computes.
                ImageView imageView = IndicatorView.this.indicators[message.what];
                imageView.setEnabled(true);
                imageView.invalidate();
                IndicatorView.this.currentIndicator = imageView;
            }
        };
        new Thread(new Runnable() {
            public void run() {
                // Starts at 1 because dot 0 is already enabled; i % 3 then gives 1, 2, 0, 1, ...,
                // so after three ticks the highlight is back on the first dot.
                int i = 1;
                while (IndicatorView.this.running) {
                    try {
                        Thread.sleep(300L);
                        handler.obtainMessage(i % 3).sendToTarget();
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Only clears the flag; the worker may still post one more tick after the sleep it is in.
     */
    public void stop() {
        this.running = false;
    }
}
