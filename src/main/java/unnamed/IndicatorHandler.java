/*
 * Each message, whatever its content, advances the dot: the current dot is found by identity in
 * the row, disabled, and the following one enabled and made current.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.pelberen.startup.IndicatorView;

/**
 * Moves the start screen's current dot to the next one, round the row.
 */
public class IndicatorHandler extends Handler {

    private final IndicatorView view;

    public IndicatorHandler(IndicatorView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageView[] dots = IndicatorView.getIndicators(view);
        ImageView current = IndicatorView.getCurrent(view);
        // If the current dot is not found, index stays 0 and the dot after the first is chosen.
        int index = 0;
        for (int i = 0; i < dots.length; i++) {
            if (dots[i] == current) {
                index = i;
            }
        }
        // Modulo wraps the last dot to the first: with three dots, index 2 gives 0.
        ImageView next = dots[(index + 1) % dots.length];
        current.setEnabled(false);
        next.setEnabled(true);
        IndicatorView.setCurrent(view, next);
    }
}
