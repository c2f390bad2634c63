/*
 * Shows one after-sale refund request, chosen by the "after_sale_id" intent extra, and offers
 * actions on it. initView binds the views, reads the id and shows the content layout. initData
 * then sends an authorized GET for the detail, and the response goes to DefundDetailCallback
 * together with this activity. The view and order fields are public and a static instance is kept,
 * so code outside this class can reach them. A button tap does one of four things: it opens
 * DefundApplyActivity to edit or re-apply, posts a cancel after a confirm dialog, calls
 * AppUtils.openKefu, or finishes the activity.
 */
package com.pelberen.ui.mine.order;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialogListener;
import app.order.listeners.DefundDetailCallback;
import app.ui.handlers.ResponseCallback;

import com.bumptech.glide.AppUtils;
import com.pelberen.BaseActivity;
import com.pelberen.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.makeramen.roundedimageview.RoundedImageView;

import statuslayout.StatusLayoutManager;

import debug.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 退款详情
 */
public class DefundDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references are bound once in initView and stay null until it has run.
     */
    public TextView activity_defund_detail_defund_status;
    public TextView activity_defund_detail_defund_rmb_price;
    public TextView activity_defund_detail_defund_cyderel_price;
    public TextView activity_defund_detail_defund_content;
    public TextView activity_defund_detail_defund_reason;
    public TextView activity_defund_detail_defund_sn;
    public TextView activity_defund_detail_defund_order_sn;
    public TextView activity_defund_detail_defund_time;
    public LinearLayout activity_defund_detail_progress;
    public FrameLayout activity_defund_detail_bottom;
    public LinearLayout activity_defund_detail_bottom_wait;
    public LinearLayout activity_defund_detail_bottom_refuse;
    public TextView activity_defund_detail_bottom_refuse_apply;

    /**
     * The three-step progress indicator is made of circles, the lines that join them and the
     * labels under them.
     */
    public ImageView progress_circle1;
    public ImageView progress_circle2;
    public ImageView progress_circle3;
    public ImageView progress_line1;
    public ImageView progress_line2;
    public TextView progress_tv1;
    public TextView progress_tv2;
    public TextView progress_tv3;
    /**
     * Created in initView from the loading_defund_detail container; it is switched to content at
     * once, so the page is visible while the request is still running.
     */
    public StatusLayoutManager statusLayoutManager;
    /**
     * The only private view; its label is set once to "实付：" in initView.
     */
    private TextView goods_paytip;
    public ImageView goods_cyderel;
    public TextView goods_payprice;
    public RoundedImageView goods_thumb;
    public TextView goods_title;
    public TextView goods_price;
    public TextView goods_spec;
    public TextView goods_num;

    /**
     * after_sale_status, order_goods_id and the two amounts are not assigned in this class.
     * apply() forwards whatever they hold, which is 0 or null if nothing has set them.
     */
    public int after_sale_status;//售后状态
    public int order_goods_id;//订单货品id
    public int after_sale_id;//售后id
    public String rmb_pay_amount;//实付人民币
    public String coin_pay_amount;//实付金币

    /**
     * Set in initView and never cleared here, so it points at the most recently created instance
     * even after that activity finishes.
     */
    public static DefundDetailActivity instance;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_defund_detail;
    }

    @Override
    public void initView() {
        instance = this;
        setTitle("退款详情");
        findViewById(R.id.layout_titlebar).setBackgroundResource(R.color.gray_f5f5f5);
        activity_defund_detail_progress = findViewById(R.id.activity_defund_detail_progress);
        progress_circle1 = findViewById(R.id.activity_defund_detail_progress_circle1);
        progress_circle2 = findViewById(R.id.activity_defund_detail_progress_circle2);
        progress_circle3 = findViewById(R.id.activity_defund_detail_progress_circle3);
        progress_line1 = findViewById(R.id.activity_defund_detail_progress_line1);
        progress_line2 = findViewById(R.id.activity_defund_detail_progress_line2);
        progress_tv1 = findViewById(R.id.activity_defund_detail_progress_tv1);
        progress_tv2 = findViewById(R.id.activity_defund_detail_progress_tv2);
        progress_tv3 = findViewById(R.id.activity_defund_detail_progress_tv3);
        // Makes the pay row of the shared goods item visible; it is hidden unless turned on here.
        findViewById(R.id.item_mine_order_productdetail_pay_parent).setVisibility(View.VISIBLE);
        // Falls back to 0 when the extra is missing, and 0 is then sent as the path segment of the
        // detail and cancel URLs.
        after_sale_id = getIntent().getIntExtra("after_sale_id", 0);
        activity_defund_detail_defund_status = findViewById(R.id.activity_defund_detail_defund_status);
        activity_defund_detail_defund_content = findViewById(R.id.activity_defund_detail_defund_content);
        activity_defund_detail_defund_rmb_price = findViewById(R.id.activity_defund_detail_defund_rmb_price);
        activity_defund_detail_defund_cyderel_price = findViewById(R.id.activity_defund_detail_defund_cyderel_price);
        activity_defund_detail_defund_reason = findViewById(R.id.activity_defund_detail_defund_reason);
        activity_defund_detail_defund_sn = findViewById(R.id.activity_defund_detail_defund_sn);
        activity_defund_detail_defund_order_sn = findViewById(R.id.activity_defund_detail_defund_order_sn);
        activity_defund_detail_defund_time = findViewById(R.id.activity_defund_detail_defund_time);
        goods_paytip = findViewById(R.id.item_mine_order_productdetail_paytip);
        goods_paytip.setText("实付：");
        goods_cyderel = findViewById(R.id.item_mine_order_productdetail_cyderel);
        goods_payprice = findViewById(R.id.item_mine_order_productdetail_payprice);
        goods_thumb = findViewById(R.id.item_mine_order_productdetail_thumb);
        goods_title = findViewById(R.id.item_mine_order_productdetail_title);
        goods_price = findViewById(R.id.item_mine_order_productdetail_price);
        goods_spec = findViewById(R.id.item_mine_order_productdetail_spec);
        goods_num = findViewById(R.id.item_mine_order_productdetail_num);
        activity_defund_detail_bottom = findViewById(R.id.activity_defund_detail_bottom);
        activity_defund_detail_bottom_wait = findViewById(R.id.activity_defund_detail_bottom_wait);
        activity_defund_detail_bottom_refuse = findViewById(R.id.activity_defund_detail_bottom_refuse);
        TextView refuse_kefu = findViewById(R.id.activity_defund_detail_bottom_refuse_kefu);
        activity_defund_detail_bottom_refuse_apply = findViewById(R.id.activity_defund_detail_bottom_refuse_apply);
        // All four bottom buttons share this activity as listener and are told apart by view id in
        // onClick.
        findViewById(R.id.activity_defund_detail_bottom_wait_edit).setOnClickListener(this);
        findViewById(R.id.activity_defund_detail_bottom_wait_cancel).setOnClickListener(this);
        refuse_kefu.setOnClickListener(this);
        activity_defund_detail_bottom_refuse_apply.setOnClickListener(this);

        LinearLayout loading_orderdetail = findViewById(R.id.loading_defund_detail);
        statusLayoutManager = setLoading(loading_orderdetail);
        statusLayoutManager.showContent();
    }

    @Override
    public void initData() {
        LoadingDataGet(after_sale_id + "");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_defund_detail_bottom_wait_edit) {
            apply(0);
        } else if (v.getId() == R.id.activity_defund_detail_bottom_wait_cancel) {
            // The listener is attached after show(), which still works because onConfirm can only
            // fire on a later user tap.
            ConfirmDialog dialog = new ConfirmDialog(this, "您确定要撤销本次退款吗", "暂不撤销", "确认撤销");
            dialog.show();
            dialog.listener = new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    setOrderDefundCancel(after_sale_id + "");
                }
            };
        } else if (v.getId() == R.id.activity_defund_detail_bottom_refuse_kefu) {
            AppUtils.openKefu(this);
        } else if (v.getId() == R.id.activity_defund_detail_bottom_refuse_apply) {
            // The same button either closes the page or re-applies, depending on its current text.
            // Whatever code sets that text to "完成" therefore also chooses the action.
            if (activity_defund_detail_bottom_refuse_apply.getText().toString().trim().equals("完成")) {
                finish();
            } else {
                apply(1);
            }
        }
    }

    /**
     * 发起申请
     *
     * @param way 0编辑，1申请
     */
    private void apply(int way) {
        // With way 0 the after_sale_id is added so the apply screen edits the existing request;
        // with way 1 it is left out, so a new request is started. order_id carries order_goods_id,
        // not an order id.
        Intent intent = new Intent(DefundDetailActivity.this, DefundApplyActivity.class);
        intent.putExtra("order_id", order_goods_id);
        if (way == 0) {//编辑
            intent.putExtra("after_sale_id", after_sale_id);
        }
        intent.putExtra("order_rmb_amount", rmb_pay_amount);
        intent.putExtra("order_coin_amount", coin_pay_amount);
        startActivity(intent);
    }

    private void LoadingDataGet(String after_sale_id) {
        // No query parameters are sent; the id travels in the URL path.
        Map<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        // The request is authorized with a bearer token taken from AppUtils.getToken.
        headers.put("Authorization", "bearer " + AppUtils.getToken(DefundDetailActivity.this));
        DebugLog.log("after_sale_id==" + after_sale_id);
        // tag(this) groups the request under this activity so OkGo can cancel it by tag. The
        // response is parsed by DefundDetailCallback.
        OkGo.<String>get("https://api.shop.example/client/v1/after_sale/detail/" + after_sale_id).tag(this).headers(headers).params(params).execute(new DefundDetailCallback(DefundDetailActivity.this));
    }

    /**
     * 撤销退货退款
     */
    public final void setOrderDefundCancel(String refundId) {
        Map<String, String> params = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "bearer " + AppUtils.getToken(DefundDetailActivity.this));
        DebugLog.log("上传数据" + params);
        // The cancel result goes to ResponseCallback, with this activity passed twice and the
        // values 0 and 6, which ResponseCallback interprets.
        OkGo.<String>post("https://api.shop.example/client/v1/after_sale/cancel/" + refundId).tag(this).params(params).headers(headers)
                .execute(new ResponseCallback(DefundDetailActivity.this, DefundDetailActivity.this, 0, 6));

    }
}
