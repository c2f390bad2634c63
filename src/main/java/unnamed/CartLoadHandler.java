/*
 * Handles the reply for one cart page: both loading indicators are hidden, a failed reply shows
 * ReplyText's message, and otherwise the data array is parsed into CartItem objects that are
 * appended to the cart adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.ui.myinfo.MyCartActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reply of a cart page: its items join the list, which the pay button then reads. */
public class CartLoadHandler extends Handler {

    private final MyCartActivity activity;

    public CartLoadHandler(MyCartActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MyCartActivity.hideLoading(activity);
        MyCartActivity.finishListLoading(activity);
        if (!ReplyText.ok(msg)) {
            MyCartActivity.showToastFor(activity, ReplyText.of(msg));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            ArrayList<CartItem> items = new ArrayList<CartItem>();
            for (int i = 0; i < rows.length(); i++) {
                items.add(new CartItem(rows.getJSONObject(i)));
            }
            CartAdapter adapter = MyCartActivity.getCartAdapter(activity);
            // The screen is pointed at the adapter's own live list before the items are added, so
            // the pay button and the total read the same list the rows show.
            MyCartActivity.setCartItems(activity, adapter.getItems());
            adapter.addAll(items);
        } catch (Exception e) {
            MyCartActivity.showToastFor(activity, "网络连接错误");
        }
    }
}
