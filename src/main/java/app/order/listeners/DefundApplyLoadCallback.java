/*
 * Fills the after-sale form from a detail response. On code 0 it shows the content layout and
 * copies the reason value and text, the description and the existing images into the activity. It
 * builds the grid list from the image URLs, plus a trailing empty add cell when there are fewer
 * than five images. Any other code switches the status layout to its error view and writes the
 * server message onto a button in that view. A body that is not valid JSON is rethrown as an
 * unchecked exception.
 */
package app.order.listeners;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.OrderDefundDetailDataBean;
import com.pelberen.ui.mine.order.DefundApplyActivity;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback;
import statuslayout.StatusLayoutManager;

public final class DefundApplyLoadCallback extends JsonCallback {
    public final DefundApplyActivity activity;

    @Override
    public final void onSuccess(Response response) {
        String bodyText;
        OrderDefundDetailDataBean defundBean;
        bodyText=(String) response.body();
        DefundApplyActivity activity;
        String message;
        try {
            JSONObject jsonObject = new JSONObject(bodyText);
            int code = jsonObject.optInt("code");
            activity = this.activity;
            switch (code) {
                case 0:
                    activity.statusLayoutManager.showContent();
                    // The body is parsed twice: org.json reads the code, and fastjson maps the
                    // same text into the bean.
                    defundBean = (JSON.parseObject(bodyText, OrderDefundDetailDataBean.class));
                    OrderDefundDetailDataBean.DataDTO dataDTO = defundBean.getData();
                    activity.reason_apply = ("" + dataDTO.getAfter_sale_reason());
                    activity.apply_choose_reason.setText((dataDTO.getAfter_sale_reason_text()));
                    activity.activity_defund_apply_des.setText(dataDTO.getApply_des());
                    List list = new ArrayList();
                    // apply_img stays on the activity, where image removal and the update submit
                    // read the images already on the server.
                    activity.apply_img = dataDTO.getApply_img();
                    // With no images the grid becomes just the add cell.
                    if (activity.apply_img.size() == 0) {
                        list.add("");
                        activity.adapter.setData(list);
                    } else {
                        for (int i = 0; i < activity.apply_img.size(); i++) {
                            list.add(activity.apply_img.get(i).getUrl());
                        }
                        // For example, 3 URLs produce 4 items with the add cell last, and 5 URLs
                        // produce 5 items with no add cell.
                        if (activity.apply_img.size() < 5) {
                            list.add("");
                        }
                        activity.adapter.addData(list);
                    }
                    break;
                default:
                    activity.statusLayoutManager.showError();
                    StatusLayoutManager manager = activity.statusLayoutManager;
                    manager.hideLoading();
                    message=jsonObject.optString("message");
                    TextView btn = (TextView) manager.rootView.findViewById( R.id.button5);
                    btn.setText("" + message);
                    break;

            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public DefundApplyLoadCallback(DefundApplyActivity activity) {
        this.activity = activity;
    }
}
