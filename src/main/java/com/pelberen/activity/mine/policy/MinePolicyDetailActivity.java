/*
 * Shows the detail page for one insurance order: it takes an order number from the launching
 * Intent, asks the API client for the order detail, and fills a large fixed layout from the parsed
 * response. Control runs from initView to getDetailData, then orderDetailHandler receives the
 * JSON, parses it into MinePolicyDetailData and hands the first data entry to setDataToUI.
 * setDataToUI switches on the order status to choose the pay and re-buy buttons and the payment
 * block, then shows or hides sections by product number. The order and product numbers it stores
 * are read later by onClick to open the payment or product page.
 */
package com.pelberen.activity.mine.policy;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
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
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.db.UserStore;
import com.pelberen.model.MinePolicyDetailData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtil2;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoaderHelper;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * description:订单详情页
 */

public class MinePolicyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references bound once in findView; setDataToUI fills them and changes their visibility,
     * so findView must run before any response arrives.
     */
    private TextView tv_flightNum, tv_shop_name, tv_book_time, tv_check_time, tv_leave_time, tv_tagName, tv_shop_city;
    private TextView tv_orderNum, tv_flightTime, tv_woker_yian, tv_roomAds, tv_urgentName,
            tv_urgentPhone, tv_status, tv_deadline, tv_policyNum, tv_buyName, tv_job;
    private TextView tv_buyPaperType, tv_buyPaperNum, tv_buyBornDate, tv_buySex, tv_buyTel, tv_buyEmail,
            tv_insuredName, tv_insuredPaperType, tv_englishName, tv_relation, tv_shop_money;
    private TextView tv_insuredPaperNum, tv_insuredBornDate, tv_insuredSex, tv_insuredWorker, tv_favoredPeople,
            tv_payMethod, tv_payMoney, tv_payTime, tv_buyCount, tv_roomStructure;
    private TextView roomAds, urgentName, urgentPhone;
    private RelativeLayout rl_flightNum, rl_flightTime, rl_insuredWorker, rl_payMethod;
    private LinearLayout ll_security, ll_pingAn, ll_profit, ll_payLayout, ll_policyNum_layout;
    private TextView tv_carNum, tv_engineNum, tv_frameNum, tv_seatNum;
    private Button btn_pay, btn_reBuy;
    private ImageView iv_logo;
    private WebView web_profit;
    private LoadingView loadView;
    /**
     * Order number from the server response, not from the Intent; it stays empty until a
     * successful response is parsed and is what the pay button forwards.
     */
    private String num_id = "";
    /**
     * Product number set by the handler before setDataToUI runs; the work-type section and the
     * re-buy button read this field rather than pro_num.
     */
    private String product_num = "";
    /**
     * Same object as this activity, kept so the analytics event in onClick has a context.
     */
    private Activity context;

    private LinearLayout ll_flight, ll_urgentName, ll_urgentPhone, ll_roomAds, ll_hotel, ll_shop_city,
            ll_book_time, ll_shop_money, ll_englishName, ll_roomStructure, ll_woker_yian, ll_job;
    private FrameLayout mFrameLayout;

    /**
     * Product number set inside setDataToUI from the same source as product_num; most
     * product-specific branches in that method compare against this field.
     */
    private String pro_num = "";


    /**
     * Content view and title come first so findView can bind views; the loading view is shown
     * before the request goes out and is dismissed by the handler's error branches or at the end
     * of setDataToUI.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_policy_detail);
        context = this;
        initTitle("订单详情");
        loadView = new LoadingView(this);
        loadView.show();
        // Order number passed by the caller under the "order_number" key; it is sent to the server
        // unchanged, even when it is null.
        String order_number = getIntent().getStringExtra("order_number");
        findView();
        // The request is started only after findView, because the response callback writes
        // straight into the bound views.
        getDetailData(order_number);
    }

    /**
     * Binds every view by id once and registers this activity as the click listener for the pay,
     * re-buy and customer-service controls.
     */
    private void findView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.activity_policy_detail_frameLayout);
        iv_logo = (ImageView) findViewById(R.id.activity_policy_detail_iv_logo);
        tv_status = (TextView) findViewById(R.id.activity_policy_detail_tv_status);
        tv_tagName = (TextView) findViewById(R.id.activity_policy_detail_tv_tagName);
        tv_orderNum = (TextView) findViewById(R.id.activity_policy_detail_tv_orderNum);
        tv_policyNum = (TextView) findViewById(R.id.activity_policy_detail_tv_policyNum);
        ll_policyNum_layout = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_policyNum_layout);
        //机票
        ll_flight = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_flight);
        rl_flightNum = (RelativeLayout) findViewById(R.id.activity_policy_detail_rl_flightNum);

        ll_roomAds = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_roomAds);
        ll_urgentName = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_urgentName);
        ll_urgentPhone = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_urgentPhone);
        ll_roomStructure = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_roomStructure);
        //酒店信息等布局ll_hotel
        ll_hotel = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_hotel);
        //酒店名称
        tv_shop_name = (TextView) findViewById(R.id.activity_policy_detail_tv_shop_name);
        //预约时间
        tv_book_time = (TextView) findViewById(R.id.activity_policy_detail_tv_book_time);
        //预约时间布局
        ll_book_time = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_book_time);
        //入住时间
        tv_check_time = (TextView) findViewById(R.id.activity_policy_detail_tv_check_time);
        //离店时间
        tv_leave_time = (TextView) findViewById(R.id.activity_policy_detail_tv_leave_time);
        tv_shop_money = (TextView) findViewById(R.id.activity_policy_detail_tv_shop_money);
        ll_shop_money = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_shop_money);
        tv_shop_city = (TextView) findViewById(R.id.activity_policy_detail_tv_shop_city);
        ll_shop_city = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_shop_city);


        roomAds = (TextView) findViewById(R.id.activity_policy_detail_roomAds);
        urgentName = (TextView) findViewById(R.id.activity_policy_detail_urgentName);
        urgentPhone = (TextView) findViewById(R.id.activity_policy_detail_urgentPhone);

        rl_payMethod = (RelativeLayout) findViewById(R.id.activity_policy_detail_rl_payMethod);
        rl_insuredWorker = (RelativeLayout) findViewById(R.id.activity_policy_detail_rl_insuredWorker);

        tv_deadline = (TextView) findViewById(R.id.activity_policy_detail_tv_deadline);
        // 航班号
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
        //英文名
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

        // The three clicks are told apart in onClick by view id; a new clickable view needs its
        // own case there.
        btn_pay.setOnClickListener(this);
        btn_reBuy.setOnClickListener(this);
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

        ll_security = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_security);
        //车险信息
        ll_pingAn = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_pingAn);
        tv_carNum = (TextView) findViewById(R.id.activity_policy_detail_tv_carNum);
        tv_engineNum = (TextView) findViewById(R.id.activity_policy_detail_tv_engineNum);
        tv_frameNum = (TextView) findViewById(R.id.activity_policy_detail_tv_frameNum);
        tv_seatNum = (TextView) findViewById(R.id.activity_policy_detail_tv_seatNum);

        //从业信息和工种职业信息等
        ll_job = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_job);
        tv_job = (TextView) findViewById(R.id.activity_policy_detail_tv_job);

        //利益聲明
        ll_profit = (LinearLayout) findViewById(R.id.activity_policy_detail_ll_profit);
        web_profit = (WebView) findViewById(R.id.activity_policy_detail_web_profit);
    }

    /**
     * Left empty; all loading starts from initView.
     */
    @Override
    public void initData() {

    }


    /**
     * Builds the request parameters and sends them through the shared ApiClient; the answer comes
     * back on orderDetailHandler rather than as a return value.
     */
    private void getDetailData(String order_number) {

        // Token read from the user store; it is sent as is, so a missing login value is passed
        // through unchanged.
        String enstr = UserStore.getEnstr(this);
        Map<String, String> data = new HashMap<String, String>();
        data.put("enstr", enstr);
        data.put("num_id", order_number);
        // Fixed API version tag sent with every detail request, alongside the installed app's
        // version name.
        data.put("api_version", "v8_7");
        data.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getOrderDetail(data, orderDetailHandler);
    }

    /**
     * Callback-style Handler, so messages are handled on the looper of the thread that created the
     * activity, which here is the main thread, and views can be touched directly.
     */
    private Handler orderDetailHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message code other than 1000 is treated as a network failure: the loader is
            // closed and a generic connection-error toast is shown.
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                com.orhanobut.logger.Logger.e("orderDetailHandler----- = " + json);
                try {
                    JSONObject object = new JSONObject(json);
                    // The response's own status field decides success; when it is not 1000, the
                    // "data" field is shown as the error text.
                    int status = object.optInt("status");
                    if (status == 1000) {
                        // The whole body is parsed again with Gson into the typed model; only the
                        // first element of the data list is used below, so an empty list throws
                        // and falls into the catch.
                        MinePolicyDetailData minePolicyDetailData = GsonUtils.getInstance().getGson().fromJson(json, MinePolicyDetailData.class);
                        if (minePolicyDetailData != null) {
                            // num_id and product_num must be stored before setDataToUI, because
                            // the work-type section there reads product_num.
                            num_id = minePolicyDetailData.getData().get(0).getOrder().getNum_id();
                            //获取产品编号
                            product_num = minePolicyDetailData.getData().get(0).getProduct().getPro_num();
                            // setDataToUI runs inside the try, so any exception thrown while
                            // filling views, such as a null nested object, is caught below and
                            // only dismisses the loader.
                            setDataToUI(minePolicyDetailData);
                        }

                    } else {
                        loadView.dismiss();
                        ToastUtils.show(object.optString("data"));
                    }
                } catch (Exception e) {
                    // Parse or UI errors are logged and the loader is closed, with no toast, so
                    // the page stays partly filled.
                    e.printStackTrace();
                    loadView.dismiss();
                }
            } else {
                loadView.dismiss();
                ToastUtils.show("网络连接错误");
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here because the Handler is not subclassed.
            return false;
        }
    });

    /**
     * Fills the page from one order entry. The status switch runs first, then address, contact,
     * structure, flight, car, hotel, coverage-detail, guarantee, applicant, insured and payment
     * sections follow, each toggled by product number or by whether a value is present. The loader
     * is dismissed only after all of it succeeds.
     */
    private void setDataToUI(MinePolicyDetailData minePolicyDetailData) {
        MinePolicyDetailData.DataEntity pd = minePolicyDetailData.getData().get(0);
        //订单状态
        String status = pd.getOrder().getStatus();
        // Full-size layout params with a 12-pixel bottom margin (raw pixels, not dp), applied to
        // the frame layout for most statuses.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        params.setMargins(0, 0, 0, 12);
        // Switching on a null status string throws NullPointerException, which the handler's catch
        // absorbs; unknown codes fall to default, which leaves the status text unchanged.
        switch (status) {
            // Statuses 1 to 3 hide both action buttons and the payment block, and replace the
            // frame layout's params with the margin params.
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
            // Status 4 shows the pay button and keeps the frame layout's own params; 7 does the
            // same. These are the only two statuses with the pay button visible.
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
            // Status 7 reuses the pay button so a failed payment can be retried through
            // ConfirmOrderActivity with the same num_id.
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
            // Statuses 11 and 13 are the only ones that show re-buy; like 4 and 7 they keep the
            // frame layout's params, while the other cases apply the margin params.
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
            // Status 13 matches 11 apart from the status text: re-buy and the payment block
            // visible, pay hidden.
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
            // Statuses 12, 14, 15, 16 and unknown codes also hide the policy-number row, but the
            // later policy-number check makes it visible again.
            default:
                btn_reBuy.setVisibility(View.GONE);
                ll_policyNum_layout.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                ll_payLayout.setVisibility(View.GONE);
                mFrameLayout.setLayoutParams(params);
                break;
        }

        //获取产品编号
        pro_num = pd.getProduct().getPro_num();


        // 以下产品显示地址一栏
        if ("111001".equals(pd.getProduct().getPro_num())
                || "107001".equals(pd.getProduct().getPro_num())
                || "107003".equals(pd.getProduct().getPro_num())
                || pro_num.equals("107003")
                || pro_num.equals("106003")
                || pro_num.equals("106007")
                || pro_num.equals("106008")
                || "109001".equals(pd.getProduct().getPro_num())
                || "109002".equals(pd.getProduct().getPro_num())
                || "109003".equals(pd.getProduct().getPro_num())
                || "109004".equals(pd.getProduct().getPro_num())
                || "102002".equals(pd.getProduct().getPro_num())
                ) {
            // The address row is shown for the listed products; the text source and label below
            // depend on the exact product number.
            ll_roomAds.setVisibility(View.VISIBLE);

            // Text comes from city_info for 107003, from the insured city for 111001, and from the
            // order's travel address otherwise.
            if ("107003".equals(pro_num)) {
                tv_roomAds.setText(pd.getAssured().getCity_info().getAddressName());
            } else if ("111001".equals(pd.getProduct().getPro_num())) {
                tv_roomAds.setText(pd.getAssured().getCity());
            } else {
                tv_roomAds.setText(pd.getOrder().getTravel_addr());
            }
            // For 109004 only the label changes; the text stays the travel address chosen above.
            if ("109004".equals(pro_num)) {
                roomAds.setText("常驻地址");
            }
            // Runs after the text choice above, so for 107001 the travel address is overwritten by
            // the visa address, and the label becomes destination.
            if ("102002".equals(pro_num) || "107001".equals(pro_num)) {
                roomAds.setText("目的地");
                tv_roomAds.setText(pd.getAssured().getVisa_addr());
            }
        } else {
            ll_roomAds.setVisibility(View.GONE);
        }
        /*
        107005显示手机机型和IMEI串号
        107001、107002显示紧急联系人
        */
        if ("107005".equals(pro_num)) {
            // For 107005 the two contact rows are relabelled to phone model and IMEI and filled
            // from the insured's phone fields.
            ll_urgentName.setVisibility(View.VISIBLE);
            ll_urgentPhone.setVisibility(View.VISIBLE);
            urgentName.setText("手机机型");
            urgentPhone.setText("IMEI串号");
            tv_urgentName.setText(pd.getAssured().getPhone_model());
            tv_urgentPhone.setText(pd.getAssured().getPhone_imei());
        }
        // For 107001 and 107002 the same rows keep their layout labels and show the emergency
        // contact; other products leave these rows as the layout defines them.
        if ("107001".equals(pro_num) || "107002".equals(pro_num)) {
            ll_urgentName.setVisibility(View.VISIBLE);
            ll_urgentPhone.setVisibility(View.VISIBLE);
            tv_urgentName.setText(pd.getAssured().getUrgent_name());
            tv_urgentPhone.setText(pd.getAssured().getUrgent_phone());
        }
        // 房屋结构
        if ("111001".equals(pro_num) || "109001".equals(pd.getProduct().getPro_num()) || "109002".equals(pd.getProduct().getPro_num()) || "109003".equals(pd.getProduct().getPro_num()) || pro_num.equals("107003")) {
            // The structure row is shown for 111001, 109001 to 109003 and 107003, and hidden for
            // every other product.
            ll_roomStructure.setVisibility(View.VISIBLE);

            // 107003 takes its name from city_info, 111001 uses a fixed reinforced-concrete text,
            // and the 109 products decode the structure code below.
            if (pro_num.equals("107003")) {
                tv_roomStructure.setText(pd.getAssured().getCity_info().getStructureName());
            } else if ("111001".equals(pd.getProduct().getPro_num())){
                tv_roomStructure.setText("钢筋混凝土建筑房屋");
            }else {
                // Code "01" maps to reinforced concrete; any other value, null included, maps to
                // brick masonry. Example: structure "02" shows the brick text.
                String structureName = "01".equals(pd.getAdditional_info().getStructure()) ? "钢筋混泥土" : "砖石混泥土";

                tv_roomStructure.setText(structureName);
            }
        } else {
            ll_roomStructure.setVisibility(View.GONE);
        }

        tv_tagName.setText(pd.getProduct().getName());

        // The order number shown is the one in the response, which is the same value num_id holds.
        String orderNum = pd.getOrder().getNum_id();
        tv_orderNum.setText(orderNum);
        String policyNum = pd.getOrder().getPolicy_num();
        // A non-empty policy number is written into its row; in both branches the row is made
        // visible, after the status switch may have hidden it.
        if (!TextUtils.isEmpty(policyNum)) {
            //保单号
            ll_policyNum_layout.setVisibility(View.VISIBLE);
            tv_policyNum.setText(policyNum);
        } else {

            ll_policyNum_layout.setVisibility(View.VISIBLE);

        }


        // The company logo URL is the CDN prefix joined to the company's small image path; a null
        // path is appended as the text "null".
        String url = "https://cdn.policyapp.example/" + pd.getCompany().getImg_tiny();

        // The final argument is passed as false to the shared image loader; its meaning lies in
        // that helper.
        ImageLoaderHelper.getInstance().displayImage(this, iv_logo, url, false);
        //保险期限
        String deadline = this.getResources().getString(R.string.order_deadline_time, pd.getOrder().getS_time(), pd.getOrder().getE_time());
        // Coverage period text is built from a string resource with two format arguments: the
        // order's start time and end time.
        tv_deadline.setText(deadline);
        // 航班时间
        MinePolicyDetailData.DataEntity.AdditionalInfoEntity additionalInfoEntity = pd.getAdditional_info();
        // The flight-time row is hidden only when additional info exists and has an empty fly
        // time; with no additional info the row keeps its layout visibility.
        if (additionalInfoEntity != null) {
            String flyTime = pd.getAdditional_info().getFly_time();
            if (!TextUtils.isEmpty(flyTime)) {
                tv_flightTime.setText(flyTime);
            } else {
                rl_flightTime.setVisibility(View.GONE);
            }
        }

        // The whole flight block depends on the order's flight number: shown with the number when
        // non-empty, hidden otherwise.
        String flightNum = pd.getOrder().getFlight_h();

        if (!TextUtils.isEmpty(flightNum)) {
            tv_flightNum.setText(flightNum);
            ll_flight.setVisibility(View.VISIBLE);
        } else {
            ll_flight.setVisibility(View.GONE);
        }

        /**
         *车险信息
         */
        if (pd.getAdditional_info() != null && "105005".equals(pro_num)) {
            // Car details appear only for product 105005 and only when additional info exists; the
            // plate comes from getCarNo and the frame-number view is filled from getCarNum.
            ll_pingAn.setVisibility(View.VISIBLE);
            MinePolicyDetailData.DataEntity.AdditionalInfoEntity pingAnPolicyDetail = pd.getAdditional_info();
            tv_carNum.setText(pingAnPolicyDetail.getCarNo());
            tv_frameNum.setText(pingAnPolicyDetail.getCarNum());
        } else {
            ll_pingAn.setVisibility(View.GONE);
        }
        //酒店信息
        if (pro_num.equals("106016") || pro_num.equals("106017")) {
            // Hotel fields for 106016 and 106017 are read from additional info without a null
            // check, so a missing object throws and ends filling in the handler's catch.
            ll_hotel.setVisibility(View.VISIBLE);
            tv_shop_name.setText(pd.getAdditional_info().getShopName());
            tv_check_time.setText(pd.getAdditional_info().getCheckTime());
            tv_leave_time.setText(pd.getAdditional_info().getLeaveTime());
            // 106017 shows only shop name, check-in and leave times; 106016 also shows booking
            // time, amount with the yuan suffix, and city.
            if (pro_num.equals("106017")) {
                ll_book_time.setVisibility(View.GONE);
                ll_shop_money.setVisibility(View.GONE);
                ll_shop_city.setVisibility(View.GONE);
            } else {
                ll_book_time.setVisibility(View.VISIBLE);
                tv_book_time.setText(pd.getAdditional_info().getBookTime());
                ll_shop_money.setVisibility(View.VISIBLE);
                tv_shop_money.setText(pd.getAdditional_info().getShopMoney() + "元");
                ll_shop_city.setVisibility(View.VISIBLE);
                tv_shop_city.setText(pd.getAdditional_info().getShopCity());
            }
        } else {
            ll_hotel.setVisibility(View.GONE);
        }


        //购买份数
        tv_buyCount.setText(pd.getOrder().getBuy_count());

        // Row padding converted from dp: 10 dp vertically and 12 dp horizontally, matching the
        // static rows.
        int h = DensityUtil2.dp2px(this, 10);
        int w = DensityUtil2.dp2px(this, 12);
        List<MinePolicyDetailData.DataEntity.ProductEntity.DetailEntity> detailEntityList = pd.getProduct().getDetail();
        // Each non-null coverage item becomes one dynamically built row; an empty or null list
        // hides the section.
        if (detailEntityList != null && detailEntityList.size() > 0) {
            for (int i = 0; i < detailEntityList.size(); i++) {
                // Null items are skipped; if every item is null the section keeps its layout
                // visibility because it is only made visible inside this check.
                if (detailEntityList.get(i) != null) {
                    ll_security.setVisibility(View.VISIBLE);
                    // Each row is a full-width RelativeLayout so the name can sit on the left and
                    // the value on the right.
                    RelativeLayout rl = new RelativeLayout(this);
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rl.setPadding(w, h, w, h);
                    rl.setGravity(RelativeLayout.CENTER_VERTICAL);
                    rl.setLayoutParams(lParams);

                    TextView tv1 = new TextView(this);
                    RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tv1.setTextColor(ContextCompat.getColor(this, R.color.color_text1));
                    tv1.setTextSize(14);
                    tv1.setLayoutParams(lParams1);
                    tv1.setText(detailEntityList.get(i).getTip_name());

                    TextView tv2 = new TextView(this);
                    RelativeLayout.LayoutParams lParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Aligning the value to the parent's right edge puts it opposite the name on
                    // the same line.
                    lParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    tv2.setTextColor(ContextCompat.getColor(this, R.color.color_text2));
                    tv2.setTextSize(14);
                    tv2.setLayoutParams(lParams2);
                    tv2.setText(detailEntityList.get(i).getValue());


                    rl.addView(tv1);
                    rl.addView(tv2);

                    // Rows are appended to the container and it is never cleared, so filling the
                    // page twice would list the items twice.
                    ll_security.addView(rl);
                }
            }
        } else {
            ll_security.setVisibility(View.GONE);
        }
        /* 利益聲明 */
        String data = pd.getOrder().getGuarantee_detail().getData();
        // The guarantee text is HTML; an empty or null value hides the whole section.
        if (!TextUtils.isEmpty(data)) {
            // Making the WebView non-focusable keeps it from taking focus when its content loads.
            web_profit.setFocusable(false);
            ll_profit.setVisibility(View.VISIBLE);
            // A style block is prepended so text is 14px with tight line spacing and images scale
            // down to the view width.
            String header = "<style>* {font-size:14px;line-height:1.3;} p {color:#333333;} img {max-width:100%;height:auto;}</style>";
            // The asset folder as base URL lets relative references in the HTML resolve against
            // bundled assets; the content is read as UTF-8 text/html.
            web_profit.loadDataWithBaseURL("file:///android_asset/", header + data, "text/html", "utf-8", null);
        } else {
            ll_profit.setVisibility(View.GONE);
        }


        String relationType = pd.getAssured().getRelation_type();

        // The relation code is converted to display text by the shared mapper instance, while
        // paper-type names use a static method of the same class.
        String relationName = ClaimsTypeMapper.getInstance().getRelationName(relationType);

        tv_relation.setText(relationName);

        tv_buyName.setText(pd.getApplicant().getName());

        String paperTyepName = ClaimsTypeMapper.getPaperTypeName(pd.getApplicant().getPaper_type());
        tv_buyPaperType.setText(paperTyepName);
        tv_buyPaperNum.setText(pd.getApplicant().getPaper_num());
        tv_buyBornDate.setText(pd.getApplicant().getBirth());
        // Only "1" shows male; any other value, including null, shows female. The insured's sex
        // uses the same rule.
        if ("1".equals(pd.getApplicant().getSex())) {
            tv_buySex.setText("男");
        } else {
            tv_buySex.setText("女");
        }
        /**
         * 111002显示被保险人职业
         */
        if (pro_num.equals("111002")) {
            // The occupation row for the insured is shown only for product 111002 and hidden for
            // all others.
            ll_woker_yian.setVisibility(View.VISIBLE);
            tv_woker_yian.setText(pd.getAssured().getOccupation());
        } else {
            ll_woker_yian.setVisibility(View.GONE);
        }

        /**
         * 工种职业
         */
        if (product_num.equals("105001") || product_num.equals("105003") || product_num.equals("105007")) {
            // For 105001, 105003 and 105007 the work-type row follows the order's worker field;
            // other products leave the row untouched here.
            String worker = pd.getOrder().getWorker();
            if (TextUtils.isEmpty(worker)) {
                ll_job.setVisibility(View.GONE);
            } else {
                ll_job.setVisibility(View.VISIBLE);
                tv_job.setText(worker);
            }
        }


        // Runs after the block above and overrides it whenever additional info exists: for
        // example, product 105001 with worker "A" but an empty job name ends with the row hidden.
        if (additionalInfoEntity != null) {
            String job_name = additionalInfoEntity.getJob_name();
            if (TextUtils.isEmpty(job_name)) {
                ll_job.setVisibility(View.GONE);
            } else {
                ll_job.setVisibility(View.VISIBLE);
                tv_job.setText(job_name);
            }
        }

        tv_buyTel.setText(pd.getApplicant().getTel());
        tv_buyEmail.setText(pd.getApplicant().getEmail());

        tv_insuredName.setText(pd.getAssured().getName());

        String insuredPaperTypeName = ClaimsTypeMapper.getPaperTypeName(pd.getAssured().getPaper_type());

        tv_insuredPaperType.setText(insuredPaperTypeName);
        tv_insuredPaperNum.setText(pd.getAssured().getPaper_num());
        tv_insuredBornDate.setText(pd.getAssured().getBirth());
        // The insured's sex uses the same "1"-means-male rule as the applicant.
        if ("1".equals(pd.getAssured().getSex())) {
            tv_insuredSex.setText("男");
        } else {
            tv_insuredSex.setText("女");
        }
        /*========= 被保险人职业 =========*/
        String worker = pd.getOrder().getWorker();
        // Only a null worker hides the row; an empty string keeps it visible with blank text.
        if (worker != null) {
            rl_insuredWorker.setVisibility(View.VISIBLE);
            tv_insuredWorker.setText(worker);

        } else {
            rl_insuredWorker.setVisibility(View.GONE);
        }

        // The beneficiary is always shown as the statutory beneficiary; nothing from the response
        // is read here.
        tv_favoredPeople.setText("法定受益人");


        /*=============== 支付信息 ==================*/
        String payType = pd.getOrder().getPay_type();
        // With no pay type, pay time, method and amount keep their layout values.
        if (payType != null) {
            //支付时间
            tv_payTime.setText(pd.getOrder().getPay_time());

            // Codes map as 1 Alipay, 2 WeChat, 4 wallet; any other code hides the method row while
            // time and amount are still set.
            if (payType.equals("2")) {
                tv_payMethod.setText("微信");
            } else if (payType.equals("4")) {
                tv_payMethod.setText("钱包");
            } else if (payType.equals("1")) {
                tv_payMethod.setText("支付宝");
            } else {
                // Example: pay type "3" hides this row, but the money line below still shows "¥"
                // plus the order amount.
                rl_payMethod.setVisibility(View.GONE);
            }
            //支付金额
            tv_payMoney.setText("¥" + pd.getOrder().getMoney());

        }

        // Runs after the pay-type block, so for 101004 and 109001 to 109004 the method row is
        // hidden even when a known pay type was shown.
        if (pro_num.equals("101004") || "109001".equals(pd.getProduct().getPro_num()) || "109002".equals(pd.getProduct().getPro_num()) || "109003".equals(pd.getProduct().getPro_num()) || "109004".equals(pd.getProduct().getPro_num())) {
            rl_payMethod.setVisibility(View.GONE);
        }
        // Reached only when every step above finished without throwing; failures are dismissed by
        // the handler's catch instead.
        loadView.dismiss();
    }

    /**
     * Routes the three registered clicks by view id; unknown ids fall through to the empty
     * default.
     */
    @Instrumented
    @Override
    public void onClick(View v) {
        // Reports the click to the analytics agent before any action, matching the instrumentation
        // annotation.
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            // Opens the online customer-service chat and records a customer-service analytics
            // event.
            case R.id.img_btn_service_qq:
                //在线客服
                ServiceChatLauncher.startChat(this, "YOUR_SERVICE_APP_ID", false, "", 0);
                MobclickAgent.onEvent(context, "Customer_service");
                break;
            // Passes the num_id taken from the response, which stays empty if the detail request
            // has not succeeded yet.
            case R.id.activity_policy_detail_btn_pay:
                intent = new Intent();
                intent.setClass(this, ConfirmOrderActivity.class);
                intent.putExtra("order_number", num_id);
                startActivity(intent);
                break;
            // Opens the product page with the product number from the response so the same product
            // can be bought again.
            case R.id.activity_policy_detail_btn_reBuy:
                //产品详情页
                intent = new Intent();
                intent.setClass(this, ProductDetailActivity.class);
                intent.putExtra("product_number", product_num);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Paired with the call in onPause so the analytics library can track the time spent on this
     * page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Must stay paired with the onResume call; dropping either one breaks the page session counts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
