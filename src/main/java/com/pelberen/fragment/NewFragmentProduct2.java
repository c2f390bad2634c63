/*
 * Shows a product list that is filtered by a grid of top-level categories, a sort order and
 * sub-filters chosen on a separate filter screen. initView finds the views, and initData registers
 * a broadcast receiver and then calls GetProductSort. GetProductSort loads the categories, picks
 * the selected one and calls RequestProductType, which builds its query from the shared filter
 * fields (id_parent, type_parent, order, id_c1, id_c2s). The filter screen is opened with the
 * current state and returns its choices by broadcast; the receiver overwrites those fields and
 * requests the list again. Visibility changes and onPause send enter and exit tracking events.
 */
package com.pelberen.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.home.SearchActivity;
import com.pelberen.activity.mine.integral.MyGridView;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.activity.product.ProductFilterActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.event.Event;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;
import com.pelberen.model.FilterNewProductType;
import com.pelberen.model.InsuranceListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Category taps reset the filter fields, filter broadcasts overwrite them, and every product
 * request reads them.
 */
public class NewFragmentProduct2 extends BaseFragment implements View.OnClickListener {

    /**
     * The lint annotation only silences the ValidFragment check on this argument constructor;
     * back_home decides what the back button does in onClick.
     */
    @SuppressLint("ValidFragment")
    public NewFragmentProduct2(boolean back_home) {
        this.back_home = back_home;
    }

    // 当前Fragment是否为首页进行判断返回到首页
    private boolean back_home;

    private RecyclerView mRecyclerView;
    private NewProductFilterListAdapter mAdapter;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    private FragmentActivity mContext;
    private MyGridView new_producd_head_list;
    /**
     * Category id to preselect when categories load; set from ProductTypeItemChangeEvent, with "0"
     * as the starting value.
     */
    private String id_parent_formxun = "0";
    /**
     * Sort code sent as "order"; it starts at 1 and is reset to 1 on a category tap, but a filter
     * broadcast without the extra sets it to 0.
     */
    private int order = 1;
    private boolean isVisibleToUser;
    long enterTime;
    /**
     * Selected category position, shared with HeadFilterAdapter, which reads it in getView to
     * highlight that cell and writes it in setSelectedIndex.
     */
    private int index = 0;
    private int type_parent;
    private String id_parent;
    private LinearLayout new_producd_list_empty;
    /**
     * Records whether the receiver is registered, so initData registers it only once and onDestroy
     * unregisters it only if it was registered.
     */
    private boolean mReceiverTag = false;
    /**
     * Sent as "two_id" only while non-null; id_c2s is sent comma-joined as "three_id" only while
     * non-empty.
     */
    private String id_c1;
    private ArrayList<String> id_c2s;
    private int id_c1_position = 0; // 分类
    private int id_order_position = 0; // 排序 默认0
    private ArrayList<String> mListHot_history = new ArrayList<>();  //关键字！
    /**
     * These three flags are carried to the filter screen and back unchanged by this class; a
     * category tap sets them to true again.
     */
    private boolean is_choose = true;
    private boolean is_choose_paixu = true;// 排序
    private boolean is_choose_idc1 = true;// 筛选

