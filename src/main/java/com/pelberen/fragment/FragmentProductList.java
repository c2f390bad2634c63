/*
 * Product list for one category tab, set up from fragment arguments: a tab index, a category id
 * and a sort order. The base class's lazy load calls initData, which posts a filter request; a
 * response with status 1000 and a non-empty product list fills the adapter, and any other result
 * shows the error view. The fragment registers with EventBus in initView and unregisters in
 * onDestroy. A filter-change event whose position matches this tab's index sends a new request
 * with the event's ids and scrolls to the top. Tapping an item opens its detail page and records a
 * tracking event.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.event.Event;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;
import com.pelberen.model.InsuranceListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class FragmentProductList extends FragmentBase {

    private static final String TAG = FragmentProductList.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private Activity context;

    /**
     * mParam1 is the tab index matched against events, mParam2 is sent as c_id, and oder is sent
     * as order.
     */
    private int mParam1;
    private String mParam2;
    private LoadErrorView mLoadError;
    private LoadingView mLoadView;
    private int oder;
    private RecyclerView mRecyclerView;
    private NewProductFilterListAdapter mAdapter;

    private void initLoadError(View v) {
        mLoadView = new LoadingView(v);
        mLoadView.show();
        mLoadError = new LoadErrorView(v);
        // Retry reloads with the original arguments through initData, not with the ids from the
        // latest filter event.
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                initData();
            }
        });
        mLoadError.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep 0 and null, and a null mParam2 is later sent as the
        // text "null" because of the "" + concatenation.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            oder = getArguments().getInt(ARG_PARAM3);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Stores each parameter under its own key, and onCreate reads them back by those same keys.
     */
    public static FragmentProductList newInstance(int param1, String param2, int param3) {
        FragmentProductList fragment = new FragmentProductList();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM3, param3);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_product_type;
    }

    @Override
    public void initView(View v) {
        // initView runs once per instance because the base caches rootView, so there is one
        // register call, matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        context = getActivity();
        initLoadError(v);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_product_type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; the first request fills it through setNewData.
        mAdapter = new NewProductFilterListAdapter(R.layout.item_new_product_fortablayout, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_number", mAdapter.getItem(position).getPro_num());
                startActivity(intent);
                // The tracking label includes the category id, so a list with mParam2 "7" records
                // "insure_list_click_7" with the product number.
                EventTracker.trackEvent(context, "click", "insure_list_click_" + mParam2, mAdapter.getItem(position).getPro_num());
            }
        });

    }

    @Override
    public void initData() {
        // Called by the base lazyLoad once the tab is visible and prepared, and also by the retry
        // button.
        RequestProductType(mParam2, oder, null, null);
    }


    private void RequestProductType(String c_id, int order, String two_id, String three_id) {
        final Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("c_id", "" + c_id);
        params.put("order", "" + order);
        // The optional filter ids are sent only when they are non-null, so the first load sends
        // neither.
        if (two_id != null) {
            params.put("two_id", "" + two_id);
        }
        if (three_id != null) {
            params.put("three_id", "" + three_id);
        }
        params.put("api_version", "v8_7");  //版本号
        params.put("app_version", AppUtils.getVersionName(getActivity())); //版本号

        String url = "https://api.shop.example/v8_7/NewProduct/get_screen_product";
        HttpUtils.post(url, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean state) {
                Logger.e(params.toString());
                // state false means the request failed, which leads to the network-error view;
                // true means obj holds the response text.
                if (state) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        int status1 = jsonObject.optInt("status");
                        // Any other status shows the server's "data" text as a toast and a
                        // load-failure error view.
                        if (status1 == 1000) {

                            InsuranceListData pList = GsonUtils.getInstance().getGson().fromJson((String) obj, InsuranceListData.class);
                            // A null data block or an empty product list shows the "no products"
                            // error instead of clearing the list.
                            if (pList.getData() != null && pList.getData().getPro().size() > 0) {
                                List<InsuranceListData.DataBean.ProBean> mProTypes = new ArrayList<>();
                                mProTypes.addAll(pList.getData().getPro());
                                // Replaces the adapter's data with a fresh copy of the response
                                // list.
                                mAdapter.setNewData(mProTypes);
                                mLoadError.hide();

                            } else {
                                mLoadError.setErrorInfo(101, "没有对应产品~", null, R.drawable.load_error);
                                mLoadError.show();

                            }
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                            mLoadError.setErrorInfo(101, "加载失败~", null, R.drawable.load_error);
                            mLoadError.show();

                        }
                    } catch (Exception e) {
                        // Parse errors are swallowed, so the error view stays as it was, while the
                        // loading view below is still hidden.
                        e.printStackTrace();
                    }

                } else {
                    mLoadError.setNetworkError();
                    mLoadError.show();
                }
                // Runs after every outcome, so the loading view never stays on once a response or
                // failure arrives.
                mLoadView.hide();

            }

        }, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FragmentProductType");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentProductType");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMainItemChangeEvent(Event.UpDateListWendaItemChangeEvent event) {
        int position = event.position;
        String id = event.id;
        String id_c1 = event.id_c1;
        String id_c2 = event.id_c2;

        // Only the tab whose mParam1 equals the event's current position reacts; the event's
        // position becomes the sort order and its ids become c_id, two_id and three_id.
        if (event.mCurrentPosition == mParam1) {

            RequestProductType(id, position, id_c1, id_c2);
            // Scrolls as soon as the request is sent, before new data arrives.
            mRecyclerView.smoothScrollToPosition(0);
        }


    }

}
