/*
 * Click handler that opens DefundApplyActivity for the order shown in an OrderDetailActivity,
 * passing the order id and its RMB and coin pay amounts as extras.
 */
package app.order.listeners;

import android.content.Intent;
import android.view.View;

import com.pelberen.ui.mine.order.DefundApplyActivity;
import com.pelberen.ui.mine.order.OrderDetailActivity;

public final class OpenDefundApplyListener implements View.OnClickListener {
    public final OrderDetailActivity activity;

    public OpenDefundApplyListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        OrderDetailActivity activity = this.activity;
        Intent intent = new Intent(activity, DefundApplyActivity.class);
        // data1 is read at click time, so it must already hold the loaded order.
        intent.putExtra("order_id", activity.data1.getId());
        intent.putExtra("order_rmb_amount", activity.data1.getRmb_pay_amount());
        intent.putExtra("order_coin_amount", activity.data1.getCoin_pay_amount());
        activity.startActivity(intent);
    }
}