    /**
     * 接收筛选信息的广播，收到后重新请求产品列表
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.from.call.back.data.filter":
                        id_c1 = intent.getStringExtra("id_c1");
                        order = intent.getIntExtra("order", 0);
                        id_c1_position = intent.getIntExtra("id_c1_position", 0);
                        id_order_position = intent.getIntExtra("id_order_position", 0);
                        is_choose = intent.getBooleanExtra("is_choose", true);
                        is_choose_paixu = intent.getBooleanExtra("is_choose_paixu", true);
                        is_choose_idc1 = intent.getBooleanExtra("is_choose_idc1", true);
                        id_c2s = intent.getStringArrayListExtra("id_c2");
                        mListHot_history = intent.getStringArrayListExtra("mListHot_history");
                        RequestProductType();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Loads the category list. On status 1000 it fills the head grid, resolves index, stores
     * id_parent and type_parent, requests products and installs the tap handler. Any other status
     * shows the response's "data" text in a toast and then the error view. A failed request shows
     * the network error.
     */
    private void GetProductSort() {
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        HttpUtils.request("https://newapi.app.example/v9_6/NewProduct/getNewCatePro", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean ok) {
                Logger.d(params.toString() + "\n" + result.toString());
                if (ok) {
                    try {
                        JSONObject status_1 = new JSONObject((String) result);
                        int status = status_1.optInt("status");
                        if (status == 1000) {
                            final FilterNewProductType type = GsonUtils.getInstance()
                                    .getGson().fromJson((String) result,
                                            FilterNewProductType.class);
                            final HeadFilterAdapter adapter = new
                                    HeadFilterAdapter(type.getData().getCate());
                            new_producd_head_list.setAdapter(adapter);

                            /*
                             * 从其他页面跳转过来时，按传入的分类ID定位选中项
                             */
                            for (int i = 0; i < type.getData().getCate().size(); i++) {
                                String id = type.getData().getCate().get(i).getId();
                                if (id_parent_formxun.equals(id)) {
                                    index = i;
                                }
                            }

                            // With an empty category list, get(index) throws, and the catch below
                            // only prints the stack trace. The product request and the listener
                            // are skipped, but the loading view is still dismissed.
                            id_parent = type.getData().getCate().get(index).getId();
                            type_parent= type.getData().getCate().get(index).getType();
                            RequestProductType();
                            // Set again after each successful load, replacing the earlier
                            // listener; the handler closes over this load's type and adapter.
                            new_producd_head_list.setOnItemClickListener
                                    (new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent,
                                                                View view, final int position,
                                                                long id) {
                                            // Stores the tapped position and tracks the click with
                                            // that category's id.
                                            index = position; //记录切换的位置
                                            EventTracker.trackEvent(getActivity(),
                                                    "click","insurance_category",
                                                    "",	type.getData().getCate().get(index).getId());
                                            // 重置，回到第一次进来状态
                                            is_choose = true;
                                            is_choose_paixu = true;
                                            is_choose_idc1 = true;
                                            order = 1;
                                            id_c1 = null;
                                            id_c2s = null;
                                            id_c1_position = 0;
                                            id_order_position = 0;
                                            mListHot_history.clear();

                                            // Writes the same shared index and redraws the grid,
                                            // so the highlight moves to the tapped cell.
                                            adapter.setSelectedIndex(index);
                                            id_parent = type.getData().getCate().get(index).getId();
                                            type_parent = type.getData().getCate().get(index).getType();
                                            RequestProductType();
                                        }
                                    });
                            mLoadError.hide();
                        } else {
                            ToastUtils.showToast(status_1.optString("data"));
                            mLoadError.showError(101, "加载失败~", null, R
                                    .drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.showNetworkError();
                    mLoadError.show();
                }
                // Runs on every path, including after an exception inside the try.
                mLoadView.dismiss();
            }
        }, params);
    }

    /**
     * Grid adapter for the category cells. getItem and getItemId return placeholders, because the
     * click handler works from the position alone.
     */
    private class HeadFilterAdapter extends BaseAdapter {

        private List<FilterNewProductType.DataBean.CateBean> cates;

        public HeadFilterAdapter(List<FilterNewProductType.DataBean.CateBean> cates) {
            this.cates = cates;
        }

        /**
         * Updates the fragment's index field rather than a local copy, then redraws.
         */
        public void setSelectedIndex(int positon) {
            index = positon;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return cates.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell for each getView call and fills it with the category name and
            // description.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_new_product_head_filter, null);
            TextView title = (TextView) view.findViewById(R.id.item_new_product_head_filter_tv);
            TextView desc = (TextView) view.findViewById(R.id.item_new_product_head_filter_desc);
            title.setText(cates.get(position).getName());
            desc.setText(cates.get(position).getDesc());
            // The selected cell has white text on the blue rounded shape, and every other cell has
            // dark text on white.
            if (index == position) {
                title.setTextColor(Color.parseColor("#ffffff"));
                title.setBackgroundResource(R.drawable.shape_blue_r15);
            } else {
                title.setTextColor(Color.parseColor("#333333"));
                title.setBackgroundResource(R.drawable.shape_white);
            }
            return view;
        }
    }

    /**
     * Requests the product list for the current category and filters. c_id, type and order are
     * always sent; two_id and three_id are sent only when a sub-filter is set.
     */
    private void RequestProductType() {
        showLoadingDialog();
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("c_id", "" + id_parent);
        params.put("type", "" + type_parent);
        params.put("order", "" + order);
        if (id_c1 != null) {
            params.put("two_id", "" + id_c1);
        }
        // Joins the ids with commas and no trailing separator: ["3","7","9"] becomes "3,7,9", and
        // ["4"] becomes "4".
        if (id_c2s != null && id_c2s.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < id_c2s.size(); i++) {
                if (i==0) {
                    buffer.append(id_c2s.get(i));
                } else {
                    buffer.append("," + id_c2s.get(i));
                }
            }
            params.put("three_id", "" + buffer.toString());
        }

        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        Logger.d("" + AppUtils.getVersionName(getActivity()));
        HttpUtils.request("https://newapi.app.example/v9_6/NewProduct/get_screen_product", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean ok) {
                Logger.d(params.toString() + "\n" + result.toString());
                // The loading dialog is closed before the result is checked, so it closes on
                // success, error and network failure alike.
                dismissLoadingDialog();
                if (ok) {
                    try {
                        JSONObject status_1 = new JSONObject((String) result);
                        int status = status_1.optInt("status");
                        if (status == 1000) {
                            InsuranceListData insurance = GsonUtils.getInstance().getGson()
                                    .fromJson((String) result, InsuranceListData.class);

                            // The adapter always gets a list, which is empty when the response has
                            // no products; in that case the empty-state layout is shown instead.
                            List<InsuranceListData.DataBean.ProBean> pro = new ArrayList<>();

                            // 给adapter设置数据（）
                            if (insurance.getData().getPro() != null && insurance.getData()
                                    .getPro().size() > 0) {
                                pro.addAll(insurance.getData().getPro());
                                new_producd_list_empty.setVisibility(View.GONE);
                            } else {
                                new_producd_list_empty.setVisibility(View.VISIBLE);
                            }
                            // Replaces the whole list and scrolls back to the top, so a new filter
                            // result starts at its first item.
                            mAdapter.setNewData(pro);
                            mRecyclerView.smoothScrollToPosition(0);
                            mLoadError.hide();

                        } else {
                            ToastUtils.showToast(status_1.optString("data"));
                            // A non-1000 status leaves the previous list in the adapter and shows
                            // the error view over it.
                            mLoadError.showError(101, "加载失败~", null, R
                                    .drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (
                            Exception e)

                    {
                        e.printStackTrace();
                    }

                } else {
                    mLoadError.showNetworkError();
                    mLoadError.show();
                }
                // Closes the page-level loading view that initLoadError showed. Both callbacks
                // close it, so whichever finishes last has no visible effect.
                mLoadView.dismiss();
            }
        }

                , params);
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_product2;
    }

    /**
     * The loading view is shown at once and stays until a request callback dismisses it. Reload
     * runs initData again, which fetches categories but skips the receiver registration because
     * the tag is already set.
     */
    private void initLoadError(View view) {
        mLoadView = new LoadingView(view);
        mLoadView.show();

        mLoadError = new LoadErrorView(view);

        mLoadError.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mLoadError.hide();
    }

    /**
     * GetProductSort uses the views and mLoadView set in initView, so those must exist before this
     * runs.
     */
    @Override
    public void initData() {
        // 注册广播 用来接收筛选后的数据
        if (!mReceiverTag) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.from.call.back.data.filter");
            getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
            mReceiverTag = true;
        }
        GetProductSort ();
    }

    /**
     * The EventBus registration here is matched by the unregister in onDestroy.
     */
    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        mContext = getActivity();
        initLoadError(view);

        view.findViewById(R.id.new_producd_search).setOnClickListener(this);
        view.findViewById(R.id.new_producd_search_filter_btn).setOnClickListener(this);
        view.findViewById(R.id.new_producd_back).setOnClickListener(this);

        // 分类标签列表
        new_producd_head_list = (MyGridView) view.findViewById(R.id.new_producd_head_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.new_producd_list);
        new_producd_list_empty = (LinearLayout) view.findViewById(R.id.new_producd_list_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置适配器
        mAdapter = new NewProductFilterListAdapter(R.layout.item_new_product, null);
        mRecyclerView.setAdapter(mAdapter);

        // The child "go" button opens the detail screen with both the product number and name,
        // while a tap on the whole row (below) passes only the number.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_new_product_fortablayout_go:   //产品详情
                        EventTracker.trackEvent(mContext,
                                "click",
                                "home_insurance_product",
                                "",	mAdapter.getItem(position).getPro_num());
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        intent.putExtra("product_number", mAdapter.getItem(position).getPro_num());
                        intent.putExtra("product_name", mAdapter.getItem(position).getName());
                        startActivity(intent);
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventTracker.trackEvent(mContext,
                        "click",
                        "home_insurance_product",
                        "",	mAdapter.getItem(position).getPro_num());
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("product_number", mAdapter.getItem(position).getPro_num());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 搜索页
            case R.id.new_producd_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                EventTracker.trackEvent(getActivity(),
                        "click",
                        "insurance_search",
                        "","");
                break;
            // 筛选页
            case R.id.new_producd_search_filter_btn:
                EventTracker.trackEvent(getActivity(),
                        "click",
                        "insurance_filter",
                        "","");
                // Hands the current filter state to the filter screen so it can restore the
                // previous choices. The selected sub-ids go out as "mListHot_history_id" and come
                // back to the receiver as "id_c2".
                Intent intent = new Intent();
                intent.setClass(mContext, ProductFilterActivity.class);
                intent.putExtra("id_parent", id_parent);
                intent.putExtra("type_parent",type_parent);
                intent.putExtra("id_c1_position", id_c1_position);
                intent.putExtra("id_order_position", id_order_position);
                intent.putExtra("mListHot_history", mListHot_history);
                intent.putExtra("mListHot_history_id", id_c2s);
                intent.putExtra("is_choose", is_choose);
                intent.putExtra("is_choose_paixu", is_choose_paixu);
                intent.putExtra("is_choose_idc1", is_choose_idc1);
                startActivity(intent);
                EventTracker.trackEvent((Context) getActivity(), "筛选","select_click", "");
                break;

            // When back_home is true, MainActivity is started with the "jump_home" extra;
            // otherwise the host activity is finished.
            case R.id.new_producd_back:
                if (back_home) {
                    Intent in = new Intent(getActivity(), MainActivity.class);
                    in.putExtra("jump_home_key", "jump_home");
                    startActivity(in);
                }else {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Unregisters from EventBus and, if registered, the receiver. The tag is cleared first, so a
     * second onDestroy would not unregister the receiver again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mReceiverTag) {
            mReceiverTag = false;
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    /**
     * Sends the exit events only while the page counts as visible. The duration is logged in whole
     * seconds, and anything under one second counts as 1: 2500 ms gives 2, and 400 ms gives 1.
     * enterTime is not cleared here, so a later hidden hint reports an exit again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.d("" + isVisibleToUser);
        if (isVisibleToUser) {
            long exitTime1 = System.currentTimeMillis();
            long exitTime = exitTime1 - enterTime < 1000 ? 1 : (exitTime1 - enterTime) / 1000;
            Logger.d("主页耗时" + exitTime);
            EventTracker.trackEvent(getActivity(), "产品页", "product_page_enter", "",
                    1);
            EventTracker.trackEvent(getActivity(), "热销产品列表", "list_hotproduct_enter", "",
                    1);
        }
    }

    /**
     * Preselects the category from the event and reloads the categories, which in turn reloads the
     * products for that category.
     */
    @Subscribe
    public void onProductTypeItemChangeEvent(Event.ProductTypeItemChangeEvent prpT_change_event) {
        id_parent_formxun = prpT_change_event.id;
        GetProductSort ();
    }

    /**
     * Visible marks entry: it stores enterTime and sends the events with value 0. Hidden sends
     * them with value 1 only if an entry was recorded, and then clears enterTime so a repeated
     * hidden call sends nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        Logger.d("" + isVisibleToUser);
        if (isVisibleToUser) {  //进
            enterTime = System.currentTimeMillis();
            EventTracker.trackEvent(getActivity(), "产品页", "product_page_enter", "",
                    0);
            EventTracker.trackEvent(getActivity(), "热销产品列表", "list_hotproduct_enter", "",
                    0);
        } else {
            if (enterTime != 0) {   //出
                long exitTime1 = System.currentTimeMillis();
                long exitTime = exitTime1 - enterTime < 1000 ? 1 : (exitTime1 - enterTime) / 1000;
                Logger.d("主页耗时" + exitTime);
                EventTracker.trackEvent(getActivity(), "产品页", "product_page_enter", "",
                        1);
                EventTracker.trackEvent(getActivity(), "热销产品列表", "list_hotproduct_enter", "",
                        1);
                enterTime = 0;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
