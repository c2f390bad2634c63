/*
 * Shows one product's detail screen: it fetches the product whose number came in the starting
 * intent, then fills the header, up to four feature rows, two images and an HTML note from the
 * response, with favourite, share, plan and notice buttons working on that data. getDetailData
 * posts the request and, on errorcode 10001 with data, stores the entity in mDetailData and calls
 * refreshUI, which also refills mFilterList. A "refresh_product" broadcast or the error view's
 * retry runs the same fetch again. The plan popup is handed mPlanHandler_two, whose 0x14 message
 * carries the chosen price and starts PlanThreeActivity. onScrollChange moves the top tab bar and
 * keeps its selected index, stored in the bar's tag, in step with the section in view.
 */
package com.pelberen.activity.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.login.LoginActivity;
import com.pelberen.model.DetailPopupPriceData;
import com.pelberen.model.ProductDetailData;
import com.pelberen.view.ScrollViewExtend;
import com.pelberen.view.ad;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 产品详情页
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, ad {

    private static final String TAG = ProductDetailActivity.class.getName();

    private RelativeLayout rlTitleBar;
    ScrollViewExtend mScrollView;
    private LinearLayout mScrollTabLayout;
    private LinearLayout mTopTabLayout;
    private LinearLayout llScrollLayout;

    private TextView tvName, tvTime, tvAge, tvDescribe, tvFeature_1, tvFeature_2, tvFeature_3, tvFeature_4;
    TextView tvPrice, tvTextQi;
    private ImageView imgInsurer, imgProfit;
    ImageView imgBtnFav;
    private LinearLayout llFeature_1, llFeature_2, llFeature_3, llFeature_4, llProfit, llBgTip, llNotice;
    private RelativeLayout rlTabDetail_top, rlTabTip_top, rlTabNotice_top;
    private TextView tvTabDetail_top, tvTabTip_top, tvTabNotice_top, lineTabDetail_top, lineTabTip_top, lineTabNotice_top;
    private WebView webViewBgTip;
    /**
     * Alias of this activity, set in initView; getDetailData and favoriteAction read it, so
     * initView has to run before either of them.
     */
    private Activity context;

    private RelativeLayout rlBtnChoosePlan;
    private LinearLayout llBottomBar;
    /**
     * Registered in initData and unregistered in onDestroy only when it is non-null.
     */
    private RefreshReceiver refreshReceiver;
    com.pelberen.view.c.a mLoadingData;
    com.pelberen.view.g loadError;

    /**
     * Null until the first fetch succeeds with errorcode 10001; the share, see-all and favourite
     * paths check it before use.
     */
    ProductDetailData.DataEntity mDetailData;
    /**
     * Read from the "product_number" extra in initView, sent as "number" in the detail request,
     * and passed to the plan popup and the notice screens.
     */
    private String mNumber;//产品编号

    /**
     * Latest plan popup; a new one replaces it on each plan or insure click, and mPlanHandler_two
     * dismisses it if it is still showing.
     */
    com.pelberen.view.q mPopupPlan_new = null;
    /**
     * Filled only by refreshUI, which stores mDetailData before filling it, so a size of at least
     * 2 also means mDetailData is set; the plan buttons rely on this and check only the size.
     */
    private List<ProductDetailData.DataEntity.Filter> mFilterList = new ArrayList<>();
    /**
     * Null until mPlanHandler_two gets a 0x14 message; after that it holds the last chosen price
     * and is passed to each new popup.
     */
    DetailPopupPriceData mPriceData = null;
    private Handler mPlanHandler_one = new Handler();

    @Override
    public void initData() {
        // Reads mNumber and context, which initView sets.
        getDetailData();
        refreshReceiver = new RefreshReceiver(this);
        // The receiver keeps a reference to this activity and refetches on each "refresh_product"
        // broadcast until onDestroy unregisters it.
        registerReceiver(refreshReceiver, new IntentFilter("refresh_product"));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_product_detail);

        mLoadingData = new com.pelberen.view.c.a(this);
        mLoadingData.b();
        context = this;
        // Null if the starting intent lacks this extra; the request then carries a null "number".
        mNumber = getIntent().getStringExtra("product_number");
        // Has to come before any getDetailData call, because every callback of that request uses
        // loadError.
        initLoadError();
        rlTitleBar = (RelativeLayout) findViewById(R.id.rl_product_detail_title_bar);
        //返回键、分享键
        findViewById(R.id.img_btn_product_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_product_detail_share).setOnClickListener(this);

        mScrollView = (ScrollViewExtend) findViewById(R.id.view_detail_nested_scrollview);
        // Each scroll position is delivered to onScrollChange below.
        mScrollView.setOnScrollChangedListener(this);
        llScrollLayout = (LinearLayout) findViewById(R.id.ll_scroll_layout);
        //产品名称
        tvName = (TextView) findViewById(R.id.tv_product_detail_name);
        //保险公司图标
        imgInsurer = (ImageView) findViewById(R.id.img_btn_product_detail_insurer);
        //产品时限、投保年龄和受众群体
        tvTime = (TextView) findViewById(R.id.tv_product_detail_time);
        tvAge = (TextView) findViewById(R.id.tv_product_detail_age);
        tvDescribe = (TextView) findViewById(R.id.tv_product_detail_describe);
        //保险的4个特征
        llFeature_1 = (LinearLayout) findViewById(R.id.ll_product_detail_feature_1);
        llFeature_2 = (LinearLayout) findViewById(R.id.ll_product_detail_feature_2);
        llFeature_3 = (LinearLayout) findViewById(R.id.ll_product_detail_feature_3);
        llFeature_4 = (LinearLayout) findViewById(R.id.ll_product_detail_feature_4);

        tvFeature_1 = (TextView) findViewById(R.id.tv_product_detail_feature_1);
        tvFeature_2 = (TextView) findViewById(R.id.tv_product_detail_feature_2);
        tvFeature_3 = (TextView) findViewById(R.id.tv_product_detail_feature_3);
        tvFeature_4 = (TextView) findViewById(R.id.tv_product_detail_feature_4);
        //按钮组
        rlBtnChoosePlan = (RelativeLayout) findViewById(R.id.rl_btn_choose_plan);
        rlBtnChoosePlan.setOnClickListener(this);
        llBottomBar = (LinearLayout) findViewById(R.id.ll_product_detail_bottom_bar);
        imgBtnFav = (ImageView) findViewById(R.id.img_btn_product_detail_fav);
        imgBtnFav.setOnClickListener(this);
        tvPrice = (TextView) findViewById(R.id.tv_product_detail_price);
        tvTextQi = (TextView) findViewById(R.id.tv_product_detail_price_qi);

        //投保
        findViewById(R.id.tv_btn_product_detail_insure).setOnClickListener(this);

        //TabBar
        mScrollTabLayout = (LinearLayout) findViewById(R.id.tab_layout_scroll);
        mTopTabLayout = (LinearLayout) findViewById(R.id.tab_layout_top);
        // onScrollChange casts this tag to int, so it needs a value before the first scroll; 0
        // marks the first tab as selected.
        mTopTabLayout.setTag(0);
        rlTabDetail_top = (RelativeLayout) findViewById(R.id.rl_detail_tab_detail_top);
        rlTabDetail_top.setOnClickListener(this);
        rlTabTip_top = (RelativeLayout) findViewById(R.id.rl_detail_tab_tip_top);
        rlTabTip_top.setOnClickListener(this);
        rlTabNotice_top = (RelativeLayout) findViewById(R.id.rl_detail_tab_notice_top);
        rlTabNotice_top.setOnClickListener(this);

        tvTabDetail_top = (TextView) findViewById(R.id.tv_detail_tab_detail_top);
        tvTabTip_top = (TextView) findViewById(R.id.tv_detail_tab_tip_top);
        tvTabNotice_top = (TextView) findViewById(R.id.tv_detail_tab_notice_top);
        lineTabDetail_top = (TextView) findViewById(R.id.tv_line_detail_tab_detail_top);
        lineTabTip_top = (TextView) findViewById(R.id.tv_line_detail_tab_tip_top);
        lineTabNotice_top = (TextView) findViewById(R.id.tv_line_detail_tab_notice_top);

        llProfit = (LinearLayout) findViewById(R.id.ll_product_detail_profit);
        llBgTip = (LinearLayout) findViewById(R.id.ll_product_detail_tip);
        llNotice = (LinearLayout) findViewById(R.id.ll_product_detail_notice);
        imgProfit = (ImageView) findViewById(R.id.img_product_detail_profit);
        webViewBgTip = (WebView) findViewById(R.id.webView_product_detail_bg_tip);

        findViewById(R.id.rl_btn_product_detail_tip_see_all).setOnClickListener(this);
        findViewById(R.id.rl_btn_product_detail_notice_treaty).setOnClickListener(this);
        findViewById(R.id.rl_btn_product_detail_notice_question).setOnClickListener(this);
        findViewById(R.id.rl_btn_product_detail_notice_claim_guide).setOnClickListener(this);


        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

        // 底部占位高度，使最后一个区块也能滚动到Tab下方
        int scrollHeight = com.pelberen.utils.j.a((Context) context) - com.pelberen.utils.j.a(rlTitleBar)
                - com.pelberen.utils.j.a(mTopTabLayout) - com.pelberen.utils.j.a(llNotice) - com.pelberen.utils.j.a(llBottomBar)
                - com.pelberen.utils.j.c(context);
        // The empty child with the computed height goes last in llScrollLayout, after every
        // section, so it adds scroll range without adding content.
        LinearLayout scrollLayout = new LinearLayout(context);
        LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scrollHeight);
        llScrollLayout.addView(scrollLayout, scrollLayoutParams);

        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

    }

    /**
     * Static nested receiver holding the activity given to its constructor; it refetches only for
     * the "refresh_product" action and ignores any other.
     */
    public static class RefreshReceiver extends BroadcastReceiver {

        public RefreshReceiver(ProductDetailActivity activity) {
            this.activity = activity;
        }

        final ProductDetailActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("refresh_product".equals(action)) {
                activity.getDetailData();
            }
        }
    }


    /**
     * 接口，获取产品详情的数据
     */
    final void getDetailData() {
        // Runs on every fetch, including retries from the error view and refresh broadcasts.
        mLoadingData.b();

        Map<String, String> params = new HashMap<>();
        params.put("number", mNumber);
        // enstr from d.a.f is put into the request only when l.a returns false for it, so the
        // request can also go out without it.
        String enstr = com.pelberen.d.a.f(context);
        if (!com.pelberen.utils.l.a(enstr)) {
            params.put("enstr", enstr);
        }

        com.pelberen.utils.h.a("http://newapi.insureshop.example/v3_1/ProductList/proDetail", new ListenerCallback() {
                    @Override
                    public void onSuccess(int code, String text) {
                        super.onSuccess(code, text);
                        mLoadingData.d();
                        try {
                            Gson gson = new Gson();
                            ProductDetailData detailData = gson.fromJson(text, ProductDetailData.class);
                            // Only errorcode 10001 with non-null data counts as success; any other
                            // response passes the server msg to p.a and leaves the earlier
                            // mDetailData and views as they were.
                            if (detailData.getErrorcode() == 10001 && detailData.getData() != null) {

                                mDetailData = detailData.getData();
                                // refreshUI runs inside the try, so an exception thrown while
                                // filling views also ends in the catch below, not only a parse
                                // failure.
                                refreshUI(mDetailData);

                            } else {
                                com.pelberen.utils.p.a(detailData.getMsg());
                            }
                        } catch (Exception e) {
                            // Gson returns null for null text, so getErrorcode then throws and
                            // control lands here, just as with malformed JSON.
                            loadError.a("返回出现错误", 0);
                        }

                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // Failure and error use different loadError.a overloads: failure passes a
                        // message with 0, error passes nothing.
                        loadError.a("返回出现错误", 0);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        super.onError(code, e);
                        loadError.a();
                    }
                },
                params);
    }

    /**
     * 初始化没有数据的占位页
     */
    private void initLoadError() {
        loadError = new com.pelberen.view.g(this);
        // Retry from the error view reruns getDetailData.
        loadError.a(new com.pelberen.view.h() {

            @Override
            public void a() {
                getDetailData();
            }
        });
        loadError.a();

    }

    /**
     * 刷新UI
     */
    final void refreshUI(ProductDetailData.DataEntity DetailData) {
        // In this class it is called only after a successful fetch, with the entity just stored in
        // mDetailData; each call overwrites the fields it sets, so a refresh replaces the previous
        // values.
        tvName.setText(DetailData.getName());

        ImageOptions options = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.ic_error)
                .setImageScaleType(ScaleType.FIT_CENTER)
                .build();
        // getCom_img is a path appended to the site root; FIT_CENTER keeps the logo's aspect
        // ratio, and ic_error is shown if loading fails.
        x.image().bind(imgInsurer, "http://m.insureshop.example/" + DetailData.getCom_img(), options);
        tvTime.setText("保障期限：" + DetailData.getDay_count());
        tvAge.setText("投保年龄：" + DetailData.getAge());
        tvDescribe.setText(DetailData.getTarget_people());
        // A null or empty tip list leaves the four rows as they were. Sizes 1 to 3 show that many
        // rows and hide the rest; 4 or more show the first four, so six tips show tips 0 to 3 and
        // drop 4 and 5.
        if (DetailData.getImportant_tip() != null && DetailData.getImportant_tip().size() > 0) {
            switch (DetailData.getImportant_tip().size()) {
                case 1:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(DetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.GONE);
                    llFeature_3.setVisibility(View.GONE);
                    llFeature_4.setVisibility(View.GONE);
                    break;
                case 2:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(DetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.VISIBLE);
                    tvFeature_2.setText(DetailData.getImportant_tip().get(1));
                    llFeature_3.setVisibility(View.GONE);
                    llFeature_4.setVisibility(View.GONE);
                    break;
                case 3:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(DetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.VISIBLE);
                    tvFeature_2.setText(DetailData.getImportant_tip().get(1));
                    llFeature_3.setVisibility(View.VISIBLE);
                    tvFeature_3.setText(DetailData.getImportant_tip().get(2));
                    llFeature_4.setVisibility(View.GONE);
                    break;
                case 4:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(DetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.VISIBLE);
                    tvFeature_2.setText(DetailData.getImportant_tip().get(1));
                    llFeature_3.setVisibility(View.VISIBLE);
                    tvFeature_3.setText(DetailData.getImportant_tip().get(2));
                    llFeature_4.setVisibility(View.VISIBLE);
                    tvFeature_4.setText(DetailData.getImportant_tip().get(3));
                    break;
                default:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(DetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.VISIBLE);
                    tvFeature_2.setText(DetailData.getImportant_tip().get(1));
                    llFeature_3.setVisibility(View.VISIBLE);
                    tvFeature_3.setText(DetailData.getImportant_tip().get(2));
                    llFeature_4.setVisibility(View.VISIBLE);
                    tvFeature_4.setText(DetailData.getImportant_tip().get(3));
                    break;
            }

        }
        options = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.ic_error)
                .setImageScaleType(ScaleType.FIT_XY)
                .build();
        // The profit image is bound only when l.a returns false for its path; otherwise imgProfit
        // keeps what it showed. FIT_XY stretches it to the view bounds.
        if (!com.pelberen.utils.l.a(DetailData.getDetail_img())) {
            x.image().bind(imgProfit, "http://m.insureshop.example/" + DetailData.getDetail_img(), options);
        }

        webViewBgTip.getSettings().setDefaultTextEncodingName("UTF-8");
        // The note is loaded as an HTML string with a null base URL, so relative links inside it
        // are not resolved against any host.
        webViewBgTip.loadDataWithBaseURL(null, DetailData.getBgb_shot(), "text/html", "UTF-8", null);


        // Status 1 shows the red icon and 2 the gray one; any other value keeps the current icon.
        switch (DetailData.getFav_status()) {
            case 1:
                imgBtnFav.setImageResource(R.drawable.fav_red);
                break;
            case 2:
                imgBtnFav.setImageResource(R.drawable.fav_gray);
                break;
            default:
                break;
        }
        tvPrice.setText(DetailData.getFact_money());

        // Cleared first so a refresh broadcast does not append the choices a second time; this
        // same list object is what gets passed to the plan popup.
        mFilterList.clear();
        // A null choice list throws here, and when called from getDetailData that exception ends
        // in its catch.
        mFilterList.addAll(DetailData.getChoose());

    }


    private void favoriteAction() {

        // When l.a returns true for the stored enstr, the user is sent to LoginActivity with
        // request code 0 and flag "jump_detail" instead of the favourite being toggled.
        String enstr = com.pelberen.d.a.f(context);
        if (com.pelberen.utils.l.a(enstr)) {
            com.pelberen.utils.p.a("请登录后收藏");
            Intent loginInent = new Intent(context, LoginActivity.class);
            loginInent.putExtra("startActivityFlag", "jump_detail");
            startActivityForResult(loginInent, 0);

        } else if (mDetailData != null) {
            Map<String, String> params = new HashMap<>();
            params.put("enstr", enstr);
            params.put("bx_id", mDetailData.getId());
            com.pelberen.utils.h.a("http://newapi.insureshop.example/v3_1/userfav/fav_edit", new ListenerCallback() {
                        @Override
                        public void onSuccess(int code, String text) {
                            super.onSuccess(code, text);
                            try {
                                JSONObject object = new JSONObject(text);
                                if (object.optInt("errorcode") == 10001) {
                                    JSONObject dataObject = object.optJSONObject("data");
                                    // The server's data.type becomes the new status, defaulting to
                                    // 2 (gray) when absent; a missing data object makes
                                    // optJSONObject return null, and the exception that follows is
                                    // caught below.
                                    mDetailData.setFav_status(dataObject.optInt("type", 2));
                                    switch (mDetailData.getFav_status()) {
                                        case 1:

                                            imgBtnFav.setImageResource(R.drawable.fav_red);
                                            break;
                                        case 2:

                                            imgBtnFav.setImageResource(R.drawable.fav_gray);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    com.pelberen.utils.p.a(object.optString("msg"));
                                }
                            } catch (Exception e) {
                                com.pelberen.utils.p.a("返回错误");
                            }
                            // Logged whether or not the response parsed.
                            Log.d(TAG, "favoriteAction:" + text);
                        }

                    },
                    params);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_service_qq:
                com.pelberen.b.c qcsi = new com.pelberen.b.c(context);
                qcsi.a();
                break;
            case R.id.img_btn_product_detail_back:
                finish();
                break;
            case R.id.img_btn_product_detail_share:
                showOneKeyShare();
                break;

            case R.id.rl_btn_choose_plan:
                // Fewer than two filter choices blocks buying; before the first successful fetch
                // the count is 0, so no popup opens then.
                if (mFilterList.size() < 2) {
                    com.pelberen.utils.p.a("该产品暂无法投保");

                } else {
                    // A fresh popup is built per click with mPriceData from any earlier choice and
                    // mPlanHandler_two, a field whose initializer has run by click time, as the
                    // channel for the chosen plan.
                    mPopupPlan_new = new com.pelberen.view.q(context, mNumber,
                            Integer.parseInt(mDetailData.getBuy_num()),
                            mPlanHandler_two,
                            mPriceData,
                            mFilterList,
                            mDetailData.getId(),
                            mDetailData.getSup_id(),
                            mDetailData.getCom_id(),
                            mDetailData.getName(),
                            mDetailData.getFact_money());
                    // NO_GRAVITY with offset 0,0 places the popup at the top-left of the window
                    // that tvName belongs to.
                    mPopupPlan_new.showAtLocation(tvName, Gravity.NO_GRAVITY, 0, 0);
                    mPopupPlan_new.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss() {

                        }
                    });
                }

                break;

            // Same checks and popup as the choose-plan button.
            case R.id.tv_btn_product_detail_insure:
                if (mFilterList.size() < 2) {
                    com.pelberen.utils.p.a("该产品暂无法投保");

                } else {
                    mPopupPlan_new = new com.pelberen.view.q(context,
                            mNumber,
                            Integer.parseInt(mDetailData.getBuy_num()),
                            mPlanHandler_two,
                            mPriceData,
                            mFilterList,
                            mDetailData.getId(),
                            mDetailData.getSup_id(),
                            mDetailData.getCom_id(),
                            mDetailData.getName(),
                            mDetailData.getFact_money());
                    mPopupPlan_new.showAtLocation(tvName, Gravity.NO_GRAVITY, 0, 0);
                    mPopupPlan_new.setOnDismissListener(new OnDismissListener() {

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                break;
            case R.id.img_btn_product_detail_fav:
                favoriteAction();
                break;
            case R.id.rl_detail_tab_detail_top:
                // Each tab first selects itself, then scrolls so its section's top sits just below
                // the tab bar: llBgTip at 1300 with a 100 px bar scrolls to 1200.
                setTabLayoutState(0);
                mScrollView.scrollTo(0, llProfit.getTop() - mTopTabLayout.getHeight());
                break;
            case R.id.rl_detail_tab_tip_top:
                setTabLayoutState(1);
                mScrollView.scrollTo(0, llBgTip.getTop() - mTopTabLayout.getHeight());
                break;
            case R.id.rl_detail_tab_notice_top:
                setTabLayoutState(2);
                mScrollView.scrollTo(0, llNotice.getTop() - mTopTabLayout.getHeight());
                break;
            case R.id.rl_btn_product_detail_tip_see_all:
                // The note comes from mDetailData, so this button does nothing before the first
                // load.
                if (mDetailData == null) break;
                Intent intentBgTip = new Intent(context, BgTipActivity.class);
                intentBgTip.putExtra("product_bg_tip", mDetailData.getBgb_note());
                startActivity(intentBgTip);
                break;

            case R.id.rl_btn_product_detail_notice_treaty:
                // The three notice buttons open the same screen for mNumber and differ only in
                // startActivityFlag 0, 1 or 2.
                Intent intent_treaty = new Intent(context, InsureNoticeActivity.class);
                intent_treaty.putExtra("product_number", mNumber);
                intent_treaty.putExtra("startActivityFlag", 0);
                startActivity(intent_treaty);
                break;

            case R.id.rl_btn_product_detail_notice_question:
                Intent intent_question = new Intent(context, InsureNoticeActivity.class);
                intent_question.putExtra("product_number", mNumber);
                intent_question.putExtra("startActivityFlag", 1);
                startActivity(intent_question);
                break;

            case R.id.rl_btn_product_detail_notice_claim_guide:
                Intent claimIntent = new Intent(context, InsureNoticeActivity.class);
                claimIntent.putExtra("product_number", mNumber);
                claimIntent.putExtra("startActivityFlag", 2);
                startActivity(claimIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollChange(int y) {

        // The bar is laid out at the larger of y and the in-content tab row's top: with that top
        // at 600, y=200 keeps it at 600 and y=900 puts it at 900, so it follows y once y passes
        // that top.
        int movePicStart = mScrollTabLayout.getTop();
        int tabLayoutvalue = Math.max(y, movePicStart);

        mTopTabLayout.layout(0, tabLayoutvalue, mTopTabLayout.getWidth(),
                tabLayoutvalue + mTopTabLayout.getHeight());

        // Section ranges are shifted up by the bar height. Tab 0 is chosen only coming from tab 1,
        // tab 1 from tab 0 or 2, and tab 2 only from tab 1, so one call moves one step at most.
        // With a 100 px bar, llProfit at top 500 and height 800 gives tab 0 for y below 1200, and
        // llBgTip at 1300 with height 600 gives tab 1 for 1200 to 1799.
        if (y < llProfit.getTop() - mTopTabLayout.getHeight() + llProfit.getHeight()
                && (int) mTopTabLayout.getTag() == 1) {
            setTabLayoutState(0);
        } else if (llBgTip.getTop() - mTopTabLayout.getHeight() <= y
                && y < llBgTip.getTop() - mTopTabLayout.getHeight() + llBgTip.getHeight()
                && (int) mTopTabLayout.getTag() != 1) {
            setTabLayoutState(1);
        } else if (y >= llNotice.getTop() - mTopTabLayout.getHeight()
                && (int) mTopTabLayout.getTag() == 1) {
            setTabLayoutState(2);
        }

    }

    /**
     * 设置Tab的文字和line的颜色
     */
    private void setTabLayoutState(int tab) {
        // Stores the index in the bar's tag for onScrollChange, then colours the chosen tab's text
        // and line red and the other two gray; an index outside 0 to 2 changes nothing.
        switch (tab) {
            case 0:
                mTopTabLayout.setTag(0);
                tvTabDetail_top.setTextColor(ContextCompat.getColor(context, R.color.red));
                tvTabTip_top.setTextColor(ContextCompat.getColor(context, R.color.gray_646464));
                tvTabNotice_top.setTextColor(ContextCompat.getColor(context, R.color.gray_646464));
                lineTabDetail_top.setBackgroundResource(R.color.red);
                lineTabTip_top.setBackgroundResource(R.color.gray_d7d7d7);
                lineTabNotice_top.setBackgroundResource(R.color.gray_d7d7d7);
                break;

            case 1:
                mTopTabLayout.setTag(1);
                tvTabDetail_top.setTextColor(ContextCompat.getColor(context, R.color.gray_646464));
                tvTabTip_top.setTextColor(ContextCompat.getColor(context, R.color.red));
                tvTabNotice_top.setTextColor(ContextCompat.getColor(context, R.color.gray_646464));
                lineTabDetail_top.setBackgroundResource(R.color.gray_d7d7d7);
                lineTabTip_top.setBackgroundResource(R.color.red);
                lineTabNotice_top.setBackgroundResource(R.color.gray_d7d7d7);
                break;
            case 2:
                mTopTabLayout.setTag(2);
                tvTabDetail_top.setTextColor(ContextCompat.getColor(context, R.color.gray_646464));
                tvTabTip_top.setTextColor(ContextCompat.getColor(context, R.color.gray_646464));
                tvTabNotice_top.setTextColor(ContextCompat.getColor(context, R.color.red));
                lineTabDetail_top.setBackgroundResource(R.color.gray_d7d7d7);
                lineTabTip_top.setBackgroundResource(R.color.gray_d7d7d7);
                lineTabNotice_top.setBackgroundResource(R.color.red);
                break;
            default:
                break;
        }
    }

    /**
     * 当选择保额之后，popupwindow的handler
     */
    private Handler mPlanHandler_two = new Handler() {
        // Only message 0x14 is handled; its obj has to be a DetailPopupPriceData, or the cast
        // below throws.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x14:
                    // Closes the popup if it is still open before the next screen starts.
                    if (mPopupPlan_new != null && mPopupPlan_new.isShowing()) {
                        mPopupPlan_new.dismiss();
                    }
                    // Kept in the field so the next popup opened from this screen is passed this
                    // choice.
                    mPriceData = (DetailPopupPriceData) msg.obj;
                    String bd_id = mPriceData.getTql_id();
                    String price = mPriceData.getFact_money();
                    String money = mPriceData.getMoney();
                    String baodan = mPriceData.getIs_buy();
                    String bx_id = mPriceData.getBx_id();
                    int buy_num = mPriceData.getBuy_num();

                    // An is_buy value for which l.a returns true becomes "0"; the log below prints
                    // false for "0" and true for anything else.
                    if (com.pelberen.utils.l.a(baodan)) {
                        baodan = "0";
                    }

                    com.pelberen.utils.l.f("产品ID:" + bx_id + "类型ID:" + bd_id + "价格：" + price + "保额:"
                            + money + "保单无效：" + ("0".equals(baodan) ? false : true) + "   buy_num:"
                            + buy_num);

                    // PlanThreeActivity receives the price id, price, money, is_buy flag, product
                    // id and buy count under these extra keys.
                    Intent intent = new Intent(ProductDetailActivity.this, PlanThreeActivity.class);
                    intent.putExtra("product_price_id", bd_id);
                    intent.putExtra("price", price);
                    intent.putExtra("money", money);
                    intent.putExtra("baodan", baodan);
                    intent.putExtra("bx_id", bx_id);
                    intent.putExtra("buy_num", buy_num);
                    startActivity(intent);

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng's MobclickAgent gets the pause and resume calls in pairs for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initData never ran; otherwise unregistering stops broadcasts reaching this
        // destroyed activity.
        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);
    }

    /**
     * 分享
     */
    private void showOneKeyShare() {
        // The share content is built from the loaded detail, so sharing before a successful fetch
        // only shows a message.
        if (mDetailData == null) {
            com.pelberen.utils.p.a("网络连接断开，无法分享");
        } else {
            OnekeyShare oks = new OnekeyShare();
            String title = mDetailData.getName();
            String content = mDetailData.getTarget_people();
            oks.setTitle(title);
            oks.setText(content);
            oks.setImageUrl("http://m.insureshop.example/src/m/img/share.jpg");
            String url = "http://" + mDetailData.getShare();
            Log.d(TAG, url);
            oks.setUrl(url);
            oks.setTitleUrl(url);

            oks.show(this);
        }
    }


}
