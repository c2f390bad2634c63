/*
 * Handles the reply to loading the cart list and fills the cart fragment from it. On code 0, the
 * list goes to the adapter and the invalid count, selected count and coin total are rebuilt from
 * scratch. These counters then set the select-all icon and the total text. An empty list calls
 * clearList, and a non-zero code shows the error layout with the server's message.
 */
package app.cart.adapter;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.CartListBean;
import com.pelberen.ui.home.FragmentCart;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback;
import statuslayout.StatusLayoutManager;
import debug.DebugLog;

public final class CartLoadCallback extends JsonCallback {

    public final FragmentCart cart;

    public CartLoadCallback(FragmentCart fragmentCart) {
        this.cart = fragmentCart;
    }

    @Override
    public final void onSuccess(Response response) {
        // The refresh spinner stops before parsing, so it also stops on error codes.
        this.cart.mSwipeRefreshLayout.setRefreshing(false);
        String string = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.optInt("code") == 0) {
                this.cart.statusLayoutManager.showContent();
                CartListBean cartListBean = JSON.parseObject(string, CartListBean.class);
                if (cartListBean.getData().getList().size() > 0) {
                    this.cart.manage.setVisibility(View.VISIBLE);
                    this.cart.car_bottom.setVisibility(View.VISIBLE);
                    this.cart.mAdapter.setList(cartListBean.getData().getList());
                    // The counters are zeroed here because they are recomputed in full from the
                    // new list rather than adjusted.
                    this.cart.loseefficacy = 0;
                    this.cart.select_num = 0;
                    this.cart.CyderelNum = 0;
                    for (int i = 0; i < cartListBean.getData().getList().size(); ++i) {
                        // A row counts as invalid when its goods status is anything other than 1
                        // or its sku stock is 0.
                        if (cartListBean.getData().getList().get(i).getGoods().getStatus() != 1 || cartListBean.getData().getList().get(i).getSku().getStock() == 0) {
                            this.cart.loseefficacy++;
                        }
                        // Only rows with is_selected 1 add to the coin total and the selected
                        // count.
                        if (cartListBean.getData().getList().get(i).getIs_selected() != 1) continue;
                        CartListBean.DataDTO.ListDTO listDTO = cartListBean.getData().getList().get(i);
                        // The sku's shop coin price string is parsed as an int and multiplied by
                        // the quantity; for example, price "30" with quantity 2 adds 60.
                        this.cart.CyderelNum += Integer.parseInt(listDTO.getSku().getShop_coin_price()) * listDTO.getQuantity();
                        ++this.cart.select_num;
                    }
                    // The select_num > 0 guard keeps select-all off when nothing is selected. For
                    // example, 3 rows with 3 invalid and 0 selected gives 0 == 3 - 3, yet the icon
                    // stays unchecked.
                    if (this.cart.select_num > 0 && this.cart.select_num == this.cart.mAdapter.data.size() - this.cart.loseefficacy) {
                        this.cart.is_selectall = true;
                        this.cart.check_icon.setImageResource(R.drawable.shape_circle_check);
                    }
                    else {
                        this.cart.is_selectall = false;
                        this.cart.check_icon.setImageResource(R.drawable.shape_circle_uncheck);
                    }
                    this.cart.total_bgnum.setText("" + this.cart.CyderelNum);
                    DebugLog.log("失效数量=" + this.cart.loseefficacy + "未失效数量=" + (this.cart.mAdapter.data.size() - this.cart.loseefficacy) + "选中数量" + this.cart.select_num);
                }
                else {
                    this.cart.clearList();
                }
            }
            else {
                this.cart.statusLayoutManager.showError();
                StatusLayoutManager statusLayoutManager = this.cart.statusLayoutManager;
                statusLayoutManager.ensureErrorLayout();
                TextView textView = (TextView) statusLayoutManager.errorLayout.findViewById(R.id.button5);
                textView.setText("" + jsonObject.optString("message") + "");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
