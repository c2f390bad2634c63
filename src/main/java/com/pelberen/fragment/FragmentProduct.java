/*
 * Builds a product list screen. It first requests category tabs, creates one radio button per
 * category and checks the first one, which fires onCheckedChanged and starts the first product
 * request. Product requests use three fields as shared state: the selected category id mCateId,
 * the sort code mOrder and the filter map mFilterMap. Click handlers, pull-to-refresh, the retry
 * button and the filter popup change these fields before calling refresh. Filter options arrive
 * through one Handler and are shown in a popup that hands confirmed choices back through a second
 * Handler.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.adapter.ProductAdapter;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.ProductFilterData;
import com.pelberen.model.ProductFilterResultData;
import com.pelberen.model.ProductListData;
import com.pelberen.model.ProductTypeData;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ScreenUtil;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.FilterPopupWindow;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingDialog;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the search, sort, filter and customer-service views registered in
 * initView, and as the checked-change listener of the category RadioGroup registered in initTitle.
 */
public class FragmentProduct extends FragmentBase implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "3.0.0";
    //类型Rg
    private RadioGroup rgTitle;
    //排序
    private int mOrder;
    //查询
    private RelativeLayout btnSearch;

    //类型
    private List<ProductTypeData.DataEntity> mTypeList = new ArrayList<ProductTypeData.DataEntity>();
    //筛选
    private RelativeLayout rlFilter;

    //价格
    private RelativeLayout rlRankPrice;

    //产品列表
    private List<ProductListData.DataEntity> mDataList = new ArrayList<ProductListData.DataEntity>();
    //适配器
    private ProductAdapter mAdapter;
    //筛选
    private Map<String, List<Integer>> mFilterMap = null;//筛选Map

    /**
     * Number of category buttons built from the last successful category response; it stays 0
     * until then, and the retry button uses that to decide whether to request categories again.
     */
    private int rbSize;//单选按钮数量
    /**
     * The button at index i has view id i, so a checked id can index both this array and
     * mTypeList.
     */
    private RadioButton[] rbTitle;//单选按钮实例

    private TextView tvRankCount;//数量
    private TextView tvRankPrice;//价格
    private TextView tvFilter;//筛选

    private RecyclerView mRecyclerView;//列表
    private RecyclerView.LayoutManager mLayoutManager;//布局管理器
    private String mUserId;//用户id
    /**
     * Id of the selected category, copied from mTypeList on each tab change and sent as cate_id in
     * both product and filter requests.
     */
    private int mCateId;//cate_id
    private LoadErrorView loadError;//加载错误
    private LoadingDialog mLoadingView;//加载提示
    private Activity context;//上下文对象
    private SwipeRefreshLayout myRefreshLayout;//刷新控件

    @Override
    public void initData() {

    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_product;
    }

    /**
     * Looks up views and attaches listeners; initTitle starts the category request that leads to
     * the first product load.
     */
    @Override
    public void initView(View view) {
        context = getActivity();
        initTitle(view);
        btnSearch = (RelativeLayout) view.findViewById(R.id.rl_category_search);
        btnSearch.setOnClickListener(this);

        tvRankCount = (TextView) view.findViewById(R.id.tv_rank_count);
        tvRankCount.setOnClickListener(this);
        rlRankPrice = (RelativeLayout) view.findViewById(R.id.rl_rank_price);//价格
        rlRankPrice.setOnClickListener(this);
        tvFilter = (TextView) view.findViewById(R.id.tv_filter);//筛选
        rlFilter = (RelativeLayout) view.findViewById(R.id.rl_btn_filter);
        rlFilter.setOnClickListener(this);
        tvRankPrice = (TextView) view.findViewById(R.id.tv_rank_price);

        view.findViewById(R.id.img_btn_service_qq).setOnClickListener(this);//在线客服


        mLoadingView = new LoadingDialog(view);//直接通过根布局加载提示

        //页面加载错误控件
        initLoadError(view);
        mLayoutManager = new LinearLayoutManager(context);//线性布局管理器

        myRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_product_swipeRefresh);
        myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_product);//列表
        mRecyclerView.setLayoutManager(mLayoutManager);//布局管理器
        mRecyclerView.setHasFixedSize(true);

        // The adapter shares mDataList, so getProductData updates the list in place and then calls
        // notifyDataSetChanged instead of creating a new adapter.
        mAdapter = new ProductAdapter(mDataList);//适配器

        mRecyclerView.setAdapter(mAdapter);//设置适配器
        mRecyclerView.setItemAnimator(new DefaultItemAnimator()); //设置动画效果
        mAdapter.setOnItemClickListener(new ProductAdapter.ProductItemClickListener() {//添加Item点击事件
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // pos indexes mDataList, the same list the adapter displays; the product's pro_num
                // is passed to the detail screen under product_number.
                intent.putExtra("product_number", mDataList.get(pos).getPro_num());
                startActivity(intent);
            }
        });

        // Pull-to-refresh drops the sort and filter choices and keeps only the selected category;
        // the spinner is stopped in the getProductData callback.
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新操作
                mOrder = 0;
                mFilterMap = null;
                // Order 0 paints both sort labels grey with the grey down arrow, matching the
                // reset sort.
                setTvCountAndPrice(mOrder);
                getProductData(mCateId, mOrder, mFilterMap);//获取产品列表
            }

        });


    }

    /**
     * 加载错误初始化
     *
     * @param view
     */
    private void initLoadError(final View view) {
        loadError = new LoadErrorView(view);
        // The retry button resets sort and filter the same way pull-to-refresh does. If no
        // category buttons exist yet (rbSize is 0), it repeats the category request through
        // initTitle; otherwise it reloads products for the current mCateId.
        loadError.setRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                mLoadingView.show();

                mOrder = 0;
                mFilterMap = null;

                //重试的时候
                if (rbSize == 0) {
                    // initTitle also registers the group listener again before adding buttons to
                    // rgTitle.
                    initTitle(view);
                } else {
                    refresh();
                }

            }
        });

        // The error view starts hidden; the request callbacks show it on failure or on empty
        // results.
        loadError.hide();
    }

    /**
     * 初始化title
     *
     * @param view
     */
    private void initTitle(final View view) {
        // Requests the category list and builds one RadioButton per entry in rgTitle; the listener
        // is set before any button is checked, so checking the first button loads its products.
        rgTitle = (RadioGroup) view.findViewById(R.id.rg_category_title);//类别
        rgTitle.setOnCheckedChangeListener(this);//单选按钮点击事件
        //请求数据
        HttpUtils.request("http://service.example/v5_5/index/cateList", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {

                // The loading dialog is dismissed whatever the outcome, before the response is
                // examined.
                mLoadingView.dismiss();
                //请求成功
                if (isSuccess) {

                    ProductTypeData typeData = GsonHelper.getInstance().getGson().fromJson((String) data, ProductTypeData.class);
                    // Only status 1000 builds tabs; any other status shows the no-products error
                    // view.
                    if (typeData.getStatus() == 1000) {
                        mTypeList = typeData.getData();

                        //有数据
                        if (mTypeList != null && mTypeList.size() > 0) {
                            // rbSize and rbTitle are sized from this response and are later read
                            // by setTitleColor and the retry listener.
                            rbSize = mTypeList.size();
                            rbTitle = new RadioButton[rbSize];
                            for (int i = 0; i < rbSize; i++) {
                                rbTitle[i] = new RadioButton(context);
                                rbTitle[i].setButtonDrawable(android.R.color.transparent);//not show the
                                // unChcked
                                rbTitle[i].setText(mTypeList.get(i).getName());
                                // When ScreenUtil.getScreenWidth reports 480 or less, labels use
                                // 12 sp; otherwise they use 16 sp.
                                if (ScreenUtil.getScreenWidth(context) <= 480) {
                                    rbTitle[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                                } else {
                                    rbTitle[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                }

                                rbTitle[i].setTextColor(ContextCompat.getColor(context,
                                        R.color.white_ffffff));
                                rbTitle[i].setPadding(12, 0, 12, 0);
                                rbTitle[i].setGravity(Gravity.CENTER);
                                // The id equals the index, which onCheckedChanged and
                                // setTitleColor rely on to map a checked id back to mTypeList and
                                // rbTitle.
                                rbTitle[i].setId(i);

                                //大于一个Radio
                                if (rbSize > 1) {
                                    // With several buttons, the first gets a left-end background,
                                    // the last a right-end one and the rest a middle one; with
                                    // three categories, indexes 0, 1 and 2 get left, middle and
                                    // right. A single button gets a standalone background.
                                    if (i == 0) {// 设置选择框的样式
                                        rbTitle[i]
                                                .setBackgroundResource(R.drawable.btn_blue_white_r3_left);
                                    } else if (i == (rbSize - 1)) {// 设置选择框的样式
                                        rbTitle[i]
                                                .setBackgroundResource(R.drawable.btn_blue_white_r3_right);
                                    } else {// 设置选择框的样式
                                        rbTitle[i]
                                                .setBackgroundResource(R.drawable.btn_category_title_middle);
                                    }
                                } else {
                                    rbTitle[i]
                                            .setBackgroundResource(R.drawable.btn_blue_white_r3);
                                }
                                // Each button is inserted at position i, wraps its text width and
                                // fills the group's height.
                                rgTitle.addView(rbTitle[i], i, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                            // Checking index 0 fires onCheckedChanged with id 0, which highlights
                            // the button, sets mCateId and requests the first product list.
                            rbTitle[0].setChecked(true);
                        } else {
                            // An empty or null category list shows the same error view as a
                            // non-1000 status.
                            loadError.show(101, "没有对应产品~", null, R.drawable.load_error);
                        }
                    } else {
                        loadError.show(101, "没有对应产品~", null, R.drawable.load_error);
                    }


                } else {
                    // A failed request shows the network error view, whose retry button leads back
                    // here while rbSize is still 0.
                    loadError.showNetworkError();
                }
            }
        }, null);

    }

    /**
     * 单选按钮事件监听
     *
     * @param group     RadioGroup
     * @param checkedId 被选中到单选按钮ID
     */
    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Forwards the event to the analytics agent before handling it.
        VdsAgent.onCheckedChanged(this, group, checkedId);
        setTitleColor(checkedId);


        // checkedId is the button index set in initTitle, so it selects the matching category
        // entry.
        mCateId = mTypeList.get(checkedId).getId();

        // Only category ids 2, 29 and 33 log an analytics event; every other id still loads
        // products, just without an event.
        switch (mCateId) {
            case 2:
                MobclickAgent.onEvent(context, "Property insurance");
                break;
            case 29:
                MobclickAgent.onEvent(context, "accident_insurance");
                break;
            case 33:
                MobclickAgent.onEvent(context, "Health_risk");
                break;
            default:
                break;
        }
        // Any visible error is hidden and the loading dialog is shown before reloading. The
        // current sort and filter are not reset on a tab change, so they carry over to the new
        // category.
        loadError.hide();
        mLoadingView.show();
        refresh();

    }

    /**
     * 刷新操作
     */
    private void refresh() {
        // Reloads products from the current mCateId, mOrder and mFilterMap; callers change those
        // fields first.
        getProductData(mCateId, mOrder, mFilterMap);
    }

    /**
     * 设置title颜色
     *
     * @param checkId
     */
    private void setTitleColor(int checkId) {
        // Resets every button to white, then marks the checked one in the toolbar color; checkId
        // must be below rbSize.
        for (int i = 0; i < rbSize; i++) {
            rbTitle[i].setTextColor(ContextCompat.getColor(context, R.color.white_ffffff));
        }
        rbTitle[checkId].setTextColor(ContextCompat.getColor(context, R.color.color_toolbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired across onResume and onPause for page tracking.
        MobclickAgent.onPageStart("FragmentProduct"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentProduct");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 点击事件
     *
     * @param v View
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int getId = v.getId();
        switch (getId) {
            case R.id.rl_category_search://搜索
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                break;

            case R.id.tv_rank_count://数量
                // Tapping the count sort again while it is already active does nothing, which
                // avoids a duplicate request.
                if (mOrder != 1) {
                    mOrder = 1;
                    setTvCountAndPrice(mOrder);
                    refresh();
                }

                break;
            case R.id.rl_rank_price://价格
                // The price sort alternates between 3 and 2: from 0, 1 or 2 it becomes 3 (red up
                // arrow), and from 3 it becomes 2 (red down arrow). Tapping price twice from the
                // default gives 0 → 3 → 2.
                switch (mOrder) {
                    case 0:
                        mOrder = 3;
                        setTvCountAndPrice(mOrder);
                        break;
                    case 1:
                        mOrder = 3;
                        setTvCountAndPrice(mOrder);
                        break;
                    case 2:
                        mOrder = 3;
                        setTvCountAndPrice(mOrder);
                        break;
                    case 3:
                        mOrder = 2;
                        setTvCountAndPrice(mOrder);
                        break;
                    default:
                        break;
                }

                // Price always reloads, since each case above changes mOrder.
                refresh();

                break;


            case R.id.rl_btn_filter://筛选
                getFilterData();
                break;

            case R.id.img_btn_service_qq://在线客服
                // Opens the customer-service chat screen built by the SDK intent builder and logs
                // an analytics event.
                startActivity(new com.meiqia.meiqiasdk.util.MQIntentBuilder(context).build());
                MobclickAgent.onEvent(context, "Customer_service");
                break;

            default:
                break;
        }
    }

    /**
     * 获取筛选数据
     */
    private void getFilterData() {
        // The loading dialog shown here is dismissed by filterHandler when a message arrives.
        showLoadingDialog();

        Map<String, String> params = new HashMap<String, String>();
        params.put("cate_id", "" + mCateId);

        // filterHandler treats a what of 1000 as a reply carrying the response string in obj, and
        // any other what as a connection error.
        ApiClient2.getInstance().getProductFilter(params, filterHandler);
    }

    /**
     * Created at field initialization with the callback-only constructor, so it handles messages
     * on the looper of the thread that constructs the fragment.
     */
    private Handler filterHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    String filterData = (String) msg.obj;
                    Log.d(TAG, "filterData----- = " + filterData);
                    try {
                        //解析data json
                        JSONObject jb = new JSONObject(filterData);

                        // The raw JSON is checked for status 1000 before the Gson parse; for any
                        // other status, its data field is shown as the toast text.
                        if (jb.optInt("status") == 1000) {
                            ProductFilterData data = GsonHelper.getInstance().getGson().fromJson(filterData, ProductFilterData.class);


                            // With at least one filter group, the filter label turns red and the
                            // popup opens anchored to rlFilter; an empty or null list only shows a
                            // toast.
                            if (data.getData() != null && data.getData().size() > 0) {
                                setTvFilterState(1);
                                List<ProductFilterData.DataEntity> filters = data.getData();

                                // The popup receives mFilterHandler, through which the chosen
                                // filters come back to this fragment.
                                FilterPopupWindow pw = new FilterPopupWindow(context, mFilterHandler, filters);
                                // Restores the grey filter label whenever the popup closes.
                                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        setTvFilterState(0);
                                    }
                                });
                                if (!(pw instanceof PopupWindow)) {
                                    pw.showAtLocation(rlFilter, Gravity.NO_GRAVITY, 0, 0);
                                } else {
                                    VdsAgent.showAtLocation((PopupWindow) pw, rlFilter, Gravity.NO_GRAVITY, 0, 0);
                                }
                            } else {
                                ToastUtil.show("该险种无筛选条件");
                            }
                        } else {
                            ToastUtil.show(jb.optString("data"));
                        }

                    } catch (Exception e) {
                        // Malformed JSON or a parse error is only logged; the loading dialog is
                        // still dismissed below.
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Any message other than 1000 is reported as a connection error.
                    ToastUtil.show("网络连接错误");
                    break;
            }

            // Runs on every branch, including errors, so the dialog shown by getFilterData is
            // closed for any message.
            dismissLoadingDialog();
            // Returning false lets the Handler's own handleMessage run as well, and by default
            // that does nothing.
            return false;
        }
    });

    /**
     * Receives results from the filter popup; only a what of 10001 with a non-null
     * ProductFilterResultData is acted on, and other messages are ignored.
     */
    private Handler mFilterHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //点击确定按钮
                case 10001:
                    ProductFilterResultData resultData = (ProductFilterResultData) msg.obj;
                    if (resultData != null) {
                        // The new map replaces any earlier filter, while mOrder and mCateId stay
                        // as they are, so the reload combines the current sort with the chosen
                        // filters.
                        mFilterMap = resultData.getMap();

                        refresh();
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * 获取产品列表
     */
    private void getProductData(int mCateId, int order, Map<String, List<Integer>> filterData) {

        // Builds form parameters from the arguments rather than the fields; the mCateId parameter
        // shadows the field of the same name.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cate_id", "" + mCateId);//险种id
        // Order 0 is the default sort and is left out of the request; 1, 2 or 3 is sent as order.
        if (order != 0)
            params.put("order", "" + order);//排序

        //筛选
        if (filterData != null) {
            Gson gson = new Gson();
            for (String key : filterData.keySet()) {
                // Each filter key's id list is sent as a JSON array string; for example, a key
                // mapped to [3, 7] is sent as "[3,7]".
                String value = gson.toJson(filterData.get(key));//转换为json
                params.put(key, value);
                Log.d(TAG, key + "= " + value);
            }
        }

        Log.d(TAG, "cate_id = " + mCateId);

        HttpUtils.request("http://service.example/v5_5/ProductList/getProList", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                // Both the swipe spinner and the loading dialog are stopped first, since either
                // one may have started this request.
                myRefreshLayout.setRefreshing(false);
                mLoadingView.dismiss();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        Log.d(TAG, "filterData--=" + data.toString());

                        if (jsonObject.optInt("status") == 1000) {
                            ProductListData productData = GsonHelper.getInstance().getGson().fromJson((String) data, ProductListData.class);

                            if (productData.getData() != null && productData.getData().size() > 0) {
                                loadError.hide();
                                // A non-empty result replaces the whole list. An empty result or a
                                // non-1000 status shows the error view and leaves the previous
                                // items in the adapter.
                                mDataList.clear();
                                mDataList.addAll(productData.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                loadError.show(101, "没有对应产品~", null, R.drawable.load_error);
                            }
                        } else {
                            loadError.show(101, "没有对应产品~", null, R.drawable.load_error);
                        }
                    } catch (JSONException e) {
                        // A response that is not JSON is only logged; the list and the error view
                        // stay as they were.
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetworkError();
                }
            }
        }, params);
    }

    /**
     * 设置数量和价格
     *
     * @param order
     */
    private void setTvCountAndPrice(int order) {

        // Shows which sort is active: 0 greys both labels, 1 reds the count label, and 2 and 3 red
        // the price label with a down or an up arrow respectively.
        switch (order) {
            case 0: //综合
                tvRankCount.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                tvRankPrice.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                Drawable drawablePriceGrey = getResources().getDrawable(R.drawable.arrow_down_gray);
                // Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds
                // variant, draws nothing without them; the drawable's minimum size is used.
                drawablePriceGrey.setBounds(0, 0, drawablePriceGrey.getMinimumWidth(), drawablePriceGrey.getMinimumHeight());
                tvRankPrice.setCompoundDrawables(null, null, drawablePriceGrey, null);
                break;
            case 1://数量
                tvRankCount.setTextColor(ContextCompat.getColor(context, R.color.red));
                tvRankPrice.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                Drawable drawablePriceGrey2 = getResources().getDrawable(R.drawable.arrow_down_gray);
                drawablePriceGrey2.setBounds(0, 0, drawablePriceGrey2.getMinimumWidth(), drawablePriceGrey2.getMinimumHeight());
                tvRankPrice.setCompoundDrawables(null, null, drawablePriceGrey2, null);
                break;
            case 2://价格
                tvRankCount.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                tvRankPrice.setTextColor(ContextCompat.getColor(context, R.color.red));
                Drawable drawablePriceRed = getResources().getDrawable(R.drawable.arrow_down_red);
                drawablePriceRed.setBounds(0, 0, drawablePriceRed.getMinimumWidth(), drawablePriceRed.getMinimumHeight());
                tvRankPrice.setCompoundDrawables(null, null, drawablePriceRed, null);
                break;
            case 3://价格
                tvRankCount.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                tvRankPrice.setTextColor(ContextCompat.getColor(context, R.color.red));
                Drawable drawablePriceRed2 = getResources().getDrawable(R.drawable.arrow_up_red);
                drawablePriceRed2.setBounds(0, 0, drawablePriceRed2.getMinimumWidth(), drawablePriceRed2.getMinimumHeight());
                tvRankPrice.setCompoundDrawables(null, null, drawablePriceRed2, null);
                break;

            default:
                break;
        }
    }

    /**
     * 设置筛选字体颜色
     */
    private void setTvFilterState(int state) {

        // State 1, used while the popup is open, shows red text and the red filter icon; state 0
        // restores grey text and the blue icon.
        switch (state) {
            case 0:

                tvFilter.setTextColor(ContextCompat.getColor(context, R.color.gray_333333));
                Drawable drawableFilterGrey = getResources().getDrawable(R.drawable.filter_blue);
                drawableFilterGrey.setBounds(0, 0, drawableFilterGrey.getMinimumWidth(), drawableFilterGrey.getMinimumHeight());
                tvFilter.setCompoundDrawables(null, null, drawableFilterGrey, null);

                break;
            case 1:

                tvFilter.setTextColor(ContextCompat.getColor(context, R.color.red));
                Drawable drawableFilterRes = getResources().getDrawable(R.drawable.filter_red);
                drawableFilterRes.setBounds(0, 0,drawableFilterRes.getMinimumWidth(), drawableFilterRes.getMinimumHeight());
                tvFilter.setCompoundDrawables(null, null, drawableFilterRes, null);

                break;
            default:
                break;
        }


    }
}
