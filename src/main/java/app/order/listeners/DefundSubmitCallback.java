/*
 * Handles the server reply to submitting or updating an after-sale application. On code 0 it opens
 * the detail screen. For a new application it takes after_sale_id from the reply, and for an edit
 * it takes it from the activity, finishing any open detail screen first. It then posts an order
 * refresh and three tab refresh events over EventBus. Other codes show the server message as a
 * toast. The type field selects between two branches that carry out the same steps, and a body
 * that is not valid JSON is rethrown as an unchecked exception.
 */
package app.order.listeners;

import android.app.Activity;
import android.content.Intent;

import com.pelberen.ui.mine.order.DefundApplyActivity;
import com.pelberen.ui.mine.order.DefundDetailActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback2;
import event.OrderRefreshEvent;
import event.TabRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class DefundSubmitCallback extends JsonCallback2 {
    public final int type;
    public final DefundApplyActivity activity;

    @Override
    public final void onSuccess(Response response) {
        JSONObject jsonObject;
        int code;
        String bodyText;
        String msg;
        DefundApplyActivity defundApplyActivity;
        switch (type) {
            case 0:
                bodyText=(String) response.body();
                try {
                    jsonObject = new JSONObject(bodyText);
                    code =jsonObject.optInt("code");
                    defundApplyActivity=this.activity;
                    switch (code) {
                        case 0:
                            Intent intent = new Intent(defundApplyActivity, DefundDetailActivity.class);
                            // An after_sale_id of 0 on the activity means no application existed
                            // yet, so the new id is read from data.after_sale_id in the reply.
                            if (defundApplyActivity.after_sale_id == 0) {
                                intent.putExtra("after_sale_id", jsonObject.optJSONObject("data").optInt("after_sale_id"));
                            } else {
                                intent.putExtra("after_sale_id", defundApplyActivity.after_sale_id);
                                // DefundDetailActivity.instance is a static reference; finishing
                                // it before the new start leaves a single detail screen, the one
                                // showing the updated data.
                                Activity instance = DefundDetailActivity.instance;
                                if (instance != null) {
                                    instance.finish();
                                }
                            }

                            defundApplyActivity.startActivity(intent);
                            EventBus.getDefault().post(new OrderRefreshEvent());
                            // The tab events are posted with the values 10, 30 and 60, one event
                            // each.
                            EventBus.getDefault().post(new TabRefreshEvent(10));
                            EventBus.getDefault().post(new TabRefreshEvent(30));
                            EventBus.getDefault().post(new TabRefreshEvent(60));
                            break;

                        default:
                            msg =jsonObject.optString("message");
                            // Non-zero codes pass the server message to ToastUtils.show and navigate
                            // nowhere.
                            com.bumptech.glide.ToastUtils.show(msg);
                    }

                    // Without this return, control would fall into the default branch and parse
                    // and act on the same response a second time.
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            default:
                bodyText=(String) response.body();

                try {
                    jsonObject = new JSONObject(bodyText);
                    code = jsonObject.optInt("code");
                    defundApplyActivity = this.activity;
                    switch (code) {
                        case 0:
                            Intent intent = new Intent(defundApplyActivity, DefundDetailActivity.class);
                            if (defundApplyActivity.after_sale_id == 0) {
                                intent.putExtra("after_sale_id", jsonObject.optJSONObject("data").optInt("after_sale_id"));
                            } else {
                                intent.putExtra("after_sale_id", defundApplyActivity.after_sale_id);
                                Activity instance = DefundDetailActivity.instance;
                                if (instance != null) {
                                    instance.finish();
                                }
                            }

                            defundApplyActivity.startActivity(intent);
                            EventBus.getDefault().post(new OrderRefreshEvent());
                            EventBus.getDefault().post(new TabRefreshEvent(10));
                            EventBus.getDefault().post(new TabRefreshEvent(30));
                            EventBus.getDefault().post(new TabRefreshEvent(60));
                            break;

                        default:
                            msg = jsonObject.optString("message");
                            com.bumptech.glide.ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
            }
        }
    }

    /**
     * hostActivity and 0 go to the JsonCallback2 base; type only picks which branch of onSuccess
     * runs.
     */
    public DefundSubmitCallback(DefundApplyActivity defundApplyActivity, Activity hostActivity, int type) {
        super(hostActivity, 0);
        this.type = type;
        this.activity = defundApplyActivity;
    }
}
