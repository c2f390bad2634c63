/*
 * Scroll listener shared by two screens: mode 0 forwards each scroll change and the layout to
 * OrderDetailActivity's title bar colour update, and any other mode forwards it to SignActivity's
 * handler.
 */
package app.order.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.mine.sign.SignActivity;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    /**
     * Passed unchanged to whichever static handler mode selects.
     */
    public final LinearLayout layout;

    @Override
    public void onScrollChange(View View, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (mode == 0) {
            OrderDetailActivity.updateTitleBarColor(layout, View, scrollX, scrollY, oldScrollX, oldScrollY);
        } else {
            SignActivity.onScrollColorChanged(layout, View, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public final int mode;

    public ScrollChangeListener(LinearLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }
}
