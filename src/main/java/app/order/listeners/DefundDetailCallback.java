/*
 * Handles the server reply for one after-sale refund record and writes it into the
 * DefundDetailActivity it was built with. The body is parsed twice: once as a plain JSONObject to
 * read "code", and again with fastjson into OrderDefundDetailDataBean when that code is 0. On
 * success it shows the content layout and picks the status headline, progress markers and bottom
 * buttons from after_sale_status. It then fills the shared amount, order and goods fields and
 * stores the status, pay amounts and order_goods_id back on the activity. Any other code switches
 * the status layout to its error view with the server message.
 */
package app.order.listeners;

import common.JsonCallback;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.OrderDefundDetailDataBean;
import com.pelberen.ui.mine.order.DefundApplyActivity;
import com.pelberen.ui.mine.order.DefundDetailActivity;
import com.lzy.okgo.model.Response;
import com.bumptech.glide.AppUtils;

import statuslayout.StatusLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class DefundDetailCallback extends JsonCallback {
    /**
     * The screen whose views and state fields are written directly; the callback keeps no other
     * state.
     */
    public final DefundDetailActivity activity;

    public DefundDetailCallback(DefundDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            String body = response.body();
            JSONObject jsonObject = new JSONObject(body);
            // optInt returns 0 when "code" is absent or not numeric, so a reply without a code
            // field takes the success branch.
            int code = jsonObject.optInt("code");
            final DefundDetailActivity activity = this.activity;

            if (code == 0) {
                activity.statusLayoutManager.showContent();
                OrderDefundDetailDataBean.DataDTO data = JSON.parseObject(body, OrderDefundDetailDataBean.class).getData();
                // Kept on the activity as well as used to pick the branch below.
                activity.after_sale_status = data.getAfter_sale_status();
                // Each case sets only the views it needs. A status with no case skips the switch,
                // so only the shared fields after it are filled and the headline and progress stay
                // as the layout had them.
                switch (activity.after_sale_status) {
                    // 20: waiting for the merchant. Shows the bottom bar with its waiting part and
                    // marks only the first progress step.
                    case 20:
                        activity.activity_defund_detail_bottom.setVisibility(View.VISIBLE);
                        activity.activity_defund_detail_bottom_wait.setVisibility(View.VISIBLE);
                        activity.progress_circle1.setSelected(true);
                        activity.progress_tv1.setSelected(true);
                        activity.activity_defund_detail_defund_status.setText("等待商家处理");
                        activity.activity_defund_detail_defund_content.setText("您已提交退款申请，请耐心等待商家处理\n若商家拒绝: 您可以联系商家进行协商或联系客服。");
                        break;
                    // 30: merchant agreed and the refund is under way. Hides the bottom bar and
                    // selects the first two steps and the line between them.
                    case 30:
                        activity.activity_defund_detail_bottom.setVisibility(View.GONE);
                        activity.activity_defund_detail_defund_status.setText("订单退款中");
                        activity.activity_defund_detail_defund_content.setText("商家已同意退款，请您耐心等待");
                        activity.progress_circle1.setSelected(true);
                        activity.progress_circle2.setSelected(true);
                        activity.progress_line1.setSelected(true);
                        activity.progress_tv1.setSelected(true);
                        activity.progress_tv2.setSelected(true);
                        break;
                    // 40 and 60 share this branch. The headline is the server's status text rather
                    // than a fixed string, all three steps and both lines are selected, and the
                    // refuse area is reused with its button relabelled to finish.
                    case 40:
                    case 60:
                        activity.activity_defund_detail_bottom.setVisibility(View.VISIBLE);
                        activity.activity_defund_detail_defund_status.setText(data.getAfter_sale_status_text());
                        // A coin sum of "30" shows the coin-return message. A coin sum of exactly
                        // "0" with an RMB sum of "12.50" shows "￥12.50" returned to the payment
                        // channel.
                        if (!data.getCoin_refund_amount_sum().equals("0")) {
                            activity.activity_defund_detail_defund_content.setText(data.getCoin_refund_amount_sum() + "白鸽币返还至乐保账户");
                        } else {
                            activity.activity_defund_detail_defund_content.setText("￥" + data.getRmb_refund_amount_sum() + "已退还至支付渠道");
                        }
                        activity.activity_defund_detail_bottom_refuse.setVisibility(View.VISIBLE);
                        activity.activity_defund_detail_bottom_refuse_apply.setText("完成");
                        activity.progress_circle1.setSelected(true);
                        activity.progress_circle2.setSelected(true);
                        activity.progress_circle3.setSelected(true);
                        activity.progress_line1.setSelected(true);
                        activity.progress_line2.setSelected(true);
                        activity.progress_tv1.setSelected(true);
                        activity.progress_tv2.setSelected(true);
                        activity.progress_tv3.setSelected(true);
                        break;
                    // 50: merchant refused. The progress block is hidden, the server's refusal
                    // reason is appended to the message, and the button offers a new after-sale
                    // request.
                    case 50:
                        activity.activity_defund_detail_progress.setVisibility(View.GONE);
                        activity.activity_defund_detail_defund_status.setText("商家拒绝退款申请");
                        activity.activity_defund_detail_defund_content.setText("商家已拒绝了您本次退款申请\n拒绝理由: " + data.getRefuse_reason_text());
                        activity.activity_defund_detail_bottom.setVisibility(View.VISIBLE);
                        activity.activity_defund_detail_bottom_refuse.setVisibility(View.VISIBLE);
                        activity.activity_defund_detail_bottom_refuse_apply.setText("再次申请售后");
                        break;
                    // 70: closed after the user cancelled. Hides progress and the waiting part of
                    // the bottom bar, and shows the refuse part with a reapply button.
                    case 70:
                        activity.activity_defund_detail_progress.setVisibility(View.GONE);
                        activity.activity_defund_detail_defund_status.setText("退款申请已关闭");
                        activity.activity_defund_detail_defund_content.setText("因您主动取消退款，退款申请已关闭，如问题仍未解决，您可以在商家发货前重新发起售后申请");
                        activity.activity_defund_detail_bottom.setVisibility(View.VISIBLE);
                        activity.activity_defund_detail_bottom_wait.setVisibility(View.GONE);
                        activity.activity_defund_detail_bottom_refuse.setVisibility(View.VISIBLE);
                        activity.activity_defund_detail_bottom_refuse_apply.setText("再次申请售后");
                        break;
                }
                // Filled for every successful reply, including statuses that no case handles.
                activity.activity_defund_detail_defund_rmb_price.setText("￥" + data.getRmb_refund_amount_sum());
                activity.activity_defund_detail_defund_cyderel_price.setText("" + data.getCoin_refund_amount_sum());
                activity.activity_defund_detail_defund_reason.setText(data.getAfter_sale_reason_text());
                activity.activity_defund_detail_defund_sn.setText(data.getAfter_sale_sn());
                activity.activity_defund_detail_defund_order_sn.setText(data.getOrder_sn());
                activity.activity_defund_detail_defund_time.setText(data.getCreated_at());
                AppUtils.loadImage(activity, data.getImage(), activity.goods_thumb);
                activity.goods_title.setText(data.getGoods_name());
                activity.goods_price.setText(data.getCoin_price());
                activity.goods_spec.setText(data.getSpec_values());
                activity.goods_num.setText("x" + data.getQuantity());
                activity.coin_pay_amount = data.getCoin_pay_amount();
                activity.rmb_pay_amount = data.getRmb_pay_amount();
                // Pay amounts are compared as strings. Coin exactly "0" means RMB only; RMB "0" or
                // "0.00" means coin only; anything else shows both, e.g. coin "120" and RMB "5.00"
                // give "120+￥5.00".
                if (activity.coin_pay_amount.equals("0")) {
                    activity.goods_cyderel.setVisibility(View.GONE);
                    activity.goods_payprice.setText("￥" + activity.rmb_pay_amount);
                } else if (activity.rmb_pay_amount.equals("0") || activity.rmb_pay_amount.equals("0.00")) {
                    activity.goods_cyderel.setVisibility(View.VISIBLE);
                    activity.goods_payprice.setText("" + activity.coin_pay_amount);
                } else {
                    activity.goods_cyderel.setVisibility(View.VISIBLE);
                    activity.goods_payprice.setText(activity.coin_pay_amount + "+￥" + activity.rmb_pay_amount);
                }
                activity.order_goods_id = data.getOrder_goods_id();
                // Closes the apply screen if a static instance is still held, so going back from
                // here does not return to that form.
                if (DefundApplyActivity.instance != null) {
                    DefundApplyActivity.instance.finish();
                }
            } else {
                activity.statusLayoutManager.showError();
                StatusLayoutManager statusController = activity.statusLayoutManager;
                // initErrorView runs before errorView is read so the button5 lookup finds the
                // error layout's view, whose text becomes the server message.
                statusController.initErrorView();
                ((TextView) statusController.errorView.findViewById(R.id.button5)).setText("" + jsonObject.optString("message"));
            }

        } catch (JSONException e) {
            // A body that is not valid JSON is rethrown unchecked rather than shown in the error
            // view.
            throw new RuntimeException(e);
        }
    }
}
