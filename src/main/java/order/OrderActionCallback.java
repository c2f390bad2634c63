/*
 * Reads the reply body as JSON and treats code 0 as success and any other code as failure. After
 * an order action the list is updated in place or reloaded, and the all-orders tab may be asked to
 * refresh.
 */
package order;

import android.app.Activity;

import com.bumptech.glide.ToastUtils;
import com.lzy.okgo.model.Response;
import com.pelberen.ui.mine.order.OrderListFragment;

import common.DialogJsonCallback;
import event.TabRefreshEvent;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表里的订单操作结果：0 确认收货，1 取消订单，2 删除订单。成功后删除的那一行从列表移除，
 * 其余重新加载本页并通知"全部"页刷新；失败时提示服务器的消息。
 */
public final class OrderActionCallback extends DialogJsonCallback {
    public final OrderListFragment fragment;
    public final int listPosition;
    public final int action;

    public OrderActionCallback(OrderListFragment fragment, Activity context, int listPosition, int action) {
        // Passes the activity to DialogJsonCallback along with 0.
        super(context, 0);
        this.fragment = fragment;
        this.listPosition = listPosition;
        this.action = action;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // A non-zero code stops here and shows the server's message text.
            if (jsonObject.optInt("code") != 0) {
                ToastUtils.show(jsonObject.optString("message"));
                return;
            }
            if (action == 2) {
                // Delete removes only that row and does not reload, so listPosition must still
                // point at the same order.
                fragment.mAdapter.removeItem(listPosition);
                return;
            }
            if (action == 0) {
                ToastUtils.show("收货成功");
            }
            fragment.initData();
            // When this list is not tab 10, the all-orders tab is told to refresh too; tab 10
            // itself has just reloaded.
            if (fragment.mParam1 != 10) {
                EventBus.getDefault().post(new TabRefreshEvent(10));
            }
        } catch (JSONException e) {
            // A body that does not parse is rethrown as a RuntimeException instead of being shown
            // as a toast.
            throw new RuntimeException(e);
        }
    }
}
