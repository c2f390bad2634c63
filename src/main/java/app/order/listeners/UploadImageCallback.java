/*
 * Collects upload keys one response at a time and submits the application once every picture is
 * uploaded. Each successful reply stores data.key on the activity and appends it, wrapped in
 * double quotes, to key_list. When key_list holds pic_num keys, its toString text is sent as the
 * image list. A failure code shows the server message, and a body that is not valid JSON is only
 * printed.
 */
package app.order.listeners;

import android.app.Activity;

import com.pelberen.bean.OrderDefundDetailDataBean;
import com.pelberen.ui.mine.order.DefundApplyActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback2;

public final class UploadImageCallback extends JsonCallback2 {
    public final DefundApplyActivity activity;

    @Override
    public final void onSuccess(Response response) {
        JSONObject jsonObject;
        String bodyText = (String) response.body();

        try {
            jsonObject = new JSONObject(bodyText);
            int code = jsonObject.optInt("code");
            DefundApplyActivity   defundApplyActivity = activity;
            switch (code){
                case 0:
                    defundApplyActivity.key=jsonObject.optJSONObject("data").optString("key");
                    // The quotes make each key a JSON string once the list is printed as text.
                    defundApplyActivity.key_list.add("\""+ defundApplyActivity.key+"\"");

                    // For an edit, the keys of images already on the server are appended after the
                    // new ones, and the update uses after_sale_id. A new application goes to
                    // setOrderDefund with order_id.
                    if (defundApplyActivity.key_list.size()==defundApplyActivity.pic_num){
                        if (defundApplyActivity.after_sale_id==0) {
                            defundApplyActivity.setOrderDefund(defundApplyActivity.reason_apply, defundApplyActivity.trim, defundApplyActivity.key_list.toString(), ""+ defundApplyActivity.order_id);
                        } else {
                            OrderDefundDetailDataBean.DataDTO.ApplyImgDTO applyImg;
                            for (int i = 0; i < defundApplyActivity.apply_img.size() ; i++) {
                                applyImg = defundApplyActivity.apply_img.get(i);

                                defundApplyActivity.key_list.add("\"" + applyImg.getKey()+"\"");

                            }
                            defundApplyActivity.setOrderDefundUpdate(defundApplyActivity.reason_apply, defundApplyActivity.trim, defundApplyActivity.key_list.toString(), ""+ defundApplyActivity.after_sale_id);
                        }
                    }

                    break;

                default:
                    com.bumptech.glide.ToastUtils.show(jsonObject.optString("message"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public UploadImageCallback(DefundApplyActivity defundApplyActivity, Activity activity) {
        super(activity,0);

        this.activity = defundApplyActivity;

    }
}
