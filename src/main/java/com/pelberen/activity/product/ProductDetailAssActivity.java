/*
 * Shows one insurance product's detail page: it loads the product from the network, fills the
 * banner, feature list, plan rows and prices, and lets the user mark it as a favourite, share it,
 * pick a start date and go on to fill in a policy. getDetailData() feeds refreshUI(), which stores
 * the loaded entity in mDetailData and the ids in mProductId and mProductNumber. Sharing,
 * favouriting, the insure check and the order request all read that shared state, and each of them
 * returns early while mDetailData is still null. A "refresh_product" broadcast re-runs the same
 * load, and login-gated actions send the user to LoginSmsActivity with the product number so they
 * can return here.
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
import com.pelberen.utils.ConsultUtils;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader2;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.ShareDialog;
import com.pelberen.view.loading.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
 * 产品详情
 */
public class ProductDetailAssActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ProductDetailAssActivity.class.getName();
    private ImageView imgFav;
    private ImageView imgProduct;
    private ImageView imgCompany;
    private RecyclerView ryFeature;
    private LoadErrorView loadError;

    // 投保方案
    private RelativeLayout rlBtnTime;
    private RelativeLayout rlBtnAge;
    private RelativeLayout rlBtnStartTime;
    private TextView tvTime;
    private TextView tvAge;
    private TextView tvStartTime;
    private ImageView imgTimeArrow;
    private ImageView imgAgeArrow;
    private ImageView imgStartTimeArrow;
    private TextView tvPrice;
    private TextView tvPrice_base;

    private TextView tvImgAge;
    private TextView tvImgTime;
    private TextView tvImgSale;
    private TextView tvProductName;
    private LoadingDialog mLoadingData;

    /**
     * Backing list owned by mFeatureRvAdapter; refreshUI() changes it in place and then notifies
     * the adapter, because assigning a new list would leave the adapter showing the old one.
     */
    private List<String> mFeatureList = new ArrayList<>();
    private FeatureAdapter mFeatureRvAdapter;

    private Activity context;

    /**
     * Null until the first successful detail load; showOneKeyShare(), favoriteAction() and
     * getOrderId() check it and do nothing while it is null.
     */
    private ProductDetailData_group.DataEntity mDetailData;

    /**
     * Set only by refreshUI(); until then the intro, profit and notice screens are started with a
     * null "product_id" extra.
     */
    private String mProductId;
    /**
     * Starts as the "product_number" intent extra and is overwritten by the server's pro_num after
     * a load; it is handed to the login screen so it can reopen this product.
     */
    private String mProductNumber;
    /**
     * One Calendar shared by every date picker opened here, so reopening the picker starts from
     * the date last chosen.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Defaults to 1 so that insuring is not blocked before the detail arrives; refreshUI()
     * replaces it with the server value, and onClick refuses to insure when it is 2.
     */
    private int is_insured=1;//1正常单，2网络正在报备中

    @Override
    public void initView() {
        // initData() later uses rlBtnTime, rlBtnAge and the arrow views, so these fields must be
        // assigned here before it runs.
        setContentView(R.layout.activity_product_detail_5);
        context = this;
        initTitle("产品详情");
        // loadingData
        initLoadError();

        mProductNumber = getIntent().getStringExtra("product_number");
        // Defaults to 0 when the extra is absent; getOrderId() later sends it as
        // is_free_assurance.
        product_is_send = getIntent().getIntExtra("product_is_send", 0);
        // Records an analytics event whose id is the incoming product number.
        MobclickAgent.onEvent(context, mProductNumber);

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
        // adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the product features scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryFeature.setLayoutManager(layoutManager);
        mFeatureRvAdapter = new FeatureAdapter(context, mFeatureList);
        ryFeature.setAdapter(mFeatureRvAdapter);

        findViewById(R.id.rl_btn_product_detail_introduce).setOnClickListener(this);
        findViewById(R.id.rl_btn_product_detail_profit).setOnClickListener(this);

        // 投保方案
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
        // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is set again together with the
        // strike-through that marks the original price.
        tvPrice_base.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Creates the loading dialog and the error view; the retry button hides the error and runs
     * getDetailData() again, and the error view starts out hidden.
     */
    private void initLoadError() {
        mLoadingData = new LoadingDialog(this);
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                getDetailData();
            }
        });
        loadError.hide();
    }

    /**
     * Starts the first load, then locks the term and age rows. They are disabled and their arrows
     * are hidden, because their values come from the server and are not chosen by the user.
     */
    @Override
    public void initData() {
        // 获取详情信息
        getDetailData();
        // 控件状态
        rlBtnTime.setEnabled(false);
        rlBtnAge.setEnabled(false);
        imgTimeArrow.setVisibility(View.GONE);
        imgAgeArrow.setVisibility(View.GONE);
        
        // 动态注册一个广播接收器，收到后再次刷新页面
        refreshReceiver = new RefreshReceiver();
        // Registered here and unregistered in onDestroy(), which skips the call when initData()
        // never ran.
        registerReceiver(refreshReceiver, new IntentFilter("refresh_product"));

    }

    // 定义一个广播接收器，实现再次刷新页面
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again even though the IntentFilter already limits the receiver to
            // this one action.
            if ("refresh_product".equals(intent.getAction())) {
                // 再次请求数据，刷新页面
                getDetailData();
            }
        }
    }
    // 网络请求产品详情信息
    private void getDetailData() {

        // The request sends only the login token, and only when one exists; no product identifier
        // is added to the map here.
        mLoadingData.showLoading();
        Map<String, String> map = new HashMap<>();
        String token = UserStore.getEnstr(context);
        if (!StringUtils2.isEmpty(token)) {
            map.put("enstr", token);
        }
        HttpUtils.request("https://newapi.insurer.example/v7_9/AssembleIsu/index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                // The spinner is hidden before the result is checked, so every outcome (success,
                // error, parse failure) clears it.
                mLoadingData.hideLoading();
                if (isSuccess) {
                    try {
                        JSONObject obj_json = new JSONObject((String) obj);
                        // Status 1000 means success, -1 shows the network-error view, and any
                        // other status shows the response's "data" field as a toast. For example,
                        // status 500 with data "busy" toasts "busy".
                        if (obj_json.optInt("status") == 1000) {
                            // The body is parsed twice: once as a JSONObject to read the status,
                            // then with Gson into the typed model used by refreshUI().
                            ProductDetailData_group data = GsonHelper.getInstance().getGson().fromJson((String) obj, ProductDetailData_group.class);
                            if (data.getData() != null) {
                                loadError.hide();
                                refreshUI(data.getData());
                            } else {
                                loadError.showError(101, "没有数据~", null, R.drawable.load_error);
                            }
                        } else if (obj_json.optInt("status") == -1) {
                            loadError.showNetError();
                        } else {
                            ToastUtils.show("" + obj_json.optString("data"));
                        }
                    } catch (JSONException e) {
                        loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetError();
                }
            }
        }, map);
    }

    // 刷新页面
    private int product_is_send;
    /**
     * Copies the entity's values into the views and the shared fields. is_collection "1" shows the
     * filled heart, "2" shows the empty one, and any other number leaves the icon as it was.
     */
    private void refreshUI(ProductDetailData_group.DataEntity mData) {
        mDetailData = mData;
        // product id
        mProductId = mData.getId();
        mProductNumber = mData.getPro_num();
        // 是否收藏
        switch (Integer.parseInt(mData.getIs_collection())) {
            case 1:
                imgFav.setImageResource(R.drawable.detail_fav_red_love);
                break;
            case 2:
                imgFav.setImageResource(R.drawable.detail_fav_white_empty);
                break;
            default:
                break;
        }
        // Updated on every refresh, so the block on insuring follows the latest server answer.
        is_insured = mData.getIs_insured();
        // 产品图片
        ImageLoader2.getInstance().displayImage(context, imgProduct, "http://cdn.insurer.example/" + mData.getBanner_img(), false, -1, R.drawable.ic_error);
        // 产品基本信息
        tvImgAge.setText("保障年龄：" + mData.getAge());
        tvImgTime.setText("保障期限：" + mData.getDay_count());
        tvImgSale.setText("已售：" + mData.getTb_count());
        tvProductName.setText(mData.getName());
        // 保险公司
        ImageLoader2.getInstance().displayImage(context, imgCompany, "http://cdn.insurer.example/" + mData.getShow_img(), false,
                -1, R.drawable.ic_error);
        // 特点
        if (mData.getPolicy_feature() != null && mData.getPolicy_feature().size() > 0) {
            mFeatureList.clear();
            mFeatureList.addAll(mData.getPolicy_feature());
            mFeatureRvAdapter.notifyDataSetChanged();
        }
        // The plan rows repeat the term and age already shown on the banner, because the user
        // cannot change them.
        tvTime.setText(mData.getDay_count());
        tvAge.setText(mData.getAge());
        tvPrice.setText("￥" + mData.getFact_money());
        // The original price is shown without the currency sign that the actual price gets.
        tvPrice_base.setText(mData.getBase_money());
    }

    private void showOneKeyShare() {


        // Sharing before the detail has loaded does nothing and shows no message.
        if (mDetailData == null) {
            return;
        }
        // 分享标题
        String title = mDetailData.getName();
        // 分享描述
        String desc = mDetailData.getShare_desc();
        if (StringUtils2.isEmpty(desc)) {
            // An empty description is replaced with "." so the share panel always gets some text.
            desc = ".";
        }
        // 分享链接
        String url = mDetailData.getShare();
        // 分享图片
        String share_pic = "http://cdn.insurer.example/" + mDetailData.getShare_img();
        // app图标图片
        UMImage sharePic;
        // Uses the remote share image when the server gives a path, and otherwise the bundled
        // img_share bitmap.
        if (!StringUtils2.isEmpty(mDetailData.getShare_img())) {
            sharePic = new UMImage(this, share_pic);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_share);
            sharePic = new UMImage(this, bitmap);
        }
        // 分享平台
        SHARE_MEDIA[] share_media = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        // 打开分享面板
        ShareDialog.getInstance().showShare(this, title, url, sharePic, desc, share_media, true);
    }

    // 收藏/取消操作
    private void favoriteAction() {
        // A user who is not logged in is sent to SMS login with "jump_detail" and the product
        // number; nothing is sent to the server.
        String token = UserStore.getEnstr(context);
        if (StringUtils2.isEmpty(token)) {
            ToastUtils.show("请登录后收藏");
            Intent intent = new Intent(context, LoginSmsActivity.class);
            intent.putExtra("startActivityFlag", "jump_detail");
            intent.putExtra("product_number", mProductNumber);
            startActivity(intent);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("enstr", token);
            // This check comes after the token check, so a logged-in tap before the detail loads
            // does nothing and gives no feedback.
            if (mDetailData == null) {
                return;
            }
            map.put("pro_id", mDetailData.getId());
            // The request names only the product, not the wanted state, so the server decides the
            // toggle. The reply's data.status "1" shows the filled heart, "2" the empty one, and
            // its msg is shown as a toast either way.
            HttpUtils.request("https://newapi.insurer.example/v7_9/AssembleIsu/check_order", new DataCallback() {
                @Override
                public void dataCallback(Object obj, boolean isSuccess) {
                    if (isSuccess) {
                        try {
                            JSONObject obj_json = new JSONObject((String) obj);
                            if (obj_json.optInt("status") == 1000) {
                                JSONObject data = obj_json.optJSONObject("data");
                                String status = data.optString("status");
                                String msg = data.optString("msg");

                                if (status.equals("1")) {
                                    // 收藏
                                    imgFav.setImageResource(R.drawable.detail_fav_red_love);
                                } else if (status.equals("2")) {
                                    // 取消收藏
                                    imgFav.setImageResource(R.drawable.detail_fav_white_empty);
                                }
                                ToastUtils.show(msg);
                            }  else {
                                // Any status other than 1000 shows the response's "data" field as
                                // a toast; parse failures are only printed to the log.
                                ToastUtils.show("" + obj_json.optString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show("网络连接错误");
                    }
                }
            }, map);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the VdsAgent analytics hook before handling it.
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_btn_product_detail_introduce:
                intent = new Intent(context, ProductIntroduceActivity.class);
                intent.putExtra("product_id", mProductId);
                startActivity(intent);
                break;
            case R.id.rl_btn_product_detail_profit:
                intent = new Intent(context, DetailProfitActivity.class);
                intent.putExtra("product_id", mProductId);
                startActivity(intent);
                break;
            case R.id.rl_btn_product_detail_start_date:    // 日期选择
                BirthDatePickerDialog dialog =
                        new BirthDatePickerDialog(context,
                                new CalendarTextBinder(calendar, tvStartTime), calendar);
                dialog.setMinDateOffset(6, 4);
                dialog.setMaxDateOffset(6, 30);
                dialog.show();
                break;
            // The four notice links open the same InsureNoticeActivity_5 and differ only in
            // startActivityFlag: 0, 1, 2 or 3.
            case R.id.tv_product_detail_bgb_tip:          // 投保须知
                intent = new Intent(context, InsureNoticeActivity_5.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("startActivityFlag",0);
                startActivity(intent);
                break;
            case R.id.tv_product_detail_product_treaty:   // 产品条款
                intent = new Intent(context, InsureNoticeActivity_5.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("startActivityFlag",1);
                startActivity(intent);
                break;
            case R.id.tv_product_detail_common_question:  // 常见问题
                intent = new Intent(context, InsureNoticeActivity_5.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("startActivityFlag",2);
                startActivity(intent);
                break;
            case R.id.tv_product_detail_claim_guide:      // 理赔指南
                intent = new Intent(context, InsureNoticeActivity_5.class);
                intent.putExtra("product_id", mProductId);
                intent.putExtra("startActivityFlag",3);
                startActivity(intent);
                break;
            case R.id.ll_product_detail_service:    // 客户服务
                // Opens the consultation screen with a fixed source id and records a
                // "Customer_service" analytics event.
                ConsultUtils.startConsult(ProductDetailAssActivity.this, "YOUR_CONSULT_SOURCE_ID");
                MobclickAgent.onEvent(context, "Customer_service");
                break;
            case R.id.tv_product_detail_insure:           // 立即投保
                // When is_insured is 2 a toast is shown and insure() is never reached; any other
                // value continues.
                if(is_insured==2){
                    ToastUtils.show("您好，网络正在报备中，暂时无法投保");
                }else{
                    insure();
                }
                break;
            case R.id.img_title_fav:
                favoriteAction();
                break;
            case R.id.img_title_share:
                showOneKeyShare();
                break;
        }


    }

    // 投保操作
    private void insure() {
        // The start date is checked before login, so a logged-out user with no date is first asked
        // to choose a date.
        String startTime = tvStartTime.getText().toString();
        if (StringUtils2.isEmpty(startTime)) {
            ToastUtils.show("请选择生效日期");
            return;
        }

        String token = UserStore.getEnstr(context);
        // With no token the user is sent to login, marked to return to this product; with a token
        // the order request follows.
        if (StringUtils2.isEmpty(token)) {
            ToastUtils.show("您需要登录");
            Intent intent = new Intent(context, LoginSmsActivity.class);
            intent.putExtra("startActivityFlag", "jump_detail");
            intent.putExtra("product_number", mProductNumber);
            startActivity(intent);
        } else {
            // 获取订单号id
            getOrderId();
        }
    }

    // 获取订单号id
    private void getOrderId() {
        // Asks the server for an order id using the token, the product id, the free-cover value
        // taken from the intent and the start date text. On status 1000 it builds the data for
        // WritePolicyMeActivity and starts it.
        if (mDetailData == null) {
            return;
        }
        String token = UserStore.getEnstr(context);
        Map map = new HashMap();
        map.put("enstr", token);
        map.put("pro_id", mDetailData.getId());
        map.put("is_free_assurance", product_is_send +"");
        map.put("stime", tvStartTime.getText().toString());
        HttpUtils.request("https://newapi.insurer.example/v7_9/AssembleIsu/exists_applicant", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject obj_json = new JSONObject((String) obj);
                        if (obj_json.optInt("status") == 1000) {
                            // For this call the "data" field of a successful reply is a plain
                            // string: the order id passed on to the next screen.
                            String orderNumberId = obj_json.optString("data");
                            Intent intent = new Intent();
                            intent.setClass(context, WritePolicyMeActivity.class);

                            IntentData_Detail2WritePolicy data = new IntentData_Detail2WritePolicy();

                            data.setProductName(mDetailData.getName());
                            data.setProductNumber(mProductNumber);
                            data.setOrderNumberId(orderNumberId);
                            data.setTotalPrice(mDetailData.getFact_money());
                            // The next screen always receives a quantity of 1 and succ "0"; the
                            // total price is the unit fact_money.
                            data.setBuyNumber(1);
                            data.setSucc("0");
                            data.setStartTime(tvStartTime.getText().toString());
                            data.setProductId(mProductId);
                            data.setClaimGuide(mDetailData.getClaim_info());

                            // The model is passed as a Gson JSON string under
                            // "detail_2_write_policy", so the receiving screen has to parse it
                            // with a matching class.
                            intent.putExtra("detail_2_write_policy", GsonHelper.getInstance().getGson().toJson(data));
                            context.startActivity(intent);
                         }else {
                            ToastUtils.show("" + obj_json.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * Assigned in initData(); onDestroy() checks it for null before unregistering.
     */
    private RefreshReceiver refreshReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause() so the analytics SDK can track how long the page stays in the
        // foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData() registered, so it receives no more broadcasts
        // after this activity is destroyed.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }
}
