/*
 * Shows an insurance product's details and starts the purchase flow from them. initView reads the
 * product id and optional extras from the launching Intent, then getDetailData sends them in one
 * request and fills the shared-across-variants views from the first returned entry. A list of one
 * to three entries becomes that many variant tabs; every tab change goes through refreshUi, which
 * copies the chosen variant's product id, panic id, delay days, price and duration into fields and
 * views. The insure button needs a stored enstr; with one, getIsFirstInsure fetches any earlier
 * applicant data, saves a UserInfo and opens PersonInsureActivity. Two WebView sections expand and
 * collapse by a 0/1 tag kept on each WebView.
 */
package com.pelberen.activity.product.old;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.adapter.ProfitAdapter;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginPwdActivity;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.DetailInsurance;
import com.pelberen.model.IsFirstInsure;
import com.pelberen.model.PayPolicyData;
import com.pelberen.model.UserInfo;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtil;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.LoadingDialog;
import com.pelberen.view.TreatyClickSpan;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_product_detail_old)
public class DetailActivity extends BaseActivity {
    private static final String TAG = DetailActivity.class.getName();

    @ViewInject(R.id.rl_detail_back)
    private RelativeLayout btnback;                 //返回上一页
    @ViewInject(R.id.img_detail_share)
    private ImageView btnShare;                     //分享
    @ViewInject(R.id.tv_detail_type_one)
    private TextView btnTypeOne;                    //选择保险类型1
    @ViewInject(R.id.tv_detail_type_two_one)
    private TextView btnTypeTwo_1;                  //选择保险类型2-1
    @ViewInject(R.id.tv_detail_type_two_two)
    private TextView btnTypeTwo_2;                  //选择保险类型2-2
    @ViewInject(R.id.tv_detail_type_three_one)
    private TextView btnTypeThree_1;                //选择保险类型3-1
    @ViewInject(R.id.tv_detail_type_three_two)
    private TextView btnTypeThree_2;                //选择保险类型3-2
    @ViewInject(R.id.tv_detail_type_three_three)
    private TextView btnTypeThree_3;                //选择保险类型3-3
    @ViewInject(R.id.ll_detail_type_three)
    private LinearLayout llTypeThree;               //选择保险类型3
    @ViewInject(R.id.ll_detail_type_two)
    private LinearLayout llTypeTwo;                 //选择保险类型2
    @ViewInject(R.id.ll_detail_favorite)
    private LinearLayout llFavorite;                //收藏
    @ViewInject(R.id.img_detail_fav)
    private ImageView imgFavorite;                  //收藏图标
    @ViewInject(R.id.tv_detail_name)
    private TextView tvInsuranceName;               //保险名称
    @ViewInject(R.id.line_detail_profit)
    private TextView lineProfit;                    //保险权益
    @ViewInject(R.id.listview_detail_profit)
    private ListView lvProfit;                      //保险权益
    @ViewInject(R.id.tv_detail_describe)
    private TextView tvDescribe;                    //保险描述
    @ViewInject(R.id.tv_detail_title_company_name)
    private TextView tvTitleCompanyName;            //保险公司
    @ViewInject(R.id.img_detail_insurance)
    private ImageView imgInsurance;                 //保险图片
    @ViewInject(R.id.img_detail_grab_buy)
    private ImageView imgGrabBuy;                   //抢购图标
    @ViewInject(R.id.tv_detail_duration_time)
    private TextView tvDurationTime;                //保险期限时间
    @ViewInject(R.id.tv_detail_insure_age)
    private TextView tvInsureAge;                   //承保年龄
    @ViewInject(R.id.tv_detail_price)
    private TextView tvPrice;                       //价格

    @ViewInject(R.id.rl_detail_coverage)
    private RelativeLayout rlCoverage;              //保险责任/保额layout
    @ViewInject(R.id.img_detail_coverage_arrow)
    private ImageView imgCoverageArrow;             //保险责任/保额箭头
    @ViewInject(R.id.tv_detail_line_coverage)
    private TextView tvLineCoverage;                //保险责任/保额line
    @ViewInject(R.id.webview_detail_coverage)
    private WebView webViewCoverage;                //保险责任/保额webview

