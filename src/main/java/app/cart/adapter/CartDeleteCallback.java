/*
 * Handles the server's reply to a cart deletion and brings the cart fragment's counters and
 * select-all icon in line with it. A null ids removes the single row at position from the adapter;
 * otherwise the list goes to setProductDetele. On code 0, both paths then post a CartRefreshEvent,
 * show a success toast and call addGbcoinsNum, while other codes only toast the server message.
 */
package app.cart.adapter;

import androidx.fragment.app.FragmentActivity;

import com.pelberen.R;
import com.pelberen.ui.home.FragmentCart;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import event.CartRefreshEvent;
import common.JsonCallback2;
import org.greenrobot.eventbus.EventBus;

public final class CartDeleteCallback extends JsonCallback2 {

    public final FragmentCart cart;
    /**
     * Null selects the single-row path in onSuccess, and a non-null list selects the
     * setProductDetele path.
     */
    public final ArrayList ids;
    public final int position;

    public CartDeleteCallback(FragmentCart fragmentCart, FragmentActivity baseActivity, ArrayList arrayList, int n) {
        super(baseActivity, 0);
        this.cart = fragmentCart;
        this.ids = arrayList;
        this.position = n;
    }

    @Override
    public final void onSuccess(Response response) {
        String string = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.optInt("code") == 0) {
                if (ids == null) {
                    // Selection and goods status are read before remove, because after removal
                    // position points at another row or past the end.
                    int n = this.cart.mAdapter.data.get(this.position).getIs_selected();
                    // select_num only drops when the removed row had is_selected 1 and the count
                    // is above zero, so it cannot go below zero.
                    if (this.cart.select_num > 0 && n == 1) {
                        FragmentCart fragmentCart = this.cart;
                        fragmentCart.select_num = fragmentCart.select_num - 1;
                    }
                    // Rows whose goods status is 2 are counted in loseefficacy, so removing one
                    // lowers that count.
                    if (this.cart.mAdapter.data.get(this.position).getGoods().getStatus() == 2) {
                        FragmentCart fragmentCart = this.cart;
                        fragmentCart.loseefficacy = fragmentCart.loseefficacy - 1;
                    }
                    this.cart.mAdapter.remove(this.position);
                    if (this.cart.mAdapter.data.size() == 0) {
                        this.cart.clearList();
                    }
                    else if (this.cart.select_num == this.cart.mAdapter.data.size() - this.cart.loseefficacy) {
                        this.cart.is_selectall = true;
                        this.cart.check_icon.setImageResource(R.drawable.shape_circle_check);
                    }
                    else {
                        this.cart.is_selectall = false;
                        this.cart.check_icon.setImageResource(R.drawable.shape_circle_uncheck);
                    }
                }
                else {
                    this.cart.setProductDetele(ids);
                }
                EventBus.getDefault().post(new CartRefreshEvent());
                com.bumptech.glide.ToastUtils.showSuccess("已成功删除商品");
                this.cart.addGbcoinsNum();
            }
            else {
                com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
