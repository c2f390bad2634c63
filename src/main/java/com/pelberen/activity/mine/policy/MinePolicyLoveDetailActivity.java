/*
 * Shows the details of one order. initView sets up the screen, shows a loading overlay and sends
 * the order number from the intent to ApiClient, along with the stored enstr value and the app
 * version. The reply arrives as a Message on orderDetailHandler, which checks both the message
 * code and the JSON status before Gson parses the body into MinePolicyLoveDetailData. setDataToUI
 * reads the first data entry, fills the views bound by findView and shows or hides rows by order
 * status, product number and which fields are present, then hides the overlay. Failures hide the
 * overlay and usually show a toast.
 */
package com.pelberen.activity.mine.policy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.db.UserStore;
import com.pelberen.model.MinePolicyLoveDetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtil2;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MinePolicyLoveDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Used only as the tag for this class's Log.d output.
     */
    private static final String TAG = "3.2.0";
    private Activity context;
    /**
     * Shown in initView and hidden either by the handler's failure branches or at the end of
     * setDataToUI.
     */
    private LoadingView loadView;
    private Button btn_pay;
    private ImageView iv_logo;
    private LinearLayout ll_security;
    private LinearLayout ll_policyNum_layout;
    private LinearLayout ll_recipients_layout;
    private LinearLayout ll_payMethod;
    /**
     * Gets full-size RelativeLayout params with zero margins in every status case except "4" and
     * "7". This only fits if the frame's parent is a RelativeLayout.
     */
    private FrameLayout mFrameLayout;
    private TextView tv_status;
    private TextView tv_tagName;
    private TextView tv_orderNum;
    private TextView tv_policyNum;
    private TextView tv_deadline;
    private TextView tv_flightNum;
    private TextView tv_buyCount;
    private TextView tv_spouse;
    private TextView tv_payMoney;
    private TextView tv_payMethod;
    private TextView tv_payTime;
    private TextView tv_buyerName;
    private TextView tv_buyerPaperNum;
    private TextView tv_buyerTel;
    private TextView tv_buyerEmail;
    private TextView tv_recipients;
    private TextView tv_recipientsTel;
    private TextView tv_address;
    /**
     * Copied from the first entry of a successful response before the views are filled.
     */
    private String num_id = "";
    /**
     * Product number from the response. Comparing it with fixed codes decides whether the
     * recipient and compensation rows show.
     */
    private String pro_num = "";
    private RelativeLayout rl_flightNum;
    private RelativeLayout rl_payMoney;
    private RelativeLayout rl_payTime;
    private RelativeLayout rl_compensate;
    private TextView tv_compensate;

    @Override
    public void initView() {
        // The layout must be in place before findView looks up any view id.
        setContentView(R.layout.activity_mine_policy_love_detail);
        context = MinePolicyLoveDetailActivity.this;
        // The title text reads "order details".
        initTitle("订单详情");
        loadView = new LoadingView(this);
        loadView.show();
        // The caller passes the order number as the "order_number" extra. It goes out as num_id in
        // the request.
        String order_number = getIntent().getStringExtra("order_number");
        // Views are bound before the request is sent, so they exist when the response handler
        // runs.
        findView();
        getDetailData(order_number);
    }

    @Override
    public void initData() {

    }

    /**
     * Binds each view field to its layout id and makes this activity the click listener for the
     * pay and service buttons. A missing id gives null, and the two setOnClickListener calls would
     * then throw.
     */
    private void findView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.love_detail_frameLayout);

        iv_logo = (ImageView) findViewById(R.id.love_detail_iv_logo);
        tv_status = (TextView) findViewById(R.id.love_detail_tv_status);
        tv_tagName = (TextView) findViewById(R.id.love_detail_tv_tagName);
        tv_orderNum = (TextView) findViewById(R.id.love_detail_tv_orderNum);
        tv_policyNum = (TextView) findViewById(R.id.love_detail_tv_policyNum);
        ll_policyNum_layout = (LinearLayout) findViewById(R.id.love_detail_ll_policyNum_layout);
        ll_recipients_layout = (LinearLayout) findViewById(R.id.love_detail_ll_recipients_layout);
        rl_flightNum = (RelativeLayout) findViewById(R.id.love_detail_rl_flightNum);
        tv_deadline = (TextView) findViewById(R.id.love_detail_tv_deadline);
        tv_flightNum = (TextView) findViewById(R.id.love_detail_tv_flightNum);
        tv_buyCount = (TextView) findViewById(R.id.love_detail_tv_buyCount);
        tv_spouse = (TextView) findViewById(R.id.love_detail_tv_spouse);

        tv_payMethod = (TextView) findViewById(R.id.love_detail_tv_payMethod);
        tv_payMoney = (TextView) findViewById(R.id.love_detail_tv_payMoney);
        tv_payTime = (TextView) findViewById(R.id.love_detail_tv_payTime);

        tv_buyerName = (TextView) findViewById(R.id.love_detail_tv_buyerName);
        tv_buyerPaperNum = (TextView) findViewById(R.id.love_tv_detail_buyerIDNum);
        tv_buyerTel = (TextView) findViewById(R.id.love_detail_tv_buyerTel);
        tv_buyerEmail = (TextView) findViewById(R.id.love_detail_tv_email);

        tv_recipients = (TextView) findViewById(R.id.love_detail_tv_recipients);
        tv_recipientsTel = (TextView) findViewById(R.id.love_detail_tv_recipientsTel);
        tv_address = (TextView) findViewById(R.id.love_detail_tv_address);
        btn_pay = (Button) findViewById(R.id.love_detail_btn_pay);

        rl_payMoney = (RelativeLayout) findViewById(R.id.love_detail_rl_payMoney);
        rl_payTime = (RelativeLayout) findViewById(R.id.love_detail_rl_payTime);

        rl_compensate = (RelativeLayout) findViewById(R.id.love_detail_rl_compensate);
        tv_compensate = (TextView) findViewById(R.id.love_detail_tv_compensate);

        btn_pay.setOnClickListener(this);
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);
        ll_security = (LinearLayout) findViewById(R.id.love_detail_ll_security);
        ll_payMethod = (LinearLayout) findViewById(R.id.love_detail_ll_payMethod);
    }


    /**
     * Builds the request map: the stored enstr value, the order number as num_id, a fixed
     * api_version and the installed app's version name.
     */
    private void getDetailData(String order_number) {
        String authorization = UserStore.getEnstr(MinePolicyLoveDetailActivity.this);
        Map<String, String> data = new HashMap<>();
        data.put("enstr", authorization);
        data.put("num_id", order_number);
        data.put("api_version", "v8_7");
        data.put("app_version", AppUtils.getVersionName(this));
        // The call returns right away. The result comes back later as a Message to
        // orderDetailHandler.
        ApiClient.getInstance().getLoveOrderDetail(data, orderDetailHandler);
    }

    /**
     * Built during field initialisation without an explicit Looper, so it takes the looper of the
     * thread that creates the activity, the main thread. That lets handleMessage update views
     * directly.
     */
    private Handler orderDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // A what of 1000 means a body came back. Any other value is treated as a connection
            // error and shows a fixed toast.
            if (msg.what == 1000) {
                String data_str = (String) msg.obj;
                Log.d(TAG, "loveDetail----- = " + data_str);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data_str);
                    // The body has its own status field. Only 1000 leads to parsing; any other
                    // value shows the body's "data" string as the toast.
                    if (jsonObject.optInt("status") == 1000) {
                        MinePolicyLoveDetailData data1 = GsonUtils.getInstance().getGson().fromJson(data_str, MinePolicyLoveDetailData.class);
                        if (data1 != null) {
                            // Only the first entry of the data list is used. An empty list throws
                            // here and lands in the catch below.
                            num_id = data1.getData().get(0).getOrder().getNum_id();
                            setDataToUI(data1);
                        }
                    } else {
                        loadView.hide();
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadView.hide();
                }
            } else {
                loadView.hide();
                ToastUtils.show("网络连接错误");
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Fills every section from data.getData().get(0) in a fixed order: the status rows, the
     * product-specific rows, the detail rows, then order, applicant and payment fields. It hides
     * the loading overlay only at the end.
     */
    private void setDataToUI(MinePolicyLoveDetailData data) {
        MinePolicyLoveDetailData.DataEntity dataEntity = data.getData().get(0);
        String status = dataEntity.getOrder().getStatus();
        Log.d(TAG, "status-----" + status);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,0,0,0);
        // The status is compared as a string, so a value such as "04" falls to the default branch.
        // Amount and time rows show for 6 to 11 and 13 and are hidden for the rest. The pay button
        // shows only for 4 and 7.
        switch (status) {
            case "1":
                tv_status.setText("投保单未完成");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                ll_payMethod.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "2":
                tv_status.setText("核保成功");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                ll_payMethod.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "3":
                tv_status.setText("核保失败");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                ll_payMethod.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            // Pending payment is the only case besides "7" that leaves the frame's layout params
            // as the XML set them. It also hides every payment row.
            case "4":
                tv_status.setText("待支付");
                btn_pay.setVisibility(View.VISIBLE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                ll_payMethod.setVisibility(View.GONE);
                break;
            case "5":
                tv_status.setText("支付中");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                ll_payMethod.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "6":
                tv_status.setText("支付成功");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.VISIBLE);
                rl_payTime.setVisibility(View.VISIBLE);
                ll_payMethod.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            // Payment failed: this shows the pay button together with the amount, time and method
            // rows, and keeps the frame's original params.
            case "7":
                tv_status.setText("支付失败");
                rl_payMoney.setVisibility(View.VISIBLE);
                rl_payTime.setVisibility(View.VISIBLE);
                ll_payMethod.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);
                break;
            case "8":
                tv_status.setText("已发送至保险公司");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.VISIBLE);
                rl_payTime.setVisibility(View.VISIBLE);
                ll_payMethod.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "9":
                tv_status.setText("承保成功");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.VISIBLE);
                rl_payTime.setVisibility(View.VISIBLE);
                ll_payMethod.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "10":
                tv_status.setText("承保失败");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.VISIBLE);
                rl_payTime.setVisibility(View.VISIBLE);
                ll_payMethod.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "11":
                tv_status.setText("已出单");
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.VISIBLE);
                rl_payTime.setVisibility(View.VISIBLE);
                ll_payMethod.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            // Hiding the policy-number row here has no lasting effect, because the policy-number
            // check further down sets that row's visibility again.
            case "12":
                tv_status.setText("订单取消");
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                ll_payMethod.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "13":
                tv_status.setText("保障中");
                rl_payMoney.setVisibility(View.VISIBLE);
                rl_payTime.setVisibility(View.VISIBLE);
                ll_payMethod.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            // Statuses 14 to 16 leave ll_payMethod as it was, unlike the other cases, which set it
            // explicitly.
            case "14":
                tv_status.setText("订单失效");
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "15":
                tv_status.setText("已退费");
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            case "16":
                tv_status.setText("退费失败");
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
            // Unknown statuses leave tv_status with whatever text the layout gave it, but still
            // show the payment-method row.
            default:
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                rl_payMoney.setVisibility(View.GONE);
                rl_payTime.setVisibility(View.GONE);
                ll_payMethod.setVisibility(View.VISIBLE);
                mFrameLayout.setLayoutParams(layoutParams);
                break;
        }
        pro_num = dataEntity.getProduct().getPro_num();
        // pro_num must be non-null for equals to run. Every other product code hides the recipient
        // block.
        if (pro_num.equals("106001")){
            ll_recipients_layout.setVisibility(View.VISIBLE);
        }else {
            ll_recipients_layout.setVisibility(View.GONE);
        }
        // This runs after the check above, so for this code the recipient block is shown again
        // along with the compensation row. The raw claims type is turned into display text by
        // ClaimsTypeMapper.
        if (pro_num.equals("105004")) {
            ll_recipients_layout.setVisibility(View.VISIBLE);
            rl_compensate.setVisibility(View.VISIBLE);
            String claimsType = dataEntity.getAdditional_info().getClaimsType();
            claimsType = ClaimsTypeMapper.getInstance().getClaimsTypeName(claimsType);
            tv_compensate.setText(claimsType);
        }

        // pad_14 holds 10dp in pixels and is used for top and bottom padding. pad_12 (12dp) is
        // used for left and right.
        int pad_14 = DensityUtil2.dp2px(this, 10);
        int pad_12 = DensityUtil2.dp2px(this, 12);
        List<MinePolicyLoveDetailData.DataEntity.ProductEntity.DetailEntity> detailEntities = dataEntity.getProduct().getDetail();
        // Each non-null entry appends one label/value row to ll_security. For example, three
        // entries with the middle one null add two rows. A null or empty list hides the section.
        if (detailEntities != null && detailEntities.size() > 0) {
            for (int i = 0; i < detailEntities.size(); i++) {
                if (detailEntities.get(i) != null) {
                    ll_security.setVisibility(View.VISIBLE);
                    RelativeLayout relativeLayout = new RelativeLayout(this);
                    // LinearLayout params are used because the row's parent, ll_security, is a
                    // LinearLayout.
                    LinearLayout.LayoutParams ll_security_params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeLayout.setPadding(pad_12, pad_14, pad_12, pad_14);
                    relativeLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
                    relativeLayout.setLayoutParams(ll_security_params);

                    TextView tv_k = new TextView(this);
                    RelativeLayout.LayoutParams tv_k_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tv_k.setTextColor(ContextCompat.getColor(this,R.color.color_text1));
                    tv_k.setTextSize(14f);
                    tv_k.setLayoutParams(tv_k_params);
                    String tip_name = detailEntities.get(i).getTip_name();
                    tv_k.setText(tip_name);

                    TextView tv_v = new TextView(this);
                    RelativeLayout.LayoutParams tv_v_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The value is pinned to the right edge, and the label keeps the default
                    // top-left spot, so the two sit on opposite sides of one row.
                    tv_v_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tv_v.setTextColor(ContextCompat.getColor(this,R.color.color_text2));
                    tv_v.setTextSize(14f);
                    tv_v.setLayoutParams(tv_v_params);
                    String value = detailEntities.get(i).getValue();
                    tv_v.setText(value);

                    relativeLayout.addView(tv_k);
                    relativeLayout.addView(tv_v);
                    ll_security.addView(relativeLayout);

                }
            }
        }else {
            ll_security.setVisibility(View.GONE);
        }
        // 投保信息
        String toubao_tag = dataEntity.getProduct().getName();
        tv_tagName.setText(toubao_tag);
        String toubao_num = dataEntity.getOrder().getNum_id();
        tv_orderNum.setText(toubao_num);
        String toubao_policy_code = dataEntity.getOrder().getPolicy_num();
        // This overrides whatever the status switch set for the row. A policy number longer than
        // one character shows it; an empty or one-character value hides it. The value must be
        // non-null.
        if (toubao_policy_code.length() > 1){
            ll_policyNum_layout.setVisibility(View.VISIBLE);
        }else {
            ll_policyNum_layout.setVisibility(View.GONE);
        }
        tv_policyNum.setText(toubao_policy_code);

        // logo
        ImageOptions option = new ImageOptions.Builder().setFailureDrawableId(R.drawable.ic_error).setImageScaleType(ImageView.ScaleType.FIT_CENTER).build();
        // xUtils loads the logo asynchronously from a fixed CDN prefix plus the company's img_tiny
        // path. It shows ic_error if loading fails and scales the image to fit centred.
        x.image().bind(iv_logo, "https://cdn.shop.example/" + dataEntity.getCompany().getImg_tiny(), option);

        // The order's start and end times are put into the order_deadline_time format string.
        String deadline_time = getResources().getString(R.string.order_deadline_time, dataEntity.getOrder().getS_time(), dataEntity.getOrder().getE_time());
        tv_deadline.setText(deadline_time);
        String flight_code = dataEntity.getOrder().getFlight_h();
        // Same length rule as the policy number: a code of zero or one character hides the flight
        // row.
        if (flight_code.length() > 1){
            tv_flightNum.setText(flight_code);
            rl_flightNum.setVisibility(View.VISIBLE);
        }else{
            rl_flightNum.setVisibility(View.GONE);
        }
        tv_buyCount.setText(dataEntity.getOrder().getBuy_count());
        tv_spouse.setText(dataEntity.getAdditional_info().getSpouse());



        // 投保人
        tv_buyerName.setText(dataEntity.getApplicant().getName());
        tv_buyerPaperNum.setText(dataEntity.getApplicant().getPaper_num());
        tv_buyerTel.setText(dataEntity.getApplicant().getTel());
        tv_buyerEmail.setText(dataEntity.getApplicant().getEmail());
        tv_recipients.setText(dataEntity.getAdditional_info().getConsignee());
        tv_recipientsTel.setText(dataEntity.getAdditional_info().getConsigneeTel());
        tv_address.setText(dataEntity.getAdditional_info().getAddress());

        // 支付信息
        String pay_type = dataEntity.getOrder().getPay_type();
        // A null pay type leaves the time, method and amount text empty. The status switch alone
        // decides whether those rows are visible.
        if (pay_type != null) {
            tv_payTime.setText(dataEntity.getOrder().getPay_time());
            // The code "2" shows WeChat text; any other non-null value shows Alipay text. The
            // amount is shown with a yuan sign in front.
            if (pay_type.equals("2")) {
                tv_payMethod.setText("微信");
            } else {
                tv_payMethod.setText("支付宝");
            }
            tv_payMoney.setText("¥" + dataEntity.getOrder().getMoney());
        }
        // Reached only if every step above succeeded. An exception skips this line, and the
        // handler's catch hides the overlay instead.
        loadView.hide();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before the click is handled.
        VdsAgent.onClick(this, v);
        // Only the service-chat button has a branch. Clicks on any other view reach the default
        // case and do nothing.
        switch (v.getId()){
            case R.id.img_btn_service_qq:
                // Opens a customer-service chat through ServiceChatLauncher with a fixed chat id.
                ServiceChatLauncher.startChat(this, "YOUR_SERVICE_CHAT_ID", false, "", 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent can measure how long this page
        // is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page session started in onResume.
        MobclickAgent.onPause(this);

    }
}