    @ViewInject(R.id.rl_detail_notice)
    private RelativeLayout rlNotice;                //投保须知layout
    @ViewInject(R.id.img_detail_notice_arrow)
    private ImageView imgNoticeArrow;               //投保须知箭头
    @ViewInject(R.id.tv_detail_line_notice)
    private TextView tvLineNotice;                  //投保须知line
    @ViewInject(R.id.webview_detail_notice)
    private WebView webViewNotice;                  //投保须知webview

    @ViewInject(R.id.tv_detail_treaty_info)
    private TextView tvTreatyInfo;                  //条款、须知
    @ViewInject(R.id.tv_detail_insure)
    private TextView btnInsure;                     //立即投保

    /**
     * Filled only by a successful detail response and cleared before each refill; mTypeIndex
     * indexes into it, so every method reading it returns early or needs the response to have
     * arrived.
     */
    private List<DetailInsurance.DataEntity> mDataList = new ArrayList<>();     //保险列表数据
    /**
     * The same list object is handed to mProfitAdapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<DetailInsurance.DataEntity.Profit> mProfitList = new ArrayList<>();        //保险权益列表数据
    private ProfitAdapter mProfitAdapter;           //保险权益Adapter
    /**
     * 0 is the Intent default and means no product was passed; initView finishes the activity in
     * that case.
     */
    private int mInsuranceId;                       //保险ID
    private String mEnstr;                          //用户enstr
    private ImageOptions imageOptions;              //imgInsurance图片加载样式
    private LoadingDialog mLoadingData;             //Dialog加载
    /**
     * 0 means no panic-buy; starts from the "f_id" extra and is overwritten by refreshUi with the
     * selected variant's f_id, which getEvent then sends as "fid".
     */
    private int mPanicId;                           //抢购ID
    /**
     * -1 until data arrives; afterwards the number of variants, which setTypeState turns into 1, 2
     * or 3 tabs.
     */
    private int mTypeCount = -1;                    //保险类型个数
    /**
     * Set only by refreshUi; the coverage and notice toggles read the selected variant's HTML
     * through it.
     */
    private int mTypeIndex;                         //保险类型下标
    private LoadErrorView loadError;                //网络错误View
    /**
     * Starts from the "product_id" extra for the first request, then holds the selected variant's
     * id for the saved UserInfo.
     */
    private int mProductId;                         //产品ID

    //报价单
    private String mYhMoney;                        //优惠价格
    private String mInsuranceName;                  //保险名称
    private String mCompanyName;                    //保险公司名称
    private String mEnsureDays;                     //保险期限-天数
    /**
     * These applicant defaults are sent as-is to PersonInsureActivity when the server returns no
     * earlier applicant to prefill.
     */
    private String mInsureName = "";                //投保人姓名（默认）
    private String mInsureId = "";                  //身份证号（默认）
    private int mInsureSex = 0;                     //性别（默认0）

    private String mInsurePhone = "";               //手机号（默认）
    private String mInsureEmail = "";               //邮箱（默认）
    /**
     * Copied from the selected variant's latest_care_days and passed on as "delay_days".
     */
    private int mDelayDays;                         //滞后天数
    /**
     * Read from the first entry only, so it applies whichever variant is selected.
     */
    private int is_btb_addr;                        //是否是返程机票

    /**
     * Starts from the Intent extra and is replaced by the first entry's fight value when that is
     * non-empty.
     */
    private int is_flight;                          //是否是航延
    private String need_arraddr;                    //是否需要再次填写机票信息
    /**
     * Request code for the login screen; onActivityResult does not act on it, so after logging in
     * the user taps insure again.
     */
    private static final int LOGIN_CODE = 1001;     //立即投保点击跳转登录页，返回值

