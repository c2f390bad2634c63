/*
 * Shows one product's detail screen for the "product_number" intent extra and lets the user open a
 * plan-choosing popup, mark the product as a favourite, share it, and jump to its tip and notice
 * pages. initView builds the views, a bottom filler and a sticky tab bar. initData fetches the
 * detail with an HTTP POST and registers two receivers. The response fills the views through
 * refreshUI and is kept in mDetailData, which the click handlers and receivers read later. The
 * popup reports the chosen price back through mPlanHandler_two, and that price is stored in
 * mPriceData and handed to the next popup.
 */
package com.pelberen.activity.product.old;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.DetailPopupPriceData;
import com.pelberen.model.ProductDetailData;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ToastUtil;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ScreenUtil;
import com.pelberen.utils.StringUtil;
import com.pelberen.view.ScrollViewExtend;
import com.pelberen.view.popup.PlanPopupWindow;
import com.pelberen.view.dialog.ShareHelper;
import com.pelberen.view.dialog.LoadingDialog;
import com.pelberen.view.LoadErrorView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 产品详情
 */
public class ProductDetailActivity_3 extends BaseActivity implements View.OnClickListener, ScrollViewExtend.OnScrollChangedListener {

    private static final String TAG = ProductDetailActivity_3.class.getName();
    /**
     * Full-screen error overlay; it starts hidden, and its retry button hides it again and calls
     * getDetailData.
     */
    private LoadErrorView loadError;
    /**
     * Shown when the view is built and again at the start of every fetch; only the fetch callback
     * dismisses it.
     */
    private LoadingDialog mLoadingData;
    /**
     * Assigned to this in initView and null until then, so anything that reads it must run after
     * initView.
     */
    private Activity context = null;
    /**
     * Sent as "number" in the detail request, passed to the plan popup and the notice screens, and
     * also used as the analytics event id.
     */
    private String mNumber = null;

    /**
     * Renders the HTML string returned by getBgb_shot; a tap on the "see all" row opens
     * getBgb_note in BgTipActivity.
     */
    private WebView webViewBgTip;
    private RelativeLayout rlTitleBar;
    private ScrollViewExtend mScrollView;
    private TextView tvName, tvTime, tvAge, tvDescribe;
    private ImageView imgInsurer, imgBtnFav;
    private LinearLayout llFeature_1, llFeature_2, llFeature_3, llFeature_4, llProfitImgs;
    private RelativeLayout rlTabDetail_top, rlTabTip_top, rlTabNotice_top;
    private TextView tvTabDetail_top, tvTabTip_top, tvTabNotice_top;
    private TextView lineTabDetail_top, lineTabTip_top, lineTabNotice_top;

    private TextView tvFeature_1, tvFeature_2, tvFeature_3, tvFeature_4;
    private TextView tvPrice, tvTextQi;
    private RelativeLayout rlBtnChoosePlan;
    private LinearLayout mScrollTabLayout, mTopTabLayout, llProfit, llBgTip, llNotice, llBottomBar, llScrollLayout;

    /**
     * Null until the first fetch returns a non-null data object; the share, favourite, plan and
     * notice actions all dereference it.
     */
    private ProductDetailData.DataEntity mDetailData;

    /**
     * The plan popup currently shown, or null; each popup's dismiss listener resets it to null.
     */
    private PlanPopupWindow mPopupPlan_new = null;
    /**
     * A single list instance whose contents refreshUI replaces with getChoose; the same instance
     * is passed into every plan popup.
     */
    private List<ProductDetailData.DataEntity.Filter> mFilterList = new ArrayList<>();
    /**
     * Last price object posted back by a popup through mPlanHandler_two, and null before any popup
     * has reported one; it is passed into the next popup.
     */
    private DetailPopupPriceData mPriceData = null;

