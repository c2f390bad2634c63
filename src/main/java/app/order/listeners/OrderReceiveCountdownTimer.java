/*
 * Counts down to automatic receipt confirmation on OrderDetailActivity. It updates the title bar
 * text once per second and switches the screen to its completed layout when time runs out.
 */
package app.order.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.bumptech.glide.AppUtils;

import java.util.Locale;

public final class OrderReceiveCountdownTimer extends CountDownTimer {
    public final OrderDetailActivity activity;

    public OrderReceiveCountdownTimer(OrderDetailActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    public void onTick(long millisUntilFinished) {
        // Whole seconds are split into hours, minutes and seconds. For example, 3725000 ms gives
        // 3725 s, shown as 01时02分05秒; hours do not wrap at 24.
        long duration = millisUntilFinished / 1000;
        String timeText = String.format(Locale.getDefault(), "%02d时%02d分%02d秒", duration / 3600, (duration % 3600) / 60, duration % 60);

        this.activity.layout_titlebar_content.setText(AppUtils.highlight(
                "还剩下" + timeText + "自动确认收货",
                timeText
        ));
    }

    public void onFinish() {
        // The finished state is applied to the views directly; no request is made here.
        OrderDetailActivity activity = this.activity;

        activity.layout_titlebar_title.setText("交易完成");
        activity.layout_titlebar_content.setVisibility(View.VISIBLE);
        activity.layout_titlebar_content.setText("您的订单已完成，祝您购物愉快");
        activity.activity_order_detail_finished_parent.setVisibility(View.VISIBLE);
        activity.activity_order_detail_waitting_received_parent.setVisibility(View.GONE);
        activity.activity_order_detail_waitting_received_defund.setVisibility(View.GONE);
        activity.activity_order_detail_kefu.setVisibility(View.VISIBLE);
    }
}
