/*
 * Binds one order row of the order list. The constructor registers the row's action buttons for
 * child clicks. convert then picks which of five button panels to show from the order status and
 * sets the payment label. It formats the amount as coins, cash or both, and rebuilds one product
 * sub-view per goods entry. Because holders are reused across orders, each step resets every view
 * it may have changed for an earlier order.
 */
package app.order.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.OrderListDataBean;

import java.util.List;

import ui.adapter.BaseAdapter;

public final class OrderListAdapter extends BaseAdapter {
    public OrderListAdapter() {
        // Only ids added here are registered for child clicks. A new row button needs an entry
        // here and a matching branch in the child-click listener.
        super(R.layout.item_mine_order);
        this.addChildClickViewIds(R.id.item_mine_order_waitting_pay_parent_cancel);// 待支付 取消
        this.addChildClickViewIds(R.id.item_mine_order_waitting_pay_parent_pay);// 待支付 付款
        this.addChildClickViewIds(R.id.item_mine_order_cancel_detele);// 取消 删除
        this.addChildClickViewIds(R.id.item_mine_order_cancel_buy);// 取消 再次购买
        this.addChildClickViewIds(R.id.item_mine_order_waitting_sent_urge);// 待发货 催单
        this.addChildClickViewIds(R.id.item_mine_order_aftersale_buy);// 已完成 再次购买
        this.addChildClickViewIds(R.id.item_mine_order_aftersale_express); // 已完成 查看物流
        this.addChildClickViewIds(R.id.item_mine_order_waitting_received_express);//待收货 查看物流
        this.addChildClickViewIds(R.id.item_mine_order_waitting_received_confirm);//待收货 确认收货
    }

    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        // The item is cast without a check, so the adapter's data must contain only ListDTO
        // entries.
        OrderListDataBean.DataDTO.ListDTO data = (OrderListDataBean.DataDTO.ListDTO) item;
        TextView item_mine_order_paytip = holder.getView(R.id.item_mine_order_paytip);
        TextView item_mine_order_payprice = holder.getView(R.id.item_mine_order_payprice);
        ImageView item_mine_order_pay_cyderel_icon = holder.getView(R.id.item_mine_order_pay_cyderel_icon);
        LinearLayout item_mine_order_waitting_pay_parent = holder.getView(R.id.item_mine_order_waitting_pay_parent);//待支付
        TextView item_mine_order_waitting_pay_time = holder.getView(R.id.item_mine_order_waitting_pay_time);//待支付 时间

        LinearLayout item_mine_order_waitting_sent_parent = holder.getView(R.id.item_mine_order_waitting_sent_parent);//待发货
        LinearLayout item_mine_order_waitting_received_parent = holder.getView(R.id.item_mine_order_waitting_received_parent);//待收货
        LinearLayout item_mine_order_cancel_parent = holder.getView(R.id.item_mine_order_cancel_parent);//已取消
        LinearLayout item_mine_order_aftersale_parent = holder.getView(R.id.item_mine_order_aftersale_parent);//已完成
        TextView item_mine_order_aftersale_buy = holder.getView(R.id.item_mine_order_aftersale_buy);//已完成
        TextView item_mine_order_aftersale_express = holder.getView(R.id.item_mine_order_aftersale_express);//已完成
        holder.setText(R.id.item_mine_order_sn, "订单编号: " + data.getOrder_goods_sn());
        TextView item_mine_order_type = holder.getView(R.id.item_mine_order_type);
        item_mine_order_type.setText(data.getOrder_status_text());

