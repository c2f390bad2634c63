/*
 * Handles the reply to fetching spec data for one cart row and opens the spec dialog for it. On
 * code 0 it builds a SpecBean from the data's sku_array and spec_group. It then finds the sku
 * matching the row's current sku id, splits that sku's spec path and values into AttributeMember
 * entries, and calls DiaLogSpec with 4. Other codes toast the server message.
 */
package app.cart.adapter;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.pelberen.bean.SpecBean;
import com.pelberen.ui.home.FragmentCart;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.spec.AttributeMember;
import common.JsonCallback2;

public final class SpecLoadCallback extends JsonCallback2 {

    public final FragmentCart cart;
    public final int position;

    public SpecLoadCallback(FragmentCart fragmentCart, FragmentActivity baseActivity, int n) {
        super(baseActivity, 0);
        this.cart = fragmentCart;
        this.position = n;
    }

    @Override
    public final void onSuccess(Response response) {
        // statusLayoutManager.showContent() runs before the code check, so it runs on both success and
        // failure.
        this.cart.statusLayoutManager.showContent();
        String string = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(string);
            if (jsonObject.optInt("code") == 0) {
                // The reply's data must hold both sku_array and spec_group, because optJSONObject
                // and optJSONArray return null for a missing key.
                JSONArray jSONArray = jsonObject.optJSONObject("data").optJSONArray("sku_array");
                JSONArray jSONArray2 = jsonObject.optJSONObject("data").optJSONArray("spec_group");
                List list = JSON.parseArray(jSONArray.toString(), SpecBean.SkuArrayDTO.class);
                List list2 = JSON.parseArray(jSONArray2.toString(), SpecBean.SpecGroupDTO.class);
                SpecBean specBean = new SpecBean();
                specBean.setSkuArray(list);
                specBean.setSpecGroup(list2);
                // The row's current sku id, read from the adapter at position, decides which sku's
                // attributes are collected.
                int corner = cart.mAdapter.data.get(position).getSku().getId();
                ArrayList<AttributeMember> arrayList = new ArrayList<AttributeMember>();
                // Collect the attributes of the first sku matching the cart item's sku
                for (int i = 0; i < list.size(); ++i) {
                    if (((SpecBean.SkuArrayDTO) list.get(i)).getId() != corner) continue;
                    SpecBean.SkuArrayDTO skuArrayDTO = (SpecBean.SkuArrayDTO) list.get(i);
                    // Path and values are split on commas and paired by index, so values needs at
                    // least as many parts as the path. For example, "1,4" with "Red,L" gives
                    // members (0,1,Red) and (1,4,L).
                    String[] attribute = skuArrayDTO.getSpecPathString().split(",");
                    String[] value = skuArrayDTO.getSpecValues().split(",");
                    for (int j = 0; j < attribute.length; ++j) {
                        AttributeMember attributeMember = new AttributeMember(j, attribute[j], value[j]);
                        arrayList.add(attributeMember);
                    }
                    break;
                }
                // If no sku matches, the attribute list stays empty and the dialog still opens.
                this.cart.DiaLogSpec(4, arrayList, specBean, this.position);
            }
            else {
                String string2 = jsonObject.optString("message");
                com.bumptech.glide.ToastUtils.show(string2);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
