/*
 * Runs on its own thread and posts empty messages to the handler, which moves the dots on its
 * thread.
 */
package unnamed;

import android.os.Handler;

import com.pelberen.startup.IndicatorView;

/**
 * Ticks the start screen's dots every 300 ms until the view is stopped.
 */
public class IndicatorRunnable implements Runnable {

    private final IndicatorView view;
    private final Handler handler;

    public IndicatorRunnable(IndicatorView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Running is checked before each sleep, so one more tick may follow a stop; an interrupt
        // ends the loop.
        while (IndicatorView.isRunning(view)) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            handler.sendEmptyMessage(0);
        }
    }
}