    @Override
    public void initView() {
        // Fills every @ViewInject field; all view fields are null until this runs, so it must come
        // before any of them is touched.
        x.view().inject(this);

        mLoadingData = new LoadingDialog(this);
        // Stopped at the end of the detail callback, after its success, error and parse-failure
        // branches.
        mLoadingData.startLoading();                //开启Loading动画

        // FIT_XY stretches the product image to the view bounds; the loading and failure drawables
        // show while it loads or when it fails.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setAnimation(new AlphaAnimation(0, 0.3f))
                .setLoadingDrawableId(R.drawable.ic_default)
                .setFailureDrawableId(R.drawable.ic_error)
                .build();

        Intent intent = getIntent();
        mInsuranceId = intent.getIntExtra("id", 0);
        is_flight = intent.getIntExtra("is_flight", 0);

        // No product id means nothing to request, so the screen closes.
        if(mInsuranceId == 0){
            finish();
        }

        mProductId = intent.getIntExtra("product_id", 0);
        mYhMoney = intent.getStringExtra("yh_money");
        mPanicId = intent.getIntExtra("f_id", 0);
        // Must run before getDetailData, since its callback calls hide, showError or
        // showNetworkError on loadError.
        initLoadError();

        mProfitAdapter = new ProfitAdapter(mProfitList);
        lvProfit.setAdapter(mProfitAdapter);
        // Snapshot of the login token; empty means logged out. favoriteAction keeps using this
        // snapshot, while the insure click reads UserStore afresh.
        mEnstr = UserStore.getEnstr(this);
        getDetailData(mInsuranceId, mEnstr, mProductId, mYhMoney, mPanicId);
        // Both tags start at 0 (collapsed). getEvent unboxes them with an (int) cast, which would
        // throw on a null tag, so they must be set before the first click on either section.
        webViewCoverage.setTag(0);
        webViewNotice.setTag(0);
    }

