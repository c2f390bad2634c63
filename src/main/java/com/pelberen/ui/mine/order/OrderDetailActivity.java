/*
 * Shows one order, fetched by order_id with bearer auth, and rebuilds the page from the reply in
 * initOrderView. The order status decides which action bar is visible and which countdown runs: a
 * payment timer for 10 and a receive timer for 30. Both timers are cancelled before any new one
 * starts and again on destroy. Taps go through onClick, which ignores everything until data1 holds
 * a loaded order. Confirmations go through dialogs with OrderDetailActionListener, and every
 * server action goes through post, which passes an action code to OrderActionCallback.
 */
package com.pelberen.ui.mine.order;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.pelberen.bean.CartNumUpdateBean;
import com.pelberen.bean.OrderDetailDataBean;
import com.pelberen.bean.OrderListDataBean;
import com.pelberen.ui.product.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog.ConfirmDialog;
import app.order.listeners.OpenDefundApplyListener;
import app.order.listeners.OpenDefundDetailListener;
import app.order.listeners.OpenProductDetailListener;
import app.order.listeners.OrderActionCallback;
import app.order.listeners.OrderDetailActionListener;
import app.order.listeners.OrderReceiveCountdownTimer;
import app.order.listeners.ScrollChangeListener;
import app.order.listeners.TextCountdownTimer;
import app.ui.handlers.JsonResponseCallback;
import com.alibaba.fastjson.JSON;
import debug.DebugLog;
import dialog.CancelOrderDialog;
import dialog.ExpressDialog;
import statuslayout.StatusLayoutManager;

