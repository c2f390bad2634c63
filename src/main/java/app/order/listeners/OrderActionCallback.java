/*
 * Handles replies to order requests made from OrderDetailActivity, choosing the follow-up by the
 * action number given at construction. Every branch parses the body as JSON and treats "code" 0 as
 * success; any other code shows the server's "message" as a toast. On success a branch reloads the
 * detail through initData and posts TabRefreshEvent messages on the default EventBus, closes the
 * screen, opens PayActivity, or only shows a toast.
 */
package app.order.listeners;

import android.app.Activity;
import android.content.Intent;

import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.product.PayActivity;
import com.lzy.okgo.model.Response;
import com.bumptech.glide.ToastUtils;

import common.DialogJsonCallback;
import event.TabRefreshEvent;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderActionCallback extends DialogJsonCallback {
    public final OrderDetailActivity activity;
    /**
     * Selects the branch in onSuccess: 0 to 3 each have a case, and any other value falls to the
     * receive-confirmation branch.
     */
    public final int action;

    public OrderActionCallback(OrderDetailActivity activity, Activity context, int action) {
        super(context, 0);
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        switch (this.action) {
            case 0:
                try {
                    String body = response.body();
                    JSONObject jsonObject = new JSONObject(body);
                    OrderDetailActivity activity = this.activity;

                    // Reloads this screen, then refreshes tab 10 and the tab the screen came from.
                    // The mParam1 check avoids posting 10 twice.
                    if (jsonObject.optInt("code") == 0) {
                        activity.initData();
                        EventBus.getDefault().post(new TabRefreshEvent(10));
                        if (activity.mParam1 != 10) {
                            EventBus.getDefault().post(new TabRefreshEvent(activity.mParam1));
                        }
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 1:
                try {
                    String body = response.body();
                    JSONObject jsonObject = new JSONObject(body);
                    OrderDetailActivity activity = this.activity;

                    if (jsonObject.optInt("code") == 0) {
                        // Only the originating tab is refreshed here, and the screen is closed
                        // instead of reloaded.
                        EventBus.getDefault().post(new TabRefreshEvent(activity.mParam1));
                        activity.finish();
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 2:
                try {
                    String body = response.body();
                    JSONObject jsonObject = new JSONObject(body);
                    OrderDetailActivity activity = this.activity;

                    if (jsonObject.optInt("code") == 0) {
                        Intent intent = new Intent(activity, PayActivity.class);
                        // The whole reply body is passed on unparsed as "order_create", with
                        // order_start set to 1, for PayActivity to read.
                        intent.putExtra("order_create", body);
                        intent.putExtra("order_start", 1);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 3:
                try {
                    String body = response.body();
                    JSONObject jsonObject = new JSONObject(body);

                    if (jsonObject.optInt("code") == 0) {
                        // This branch only toasts; nothing is reloaded or posted.
                        ToastUtils.show("已催促卖家发货，请您耐心等待~");
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            // Any action other than 0 to 3 lands here and is handled as a receive confirmation.
            default:
                try {
                    String body = response.body();
                    JSONObject jsonObject = new JSONObject(body);
                    OrderDetailActivity activity = this.activity;

                    if (jsonObject.optInt("code") == 0) {
                        ToastUtils.show("收货成功");
                        activity.initData();
                        // After receipt, tab 10 is refreshed plus one more: 50 when mParam1 is 40,
                        // otherwise 40. For example, mParam1 30 posts 10 and 40.
                        EventBus.getDefault().post(new TabRefreshEvent(10));
                        if (activity.mParam1 == 40) {
                            EventBus.getDefault().post(new TabRefreshEvent(50));
                        } else {
                            EventBus.getDefault().post(new TabRefreshEvent(40));
                        }
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // In every branch, invalid JSON is rethrown unchecked rather than toasted.
                    throw new RuntimeException(e);
                }
                break;
        }
    }
}
