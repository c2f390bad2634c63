/*
 * Handles one page of the order-list reply. On code 0, it parses the list with fastjson. When the
 * fragment's mParam1 is 10 or 20, it stores each order's remaining payment seconds and restarts
 * the fragment's countdown. It then either replaces the adapter data or appends a page and updates
 * the load-more state. A non-zero code shows the error and retry views with the server message;
 * unparseable JSON shows those views without it.
 */
package app.order.listeners;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.OrderListDataBean;
import com.pelberen.ui.mine.order.OrderListFragment;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback;

public final class OrderListCallback extends JsonCallback {
    public final OrderListFragment listFragment;
    /**
     * 1 means this reply replaces the whole list. Any other value means it is a further page
     * appended to the current data.
     */
    public final int refresh;

    public OrderListCallback(OrderListFragment fragment, int i) {
        this.listFragment = fragment;
        this.refresh = i;
    }

    @Override
    public final void onSuccess(Response response) {
        String body = (String) response.body();
        try {
            JSONObject jsonObject = new JSONObject(body);
            OrderListFragment orderListFragment = this.listFragment;
            // optInt returns 0 for a missing "code", so such a reply is handled as success.
            if (jsonObject.optInt("code") == 0) {
                orderListFragment.statusLayoutManager.showContent();
                orderListFragment.mSwipeRefreshLayout.setRefreshing(false);
                List<OrderListDataBean.DataDTO.ListDTO> list = JSON.parseObject(body, OrderListDataBean.class).getData().getList();
                if ((orderListFragment.mParam1 == 10 || orderListFragment.mParam1 == 20) && list.size() > 0) {
                    // Example: a pay_timeout that parses to 90 500 ms after now gives 90 seconds,
                    // because integer division truncates. A deadline already passed gives a
                    // negative value, which the adapter treats as no time left.
                    long currentSystemTime = new Date().getTime();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getPay_timeout() != null) {
                            long createTimeStr = com.bumptech.glide.AppUtils.parseTimeMillis(list.get(i).getPay_timeout());
                            long j = createTimeStr - currentSystemTime;
                            list.get(i).setTime(j / 1000);
                        } else {
                            // Orders without a deadline get 0, so the adapter clears their
                            // countdown text.
                            list.get(i).setTime(0);
                        }
                    }
                    // Pending posts of the fragment's runnable are removed before Countdown is
                    // called. This way a reload does not leave an earlier scheduled run queued
                    // beside the new one.
                    orderListFragment.mHandler.removeCallbacks(orderListFragment.runnable);
                    orderListFragment.Countdown();
                }
                if (this.refresh == 1) {
                    // An empty first page shows the empty view but still sets the empty list, so
                    // rows from the previous load are cleared.
                    if (list.size() == 0) {
                        orderListFragment.statusLayoutManager.showEmpty();
                    }
                    orderListFragment.mAdapter.setNewData(list);
                    // After a refresh the list jumps back to the top, since the new first page
                    // replaces whatever was scrolled.
                    orderListFragment.mRecyclerView.scrollToPosition(0);
                } else if (list.size() == 0) {
                    // An empty further page ends load-more; a non-empty one is appended and marks
                    // this load complete so the next page can be requested.
                    orderListFragment.mAdapter.getLoadMoreModule().loadMoreEnd();
                } else {

                    orderListFragment.mAdapter.addData(list);
                    orderListFragment.mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {

                orderListFragment.statusLayoutManager.showError();
                orderListFragment.statusLayoutManager.showRetry();

                // The retry view is cast to TextView and shows the server message. It must
                // therefore be a TextView in the status layout.
                View retryView = orderListFragment.statusLayoutManager.rootLayout.findViewById(R.id.button5);
                TextView textView = (TextView) retryView;
                textView.setText("" + jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON shows the error and retry views without touching the
            // adapter's data.
            this.listFragment.statusLayoutManager.showError();
            this.listFragment.statusLayoutManager.showRetry();
        }
    }
}
