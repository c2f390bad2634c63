/*
 * Shows the detail page of a group insurance order by reading an order number and a product number
 * from the launching Intent and sending two requests built from the same parameter map. The
 * order-detail reply goes through orderGroupDetailHandler into setDataToUI, which sets the status
 * label, which buttons and sections are visible, and one policy-number row per order entry through
 * setPolicyNum. The security-plan reply goes through orderGroupSecurityPlanDetailHandler into
 * setSecurityPlanDataToUI, which binds an expandable list. A loading view is shown before the
 * requests and dismissed once the detail page is filled or a request fails. The order and product
 * numbers saved from the detail reply are what the pay and re-buy buttons in onClick pass on.
 */
package com.pelberen.activity.mine.policy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.BaseActivity.PermissionCallback;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.db.UserStore;
import com.pelberen.model.MinePolicyGroupDetailData;
import com.pelberen.model.MinePolicyGroupSecurityPlanDetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtil2;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoaderHelper;
import com.pelberen.view.ExpandableListView4ScrollView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the click listener for the pay, re-buy and customer-service buttons, so all
 * three clicks are routed through the single onClick switch.
 */
public class MinePolicyGroupDetailActivity extends BaseActivity implements View.OnClickListener {

    private Activity context;
    private FrameLayout mFrameLayout;
    private ImageView iv_logo;
    private TextView tv_status;
    private TextView tv_tagName;
    private TextView tv_orderNum;
    private TextView tv_policyNum;
    private LinearLayout ll_policyNum_layout;
    private LinearLayout ll_policyNum_layout_group;
    private LinearLayout ll_flight; //航班信息布局
    private RelativeLayout rl_flightNum; //航班号
    private LinearLayout ll_roomAds; //房产信息布局
    private LinearLayout ll_urgentName;
    private LinearLayout ll_urgentPhone;
    private LinearLayout ll_roomStructure;
    private TextView roomAds;
    private TextView urgentName;
    private TextView urgentPhone;
    private RelativeLayout rl_payMethod;
    private RelativeLayout rl_insuredWorker; //是否被保人为打工人
    private TextView tv_deadline;
    private TextView tv_flightNum;
    private RelativeLayout rl_flightTime;
    private TextView tv_flightTime;
    private TextView tv_buyCount;
    private LinearLayout ll_woker_yian;
    private TextView tv_woker_yian;
    private TextView tv_roomAds;
    private TextView tv_urgentName;
    private TextView tv_urgentPhone;
    private TextView tv_roomStructure;
    private TextView tv_relation;
    private TextView tv_buyName;
    private TextView tv_buyPaperType;
    private TextView tv_buyPaperNum;
    private TextView tv_buyBornDate;
    private TextView tv_buySex;
    private TextView tv_buyTel;
    private TextView tv_buyEmail;
    private TextView tv_insuredName;
    private LinearLayout ll_englishName;
    private TextView tv_englishName;
    private TextView tv_insuredPaperType;
    private TextView tv_insuredPaperNum;
    private TextView tv_insuredBornDate;
    private TextView tv_insuredSex;
    private TextView tv_insuredWorker;
    private TextView tv_favoredPeople;
    private TextView tv_payMethod;
    private TextView tv_payMoney;
    private TextView tv_payTime;

    private LinearLayout ll_payLayout;
    private Button btn_pay;
    private Button btn_reBuy;

    private LinearLayout ll_security;
    private ExpandableListView4ScrollView lvContainer;
    /**
     * Product number taken from the launching Intent; it is sent with both requests and later
     * forwarded unchanged to ConfirmOrderActivity by the pay button.
     */
    private String proNum;
    /**
     * Filled from a successful detail reply before setDataToUI runs, and stays an empty string
     * until then.
     */
    private String num_id = ""; //订单号
    /**
     * Taken from the first order_detail entry of the detail reply rather than the order's
     * top-level pro_num, and passed to ProductDetailActivity by the re-buy button.
     */
    private String product_num = ""; //产品编号
    /**
     * Top-level product number of the detail reply, set in setDataToUI and checked there against a
     * fixed list of codes that hide the payment method row.
     */
    private String pro_num = "";
    private LinearLayout ll_pingAn;
    private TextView tv_carNum;
    private TextView tv_engineNum;
    private TextView tv_frameNum;
    private TextView tv_seatNum;