/**
 * 订单详情（extra order_id，mParam1 为打开它的订单列表页签）：状态与倒计时、收货地址、商品、金额和订单信息，
 * 按状态提供取消、去支付、催发货、申请售后、确认收货、查看物流、删除、再次购买。
 * 订单状态：10 待付款，20 待发货，30 待收货，40 已完成，50 已取消。
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live screen; it is set in initView and cleared in onDestroy only while
     * it still points here.
     */
    public static OrderDetailActivity instance;

    public int order_id;
    /**
     * Defaults to 10 when the caller passes none.
     */
    public int mParam1;
    /**
     * The last order loaded; it stays null until the first reply reaches initOrderView.
     */
    public OrderDetailDataBean.DataDTO data1;
    public StatusLayoutManager statusLayoutManager;

    public TextView layout_titlebar_title;
    public TextView layout_titlebar_content;
    public TextView activity_order_detail_waitting_pay_time;
    public View activity_order_detail_waitting_pay_parent;
    public View activity_order_detail_waitting_sent_parent;
    public View activity_order_detail_waitting_received_parent;
    public View activity_order_detail_waitting_received_defund;
    public View activity_order_detail_finished_parent;
    public View activity_order_detail_kefu;
    public View activity_order_detail_aftersale;
    public TextView activity_order_detail_address_name;
    public TextView activity_order_detail_address_detail;
    public LinearLayout activity_order_detail_goods;
    public TextView activity_order_detail_amount;
    public TextView activity_order_detail_info;
    /**
     * At most one of the two timers is started per render, and cancelTimers stops whichever
     * exists.
     */
    private TextCountdownTimer payTimer;
    private OrderReceiveCountdownTimer receiveTimer;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_order_detail;
    }

    @Override
    public void initView() {
        instance = this;
        order_id = getIntent().getIntExtra("order_id", 0);
        mParam1 = getIntent().getIntExtra("mParam1", 10);
        setTitle("订单详情");
        layout_titlebar_title = findViewById(R.id.layout_titlebar_title);
        layout_titlebar_content = findViewById(R.id.layout_titlebar_content);
        activity_order_detail_waitting_pay_time = findViewById(R.id.activity_order_detail_waitting_pay_time);
        activity_order_detail_waitting_pay_parent = findViewById(R.id.activity_order_detail_waitting_pay_parent);
        activity_order_detail_waitting_sent_parent = findViewById(R.id.activity_order_detail_waitting_sent_parent);
        activity_order_detail_waitting_received_parent = findViewById(R.id.activity_order_detail_waitting_received_parent);
        activity_order_detail_waitting_received_defund = findViewById(R.id.activity_order_detail_waitting_received_defund);
        activity_order_detail_finished_parent = findViewById(R.id.activity_order_detail_finished_parent);
        activity_order_detail_kefu = findViewById(R.id.activity_order_detail_kefu);
        activity_order_detail_aftersale = findViewById(R.id.activity_order_detail_aftersale);
        activity_order_detail_address_name = findViewById(R.id.activity_order_detail_address_name);
        activity_order_detail_address_detail = findViewById(R.id.activity_order_detail_address_detail);
        activity_order_detail_goods = findViewById(R.id.activity_order_detail_goods);
        activity_order_detail_amount = findViewById(R.id.activity_order_detail_amount);
        activity_order_detail_info = findViewById(R.id.activity_order_detail_info);
        // These eight views share onClick. The two refund buttons, for "awaiting shipment" and
        // "awaiting receipt", share a single OpenDefundApplyListener instead.
        int[] clicks = {R.id.activity_order_detail_waitting_pay_cancel, R.id.activity_order_detail_waitting_pay_pay,
                R.id.activity_order_detail_waitting_sent_urge, R.id.activity_order_detail_waitting_received_express,
                R.id.activity_order_detail_waitting_received_confirm, R.id.activity_order_detail_finished_delete,
                R.id.activity_order_detail_finished_buy, R.id.activity_order_detail_kefu};
        for (int id : clicks) {
            findViewById(id).setOnClickListener(this);
        }
        OpenDefundApplyListener defund = new OpenDefundApplyListener(this);
        activity_order_detail_waitting_received_defund.setOnClickListener(defund);
        findViewById(R.id.activity_order_detail_waitting_sent_defund).setOnClickListener(defund);
        NestedScrollView scrollView = findViewById(R.id.activity_order_detail_scroll);
        // The listener receives the title bar and 0, while SignActivity passes 1 to the same
        // listener class.
        scrollView.setOnScrollChangeListener(new ScrollChangeListener((LinearLayout) findViewById(R.id.activity_order_detail_titlebar), 0));
        // The loading state stays up from here until the detail reply is handled.
        statusLayoutManager = setLoading(findViewById(R.id.loading_order_detail));
        statusLayoutManager.showLoading();
    }

    @Override
    public void initData() {
        HttpHeaders headers = headers();
        // The order id is placed in the path, and the reply is handed to JsonResponseCallback
        // together with 8.
        OkGo.<String>get("https://api.shop.example/client/v1/order/detail/" + order_id).tag(this).headers(headers)
                .execute(new JsonResponseCallback(8, this));
    }

    /**
     * New headers are built on each call, so the token is read from AppUtils.getToken at the time
     * of each request.
     */
    private HttpHeaders headers() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(this));
        return headers;
    }

    /** 标题栏随滚动由透明渐变为白色 */
    public static void updateTitleBarColor(LinearLayout layout, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The scroll offset is clamped to 0..255 and used as alpha. scrollY 0 gives a transparent
        // bar, 120 gives alpha 120, 300 clamps to fully opaque white, and a negative overscroll
        // clamps to 0.
        int alpha = Math.min(255, Math.max(0, scrollY));
        layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    public final void initOrderView(OrderDetailDataBean bean) {
        OrderDetailDataBean.DataDTO data = bean.getData();
        data1 = data;
        // A missing status becomes 0, which matches no branch below, so every action bar is hidden
        // and only the customer-service entry shows.
        int status = data.getOrder_status() == null ? 0 : data.getOrder_status();
        layout_titlebar_title.setText(data.getOrder_status_text());
        // Hidden by default; only a receive countdown that still has time left shows it again.
        layout_titlebar_content.setVisibility(View.GONE);
        activity_order_detail_waitting_pay_parent.setVisibility(status == 10 ? View.VISIBLE : View.GONE);
        activity_order_detail_waitting_pay_time.setVisibility(status == 10 ? View.VISIBLE : View.GONE);
        activity_order_detail_waitting_sent_parent.setVisibility(status == 20 ? View.VISIBLE : View.GONE);
        activity_order_detail_waitting_received_parent.setVisibility(status == 30 ? View.VISIBLE : View.GONE);
        activity_order_detail_waitting_received_defund.setVisibility(status == 30 ? View.VISIBLE : View.GONE);
        // Completed (40) and cancelled (50) share one bar.
        activity_order_detail_finished_parent.setVisibility(status == 40 || status == 50 ? View.VISIBLE : View.GONE);
        activity_order_detail_kefu.setVisibility(View.VISIBLE);
        // Must run before new timers start, so a re-rendered order never leaves an older countdown
        // running.
        cancelTimers();
        if (status == 10) {
            // The time left is the deadline minus now. A deadline 15 minutes away gives 900000 ms
            // and starts the timer; a deadline already passed gives 0 or less and shows a fixed
            // amount instead.
            long left = AppUtils.parseTimeMillis(data.getPay_timeout()) - System.currentTimeMillis();
            if (left > 0) {
                payTimer = new TextCountdownTimer(this, left, "" + data.getCoin_pay_amount(), "" + data.getRmb_pay_amount());
                payTimer.start();
            } else {
                activity_order_detail_waitting_pay_time.setText("需要支付￥" + data.getRmb_pay_amount());
            }
        } else if (status == 30) {
            // For status 30 with a deadline already passed, the title content stays hidden and no
            // timer starts.
            long left = AppUtils.parseTimeMillis(data.getFinish_timeout()) - System.currentTimeMillis();
            if (left > 0) {
                layout_titlebar_content.setVisibility(View.VISIBLE);
                receiveTimer = new OrderReceiveCountdownTimer(this, left);
                receiveTimer.start();
            }
        }
        // A null or non-positive after-sale id hides the after-sale entry.
        if (data.getAfter_sale_id() != null && data.getAfter_sale_id() > 0) {
            activity_order_detail_aftersale.setVisibility(View.VISIBLE);
            ((TextView) activity_order_detail_aftersale).setText("售后：" + data.getAfter_sale_status_text());
            activity_order_detail_aftersale.setOnClickListener(new OpenDefundDetailListener(this, data.getAfter_sale_id()));
        } else {
            activity_order_detail_aftersale.setVisibility(View.GONE);
        }
        OrderDetailDataBean.DataDTO.AddressInfoDTO address = data.getAddress_info();
        // Without an address, the address views keep whatever text they held before.
        if (address != null) {
            activity_order_detail_address_name.setText(address.getContactor_name() + "  " + address.getMobile());
            activity_order_detail_address_detail.setText(address.getFull_address_detail());
        }
        // Old rows are removed first, so a repeated render does not append duplicates.
        activity_order_detail_goods.removeAllViews();
        List<OrderDetailDataBean.DataDTO.GoodsInfoArrayDTO> goods = data.getGoods_info_array();
        // A null goods list produces no rows.
        for (int i = 0; goods != null && i < goods.size(); i++) {
            OrderDetailDataBean.DataDTO.GoodsInfoArrayDTO line = goods.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.shop_item_pay_goods, activity_order_detail_goods, false);
            AppUtils.loadImage(this, line.getSku_image(), (ImageView) row.findViewById(R.id.item_pay_goods_image));
            ((TextView) row.findViewById(R.id.item_pay_goods_name)).setText(line.getGoods_name());
            ((TextView) row.findViewById(R.id.item_pay_goods_spec)).setText(line.getSpec_values());
            ((TextView) row.findViewById(R.id.item_pay_goods_price)).setText("￥" + line.getShop_price());
            ((TextView) row.findViewById(R.id.item_pay_goods_num)).setText("x" + line.getQuantity());
            // The listener receives the whole list plus the row index, to tell which line was
            // tapped.
            row.setOnClickListener(new OpenProductDetailListener(this, goods, i));
            activity_order_detail_goods.addView(row);
        }
        OrderDetailDataBean.DataDTO.OrderDTO order = data.getOrder();
        StringBuilder amount = new StringBuilder();
        // Without an order block, only the coin and paid-amount lines are added, and the text then
        // starts with a newline.
        if (order != null) {
            amount.append("商品金额：￥").append(order.getGoods_amount_sum())
                    .append("\n运费：￥").append(order.getFreight_amount_sum());
        }
        amount.append("\n白鸽币：").append(data.getCoin_pay_amount())
                .append("\n实付款：￥").append(data.getRmb_pay_amount());
        activity_order_detail_amount.setText(amount);
        StringBuilder info = new StringBuilder("订单编号：").append(data.getOrder_goods_sn())
                .append("\n下单时间：").append(data.getCreated_at());
        // The payment-time line appears only when pay_at is non-empty, and the remark line appears
        // only under the same rule.
        if (data.getPay_at() != null && !data.getPay_at().isEmpty()) {
            info.append("\n支付时间：").append(data.getPay_at());
        }
        if (order != null && order.getRemark() != null && !order.getRemark().isEmpty()) {
            info.append("\n备注：").append(order.getRemark());
        }
        activity_order_detail_info.setText(info);
    }

    private void cancelTimers() {
        if (payTimer != null) {
            payTimer.cancel();
        }
        if (receiveTimer != null) {
            receiveTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps made before the first reply arrives are ignored.
        if (data1 == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.activity_order_detail_waitting_pay_cancel) {
            CancelOrderDialog dialog = new CancelOrderDialog(this, "暂不取消", "确定取消", 0);
            dialog.show();
            dialog.listener = new OrderDetailActionListener(this, 0);
        } else if (id == R.id.activity_order_detail_waitting_pay_pay) {
            Intent intent = new Intent(this, PayActivity.class);
            // The pay screen receives this order's id and order_start 1.
            intent.putExtra("pay_order_id", order_id);
            intent.putExtra("order_start", 1);
            startActivity(intent);
        } else if (id == R.id.activity_order_detail_waitting_sent_urge) {
            // Urging sends no parameters.
            post("order/urge/" + order_id, new HashMap<>(), 3);
        } else if (id == R.id.activity_order_detail_waitting_received_express) {
            showExpress();
        } else if (id == R.id.activity_order_detail_waitting_received_confirm) {
            ConfirmDialog dialog = new ConfirmDialog(this, "请确认您已收到货", "取消", "确认");
            dialog.show();
            dialog.listener = new OrderDetailActionListener(this, 0);
        } else if (id == R.id.activity_order_detail_finished_delete) {
            ConfirmDialog dialog = new ConfirmDialog(this, "删除之后订单无法恢复\n请谨慎操作", "取消", "删除");
            dialog.show();
            dialog.listener = new OrderDetailActionListener(this, 1);
        } else if (id == R.id.activity_order_detail_finished_buy) {
            buyAgain();
        } else if (id == R.id.activity_order_detail_kefu) {
            AppUtils.openKefu(this);
        }
    }

    /**
     * Every action uses the same base URL plus a path, bearer headers and this tag. The action
     * code tells OrderActionCallback which request answered: cancel 0, delete 1, pre_create 2,
     * urge 3, receive 4.
     */
    private void post(String path, Map<String, String> params, int action) {
        DebugLog.log("上传数据" + params);
        OkGo.<String>post("https://api.shop.example/client/v1/" + path).tag(this).params(params).headers(headers())
                .execute(new OrderActionCallback(this, this, action));
    }

    /** 取消订单 */
    public final void setOrderCancel(String reason, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("cancel_reason", reason);
        // The id arrives as a String here and as an int in confirmReceive; either way it is
        // concatenated into the path.
        post("order/cancel/" + orderId, params, 0);
    }

    /** 删除订单 */
    public final void setOrderDetele(String orderId) {
        post("order/delete/" + orderId, new HashMap<>(), 1);
    }

    /** 确认收货 */
    public final void confirmReceive(int orderId) {
        post("order/receive/" + orderId, new HashMap<>(), 4);
    }

    /** 再次购买：同样的商品和地址重新报价，进入确认订单页 */
    private void buyAgain() {
        ArrayList<CartNumUpdateBean> postList = new ArrayList<>();
        for (OrderDetailDataBean.DataDTO.GoodsInfoArrayDTO line : data1.getGoods_info_array()) {
            // Each ordered line becomes a pair of its SKU id and quantity.
            postList.add(new CartNumUpdateBean(line.getSku_id(), line.getQuantity()));
        }
        Map<String, String> params = new HashMap<>();
        // The value is postList.toString(), so the sent format comes from ArrayList's "[a, b]"
        // joining of each CartNumUpdateBean's toString.
        params.put("goods_json", postList.toString());
        // Without an order block, the address id sent is "0".
        params.put("address_id", data1.getOrder() == null ? "0" : data1.getOrder().getAddress_id() + "");
        post("order/pre_create", params, 2);
    }

    /** 物流：第一条的 send_method 为 1 是快递，其余为自提 */
    private void showExpress() {
        List<OrderDetailDataBean.DataDTO.ExpressDTO> list = data1.getExpress();
        if (list == null || list.isEmpty()) {
            ToastUtils.showToast("本单商品无物流信息");
        } else if (list.get(0).getSend_method() == 1) {
            // The detail entries are serialised to JSON and parsed back as the list page's express
            // type, so fields carry over by matching names.
            List<OrderListDataBean.DataDTO.ListDTO.ExpressDTO> express = JSON.parseArray(JSON.toJSONString(list), OrderListDataBean.DataDTO.ListDTO.ExpressDTO.class);
            new ExpressDialog(this, express).show();
        } else {
            ToastUtils.showToast("本单商品已选择自提，无物流信息");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timers are cancelled here too, after the base teardown, so no countdown outlives the
        // screen.
        cancelTimers();
        if (instance == this) {
            instance = null;
        }
    }
}
