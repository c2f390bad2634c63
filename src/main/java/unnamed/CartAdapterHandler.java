/*
 * Recomputes the cart's total on every message, whatever its what value, from the list the cart
 * screen holds. Only items with status "1" count, each adding price times count: items at 12.5 x 2
 * (chosen) and 30 x 1 (not chosen) give 25. The pay bar and its divider hide when the list is
 * empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.pelberen.ui.myinfo.MyCartActivity;

import java.util.ArrayList;

/** Redraws the cart's total (the items chosen for payment); the pay bar shows only while the cart holds items. */
public class CartAdapterHandler extends Handler {

    private final MyCartActivity activity;

    public CartAdapterHandler(MyCartActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList<CartItem> items = MyCartActivity.getCartItems(activity);
        double total = 0;
        for (CartItem item : items) {
            if ("1".equals(item.getStatus())) {
                total += item.getPrice() * item.getCount();
            }
        }
        MyCartActivity.getTotalView(activity).setText("合计：¥" + MyCartActivity.getPriceFormat(activity).format(total));
        int visibility = items.isEmpty() ? View.GONE : View.VISIBLE;
        MyCartActivity.getClearingLayout(activity).setVisibility(visibility);
        MyCartActivity.getDivider(activity).setVisibility(visibility);
    }
}