    /**
     * 职业栏
     */
    private LinearLayout ll_job;
    private TextView tv_job;
    /**
     * 收益
     */
    private LinearLayout ll_profit;
    private WebView web_profit;

    /**
     * loading
     */
    private LoadingView loadView;
    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_policy_detail);
        context = this;
        initTitle("订单详情");
        loadView = new LoadingView(this);
        loadView.show();
        Intent intent = getIntent();
        String order_number = intent.getStringExtra("order_number");
        proNum = intent.getStringExtra("product_number");
        com.orhanobut.logger.Logger.e("Pro_Num:" + proNum);
        findView();

        getDetailData(order_number, proNum);

    }


    /**
     * Binds every view field from activity_mine_policy_detail and wires three buttons to this
     * activity's onClick; if one of the three button ids is missing from the layout, findViewById
     * returns null and setOnClickListener throws a NullPointerException.
     */
    private void findView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.activity_policy_detail_frameLayout);
        iv_logo = (ImageView) findViewById(R.id.activity_policy_detail_iv_logo);
        tv_status = (TextView) findViewById(R.id.activity_policy_detail_tv_status);
        tv_tagName = (TextView) findViewById(R.id.activity_policy_detail_tv_tagName);
        tv_orderNum = (TextView) findViewById(R.id.activity_policy_detail_tv_orderNum);
        tv_policyNum = (TextView) findViewById(R.id.activity_policy_detail_tv_policyNum);
        ll_policyNum_layout = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_policyNum_layout);
        ll_policyNum_layout_group = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_policyNum_layout_group);
        ll_flight = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_flight);
        rl_flightNum = (RelativeLayout) findViewById(R.id.activity_policy_detail_rl_flightNum);
        ll_roomAds = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_roomAds);
        ll_urgentName = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_urgentName);
        ll_urgentPhone = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_urgentPhone);
        ll_roomStructure = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_roomStructure);
        roomAds = (TextView) findViewById(R.id.activity_policy_detail_roomAds);
        urgentName = (TextView) findViewById(R.id.activity_policy_detail_urgentName);
        urgentPhone = (TextView) findViewById(R.id.activity_policy_detail_urgentPhone);
        rl_payMethod = (RelativeLayout) findViewById(R.id.activity_policy_detail_rl_payMethod);
        rl_insuredWorker = (RelativeLayout) findViewById(R.id.activity_policy_detail_rl_insuredWorker);
        tv_deadline = (TextView) findViewById(R.id.activity_policy_detail_tv_deadline);
        tv_flightNum = (TextView) findViewById(R.id.activity_policy_detail_tv_flightNum);
        rl_flightTime = (RelativeLayout) findViewById(R.id.activity_policy_detail_rl_flightTime);
        tv_flightTime = (TextView) findViewById(R.id.activity_policy_detail_tv_flightTime);
        tv_buyCount = (TextView) findViewById(R.id.activity_policy_detail_tv_buyCount);
        ll_woker_yian = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_woker);
        tv_woker_yian = (TextView) findViewById(R.id.activity_policy_detail_tv_woker);
        tv_roomAds = (TextView) findViewById(R.id.activity_policy_detail_tv_roomAds);
        tv_urgentName = (TextView) findViewById(R.id.activity_policy_detail_tv_urgentName);
        tv_urgentPhone = (TextView) findViewById(R.id.activity_policy_detail_tv_urgentPhone);
        tv_roomStructure = (TextView) findViewById(R.id.activity_policy_detail_tv_roomStructure);
        tv_relation = (TextView) findViewById(R.id.activity_policy_detail_tv_relation);
        tv_buyName = (TextView) findViewById(R.id.activity_policy_detail_tv_buyName);
        tv_buyPaperType = (TextView) findViewById(R.id.activity_policy_detail_tv_buyPaperType);
        tv_buyPaperNum = (TextView) findViewById(R.id.activity_policy_detail_tv_buyPaperNum);
        tv_buyBornDate = (TextView) findViewById(R.id.activity_policy_detail_tv_buyBornDate);
        tv_buySex = (TextView) findViewById(R.id.activity_policy_detail_tv_buySex);
        tv_buyTel = (TextView) findViewById(R.id.activity_policy_detail_tv_buyTel);
        tv_buyEmail = (TextView) findViewById(R.id.activity_policy_detail_tv_buyEmail);
        tv_insuredName = (TextView) findViewById(R.id.activity_policy_detail_tv_insuredName);
        ll_englishName = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_englishName);
        tv_englishName = (TextView) findViewById(R.id.activity_policy_detail_tv_englishName);
        tv_insuredPaperType = (TextView) findViewById(R.id.activity_policy_detail_tv_insuredPaperType);
        tv_insuredPaperNum = (TextView) findViewById(R.id.activity_policy_detail_tv_insuredPaperNum);
        tv_insuredBornDate = (TextView) findViewById(R.id.activity_policy_detail_tv_insuredBornDate);
        tv_insuredSex = (TextView) findViewById(R.id.activity_policy_detail_tv_insuredSex);
        tv_insuredWorker = (TextView) findViewById(R.id.activity_policy_detail_tv_insuredWorker);
        tv_favoredPeople = (TextView) findViewById(R.id.activity_policy_detail_tv_favoredPeople);
        tv_payMethod = (TextView) findViewById(R.id.activity_policy_detail_tv_payMethod);
        tv_payMoney = (TextView) findViewById(R.id.activity_policy_detail_tv_payMoney);
        tv_payTime = (TextView) findViewById(R.id.activity_policy_detail_tv_payTime);
        ll_payLayout = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_payLayout);
        btn_pay = (Button) findViewById(R.id.activity_policy_detail_btn_pay);
        btn_reBuy = (Button) findViewById(R.id.activity_policy_detail_btn_reBuy);

        btn_pay.setOnClickListener(this);
        btn_reBuy.setOnClickListener(this);
        // The service button gets no field because it is only needed as a click source handled by
        // id in onClick.
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);
        ll_security = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_security);
        lvContainer = (ExpandableListView4ScrollView) findViewById(R.id.lv_my_security_list);
        ll_pingAn = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_pingAn);
        tv_carNum = (TextView) findViewById(R.id.activity_policy_detail_tv_carNum);
        tv_engineNum = (TextView) findViewById(R.id.activity_policy_detail_tv_engineNum);
        tv_frameNum = (TextView) findViewById(R.id.activity_policy_detail_tv_frameNum);
        tv_seatNum = (TextView) findViewById(R.id.activity_policy_detail_tv_seatNum);
        ll_job = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_job);
        tv_job = (TextView) findViewById(R.id.activity_policy_detail_tv_job);
        ll_profit = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_profit);
        web_profit = (WebView) findViewById(R.id.activity_policy_detail_web_profit);
    }

    @Override
    public void initData() {

    }

    /**
     * Puts the stored enstr value, the order and product numbers, a fixed API version and the
     * app's version name into one map and fires both requests with it. Each reply is handled by
     * its own handler, and they may arrive in either order; neither handler waits for the other.
     */
    private void getDetailData(String order_number, String pro_Num) {
        String enstr = UserStore.getEnStr(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        map.put("num_id", order_number);
        map.put("pro_num", pro_Num);
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));

        ApiClient.getInstance().fetchOrderGroupDetail(map, orderGroupDetailHandler);

        ApiClient.getInstance().fetchOrderGroupSecurityPlanDetail(map, orderGroupSecurityPlanDetailHandler);


    }
    /**
     * Adds one text row per order_detail entry into ll_policyNum_layout_group, each showing the
     * product name, a colon and the policy number when present. Entries that are null or have no
     * product name are skipped, yet the group stays visible whenever the list itself is non-empty.
     * Rows are appended without clearing the container, so each call adds to any rows already
     * there. Example: entries (A, P1) and (B, null) give the rows "A:P1" and "B:".
     */
    private void setPolicyNum(List<MinePolicyGroupDetailData.DataBean.OrderDetailBean> orderDetail) {
        /**
         * 设置代码生成控件属性
         */
        int textColor = R.color.color_text1; // 字体颜色
        // setTextSize(float) interprets the value in scaled pixels, so 15 means 15sp.
        int textSize = 15; //字体大小

        // Padding is converted from dp to pixels for the screen's density, giving 6dp top and
        // bottom, 4dp right and none left.
        int relative_paddingTop = DensityUtil2.dip2px(this, 6);
        int relative_paddingLeft = DensityUtil2.dip2px(this, 0);
        int relative_paddingRight = DensityUtil2.dip2px(this, 4);
        int relative_paddingBottom = DensityUtil2.dip2px(this, 6);

        if (orderDetail != null && orderDetail.size()>0) {
        ll_policyNum_layout_group.setVisibility(View.VISIBLE);
        int length = orderDetail.size();
            for (int i = 0; i < length; i++) {
                if (orderDetail.get(i)!= null && orderDetail.get(i).getPro_name()!=null) {
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    // Row params are LinearLayout params because each row's parent is the
                    // LinearLayout group.
                    LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayout.setPadding(relative_paddingLeft, relative_paddingTop, relative_paddingRight, relative_paddingBottom);
                    relativeLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
                    relativeLayout.setLayoutParams(relativeLayoutParams);
                    TextView textView = new TextView(this);
                    RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textView.setTextColor(ContextCompat.getColor(this, textColor));
                    textView.setTextSize(textSize);
                    textView.setLayoutParams(textViewParams);
                    if (orderDetail.get(i).getPolicy_num() != null ){
                        textView.setText(orderDetail.get(i).getPro_name() + ":" + orderDetail.get(i).getPolicy_num() );
                    } else {
                        textView.setText(orderDetail.get(i).getPro_name() + ":");
                    }
                    relativeLayout.addView(textView);
                    ll_policyNum_layout_group.addView(relativeLayout);
                }
            }
        } else {
            ll_policyNum_layout_group.setVisibility(View.GONE);
        }
    }


    /**
     * 设置保障计划数据
     */
    private void setSecurityPlanDataToUI(MinePolicyGroupSecurityPlanDetailData groupSecurityPlanDetailData) {
        List<MinePolicyGroupSecurityPlanDetailData.DataBean> dataBean = groupSecurityPlanDetailData.getData();
        if (dataBean != null && dataBean.size() > 0) {
            ll_security.setVisibility(View.VISIBLE);
            SecurityPlanAdapter securityPlanAdapter = new SecurityPlanAdapter(this, dataBean);
            lvContainer.setAdapter(securityPlanAdapter);
        } else {
            ll_security.setVisibility(View.GONE);
        }
    }

    /**
     * 团体 详情
     * @param orderDetailData 数据填充UI
     */
    private void setDataToUI(MinePolicyGroupDetailData orderDetailData) {
        // Fills the page from the detail reply and dismisses the loading view as its last step.
        // Any exception thrown here, for example a switch on a null status string, propagates to
        // orderGroupDetailHandler's catch block, which dismisses the loading view instead.
        MinePolicyGroupDetailData.DataBean data = orderDetailData.getData();

        String status = data.getStatus();

        // These params replace mFrameLayout's layout params in every status that shows neither the
        // pay nor the re-buy button, giving it full size with a 12-pixel bottom margin; statuses
        // 4, 7, 11 and 13 show a button and leave the frame layout's params unchanged.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 12);     //4个参数按顺序分别是左上右下

        // Status codes arrive as strings. The pay button shows only for 4 and 7, the re-buy button
        // only for 11 and 13, and the payment details block for 6, 8 to 11 and 13. Codes 12, 14,
        // 15, 16 and any unknown code also hide ll_policyNum_layout, and an unknown code leaves
        // tv_status with whatever text it already had.
        switch (status) {
            case "1":
                tv_status.setText("投保单未完成");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "2":
                tv_status.setText("核保成功");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "3":
                tv_status.setText("核保失败");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "4":
                tv_status.setText("待支付");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.VISIBLE);
                ll_payLayout.setVisibility(View.GONE);
                break;
            case "5":
                tv_status.setText("支付中");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "6":
                tv_status.setText("支付成功");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "7":
                tv_status.setText("支付失败");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.VISIBLE);
                ll_payLayout.setVisibility(View.GONE);
                break;
            case "8":
                tv_status.setText("已发送至保险公司");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "9":
                tv_status.setText("承保成功");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "10":
                tv_status.setText("承保失败");
                btn_reBuy.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "11":
                tv_status.setText("已出单");
                btn_reBuy.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.VISIBLE);
                break;
            case "12":
                tv_status.setText("订单取消");
                btn_reBuy.setVisibility(View.GONE);
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "13":
                tv_status.setText("保障中");
                btn_reBuy.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.VISIBLE);
                break;
            case "14":
                tv_status.setText("订单失效");
                btn_reBuy.setVisibility(View.GONE);
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "15":
                tv_status.setText("已退费");
                btn_reBuy.setVisibility(View.GONE);
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
            case "16":
                tv_status.setText("退费失败");
                btn_reBuy.setVisibility(View.GONE);
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
            default:
                btn_reBuy.setVisibility(View.GONE);
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
        }
        //提取产品编号
        pro_num = orderDetailData.getData().getPro_num();
        //设置房产信息布局可见(不可见)
        ll_roomAds.setVisibility(View.GONE);
        ll_roomStructure.setVisibility(View.GONE);

        tv_tagName.setText(data.getPro_name());
        String orderNum = data.getNum_id();
        tv_orderNum.setText(orderNum);
        //保单号
        setPolicyNum(orderDetailData.getData().getOrder_detail());

        // The reply's img value is appended directly to a fixed CDN base with no separator added.
        String imgUrl = "https://cdn.policyshop.example/" + data.getImg();
        ImageLoaderHelper.getInstance().display(this, iv_logo, imgUrl, false);
        //时间
        String deadline = getResources().getString(R.string.order_deadline_time, data.getS_time(), data.getE_time());
        // order_deadline_time is a format resource that takes the start and end times as its two
        // arguments.
        tv_deadline.setText(deadline);
        // The flight, ll_pingAn and profit sections, like the room section above, are hidden for
        // every group order whatever the reply contains.
        rl_flightTime.setVisibility(View.GONE);//默认隐藏
        ll_flight.setVisibility(View.GONE);
        ll_pingAn.setVisibility(View.GONE);
        tv_buyCount.setText(data.getBuy_count());
        ll_profit.setVisibility(View.GONE);


        // The relation label is always looked up for code "1" rather than taken from the reply.
        String relationStr = ClaimsTypeMapper.getInstance().getRelationName("1");
        tv_relation.setText(relationStr);
        //投保人：
        tv_buyName.setText(data.getName());
        String paperType = ClaimsTypeMapper.getPaperTypeName(data.getPaper_type());
        tv_buyPaperType.setText(paperType);
        tv_buyPaperNum.setText(data.getPaper_num());
        tv_buyBornDate.setText(data.getBirth());
        // Any sex value other than "1", including null, is shown as female.
        if ("1".equals(data.getSex())) {
            tv_buySex.setText("男");
        } else {
            tv_buySex.setText("女");
        }
        tv_buyTel.setText(data.getTel());
        tv_buyEmail.setText(data.getEmail());
        //被保人
        tv_insuredName.setText(data.getName());
        // The insured block is filled from the same reply fields as the policyholder block, so
        // both always show the same name, document type and number, birth date and sex.
        String paperType2 = ClaimsTypeMapper.getPaperTypeName(data.getPaper_type());
        tv_insuredPaperType.setText(paperType2);
        tv_insuredPaperNum.setText(data.getPaper_num());
        tv_insuredBornDate.setText(data.getBirth());
        if ("1".equals(data.getSex())) {
            tv_insuredSex.setText("男");
        } else {
            tv_insuredSex.setText("女");
        }
        //默认隐藏本布局
        rl_insuredWorker.setVisibility(View.GONE);

        // The beneficiary always shows the statutory-beneficiary text, independent of the reply.
        tv_favoredPeople.setText("法定受益人");

        // When pay_type is null, the payment time, method and amount views keep their layout
        // defaults; "2" shows WeChat and any other non-null value shows Alipay.
        String pay_type = data.getPay_type();
        if (pay_type != null) {
            tv_payTime.setText(data.getPay_time());
            if (pay_type.equals("2")) {
                tv_payMethod.setText("微信");
            } else {
                tv_payMethod.setText("支付宝");
            }
            // The yuan sign is prefixed to the reply's money value as is, with no number
            // formatting.
            tv_payMoney.setText("¥" + data.getMoney());
        }

        // Orders whose top-level product number is one of these five codes hide the payment method
        // row; the first comparison calls equals on pro_num itself, so a null pro_num throws here
        // and the handler's catch block takes over.
        if (pro_num.equals("101004") || "109001".equals(pro_num)
                || "109002".equals(pro_num) || "109003".equals(pro_num) || "109004".equals(pro_num)) {
            rl_payMethod.setVisibility(View.GONE); //隐藏 支付方式
        }
        // Dismissing only after every view is set is what ends the loading state on a successful
        // detail reply.
        loadView.dismiss();
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        // Reports the click to the GrowingIO SDK before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.img_btn_service_qq:
                // The chat is launched only from onGranted, so it runs only once BaseActivity's
                // checkPermission reports the storage, audio and camera permissions as granted;
                // R.string.camera is passed along with them.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatLauncher.launch(MinePolicyGroupDetailActivity.this, "YOUR_SERVICE_CHAT_ID",false,"",0);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA);
                break;

            // Re-buy opens the product page with product_num from the first order_detail entry of
            // the reply, not with the Intent's product number.
            case R.id.activity_policy_detail_btn_reBuy:
                Intent intent = new Intent();
                intent.setClass(this, ProductDetailActivity.class);
                intent.putExtra("product_number", product_num);
                startActivity(intent);
                break;
            // Pay opens order confirmation with the order number saved from the reply but the
            // product number from the launching Intent.
            case R.id.activity_policy_detail_btn_pay:
                Intent next = new Intent();
                next.setClass(this, ConfirmOrderActivity.class);
                next.putExtra("order_number", num_id);
                next.putExtra("product_number", proNum);
                startActivity(next);
                break;
            default:
                break;
        }
    }


    /**
     * A Handler built with only a callback binds to the Looper of the thread that creates it; as a
     * field initializer it runs while the activity is constructed on the main thread, so replies
     * are handled where views may be updated.
     */
    private Handler orderGroupSecurityPlanDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The code treats what equal to 1000 as a delivered response body in msg.obj, and any
            // other value as a network failure shown by toast.
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                com.orhanobut.logger.Logger.e("orderGroupSecurityPlanDetailHandler----- = " + data);
                try {
                    JSONObject jObj = new JSONObject(data);
                    // A body whose status is not 1000 has its data field shown as a toast;
                    // malformed JSON or a Gson failure lands in the catch block, which dismisses
                    // the loading view without any message.
                    if (jObj.optInt("status") == 1000) {
                        MinePolicyGroupSecurityPlanDetailData orderGroupSecurityPlanDetailData = GsonUtils.getInstance().getGson().fromJson(data, MinePolicyGroupSecurityPlanDetailData.class);
                        if (orderGroupSecurityPlanDetailData != null) {
                            // On success this handler leaves the loading view alone; dismissing it
                            // is left to the detail reply's path.
                            setSecurityPlanDataToUI(orderGroupSecurityPlanDetailData);
                        }
                    } else {
                        loadView.dismiss();
                        ToastUtils.show(jObj.optString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadView.dismiss();
                }
            } else {
                loadView.dismiss();
                ToastUtils.show("网络连接错误");
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // in a plain Handler.
            return false;
        }
    });
    /**
     * Same flow as the security-plan handler, except that a successful reply also saves the order
     * and product numbers used by the pay and re-buy buttons before filling the page.
     */
    private Handler orderGroupDetailHandler  = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                com.orhanobut.logger.Logger.e("orderGroupDetailHandler----- = " + data);
                try {
                    JSONObject jObj = new JSONObject(data);
                    if (jObj.optInt("status") == 1000) {
                        MinePolicyGroupDetailData orderGroupDetailData = GsonUtils.getInstance().getGson().fromJson(data, MinePolicyGroupDetailData.class);
                        if (orderGroupDetailData != null) {
                            // These fields are set before setDataToUI, so they keep the reply's
                            // values even if filling the page throws partway.
                            num_id = orderGroupDetailData.getData().getNum_id();
                            // get(0) needs order_detail to be non-null and non-empty; otherwise
                            // the exception is caught below, the loading view is dismissed and the
                            // page stays unfilled.
                            product_num = orderGroupDetailData.getData().getOrder_detail().get(0).getPro_num();
                            setDataToUI(orderGroupDetailData);
                        }
                    } else {
                        loadView.dismiss();
                        ToastUtils.show(jObj.optString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadView.dismiss();
                }
            } else {
                loadView.dismiss();
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can track when this page is
        // in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must stay paired with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }
}
