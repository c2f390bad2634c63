/*
 * Fills the address list screen from the server's list response. The body is read twice, first as
 * a JSONObject for the code and message, then by fastjson into the address bean. Code 0 with
 * entries hands them to the adapter, and code 0 with no entries shows the status layout's empty
 * view. Any other code shows its error view with the server message.
 */
package app.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.MineAdressBean;
import com.pelberen.ui.mine.address.AddressActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback;

import statuslayout.StatusLayoutManager;

public final class AddressListCallback extends JsonCallback {
    public final AddressActivity activity;

    public AddressListCallback(AddressActivity addressActivity) {
        this.activity = addressActivity;
    }

    @Override
    public final void onSuccess(Response response) {
        try {
            String body = (String) response.body();
            JSONObject jsonObject = new JSONObject(body);
            int code = jsonObject.optInt("code");
            AddressActivity addressActivity = this.activity;
            if (code == 0) {
                addressActivity.statusLayoutManager.showSuccessLayout();
                // showSuccessLayout runs before the size check, so an empty list switches from it
                // to the empty view straight after.
                List<MineAdressBean.DataDTO.ListDTO> list = JSON.parseObject(body, MineAdressBean.class).getData().getList();
                // The empty case returns before setList, so the adapter keeps whatever list it
                // already held. The empty view's ids name a shopping cart, so its button is hidden
                // and its icon and tip are replaced with address ones.
                if (list.size() == 0) {
                    addressActivity.statusLayoutManager.showEmptyLayout();
                    StatusLayoutManager statusLayoutManager2 = addressActivity.statusLayoutManager;
                    statusLayoutManager2.inflateEmptyLayout();
                    View view = statusLayoutManager2.emptyLayout;
                    ((TextView) view.findViewById(R.id.layout_empty_shopcar_btn)).setVisibility(View.GONE);
                    ((ImageView) view.findViewById(R.id.loading_empty_icon)).setImageResource(R.mipmap.item_mine_address_empty);
                    ((TextView) view.findViewById(R.id.layout_empty_shopcar_tip)).setText("您还没有收货地址哦");
                    return;
                }
                addressActivity.adapter.setList(list);
                return;
            }
            addressActivity.statusLayoutManager.showErrorLayout();
            StatusLayoutManager statusLayoutManager3 = addressActivity.statusLayoutManager;
            // The server's message is written into the text of the error view's button5.
            statusLayoutManager3.inflateErrorLayout();
            ((TextView) statusLayoutManager3.errorLayout.findViewById(R.id.button5)).setText(jsonObject.optString("message") + "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
