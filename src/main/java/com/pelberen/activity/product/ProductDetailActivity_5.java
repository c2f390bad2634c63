/*
 * Shows one insurance product's detail screen and lets the user open its sub-pages, pick a start
 * date, share it, toggle a favorite and, through insure and getOrderId, request an order and hand
 * it to the policy form. initView reads product_number and product_is_send from the launching
 * intent and binds the views. initData needs the rows initView assigns; it starts getDetailData
 * and registers a receiver for "refresh_product". getDetailData posts the request and, on success,
 * refreshUI fills the views and stores mDetailData, which share, favorite and order requests read.
 * Every click goes through the single onClick switch, and onDestroy unregisters the receiver.
 */
package com.pelberen.activity.product;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.adapter.FeatureAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.activity.product.old.GroupInsurance.DetailProfitActivity;
import com.pelberen.activity.product.old.GroupInsurance.ProductIntroduceActivity;
import com.pelberen.activity.product.old.InsureNoticeActivity_5;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.model.ProductDetailData_group;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.imgutils.ImageLoader2;
import com.pelberen.utils.StringUtil;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.ShareHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view it binds, so each new clickable view needs
 * both a setOnClickListener(this) call in initView and a case in onClick.
 */
public class ProductDetailActivity_5 extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ProductDetailActivity_5.class.getName();
    /**
     * Holds the activity itself; the network callbacks use it to build intents and start
     * activities.
     */
    private Activity context;
    /**
     * Shown when getDetailData starts and hidden as soon as its callback runs, whatever the
     * outcome.
     */
    private LoadingDialog mLoadingData;
    /**
     * Error view whose retry action hides it and calls getDetailData again.
     */
    private LoadErrorView loadError;
    // view
    private ImageView imgFav;
    private ImageView imgProduct;
    private TextView tvImgAge;
    private TextView tvImgTime;
    private TextView tvImgSale;
    private TextView tvProductName;
    private ImageView imgCompany;
    private RecyclerView ryFeature;
    private TextView tvTime;
    private TextView tvAge;
    private TextView tvStartTime;
    private TextView tvPrice;
    private TextView tvPrice_base;
    private ImageView imgTimeArrow;
    private ImageView imgAgeArrow;
    private ImageView imgStartTimeArrow;
    private RelativeLayout rlBtnAge;
    private RelativeLayout rlBtnTime;
    private RelativeLayout rlBtnStartTime;
    // param
    private String mProductId; // 产品的编号
    /**
     * First read from the intent extra, then replaced in refreshUI by the server's pro_num; this
     * later value goes to the login screen and the order data.
     */
    private String mProductNumber; // 根据这个编号决定具体显示哪个产品
    /**
     * Null until the first successful load; showOneKeyShare and favoriteAction return early while
     * it is null.
     */
    private ProductDetailData_group.DataEntity mDetailData;
    /**
     * Defaults to 0 when the extra is absent; getOrderId sends it as the is_free_assurance string,
     * for example 0 becomes "0".
     */
    private int product_is_send;
    private FeatureAdapter mFeatureRvAdapter;
    /**
     * This same list instance is handed to mFeatureRvAdapter, and refreshUI clears and refills it
     * in place, so the field must not be reassigned or the adapter would keep showing the old
     * list.
     */
    private List<String> mFeatureList = new ArrayList<>();


    @Override
    public void initView() {
        setContentView(R.layout.activity_product_detail_5);
        this.context = this;
        initTitle("产品详情");
        initLoadError();
    // 获取参数
        Intent intent = getIntent();
        mProductNumber = intent.getStringExtra("product_number");
        // Read with a default of 0, so a caller that omits it gets the same behaviour as passing
        // 0.
        product_is_send = intent.getIntExtra("product_is_send", 0);
        // 根据产品标识,开启统计
        MobclickAgent.onEvent(context, mProductNumber);
    // 初始化view
        imgFav = (ImageView) findViewById(R.id.img_title_fav);
        imgFav.setOnClickListener(this);
        findViewById(R.id.img_title_share).setOnClickListener(this);
        imgProduct = (ImageView) findViewById(R.id.img_product_detail_product);
        tvImgAge = (TextView) findViewById(R.id.tv_product_detail_img_age);
        tvImgTime = (TextView) findViewById(R.id.tv_product_detail_img_time);
        tvImgSale = (TextView) findViewById(R.id.tv_product_detail_sale);
        tvProductName = (TextView) findViewById(R.id.tv_product_detail_product_name);
        ryFeature = (RecyclerView) findViewById(R.id.ry_product_detail_feature);
        imgCompany = (ImageView) findViewById(R.id.img_product_detail_company);


        // Lays the feature tags out in one horizontal scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryFeature.setLayoutManager(manager);
        mFeatureRvAdapter = new FeatureAdapter(context, mFeatureList);
        ryFeature.setAdapter(mFeatureRvAdapter);

        findViewById(R.id.rl_btn_product_detail_introduce).setOnClickListener(this);
        findViewById(R.id.rl_btn_product_detail_profit).setOnClickListener(this);
        rlBtnTime = (RelativeLayout) findViewById(R.id.rl_btn_product_detail_time);
        rlBtnTime.setOnClickListener(this);
        rlBtnAge = (RelativeLayout) findViewById(R.id.rl_btn_product_detail_age);
        rlBtnAge.setOnClickListener(this);
        rlBtnStartTime = (RelativeLayout) findViewById(R.id.rl_btn_product_detail_start_date);
        rlBtnStartTime.setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tv_product_detail_time);
        imgTimeArrow = (ImageView) findViewById(R.id.img_product_detail_time_arrow);
        tvAge = (TextView) findViewById(R.id.tv_product_detail_age);
        imgAgeArrow = (ImageView) findViewById(R.id.img_product_detail_age_arrow);
        tvStartTime = (TextView) findViewById(R.id.tv_product_detail_start_date);
        imgStartTimeArrow = (ImageView) findViewById(R.id.img_product_detail_start_date_arrow);

        findViewById(R.id.tv_product_detail_bgb_tip).setOnClickListener(this);
        findViewById(R.id.tv_product_detail_product_treaty).setOnClickListener(this);
        findViewById(R.id.tv_product_detail_common_question).setOnClickListener(this);
        findViewById(R.id.tv_product_detail_claim_guide).setOnClickListener(this);
        findViewById(R.id.ll_product_detail_service).setOnClickListener(this);
        findViewById(R.id.tv_product_detail_insure).setOnClickListener(this);
        tvPrice = (TextView) findViewById(R.id.tv_product_detail_price);
        tvPrice_base = (TextView) findViewById(R.id.tv_product_detail_price_original);
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // stay on the original-price text.
        tvPrice_base.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
    }

    private void initLoadError() {
        mLoadingData = new LoadingDialog(this);
        loadError = new LoadErrorView(this);
        // Retry hides the error view first so the loading dialog shown by getDetailData is not
        // hidden behind it.
        loadError.setOnRetryListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                getDetailData();
            }
        });
        // Starts hidden; it only becomes visible after a failed or empty load.
        loadError.hide();

    }

    @Override
    public void initData() {
        // 获取信息
        getDetailData();
        // 保障期限与年龄不可选择
        rlBtnTime.setEnabled(false);
        rlBtnAge.setEnabled(false);
        imgTimeArrow.setVisibility(View.GONE);
        imgAgeArrow.setVisibility(View.GONE);
        // Assigned here and checked for null in onDestroy, so the unregister step is skipped when
        // this method never ran.
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter("refresh_product");
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * 获取详情界面相关数据
     */
    private void getDetailData() {
        mLoadingData.showLoading();
        Map<String, String> params = new HashMap<>();
        // The login token is added only when present, so the request is also sent for visitors who
        // are not logged in.
        String enstr = UserStore.getEnstr(context);
        if (!StringUtil.isEmpty(enstr)) {
            params.put("enstr", enstr);
        }
        // The callback has five outcomes: transport failure or status -1 shows the network error
        // view; status 1000 with a data object calls refreshUI; status 1000 without data shows a
        // no-data error; any other status toasts the response's data field.
        HttpUtils.post("https://api.insurer.example/v5_5/AssembleIsu/index", new DataCallback() {

            @Override
            public void dataCallback(Object object, boolean is_succ) {
                mLoadingData.hideLoading();
                if (is_succ) {
                    try {
                        // The body is parsed twice: once as a JSONObject just to read status, then
                        // with Gson into the typed model that refreshUI consumes.
                        JSONObject json = new JSONObject((String) object);
                        if (json.optInt("status") == 1000) {
                            ProductDetailData_group data = GsonHelper.getInstance().getGson().fromJson((String) object, ProductDetailData_group.class);
                            if (data.getData() != null) {
                                loadError.hide();
                                refreshUI(data.getData());
                            } else {
                                loadError.showError(101, "没有数据~", null, R.drawable.load_error);
                            }
                        } else if (json.optInt("status") == -1) {
                            loadError.showNetworkError();
                        } else {
                            // optString returns an empty string when data is missing, so this
                            // toast can be blank.
                            ToastUtil.show(""
                                    + json.optString("data"));
                        }

                    } catch (JSONException e) {
                        // A body that is not valid JSON ends up here and shows a parse-error view
                        // with the same code as the no-data case.
                        loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetworkError();
                }
            }
        }, params);
    }

    /**
     * Copies one response into the views and fields; it also overwrites mProductId and
     * mProductNumber, so later intents and requests use the server's values rather than the launch
     * extras.
     */
    private void refreshUI(ProductDetailData_group.DataEntity data) {
        this.mDetailData = data;
        // 刷新相关数据
        mProductId = data.getId();
        mProductNumber = data.getPro_num();
        // is_collection must be a numeric string because parseInt throws on anything else; 1 shows
        // the filled heart, 2 the empty one, and any other number leaves the icon as it was.
        switch (Integer.parseInt(data.getIs_collection())) {
            case 1:
                imgFav.setImageResource(R.drawable.detail_fav_red_love);
                break;
            case 2:
                imgFav.setImageResource(R.drawable.detail_fav_white_empty);
                break;
        }

        // Image paths from the server are relative; each is appended to the fixed CDN base, so a
        // banner_img of "a/b.jpg" becomes the base followed by "a/b.jpg".
        String img_url = "http://cdn.insurer.example/" + data.getBanner_img();
        ImageLoader2.getInstance().displayImage(context, imgProduct, img_url, false,
                -1, R.drawable.ic_error);

        tvImgAge.setText("保障年龄：" + data.getAge());
        tvImgTime.setText("保障期限：" + data.getDay_count());
        tvImgSale.setText("已售：" + data.getTb_count());
        tvProductName.setText(data.getName());
        img_url = "http://cdn.insurer.example/" + data.getShow_img();
        ImageLoader2.getInstance().displayImage(context, imgCompany, img_url, false,
                -1, R.drawable.ic_error);

        // The tags are replaced only when the response has at least one feature; a null or empty
        // list leaves the previous tags on screen.
        if (data.getPolicy_feature() != null && data.getPolicy_feature().size() > 0) {
            mFeatureList.clear();
            mFeatureList.addAll(data.getPolicy_feature());
            mFeatureRvAdapter.notifyDataSetChanged();
        }

        tvTime.setText(data.getDay_count());
        tvAge.setText(data.getAge());
        // Only the current price gets the currency sign; the original price is shown as is, struck
        // through by the paint flags set in initView.
        tvPrice.setText("￥" + data.getFact_money());
        tvPrice_base.setText(data.getBase_money());
    }


    /**
     * 分享
     */
    private void showOneKeyShare() {
        if (mDetailData == null) {
            return;
        }
        String title = mDetailData.getName();
        // An empty share description is replaced by a single "." before sharing.
        String description = StringUtil.isEmpty(mDetailData.getShare_desc()) ? "." : mDetailData.getShare_desc();
        String sharePage = mDetailData.getShare();
        String shareImgUrl = "http://cdn.insurer.example/" + mDetailData.getShare_img();
        UMImage umImage;
        // Uses the remote share image when share_img is set, and otherwise decodes the bundled
        // share logo.
        if (!StringUtil.isEmpty(mDetailData.getShare_img())) {// 网络图片
            umImage = new UMImage(this, shareImgUrl);
        } else {
            Bitmap bm_logo = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            umImage = new UMImage(this, bm_logo);
        }
        // Limits the share panel to these three platforms.
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        ShareHelper.getInstance().share(this, title, sharePage, umImage, description, platforms);
    }

    /**
     * When the user is not logged in, opens the SMS login screen with the jump_detail flag and the
     * product number; when logged in, posts the product id and shows the icon and message the
     * server returns.
     */
    private void favoriteAction() {
        String enstr = UserStore.getEnstr(context);
        if (StringUtil.isEmpty(enstr)) {// 判断是否登录
            ToastUtil.show("请登录后收藏");
            Intent intent = new Intent(context, LoginSmsActivity.class);
            intent.putExtra("startActivityFlag", "jump_detail");
            intent.putExtra("product_number", mProductNumber);
            startActivity(intent);
        } else {// 用户已登陆,开始调取后台信息
            // Without loaded details there is no product id to send, so nothing happens.
            if (mDetailData == null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("enstr", enstr);
            params.put("pro_id", mDetailData.getId());
            HttpUtils.post("https://api.insurer.example/v5_5/AssembleIsu/check_order", new DataCallback() {

                @Override
                public void dataCallback(Object object, boolean is_succ) {
                    if (is_succ) {
                        try {
                            JSONObject json = new JSONObject((String) object);
                            if (json.optInt("status") == 1000) {
                                json = json.optJSONObject("data");
                                // The nested status is a string: "1" shows the filled heart, "2"
                                // the empty one, and any other value only shows the message.
                                String status = json.optString("status");
                                String msg = json.optString("msg");
                                if (status.equals("1")) {
                                    imgFav.setImageResource(R.drawable.detail_fav_red_love);
                                } else if (status.equals("2")) {
                                    imgFav.setImageResource(R.drawable.detail_fav_white_empty);
                                }
                                ToastUtil.show(msg);
                            } else {
                                ToastUtil.show("" + json.optString("data"));
                            }

                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged; the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show("网络连接错误");
                    }
                }
            }, params);
        }
    }

    /**
     * The same Calendar is handed both to the binder and to the picker each time the start-date
     * dialog opens.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    @Instrumented
    public void onClick(View v) {
        // The instrumentation hook runs before the switch, so every tap is recorded, including
        // taps on unhandled ids.
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_btn_product_detail_introduce:// 产品信息
                intent = new Intent(context, ProductIntroduceActivity.class);
                intent.putExtra("product_id", mProductId);
                startActivity(intent);
                break;
            case R.id.rl_btn_product_detail_profit:// 赔付条款
                intent = new Intent(context, DetailProfitActivity.class);
                intent.putExtra("product_id", mProductId);
                startActivity(intent);
                break;
            case R.id.rl_btn_product_detail_start_date:// 选择生效日期
                // CalendarTextBinder receives both the shared calendar and tvStartTime; the text
                // it writes there is later sent as stime by getOrderId.
                BirthDatePickerDialog dialog2 = new BirthDatePickerDialog(context, new CalendarTextBinder(calendar, tvStartTime), calendar);
                dialog2.setMinDateOffset(6, 4);// 最小日期当前日期+4天
                dialog2.setMaxDateOffset(6, 30);// 最大日期当前日期+30天
                dialog2.show();
                break;
            // These four links open the same notice screen, told apart by the int
            // startActivityFlag extra: 0 notice, 1 terms, 2 questions, 3 claim guide.
            case R.id.tv_product_detail_bgb_tip:// 告知.保险柜
                intent = new Intent(context, InsureNoticeActivity_5.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("startActivityFlag", 0);
                startActivity(intent);
                break;
            case R.id.tv_product_detail_product_treaty:// 产品条款
                intent = new Intent(context, InsureNoticeActivity_5.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("startActivityFlag", 1);
                startActivity(intent);
                break;
            case R.id.tv_product_detail_common_question:// 常见问题
                intent = new Intent(context, InsureNoticeActivity_5.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("startActivityFlag", 2);
                startActivity(intent);
                break;
            case R.id.tv_product_detail_claim_guide:// 理赔指南
                intent = new Intent(context, InsureNoticeActivity_5.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("startActivityFlag", 3);
                startActivity(intent);
                break;
            case R.id.ll_product_detail_service:// 客服
                // Opens the customer-service chat screen and records a Customer_service analytics
                // event.
                intent = new MQIntentBuilder(context).build();
                startActivity(intent);
                MobclickAgent.onEvent(context, "Customer_service");
                break;
            case R.id.tv_product_detail_insure:// 立刻投保
                // This button only shows a toast saying insuring is unavailable; it does not start
                // the order flow.
                ToastUtil.show("您好，网络正在报备中，暂时无法投保");
                break;
            case R.id.img_title_share:// 分享
                showOneKeyShare();
                break;
            case R.id.img_title_fav:// 收藏
                favoriteAction();
                break;
        }
    }

    /**
     * Checks the preconditions for ordering in order: a start date must be chosen, then the user
     * must be logged in; only then does getOrderId run.
     */
    private void insure() {
        String startTime = tvStartTime.getText().toString();
        if (!StringUtil.isEmpty(startTime)) {
            String enstr = UserStore.getEnstr(context);
            if (StringUtil.isEmpty(enstr)) {// 判断是否登录
                ToastUtil.show("您需要登录");
                Intent intent = new Intent(context, LoginSmsActivity.class);
                intent.putExtra("startActivityFlag", "jump_detail");
                intent.putExtra("product_number", mProductNumber);
                startActivity(intent);
            } else {// 用户已登陆,开始调取后台信息
                getOrderId();
            }
        } else {
            ToastUtil.show("请选择生效日期");
        }

    }

    /**
     * Needs mDetailData to be loaded, since it reads the id, name, price and claim info from it;
     * on status 1000 the response's data string is taken as the order id.
     */
    private void getOrderId() {
        String enstr = UserStore.getEnstr(context);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("pro_id", mDetailData.getId());
        // Sent as a string, for example 1 becomes "1".
        params.put("is_free_assurance", product_is_send + "");
        // The date text shown by the picker row is sent unchanged as stime.
        params.put("stime", tvStartTime.getText().toString());
        HttpUtils.post("https://api.insurer.example/v5_5/AssembleIsu/exists_applicant", new DataCallback() {

            @Override
            public void dataCallback(Object object, boolean is_succ) {
                if (is_succ) {
                    try {
                        JSONObject json = new JSONObject((String) object);
                        if (json.optInt("status") == 1000) {
                            String orderNumberId = json.optString("data");
                            Intent intent = new Intent();
                            intent.setClass(context, WritePolicyMeActivity.class);
                            IntentData_Detail2WritePolicy intentData = new IntentData_Detail2WritePolicy();
                            intentData.setProductName(mDetailData.getName());
                            intentData.setProductNumber(mProductNumber);
                            intentData.setOrderNumberId(orderNumberId);
                            intentData.setTotalPrice(mDetailData.getFact_money());
                            // The detail screen always orders exactly one unit at the fact_money
                            // price, with the succ flag set to "0".
                            intentData.setBuyNumber(1);
                            intentData.setSucc("0");
                            intentData.setStartTime(tvStartTime.getText().toString());
                            intentData.setProductId(mProductId);
                            intentData.setClaimGuide(mDetailData.getClaim_info());
                            // The model travels as a JSON string under the detail_2_write_policy
                            // extra, so the receiving screen must parse it with a compatible Gson
                            // model.
                            intent.putExtra("detail_2_write_policy",
                                    GsonHelper.getInstance().getGson().toJson(intentData));
                            context.startActivity(intent);
                        } else {
                            ToastUtil.show(""
                                    + json.optString("data"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("网络连接错误");
                }

            }
        }, params);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics session matches the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private RefreshReceiver refreshReceiver;

    /**
     * Reloads the product data whenever a refresh_product broadcast arrives while it is
     * registered, between initData and onDestroy.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the action check already done by the intent filter, so only this action
            // triggers a reload.
            if ("refresh_product".equals(intent.getAction())) {
                getDetailData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when initData never registered the receiver, since unregistering one that was
        // never registered would throw.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }
}