    /**
     * Two instances of one receiver class, each registered for one action in initData and
     * unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver, popupReceiver;

    /**
     * Inflates the layout, shows the loading dialog, reads the product number, wires click
     * listeners and adds a filler view under the scroll content. It must run before getDetailData,
     * because that method uses mLoadingData, loadError, mNumber and context.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_product_detail_3);
        mLoadingData = new LoadingDialog(this);
        mLoadingData.show();

        context = this;
        // Null when the extra is absent; the null would then go into the analytics event and the
        // request parameters unchanged.
        mNumber = getIntent().getStringExtra("product_number");
        MobclickAgent.onEvent(context, mNumber);
        initLoadError();

        rlTitleBar = (RelativeLayout) findViewById(R.id.rl_product_detail_title_bar);
        findViewById(R.id.img_btn_product_detail_back).setOnClickListener(this);
        findViewById(R.id.img_btn_product_detail_options).setOnClickListener(this);

        mScrollView = (ScrollViewExtend) findViewById(R.id.view_detail_nested_scrollview);
        mScrollView.setOnScrollChangedListener(this);
        llScrollLayout = (LinearLayout) findViewById(R.id.ll_scroll_layout);

        tvName = (TextView) findViewById(R.id.tv_product_detail_name);
        imgInsurer = (ImageView) findViewById(R.id.img_btn_product_detail_insurer);
        tvTime = (TextView) findViewById(R.id.tv_product_detail_time);
        tvAge = (TextView) findViewById(R.id.tv_product_detail_age);
        tvDescribe = (TextView) findViewById(R.id.tv_product_detail_target);

        llFeature_1 = (LinearLayout) findViewById(R.id.ll_product_detail_feature_1);
        llFeature_2 = (LinearLayout) findViewById(R.id.ll_product_detail_feature_2);
        llFeature_3 = (LinearLayout) findViewById(R.id.ll_product_detail_feature_3);
        llFeature_4 = (LinearLayout) findViewById(R.id.ll_product_detail_feature_4);

        tvFeature_1 = (TextView) findViewById(R.id.tv_product_detail_feature_1);
        tvFeature_2 = (TextView) findViewById(R.id.tv_product_detail_feature_2);
        tvFeature_3 = (TextView) findViewById(R.id.tv_product_detail_feature_3);
        tvFeature_4 = (TextView) findViewById(R.id.tv_product_detail_feature_4);

        rlBtnChoosePlan = (RelativeLayout) findViewById(R.id.rl_btn_choose_plan);
        rlBtnChoosePlan.setOnClickListener(this);

        llBottomBar = (LinearLayout) findViewById(R.id.ll_product_detail_bottom_bar);
        imgBtnFav = (ImageView) findViewById(R.id.img_btn_product_detail_fav);
        imgBtnFav.setOnClickListener(this);

        tvPrice = (TextView) findViewById(R.id.tv_product_detail_price);
        tvTextQi = (TextView) findViewById(R.id.tv_product_detail_price_qi);
        findViewById(R.id.tv_btn_product_detail_insure).setOnClickListener(this);

        mScrollTabLayout = (LinearLayout) findViewById(R.id.tab_layout_scroll);

        mTopTabLayout = (LinearLayout) findViewById(R.id.tab_layout_top);
        // The tag records which top tab is highlighted: 0 for detail, 1 for tip, 2 for notice.
        // onScrollChange casts it with (int), so it must hold an Integer before the first scroll
        // or layout callback.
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
        llProfitImgs = (LinearLayout) findViewById(R.id.ll_product_detail_profit_image);
        llBgTip = (LinearLayout) findViewById(R.id.ll_product_detail_tip);
        llNotice = (LinearLayout) findViewById(R.id.ll_product_detail_notice);
        webViewBgTip = (WebView) findViewById(R.id.webView_product_detail_bg_tip);

        findViewById(R.id.rl_btn_product_detail_tip_see_all).setOnClickListener(this);

        findViewById(R.id.rl_btn_product_detail_notice_treaty).setOnClickListener(this);
        findViewById(R.id.rl_btn_product_detail_notice_question).setOnClickListener(this);
        findViewById(R.id.rl_btn_product_detail_notice_claim_guide).setOnClickListener(this);

        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

        // Filler view so the last section can still scroll up under the sticky tab bar
        int screenHeight = ScreenUtil.getScreenHeight(context);
        // Adds the heights of the title bar, the top tab bar, the notice section, the bottom bar
        // and the status bar. For example, a 1920 px screen with 150 + 120 + 400 + 150 + 75 = 895
        // px gives a 1025 px filler.
        int height = ScreenUtil.getViewHeight(rlTitleBar) + ScreenUtil.getViewHeight(mTopTabLayout)
                + ScreenUtil.getViewHeight(llNotice) + ScreenUtil.getViewHeight(llBottomBar) + ScreenUtil.getStatusBarHeight(context);
        int parentHeight = screenHeight - height;
        LinearLayout lltest = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, parentHeight);
        llScrollLayout.addView(lltest, params);
        // Runs onScrollChange after every global layout pass, so the manual layout() position of
        // the top tab bar is applied again after a parent layout has placed it anew.
        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChange(mScrollView.getScrollY());
            }
        });
    }

    /**
     * Creates the error overlay and links its retry action to a new fetch; hide() at the end keeps
     * the overlay invisible until a fetch fails.
     */
    private void initLoadError() {
        loadError = new LoadErrorView(this);
        loadError.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadError.hide();
                getDetailData();
            }
        });
        loadError.hide();
    }

    /**
     * Starts the first fetch, then registers one receiver for "refresh_product", which refetches,
     * and one for "detail_popup_plan", which opens the plan popup after a short delay.
     */
    @Override
    public void initData() {
        getDetailData();

        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("refresh_product");
        registerReceiver(refreshReceiver, filter);

        popupReceiver = new RefreshReceiver();
        IntentFilter filter_1 = new IntentFilter("detail_popup_plan");
        registerReceiver(popupReceiver, filter_1);
    }

    /**
     * Posts the product number, plus enstr when it is stored, and handles the reply in the
     * callback. Status 1000 parses the body into the model and refreshes the UI. A null data
     * object shows a "no data" error. Status -1 and transport failures show the default error. Any
     * other status toasts the server's "data" field.
     */
    private void getDetailData() {
        mLoadingData.show();

        Map<String, String> params = new HashMap<>();
        params.put("number", mNumber);
        String enstr = UserStore.getEnstr(context);
        // enstr is added only when it is non-empty; favoriteAction treats an empty value as not
        // logged in.
        if (!StringUtil.isEmpty(enstr)) {
            params.put("enstr", enstr);
        }
        HttpUtils.post("https://newapi.service.example/v5_5/ProductList/proDetail", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                // Dismissed first, so every branch below, including the parse error, leaves no
                // spinner behind.
                mLoadingData.dismiss();
                if (isSuccess) {
                    try {
                        JSONObject jsonResult = new JSONObject((String) result);
                        if (jsonResult.optInt("status") == 1000) {
                            // The body is read twice: org.json reads the status, and Gson maps the
                            // same string onto ProductDetailData only after the status check
                            // passes.
                            ProductDetailData data = GsonHelper.getInstance().getGson().fromJson((String) result, ProductDetailData.class);
                            if (data.getData() != null) {
                                loadError.hide();
                                mDetailData = data.getData();
                                refreshUI(data.getData());

                            } else {
                                loadError.showError(101, "没有数据~", null, R.drawable.load_error);
                            }
                        } else if (jsonResult.optInt("status") == -1) {
                            loadError.showError();
                        } else {
                            // optString returns an empty string when "data" is missing, so the
                            // toast then shows empty text instead of failing.
                            ToastUtil.show("" + jsonResult.optString("data"));
                        }
                    } catch (JSONException e) {
                        loadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }
                } else {
                    loadError.showError();
                }
            }
        }, params);
    }

    /**
     * Copies one detail object into the views. The parameter shadows the field; getDetailData
     * assigns the field before calling here, so both refer to the same object. Image paths from
     * the server are relative and are prefixed with the shared CDN base before loading.
     */
    private void refreshUI(ProductDetailData.DataEntity mDetailData) {
        tvName.setText(mDetailData.getName());

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.drawable.ic_error)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();
        x.image().bind(imgInsurer, "http://cdn.service.example/" + mDetailData.getCom_img(), imageOptions);

        tvTime.setText("保障期限：" + mDetailData.getDay_count());
        tvAge.setText("投保年龄：" + mDetailData.getAge());
        tvDescribe.setText(mDetailData.getTarget_people());

        // Shows the first min(n, 4) tips and hides the unused rows. For example, 2 tips show rows
        // 1 and 2 and hide rows 3 and 4, while 6 tips reach default and show tips 0 to 3. A null
        // or empty list skips the block, so the rows keep whatever state they already had.
        if (mDetailData.getImportant_tip() != null && mDetailData.getImportant_tip().size() > 0) {
            switch (mDetailData.getImportant_tip().size()) {
                case 1:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(mDetailData.getImportant_tip().get(0));

                    llFeature_2.setVisibility(View.GONE);
                    llFeature_3.setVisibility(View.GONE);
                    llFeature_4.setVisibility(View.GONE);
                    break;
                case 2:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(mDetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.VISIBLE);
                    tvFeature_2.setText(mDetailData.getImportant_tip().get(1));

                    llFeature_3.setVisibility(View.GONE);
                    llFeature_4.setVisibility(View.GONE);
                    break;
                case 3:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(mDetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.VISIBLE);
                    tvFeature_2.setText(mDetailData.getImportant_tip().get(1));
                    llFeature_3.setVisibility(View.VISIBLE);
                    tvFeature_3.setText(mDetailData.getImportant_tip().get(2));

                    llFeature_4.setVisibility(View.GONE);
                    break;
                case 4:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(mDetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.VISIBLE);
                    tvFeature_2.setText(mDetailData.getImportant_tip().get(1));
                    llFeature_3.setVisibility(View.VISIBLE);
                    tvFeature_3.setText(mDetailData.getImportant_tip().get(2));
                    llFeature_4.setVisibility(View.VISIBLE);
                    tvFeature_4.setText(mDetailData.getImportant_tip().get(3));
                    break;
                default:
                    llFeature_1.setVisibility(View.VISIBLE);
                    tvFeature_1.setText(mDetailData.getImportant_tip().get(0));
                    llFeature_2.setVisibility(View.VISIBLE);
                    tvFeature_2.setText(mDetailData.getImportant_tip().get(1));
                    llFeature_3.setVisibility(View.VISIBLE);
                    tvFeature_3.setText(mDetailData.getImportant_tip().get(2));
                    llFeature_4.setVisibility(View.VISIBLE);
                    tvFeature_4.setText(mDetailData.getImportant_tip().get(3));
                    break;
            }
        }

        ImageOptions imgBtn = new ImageOptions.Builder().setFailureDrawableId(R.drawable.ic_error).setImageScaleType(ImageView.ScaleType.FIT_XY).build();

        // Clears the earlier images first, so a refetch does not add a second copy of every detail
        // image.
        llProfitImgs.removeAllViews();
        if (mDetailData.getDetail_img() != null && mDetailData.getDetail_img().size() > 0) {
            for (int i = 0; i < mDetailData.getDetail_img().size(); i++) {
                ImageView imgBtn_new = new ImageView(context);
                imgBtn_new.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llProfitImgs.addView(imgBtn_new);
                x.image().bind(imgBtn_new, "http://cdn.service.example/" + mDetailData.getDetail_img().get(i), imgBtn);

                // Only the index is captured. The click reads the path from the field's list at
                // click time, so it reflects the most recent refresh.
                final int position = i;
                imgBtn_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent imaIntent = new Intent();
                        imaIntent.setAction("android.intent.action.VIEW");
                        Uri uri2 = Uri.parse("http://cdn.service.example/" + ProductDetailActivity_3.this.mDetailData.getDetail_img().get(position));
                        imaIntent.setDataAndType(uri2, "image/*");
                        context.startActivity(imaIntent);
                    }
                });
            }
        }

        // Set before loading the HTML; the charset is also given in the MIME type.
        webViewBgTip.getSettings().setDefaultTextEncodingName("UTF-8");
        webViewBgTip.loadDataWithBaseURL(null, mDetailData.getBgb_shot(), "text/html; charset=UTF-8", "UTF-8", null);

        // 1 shows the filled icon and 2 the gray one; any other value leaves the icon unchanged.
        // favoriteAction uses the same codes in its response.
        switch (mDetailData.getFav_status()) {
            case 1:
                imgBtnFav.setImageResource(R.drawable.fav_red);
                break;
            case 2:
                imgBtnFav.setImageResource(R.drawable.fav_gray);
                break;
        }

        // The server's price string is shown unchanged here; only a price posted back by the popup
        // gets ".00" appended.
        tvPrice.setText(mDetailData.getFact_money());

        // Clear then addAll keeps the same list instance, so a popup that already holds
        // mFilterList sees the new choices.
        mFilterList.clear();
        mFilterList.addAll(mDetailData.getChoose());
    }

    /**
     * Called by the scroll view and by the global layout listener with the current scroll offset.
     * It places the top tab bar and moves the tab highlight according to the section the offset
     * falls in.
     */
    @Override
    public void onScrollChange(int y) {
        // Keep the top tab bar pinned once the in-content tab bar scrolls past it
        int top = Math.max(y, mScrollTabLayout.getTop());
        // layout() moves the bar to top without requesting a new layout pass. For example, with
        // the in-content tab bar at 600, y = 200 keeps the bar at 600, and y = 900 moves it to
        // 900.
        mTopTabLayout.layout(0, top, mTopTabLayout.getWidth(), top + mTopTabLayout.getHeight());

        // Each branch also checks the tag, so the highlight changes only when it differs from the
        // target. With a bar height of 100, profit at 700 (height 1200), tip at 1900 (height 800)
        // and notice at 2700: y < 1800 selects 0, 1800 ≤ y < 2600 selects 1, and y ≥ 2600 selects
        // 2. The first and third branches fire only from tag 1, so scrolling moves the highlight
        // through the tip tab.
        if (y < llProfit.getTop() - mTopTabLayout.getHeight() + llProfit.getHeight() && (int) mTopTabLayout.getTag() == 1) {
            setTabLayoutState(0);
        } else if (llBgTip.getTop() - mTopTabLayout.getHeight() <= y
                && y < llBgTip.getTop() - mTopTabLayout.getHeight() + llBgTip.getHeight()
                && (int) mTopTabLayout.getTag() != 1) {
            setTabLayoutState(1);
        } else if (y >= llNotice.getTop()
                - mTopTabLayout.getHeight() && (int) mTopTabLayout.getTag() == 1) {
            setTabLayoutState(2);
        }
    }

    /**
     * Stores the id in the tag, then colours that tab's text and underline red and the other two
     * gray. An id other than 0, 1 or 2 changes nothing.
     */
    private void setTabLayoutState(int id) {
        switch (id) {
            case 0:
                mTopTabLayout.setTag(0);

                tvTabDetail_top.setTextColor(ContextCompat.getColor(context, R.color.red));
                tvTabTip_top.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                tvTabNotice_top.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));

                lineTabDetail_top.setBackgroundResource(R.color.red);
                lineTabTip_top.setBackgroundResource(R.color.gray_d7d7d7);
                lineTabNotice_top.setBackgroundResource(R.color.gray_d7d7d7);
                break;
            case 1:
                mTopTabLayout.setTag(1);

                tvTabDetail_top.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                tvTabTip_top.setTextColor(ContextCompat.getColor(context, R.color.red));
                tvTabNotice_top.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));

                lineTabDetail_top.setBackgroundResource(R.color.gray_d7d7d7);
                lineTabTip_top.setBackgroundResource(R.color.red);
                lineTabNotice_top.setBackgroundResource(R.color.gray_d7d7d7);
                break;
            case 2:
                mTopTabLayout.setTag(2);

                tvTabDetail_top.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                tvTabTip_top.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                tvTabNotice_top.setTextColor(ContextCompat.getColor(context, R.color.red));

                lineTabDetail_top.setBackgroundResource(R.color.gray_d7d7d7);
                lineTabTip_top.setBackgroundResource(R.color.gray_d7d7d7);
                lineTabNotice_top.setBackgroundResource(R.color.red);
                break;
        }
    }

    /**
     * Without a stored enstr it asks the user to log in and opens the login screen with the
     * "jump_detail" flag. Otherwise it posts enstr and the product id to the favourite endpoint
     * and sets the icon from the returned fav_status, not by flipping the current icon. It needs
     * mDetailData to be loaded.
     */
    private void favoriteAction() {
        String enstr = UserStore.getEnstr(context);
        if (StringUtil.isEmpty(enstr)) { // 没有登录
            ToastUtil.show("请登录后收藏");
            startActivity(new Intent(context, LoginSmsActivity.class).putExtra("startActivityFlag", "jump_detail"));

        } else { // 已经登录
            Map<String, String> params = new HashMap<>();
            params.put("enstr", enstr);
            params.put("bx_id", mDetailData.getId());

            HttpUtils.post("https://newapi.service.example/v5_5/userfav/fav_edit", new DataCallback() {
                @Override
                public void dataCallback(Object result, boolean isSuccess) {
                    if (isSuccess) {
                        try {
                            JSONObject jsonResult = new JSONObject((String) result);
                            if (jsonResult.optInt("status") == 1000) {
                                // 1 means the product is now a favourite and 2 means it was
                                // removed; other values change neither the icon nor show a toast.
                                int status = jsonResult.optJSONObject("data").optInt("fav_status");
                                if (status == 1) {
                                    imgBtnFav.setImageResource(R.drawable.fav_red);
                                    ToastUtil.show("收藏成功");
                                } else if (status == 2) {
                                    imgBtnFav.setImageResource(R.drawable.fav_gray);
                                    ToastUtil.show("取消收藏");
                                }
                            } else {
                                ToastUtil.show("" + jsonResult.optString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Shown only when the request itself fails; a reply that is not JSON is
                        // only printed to the log.
                        ToastUtil.show("网络连接错误");
                    }
                }
            }, params);
        }
    }

    /*
    * 分享功能的实现
    * */
    private void showOneKeyShare() {
        // Builds the share payload from the loaded detail, so it needs mDetailData to be set.
        String title = mDetailData.getName();
        // Falls back to the target-people text when share_desc is empty.
        String content = !StringUtil.isEmpty(mDetailData.getShare_desc()) ? mDetailData.getShare_desc() : mDetailData.getTarget_people();
        String url = mDetailData.getShare();
        String imgUrl = "http://cdn.service.example/" + mDetailData.getShare_img();

        UMImage image;
        // Uses the CDN image when a share image path is set, and the bundled img_share drawable
        // otherwise.
        if (!StringUtil.isEmpty(mDetailData.getShare_img())) {
            image = new UMImage(this, imgUrl);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_share);
            image = new UMImage(this, bitmap);//资源文件
        }
        // The share is offered on exactly these three platforms.
        SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        ShareHelper.getInstance().share(this, title, url, image, content, platforms);
    }

    /**
     * Dispatches every click registered in initView by view id. Most branches read mDetailData, so
     * they need a completed fetch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_product_detail_back:
                finish();
                break;
            case R.id.img_btn_product_detail_options:
                showOneKeyShare();
                break;
            case R.id.rl_btn_choose_plan:
                // Identical to the insure-button branch. Logged-out users are sent to login with
                // the "jump_detail_popup_plan" flag. Otherwise the popup gets mPlanHandler_two for
                // price callbacks, the last mPriceData, the shared filter list and fields of the
                // detail. getBuy_num must hold a decimal integer string for Integer.parseInt.
                if (StringUtil.isEmpty(UserStore.getEnstr(context))) {
                    ToastUtil.show("您需要登录");
                    startActivity(new Intent(context, LoginSmsActivity.class).putExtra("startActivityFlag", "jump_detail_popup_plan"));
                } else {
                    mPopupPlan_new = new PlanPopupWindow(context, mNumber,
                            Integer.parseInt(mDetailData.getBuy_num()), mPlanHandler_two, mPriceData, mFilterList,
                            mDetailData.getId(), mDetailData.getSup_id(), mDetailData.getCom_id(), mDetailData.getName(),
                            mDetailData.getFact_money(), mDetailData.getDetail().size(), 0);
                    // tvName is used only to reach the window; NO_GRAVITY with offsets 0, 0 places
                    // the popup at the window's top-left corner.
                    mPopupPlan_new.showAtLocation(tvName, Gravity.NO_GRAVITY, 0, 0);
                    mPopupPlan_new.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mPopupPlan_new = null;
                        }
                    });
                }
                break;
            case R.id.rl_btn_product_detail_tip_see_all:
                Intent bgTipIntent = new Intent(context, BgTipActivity.class);
                bgTipIntent.putExtra("product_bg_tip", mDetailData.getBgb_note());
                startActivity(bgTipIntent);
                break;
            case R.id.rl_btn_product_detail_notice_treaty:
                Intent insureNoticeIntent_1 = new Intent(context, InsureNoticeActivity.class);
                insureNoticeIntent_1.putExtra("product_number", mNumber);
                // The three notice buttons open the same activity with the same product number and
                // differ only in this flag: 0, 1 or 2.
                insureNoticeIntent_1.putExtra("startActivityFlag", 0);
                startActivity(insureNoticeIntent_1);
                break;
            case R.id.rl_btn_product_detail_notice_question:
                Intent insureNoticeIntent_2 = new Intent(context, InsureNoticeActivity.class);
                insureNoticeIntent_2.putExtra("product_number", mNumber);
                insureNoticeIntent_2.putExtra("startActivityFlag", 1);
                startActivity(insureNoticeIntent_2);
                break;
            case R.id.rl_btn_product_detail_notice_claim_guide:
                Intent insureNoticeIntent_3 = new Intent(context, InsureNoticeActivity.class);
                insureNoticeIntent_3.putExtra("product_number", mNumber);
                insureNoticeIntent_3.putExtra("startActivityFlag", 2);
                startActivity(insureNoticeIntent_3);
                break;
            case R.id.img_btn_product_detail_fav:
                favoriteAction();
                break;
            case R.id.tv_btn_product_detail_insure:
                if (StringUtil.isEmpty(UserStore.getEnstr(context))) {
                    ToastUtil.show("您需要登录");
                    startActivity(new Intent(context, LoginSmsActivity.class).putExtra("startActivityFlag", "jump_detail_popup_plan"));
                } else {
                    mPopupPlan_new = new PlanPopupWindow(context, mNumber,
                            Integer.parseInt(mDetailData.getBuy_num()), mPlanHandler_two, mPriceData, mFilterList,
                            mDetailData.getId(), mDetailData.getSup_id(), mDetailData.getCom_id(), mDetailData.getName(),
                            mDetailData.getFact_money(), mDetailData.getDetail().size(), 0);
                    mPopupPlan_new.showAtLocation(tvName, Gravity.NO_GRAVITY, 0, 0);
                    mPopupPlan_new.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mPopupPlan_new = null;
                        }
                    });
                }
                break;
            case R.id.rl_detail_tab_detail_top:
                setTabLayoutState(0);
                // Sets the highlight, then scrolls so the section starts just under the pinned
                // bar. For example, tip at 1900 with a bar height of 100 scrolls to 1800, which is
                // the start of the tip range in onScrollChange, so the highlight stays.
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
            case R.id.img_btn_service_qq:
                // Opens the customer-service chat screen that the SDK builds and records an
                // analytics event for it.
                Intent intent = new MQIntentBuilder(context).build();
                startActivity(intent);
                MobclickAgent.onEvent(context, "Customer_service");
                break;
        }
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it runs on the looper
     * of the thread that creates the activity. It receives the price chosen in the plan popup.
     */
    private Handler mPlanHandler_two = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A message with what 10001 carries a DetailPopupPriceData; it is stored so the
                // next popup starts from it, and any other what value is ignored.
                case 10001:
                    mPriceData = (DetailPopupPriceData) msg.obj;
                    if (mPriceData != null) {
                        String fact_price = mPriceData.getmPrice();
                        // Adds two decimals only when there is no decimal point: "199" becomes
                        // "199.00", and "199.5" is shown as it is. The tvTextQi label is then
                        // hidden.
                        if (!fact_price.contains(".")) {
                            tvPrice.setText(fact_price + ".00");
                        } else {
                            tvPrice.setText(fact_price);
                        }
                        tvTextQi.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it, so the two calls must
        // stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 广播接收类
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            if ("refresh_product".equals(mIntent.getAction())) {
                getDetailData();
            } else if ("detail_popup_plan".equals(mIntent.getAction())) {
                // Opens the same popup as the choose-plan button 50 ms later on a new Handler. It
                // needs mDetailData to be loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPopupPlan_new = new PlanPopupWindow(ProductDetailActivity_3.this, mNumber,
                                Integer.parseInt(mDetailData.getBuy_num()), mPlanHandler_two, mPriceData, mFilterList,
                                mDetailData.getId(), mDetailData.getSup_id(), mDetailData.getCom_id(), mDetailData.getName(),
                                mDetailData.getFact_money(), mDetailData.getDetail().size(), 0);
                        mPopupPlan_new.showAtLocation(tvName, Gravity.NO_GRAVITY, 0, 0);
                        mPopupPlan_new.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mPopupPlan_new = null;
                            }
                        });
                    }
                }, 50);
            }
        }
    }

    /**
     * Unregisters both receivers; the null checks cover the case where initData never registered
     * them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        if (popupReceiver != null) {
            unregisterReceiver(popupReceiver);
        }
    }
}