    /**
     * 初始化网络错误View
     */
    private void initLoadError(){
        // The retry button resends the detail request with whatever the id, token, product, price
        // and panic fields hold at that moment.
        loadError = new LoadErrorView(this);
        loadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetailData(mInsuranceId, mEnstr, mProductId, mYhMoney, mPanicId);
            }
        });
        loadError.hide();
    }

    @Override
    public void initData() {

    }

    /**
     * 获取保险详情数据
     * @param insuranceId 数据id
     * @param enstr 用户enstr
     * @param pid 产品ID
     * @param yh_money 优惠价格
     * @param f_id 抢购ID
     */
    private void getDetailData(int insuranceId, String enstr, int pid, String yh_money, int f_id) {
        // Only "id" is always sent; the other keys are added only when the token or price is
        // non-empty or the ids are non-zero, so the server never receives 0 or an empty string for
        // them.
        Map<String, String> map = new HashMap<>();
        map.put("id", insuranceId + "");
        if (!StringUtil.isEmpty(enstr)) {
            map.put("enstr", enstr);
        }
        if(pid != 0) {
            map.put("product_id", "" + pid);
        }
        if(!StringUtil.isEmpty(yh_money)) {
            map.put("yh_money", String.valueOf(yh_money));
        }
        if(f_id != 0) {
            map.put("f_id", "" + f_id);
        }

        HttpUtils.request("https://api.example/v5_5/baoxian/detail", new DataCallback() {

            @Override
            public void dataCallback(Object result, boolean hasData) {
                // hasData false shows the network error view; status 1000 parses the detail, -1
                // also shows the network error view, and any other status shows the "data" text as
                // a toast.
                if (hasData) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        if (jsonObject.optInt("status") == 1000) {
                            DetailInsurance detailInsurance =
                                    GsonHelper.getInstance().getGson().fromJson((String) result, DetailInsurance.class);
                            // A 1000 status with a null or empty list shows error 101 ("no data")
                            // instead of the detail.
                            if (detailInsurance.getData() != null && detailInsurance.getData().size() > 0) {
                                loadError.hide();
                                mDataList.clear();
                                mDataList.addAll(detailInsurance.getData());
                                // Counts other than 1, 2 or 3 match no case in setTypeState, so
                                // refreshUi is not called and the per-variant views stay unfilled.
                                mTypeCount = mDataList.size();
                                setTypeState(mTypeCount);
                                is_btb_addr = mDataList.get(0).getIs_btb_addr();
                                if(!TextUtils.isEmpty(mDataList.get(0).getFight())) {
                                    is_flight = Integer.parseInt(mDataList.get(0).getFight());
                                }
                                need_arraddr = mDataList.get(0).getNeed_arraddr();
                                mInsuranceName = mDataList.get(0).getName();
                                tvInsuranceName.setText(mInsuranceName);
                                // The describe strings are joined with no separator, so ["A", "B"]
                                // shows as "AB"; with no strings the view is hidden.
                                if(mDataList.get(0).getDescribe() != null && mDataList.get(0).getDescribe().size() > 0){
                                    tvDescribe.setVisibility(View.VISIBLE);
                                    StringBuilder builder = new StringBuilder();
                                    for(int i=0; i<mDataList.get(0).getDescribe().size(); i++){
                                        builder.append(mDataList.get(0).getDescribe().get(i));
                                    }
                                    tvDescribe.setText(builder);
                                }else{
                                    tvDescribe.setVisibility(View.GONE);
                                }
                                String companyName = mDataList.get(0).getCmp_name();
                                if(!StringUtil.isEmpty(companyName)){
                                    tvTitleCompanyName.setVisibility(View.VISIBLE);
                                    // Shows "provided by <company>"; mCompanyName is set only
                                    // here, so it stays null when the company name is empty.
                                    tvTitleCompanyName.setText("由" + companyName + "提供");
                                    mCompanyName = companyName;
                                }else{
                                    tvTitleCompanyName.setVisibility(View.GONE);
                                }

                                if (!StringUtil.isEmpty(mDataList.get(0).getImg())) {
                                    // The image field holds a relative path that is appended to a
                                    // fixed image host.
                                    x.image().bind(imgInsurance,
                                            "http://cdn.example/" + mDataList.get(0).getImg(), imageOptions);
                                }

                                // 1 shows the filled icon and 2 the hollow one; any other value
                                // leaves the layout's icon.
                                if (mDataList.get(0).getIs_fav() == 1) {
                                    imgFavorite.setImageResource(R.drawable.fav_solid);
                                } else if (mDataList.get(0).getIs_fav() == 2) {
                                    imgFavorite.setImageResource(R.drawable.fav_hollow);
                                }
                                // Built here, not in initView, so the clickable titles only appear
                                // once a detail has loaded.
                                setTreaty();

                            } else {
                                loadError.showError(101, "没有数据~", null, R.drawable.load_error);
                            }
                        } else if (jsonObject.optInt("status") == -1) {
                            loadError.showNetworkError();
                        } else {
                            ToastUtil.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetworkError();
                }
                mLoadingData.stopLoading();
            }
        }, map);
    }

    /**
     * 收藏
     */
    private void favoriteAction() {
        // Uses the token captured in initView, so a login done after this screen opened is not
        // seen here.
        if (StringUtil.isEmpty(mEnstr)) {
            ToastUtil.show("请登录后收藏");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("enstr", mEnstr);
            map.put("bx_id", mInsuranceId + "");

            // The same request both adds and removes; the returned fav_status says which state the
            // item is now in.
            HttpUtils.request("https://api.example/v5_5/userfav/fav_edit", new DataCallback() {
                @Override
                public void dataCallback(Object result, boolean hasData) {
                    // A call with no data changes nothing and shows no message.
                    if (hasData) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) result);
                            if (jsonObject.optInt("status") == 1000) {
                                JSONObject object = jsonObject.optJSONObject("data");
                                int isFav = object.optInt("fav_status");
                                // 1 means now favorited (filled icon plus analytics event), 2
                                // means removed (hollow icon); only adding is counted.
                                if (isFav == 1) {
                                    imgFavorite.setImageResource(R.drawable.fav_solid);
                                    ToastUtil.show("收藏成功");
                                    MobclickAgent.onEvent(DetailActivity.this, "Collection");
                                } else if (isFav == 2) {
                                    imgFavorite.setImageResource(R.drawable.fav_hollow);
                                    ToastUtil.show("取消收藏");
                                }
                            } else {
                                ToastUtil.show("" + jsonObject.optString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, map);
        }
    }

    /**
     * 切换保险类型刷新ui
     * @param index 保险类型下标
     */
    private void refreshUi(int index){
        // index must be below mDataList.size(); the callers pass 0 to 2 only after setTypeState
        // has matched the list size.
        mTypeIndex = index;
        mDelayDays = mDataList.get(index).getLatest_care_days();
        // Overwriting the product and panic ids makes the saved UserInfo and the insure request's
        // "fid" follow the selected variant.
        mProductId = mDataList.get(index).getId();
        mPanicId = mDataList.get(index).getF_id();
        tvDurationTime.setText(mDataList.get(index).getDay_count() + "");
        // The same day_count is shown in tvDurationTime and kept as text for PayPolicyData's
        // deadline.
        mEnsureDays = String.valueOf(mDataList.get(index).getDay_count());
        tvInsureAge.setText(mDataList.get(index).getAge_range());
        // With no key notices only the divider is hidden; mProfitList and its adapter are left as
        // they were.
        if(mDataList.get(index).getKey_notice() != null && mDataList.get(index).getKey_notice().size() > 0) {
            lineProfit.setVisibility(View.VISIBLE);
            mProfitList.clear();
            mProfitList.addAll(mDataList.get(index).getKey_notice());
            mProfitAdapter.notifyDataSetChanged();
        }else{
            lineProfit.setVisibility(View.GONE);
        }

        // A panic-buy badge image shows only for variants that have one.
        if (!StringUtil.isEmpty(mDataList.get(index).getF_img())) {
            imgGrabBuy.setVisibility(View.VISIBLE);
            x.image().bind(imgGrabBuy, "http://cdn.example/" + mDataList.get(index).getF_img());
        } else {
            imgGrabBuy.setVisibility(View.GONE);
        }

        // The price is made a string and parsed by BigDecimal, so the view shows that number's
        // string form and non-numeric text throws NumberFormatException.
        tvPrice.setText(new BigDecimal(mDataList.get(index).getYh_money() + "").toString());
        // HTML is loaded only when present; with no coverage HTML the WebView keeps what it last
        // showed.
        if(!StringUtil.isEmpty(mDataList.get(index).getBz_range())) {
            webViewCoverage.getSettings().setDefaultTextEncodingName("UTF-8");
            webViewCoverage.loadDataWithBaseURL(null, mDataList.get(index).getBz_range(), "text/html", "UTF-8", null);
        }
        if(!StringUtil.isEmpty(mDataList.get(index).getNotice())) {
            webViewNotice.getSettings().setDefaultTextEncodingName("UTF-8");
            webViewNotice.loadDataWithBaseURL(null, mDataList.get(index).getNotice(), "text/html", "UTF-8", null);
            // A variant with notice HTML always opens the notice section, whereas the coverage
            // section stays as it was.
            setNoticeLayoutState(1);
        }
    }

    /**
     * 选择保险类型
     */
    private void setTypeState(int count) {
        // Each case shows only the matching tab row (or none for a single variant) and selects
        // index 0; btnTypeOne is hidden in all three.
        switch (count) {
            case 1:                                 //一种保险
                btnTypeOne.setVisibility(View.GONE);
                llTypeTwo.setVisibility(View.GONE);
                llTypeThree.setVisibility(View.GONE);
                // A single variant has no tabs, so refreshUi is called directly instead of through
                // a tab setter.
                refreshUi(0);
                break;
            case 2:                                 //两种保险
                btnTypeOne.setVisibility(View.GONE);
                llTypeTwo.setVisibility(View.VISIBLE);
                llTypeThree.setVisibility(View.GONE);
                setTypeTwoState(0);
                break;
            case 3:                                 //三种保险
                btnTypeOne.setVisibility(View.GONE);
                llTypeTwo.setVisibility(View.GONE);
                llTypeThree.setVisibility(View.VISIBLE);
                setTypeThreeState(0);
                break;
        }
    }

    /**
     * 选择保险类型2点击事件
     */
    private void setTypeTwoState(int index) {
        // Both tabs are reset to unselected gray first, then only the chosen one is marked, so
        // exactly one ends selected for index 0 or 1.
        btnTypeTwo_1.setSelected(false);
        btnTypeTwo_2.setSelected(false);
        btnTypeTwo_1.setTextColor(ContextCompat.getColor(this,R.color.gray_333333));
        btnTypeTwo_2.setTextColor(ContextCompat.getColor(this,R.color.gray_333333));
        // An empty type_name keeps whatever label the tab already had; this reads entries 0 and 1,
        // so the list needs at least two.
        if(!StringUtil.isEmpty(mDataList.get(0).getType_name())) {
            btnTypeTwo_1.setText(mDataList.get(0).getType_name());
        }
        if(!StringUtil.isEmpty(mDataList.get(1).getType_name())) {
            btnTypeTwo_2.setText(mDataList.get(1).getType_name());
        }
        // Variant fields are refreshed before the highlight, so the views and the highlighted tab
        // both reflect index.
        refreshUi(index);
        switch (index){
            case 0:
                btnTypeTwo_1.setSelected(true);
                btnTypeTwo_1.setTextColor(ContextCompat.getColor(this,R.color.white_ffffff));
                break;
            case 1:
                btnTypeTwo_2.setSelected(true);
                btnTypeTwo_2.setTextColor(ContextCompat.getColor(this,R.color.white_ffffff));
                break;
        }
    }

    /**
     * 选择保险类型3点击事件
     */
    private void setTypeThreeState(int index) {
        // Same reset-then-mark pattern as setTypeTwoState, for three tabs; this reads entries 0 to
        // 2, so the list needs at least three.
        btnTypeThree_1.setSelected(false);
        btnTypeThree_2.setSelected(false);
        btnTypeThree_3.setSelected(false);
        btnTypeThree_1.setTextColor(ContextCompat.getColor(this,R.color.gray_333333));
        btnTypeThree_2.setTextColor(ContextCompat.getColor(this,R.color.gray_333333));
        btnTypeThree_3.setTextColor(ContextCompat.getColor(this,R.color.gray_333333));
        if(!StringUtil.isEmpty(mDataList.get(0).getType_name())) {
            btnTypeThree_1.setText(mDataList.get(0).getType_name());
        }
        if(!StringUtil.isEmpty(mDataList.get(1).getType_name())) {
            btnTypeThree_2.setText(mDataList.get(1).getType_name());
        }
        if(!StringUtil.isEmpty(mDataList.get(2).getType_name())) {
            btnTypeThree_3.setText(mDataList.get(2).getType_name());
        }
        refreshUi(index);
        switch (index){
            case 0:
                btnTypeThree_1.setSelected(true);
                btnTypeThree_1.setTextColor(ContextCompat.getColor(this,R.color.white_ffffff));
                break;
            case 1:
                btnTypeThree_2.setSelected(true);
                btnTypeThree_2.setTextColor(ContextCompat.getColor(this,R.color.white_ffffff));
                break;
            case 2:
                btnTypeThree_3.setSelected(true);
                btnTypeThree_3.setTextColor(ContextCompat.getColor(this,R.color.white_ffffff));
                break;
        }
    }

    /**
     * 设置保险责任/保额layout
     * @param state 保险责任/保额layout是否为展开状态
     */
    private void setCoverageLayoutState(int state) {
        // Without data, or when the selected variant has no coverage HTML, it returns before the
        // switch, so the tag and view stay unchanged and the next tap tries again.
        if(mDataList != null && mDataList.size() > 0) {
            String coverage = mDataList.get(mTypeIndex).getBz_range();
            if(StringUtil.isEmpty(coverage)){
                ToastUtil.show("暂无保险责任/保额");
                return;
            }
        }else{
            return;
        }

        switch (state) {
            case 0:                                 //隐藏
                // The tag written here is what getEvent reads to decide whether the next tap opens
                // or closes; 0 collapses and 1 expands.
                webViewCoverage.setTag(0);
                webViewCoverage.setVisibility(View.GONE);
                tvLineCoverage.setVisibility(View.GONE);
                imgCoverageArrow.setImageResource(R.drawable.arrow_down);
                break;
            case 1:                                 //展开
                webViewCoverage.setTag(1);
                webViewCoverage.setVisibility(View.VISIBLE);
                tvLineCoverage.setVisibility(View.VISIBLE);
                imgCoverageArrow.setImageResource(R.drawable.arrow_up);
                break;
        }
    }

    /**
     * 设置投保须知layout
     * @param state 投保须知layout是否为展开状态
     */
    private void setNoticeLayoutState(int state) {
        // Same guard as the coverage section: no data returns silently, and an empty notice shows
        // a toast and changes nothing.
        if(mDataList != null && mDataList.size() > 0) {
            String notice = mDataList.get(mTypeIndex).getNotice();
            if(StringUtil.isEmpty(notice)){
                ToastUtil.show("暂无投保须知");
                return;
            }
        }else{
            return;
        }

        switch (state){
            case 0:                                 //隐藏
                // Tag 0 means collapsed and 1 expanded; refreshUi calls this with 1 whenever the
                // variant has notice HTML.
                webViewNotice.setTag(0);
                webViewNotice.setVisibility(View.GONE);
                tvLineNotice.setVisibility(View.GONE);
                imgNoticeArrow.setImageResource(R.drawable.arrow_down);
                break;
            case 1:                                 //展开
                webViewNotice.setTag(1);
                webViewNotice.setVisibility(View.VISIBLE);
                tvLineNotice.setVisibility(View.VISIBLE);
                imgNoticeArrow.setImageResource(R.drawable.arrow_up);
                break;
        }
    }

    /**
     * 保险条款、投保须知点击文案
     */
    private void setTreaty(){
        // Each SpannableString is covered end to end by one TreatyClickSpan that gets the title
        // and mInsuranceId.
        SpannableString ss1 = new SpannableString("《保险条款》");
        SpannableString ss2 = new SpannableString("《重要告知》");
        TreatyClickSpan spanTerm = new TreatyClickSpan(this, "《保险条款》", mInsuranceId);
        TreatyClickSpan spanNotice = new TreatyClickSpan(this, "《重要告知》", mInsuranceId);
        // INCLUSIVE_EXCLUSIVE spans from the first character up to, not including, the string's
        // length, i.e. the whole title.
        ss1.setSpan(spanTerm, 0, "《保险条款》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss2.setSpan(spanNotice, 0, "《重要告知》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTreatyInfo.setText("我已认真阅读并接受");
        tvTreatyInfo.append(ss1);
        tvTreatyInfo.append("和");
        tvTreatyInfo.append(ss2);
        tvTreatyInfo.append("等相关条款。");
        // LinkMovementMethod is what lets a TextView pass taps on to clickable spans in its text.
        tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Event({2131624717, 2131624719, 2131624726, 2131624727, 2131624729, 2131624730, 2131624731, 2131624738, 2131624742,
            2131624748, 2131624752})
    private void getEvent(View view) {
        // One handler for every annotated view; it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.rl_detail_back:               //返回
                finish();
                break;
            case R.id.tv_detail_type_two_one:       //选择保险类型2-1
                setTypeTwoState(0);
                break;
            case R.id.tv_detail_type_two_two:       //选择保险类型2-2
                setTypeTwoState(1);
                break;
            case R.id.tv_detail_type_three_one:     //选择保险类型3-1
                setTypeThreeState(0);
                break;
            case R.id.tv_detail_type_three_two:     //选择保险类型3-2
                setTypeThreeState(1);
                break;
            case R.id.tv_detail_type_three_three:   //选择保险类型3-3
                setTypeThreeState(2);
                break;
            case R.id.rl_detail_coverage:           //保险责任/保额点击事件
                // The tag flips the section: 0 asks for expand, 1 for collapse, and any other
                // value does nothing.
                int coverageState = (int) webViewCoverage.getTag();
                if (coverageState == 0) {
                    setCoverageLayoutState(1);
                } else if (coverageState == 1) {
                    setCoverageLayoutState(0);
                }
                break;
            case R.id.rl_detail_notice:             //投保须知点击事件
                int noticeState = (int) webViewNotice.getTag();
                if (noticeState == 0) {
                    setNoticeLayoutState(1);
                } else if (noticeState == 1) {
                    setNoticeLayoutState(0);
                }
                break;
            case R.id.ll_detail_favorite:           //收藏
                favoriteAction();
                break;
            case R.id.tv_detail_insure:             //立即投保
                // Reads the stored token afresh here, unlike mEnstr, so a login made elsewhere is
                // seen by this button.
                if (StringUtil.isEmpty(UserStore.getEnstr(this))) {
                    Intent intent = new Intent(this, LoginPwdActivity.class);
                    intent.putExtra("startActivityFlag", "jump_detail");
                    // Opens login with a flag marking this screen as the origin; insuring is not
                    // resumed on return.
                    startActivityForResult(intent, LOGIN_CODE);
                } else {
                    // No panic id sends the request without "fid"; otherwise the selected
                    // variant's f_id goes as a string.
                    if(mPanicId == 0) {
                        getIsFirstInsure(null);
                    }else{
                        getIsFirstInsure(mPanicId + "");
                    }
                }
                break;
        }
    }

    /**
     * 获取该用户是否首次投保
     */
    private void getIsFirstInsure(String fid){
        // The dialog is dismissed first thing in the callback, whichever branch follows.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<>();
        // The caller only gets here after checking that the stored token is non-empty.
        map.put("enstr", enstr);
        if(!StringUtil.isEmpty(fid)) {
            map.put("fid", fid);
        }
        HttpUtils.request("https://api.example/v5_5/order/exists_applicant", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean hasData) {
                dismissLoadingDialog();
                if(hasData){
                    // Counted whenever a response arrives, before its status is checked.
                    MobclickAgent.onEvent(DetailActivity.this, "Effect_immediate_insurance");
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        if (jsonObject.optInt("status") == 1000) {

                            // A "data" value of exactly "1" skips the prefill; anything else is
                            // parsed again as IsFirstInsure and the first entry fills the
                            // applicant fields.
                            if (!jsonObject.optString("data").equals("1")) {
                                IsFirstInsure isFirstInsure = GsonHelper.getInstance().getGson().
                                        fromJson((String) result, IsFirstInsure.class);
                                if(isFirstInsure.getData() != null && isFirstInsure.getData().size() > 0){
                                    mInsureName = isFirstInsure.getData().get(0).getName();
                                    mInsureId = isFirstInsure.getData().get(0).getPaper_num();
                                    // Sex arrives as text and is parsed to int; the fields keep
                                    // their defaults when the list is null or empty.
                                    mInsureSex = Integer.parseInt(isFirstInsure.getData().get(0).getSex());
                                    mInsurePhone = isFirstInsure.getData().get(0).getTel();
                                    mInsureEmail = isFirstInsure.getData().get(0).getEmail();
                                }
                            }

                            // Saved as JSON through UserStore for later screens to read.
                            UserInfo userInfo = new UserInfo();
                            userInfo.setBxId(mInsuranceId + "");
                            userInfo.setBxProductId(mProductId + "");
                            if(mPanicId != 0) {
                                userInfo.setGrabId(mPanicId + "");
                            }else{
                                userInfo.setGrabId("");
                            }
                            // Price and duration are read back from the views, so they hold
                            // whatever refreshUi last set for the selected variant.
                            userInfo.setYh_money(tvPrice.getText().toString());
                            userInfo.setInsure_time(tvDurationTime.getText().toString());
                            UserStore.saveUserInfo(DetailActivity.this, GsonHelper.getInstance().getGson().toJson(userInfo));

                            PayPolicyData payPolicyData = new PayPolicyData();
                            payPolicyData.setP_name(mInsuranceName);
                            payPolicyData.setC_name(mCompanyName);
                            payPolicyData.setI_deadline(mEnsureDays);
                            // Passes the variant-independent flags, the selected variant's delay
                            // days and the applicant fields, prefilled or default.
                            Intent intent = new Intent(DetailActivity.this, PersonInsureActivity.class);
                            intent.putExtra("PayPolicyData", payPolicyData);
                            intent.putExtra("is_btb_addr", is_btb_addr);
                            intent.putExtra("delay_days", mDelayDays);
                            intent.putExtra("is_flight", is_flight);
                            intent.putExtra("need_arraddr", need_arraddr);
                            intent.putExtra("insure_name", mInsureName);
                            intent.putExtra("certificate_number", mInsureId);
                            intent.putExtra("sex", mInsureSex);
                            intent.putExtra("phone", mInsurePhone);
                            intent.putExtra("email", mInsureEmail);
                            startActivity(intent);
                        }else if(jsonObject.optInt("status") == 1002){
                            ToastUtil.show("您已抢购过该产品");
                            finish();
                        }else{
                            ToastUtil.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.show("网络连接错误，请检查网络");
                }
            }
        }, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics session for this screen and logs an event whose name is the product
        // id; onPause closes the session.
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "" + mInsuranceId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