        // Each handled status sets all five panels explicitly because holders are recycled; a
        // panel left untouched would keep the visibility from the order bound before. A status
        // outside 10, 20, 30, 40, 50 and 60 changes no panel and no label, so the row keeps what
        // the reused holder last showed.
        switch (data.getOrder_status()) {
            case 10: { // pay "待付款",
                //待付款
                item_mine_order_waitting_pay_parent.setVisibility(View.VISIBLE);
                item_mine_order_waitting_sent_parent.setVisibility(View.GONE);
                item_mine_order_cancel_parent.setVisibility(View.GONE);
                item_mine_order_waitting_received_parent.setVisibility(View.GONE);
                item_mine_order_aftersale_parent.setVisibility(View.GONE);
                // getTime holds the remaining payment seconds stored by the list callback before
                // binding. Zero or less clears the text, so an expired or missing deadline never
                // shows a stale value from a recycled row.
                if (data.getTime() > 0) {
                    item_mine_order_waitting_pay_time.setText(data.getTimestr());
                } else {
                    item_mine_order_waitting_pay_time.setText("");
                }

                item_mine_order_paytip.setText("待支付：");
                break;
            }
            case 20: { // "待发货",
                item_mine_order_waitting_sent_parent.setVisibility(View.VISIBLE);
                //待发货
                item_mine_order_aftersale_parent.setVisibility(View.GONE);
                item_mine_order_waitting_pay_parent.setVisibility(View.GONE);
                item_mine_order_cancel_parent.setVisibility(View.GONE);
                item_mine_order_waitting_received_parent.setVisibility(View.GONE);
                // Same countdown text rule as status 10: a non-positive remaining time clears it.
                if (data.getTime() > 0) {
                    item_mine_order_waitting_pay_time.setText(data.getTimestr());
                } else {
                    item_mine_order_waitting_pay_time.setText("");
                }

                item_mine_order_paytip.setText("实付：");
                break;
            }
            case 30: { // "待收货",
                //待收货
                item_mine_order_waitting_received_parent.setVisibility(View.VISIBLE);
                item_mine_order_aftersale_parent.setVisibility(View.GONE);
                item_mine_order_waitting_sent_parent.setVisibility(View.GONE);
                item_mine_order_waitting_pay_parent.setVisibility(View.GONE);
                item_mine_order_cancel_parent.setVisibility(View.GONE);
                // Orders awaiting receipt use the same paid label as status 20 and show only their
                // own panel.
                item_mine_order_paytip.setText("实付：");
                break;
            }
            case 40: { // "已完成",
                item_mine_order_waitting_received_parent.setVisibility(View.GONE);
                item_mine_order_aftersale_parent.setVisibility(View.VISIBLE);
                item_mine_order_waitting_sent_parent.setVisibility(View.GONE);
                item_mine_order_waitting_pay_parent.setVisibility(View.GONE);
                item_mine_order_cancel_parent.setVisibility(View.GONE);
                // The tracking button sits in the panel that status 60 also uses and may hide. It
                // is re-shown here so a recycled holder does not carry that hidden state over.
                item_mine_order_aftersale_express.setVisibility(View.VISIBLE);
                item_mine_order_paytip.setText("实付：");
                // Is_only_show equal to 1 hides reordering; any other value shows the button.
                if (data.getIs_only_show() == 1) {
                    item_mine_order_aftersale_buy.setVisibility(View.GONE); //是否只允许展示商品
                } else {
                    item_mine_order_aftersale_buy.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 50: { // "已取消"
                //已取消
                item_mine_order_aftersale_parent.setVisibility(View.GONE);
                item_mine_order_waitting_sent_parent.setVisibility(View.GONE);
                item_mine_order_waitting_pay_parent.setVisibility(View.GONE);
                item_mine_order_cancel_parent.setVisibility(View.VISIBLE);
                item_mine_order_waitting_received_parent.setVisibility(View.GONE);
                // Cancelled orders reuse the unpaid label, and the amount below is still the
                // paid-amount fields.
                item_mine_order_paytip.setText("待支付：");
                break;
            }
            case 60: { // "已退款"
                item_mine_order_waitting_sent_parent.setVisibility(View.GONE);
                item_mine_order_waitting_pay_parent.setVisibility(View.GONE);
                item_mine_order_cancel_parent.setVisibility(View.GONE);
                item_mine_order_waitting_received_parent.setVisibility(View.GONE);
                item_mine_order_aftersale_parent.setVisibility(View.VISIBLE);
                // After-sale status 40 or 60 switches to the refunded label. This must stay in
                // step with the refund-amount condition below, or the label and the amount would
                // disagree.
                if (data.getAfter_sale_status() == 40 || data.getAfter_sale_status() == 60) {
                    item_mine_order_paytip.setText("已退：");
                } else {
                    item_mine_order_paytip.setText("实付：");
                }
                // Send status 10 hides the tracking button; every other value shows it.
                if (data.getSend_status() == 10) {
                    //待发货
                    item_mine_order_aftersale_express.setVisibility(View.GONE);
                } else {
                    //已发货
                    item_mine_order_aftersale_express.setVisibility(View.VISIBLE);
                }
                break;
            }
        }


        String price = "";
        String coin = "";
        // Only refunded orders with after-sale status 40 or 60 show refund sums. Every other row
        // shows the paid sums, and both branches build the text the same way.
        if (data.getOrder_status() == 60 && (data.getAfter_sale_status() == 40 || data.getAfter_sale_status() == 60)) {
            // 已退款 退款金额
            coin = data.getCoin_refund_amount_sum();
            price = data.getRmb_refund_amount_sum();
            // Worked cases: coin "120" with price "0.00" gives "120" and shows the coin icon. Coin
            // "120" with price "5.50" gives "120+￥5.50". Coin "0" with price "9.90" gives "￥9.90"
            // and hides the icon. The coin value is compared only with the exact string "0".
            if (!coin.equals("0")) {
                if (price.equals("0") || price.equals("0.00")) {
                    item_mine_order_pay_cyderel_icon.setVisibility(View.VISIBLE);
                    price = coin;
                } else {
                    item_mine_order_pay_cyderel_icon.setVisibility(View.VISIBLE);
                    price = coin + "+￥" + price;
                }
            } else {
                item_mine_order_pay_cyderel_icon.setVisibility(View.GONE);
                price = "￥" + price;
            }

        } else {

            coin = data.getCoin_pay_amount();
            price = data.getRmb_pay_amount();
            // Same formatting as the refund branch, using the paid amounts. Price "0" or "0.00"
            // alongside a non-zero coin shows the coin amount alone.
            if (!coin.equals("0")) {
                if (price.equals("0") || price.equals("0.00")) {
                    item_mine_order_pay_cyderel_icon.setVisibility(View.VISIBLE);
                    price = coin;
                } else {
                    item_mine_order_pay_cyderel_icon.setVisibility(View.VISIBLE);
                    price = coin + "+￥" + price;
                }
            } else {
                item_mine_order_pay_cyderel_icon.setVisibility(View.GONE);
                price = "￥" + price;
            }
        }


        // The icon visibility is set in every path above, so a recycled row never keeps the
        // previous order's icon state.
        item_mine_order_payprice.setText(price);


        LinearLayout item_mine_order_producdlist = holder.getView(R.id.item_mine_order_producdlist);
        List<OrderListDataBean.DataDTO.ListDTO.GoodsInfoArrayDTO> goods_info_array = data.getGoods_info_array();

        // The after-sale status belongs to the order, so every product line of one order shows the
        // same badge.
        int after_sale_status = data.getAfter_sale_status();
        String after_sale_status_text = data.getAfter_sale_status_text();

        // Clearing first is required because the holder is reused. Without it, products of a
        // previously bound order would remain and the new ones would be appended after them.
        item_mine_order_producdlist.removeAllViews();
        for (int i = 0; i < goods_info_array.size(); i++) {
            // Inflating with a null parent means the sub-layout root's layout attributes are not
            // applied. addView then gives the view default LinearLayout parameters.
            View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_order_productdetail, null);
            LinearLayout linearLayout1 = viewInflated.findViewById(R.id.item_mine_order_productdetail_pay_parent);
            TextView paytip = viewInflated.findViewById(R.id.item_mine_order_productdetail_paytip);
            TextView refund_success = viewInflated.findViewById(R.id.item_mine_order_productdetail_refund_success);
            // After-sale status 10 hides the badge; any other value shows the order's after-sale
            // text on each product.
            if (after_sale_status == 10) {
                refund_success.setVisibility(View.GONE);
            } else {
                refund_success.setVisibility(View.VISIBLE);
                refund_success.setText(after_sale_status_text);
            }

            ImageView item_mine_order_productdetail_thumb = viewInflated.findViewById(R.id.item_mine_order_productdetail_thumb);
            TextView item_mine_order_productdetail_title = viewInflated.findViewById(R.id.item_mine_order_productdetail_title);
            TextView item_mine_order_productdetail_price = viewInflated.findViewById(R.id.item_mine_order_productdetail_price);
            TextView item_mine_order_productdetail_spec = viewInflated.findViewById(R.id.item_mine_order_productdetail_spec);
            TextView item_mine_order_productdetail_num = viewInflated.findViewById(R.id.item_mine_order_productdetail_num);

            OrderListDataBean.DataDTO.ListDTO.GoodsInfoArrayDTO goods_info_arrayDTO = goods_info_array.get(i);

            Context context = getContext();
            // Glide loads the image asynchronously into the thumbnail view of this newly inflated
            // sub-view.
            RequestBuilder requestBuilder = Glide.with(context).load(goods_info_arrayDTO.getSku_image());
            requestBuilder.into(item_mine_order_productdetail_thumb);
            item_mine_order_productdetail_title.setText(goods_info_arrayDTO.getGoods_name());
            // Each product line shows only the coin price as delivered, not a cash price.
            item_mine_order_productdetail_price.setText(goods_info_arrayDTO.getCoin_price());
            item_mine_order_productdetail_spec.setText(goods_info_arrayDTO.getSpec_values());
            // The quantity is prefixed with "x", for example a quantity of 2 shows as "x2".
            item_mine_order_productdetail_num.setText("x" + goods_info_arrayDTO.getQuantity());


            // Sub-views are appended in the order of the goods array, so the first goods entry
            // appears at the top.
            item_mine_order_producdlist.addView(viewInflated);
        }

    }

}
