/*
 * Reloads the cart when the broadcast arrives: the page counter goes back to 1 and the adapter is
 * cleared before the reload, so the first page's items are not appended after the old ones.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelberen.ui.myinfo.MyCartActivity;

/** The cart changed elsewhere: the cart loads again from its first page. */
public class CartReceiver extends BroadcastReceiver {

    private final MyCartActivity activity;

    public CartReceiver(MyCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyCartActivity.setCurrentPage(activity, 1);
        MyCartActivity.getCartAdapter(activity).clear();
        MyCartActivity.reloadCart(activity);
    }
}
