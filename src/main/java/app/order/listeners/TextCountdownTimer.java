/*
 * A countdown with two uses chosen by constructor. Mode 0 rewrites an OrderDetailActivity's
 * pending-payment line each second with the amount due and the time left. Mode 1 runs a 60-second
 * disable-and-retry cycle on a TextView. The view field is typed KeyEvent.Callback, which both
 * Activity and View implement, so one field holds either target and each branch casts it back.
 */
package app.order.listeners;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.bumptech.glide.AppUtils;

import java.util.Locale;

public final class TextCountdownTimer extends CountDownTimer {
    public final KeyEvent.Callback view;
    public final int mode;
    /**
     * In mode 0, label and altLabel hold the coin and RMB prices; in mode 1 they hold the running
     * and finished texts.
     */
    public String label;
    public String altLabel;

    public TextCountdownTimer(OrderDetailActivity activity, long millisInFuture, String price1, String price2) {
        super(millisInFuture, 1000);
        mode = 0;
        view = activity;
        label = price1;
        altLabel = price2;
    }

    public TextCountdownTimer(TextView view) {
        super(60000, 1000);
        mode = 1;
        label = "";
        altLabel = "";
        this.view = view;
        this.label = "已发送";
        this.altLabel = "重新获取";
    }

    public void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                OrderDetailActivity activity = (OrderDetailActivity) this.view;
                long duration = millisUntilFinished / 1000;
                // For example, 125000 ms is 125 s, shown as 02分05秒; minutes do not wrap, so an
                // hour shows as 60分00秒.
                String formattedTime = String.format(Locale.getDefault(), "%02d分%02d秒", duration / 60, duration % 60);
                StringBuilder priceText = new StringBuilder();

                // Prices are compared as strings: coin "0" shows only the RMB amount, RMB "0" or
                // "0.00" shows only the coin amount, and anything else shows both joined by "+".
                if (this.label.equals("0")) {
                    priceText.append("￥").append(this.altLabel);
                } else if (this.altLabel.equals("0") || this.altLabel.equals("0.00")) {
                    priceText.append("白鸽币").append(this.label);
                } else {
                    priceText.append("白鸽币").append(this.label).append("+").append("￥").append(this.altLabel);
                }

                activity.activity_order_detail_waitting_pay_time
                        .setText(AppUtils.highlight(
                                "需要支付" + priceText + "，请在 " + formattedTime + " 内支付",
                                formattedTime)
                        );
                break;
            case 1:
                TextView txt = (TextView) this.view;

                txt.setEnabled(false);
                // The text is set plain first, then read back to build a grey span over all of its
                // characters.
                txt.setText(this.label + "(" + (millisUntilFinished / 1000) + "s)");
                SpannableString spanString = new SpannableString(txt.getText().toString());
                ForegroundColorSpan span = new ForegroundColorSpan(0xff999999);

                spanString.setSpan(span, 0, txt.getText().toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                txt.setText(spanString);
                break;
        }
    }

    public void onFinish() {
        switch (this.mode) {
            case 0:
                // Mode 0 leaves the last tick's text in place when time runs out.
                break;
            case 1:
                TextView txt = (TextView) this.view;

                // Restores the retry text and re-enables the view that each tick disabled.
                txt.setText(this.altLabel);
                txt.setEnabled(true);
                break;
        }
    }
}
