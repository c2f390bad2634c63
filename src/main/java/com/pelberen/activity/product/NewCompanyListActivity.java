/*
 * Shows a three-column grid of insurance brands and opens the brand detail screen for the one
 * tapped. initView reads a brand id and a selected position from the Intent, then sets up the
 * title bar, the loading and error views and the grid. initData sends GetProductList with that id,
 * and its callback fills the grid and highlights the stored index. A tap stores the brand's id and
 * position, re-sends the request, marks the brand, logs a click and starts
 * NewCompanyDetailActivity. A page event is sent from initView with 0 as the last argument and
 * from onDestroy with 1.
 */
package com.pelberen.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.adapter.ProductCompanyAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.ProductListNewData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*this 保险品牌版首页*/

public class NewCompanyListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NewCompanyListActivity.class.getSimpleName();
    /**
     * Used as the Context for the loading and error views, the grid's layout manager and the
     * Intents.
     */
    private Activity context;
    private LoadingView mLoadingView;
    private LoadErrorView loadError;

    private RecyclerView mRecyclerView_c;
    private ProductCompanyAdapter mAdapter_c;
    private long outTime,enterTime;
    private boolean is_open;



    /**
     * Brand id sent with each request; it starts from the "company_id" extra and is replaced by
     * the id of each tapped brand.
     */
    private String id = null;
    /**
     * Grid position to highlight: taken from the "company_pos" extra, -1 when the extra is absent,
     * and updated on each tap.
     */
    private int index;

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long pageShowTime = 0;
        long currentTime = System.currentTimeMillis();
        long appStartTime=enterTime;

        if(currentTime-appStartTime<1000){

            pageShowTime=(currentTime-appStartTime);
        }else{

            pageShowTime=(currentTime-appStartTime)/1000;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }

    /**
     * Sends s as the id; s+"" turns a null id into the text "null" rather than a null value.
     */
    private void GetProductList(String s) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", s+"");
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request("https://newapi.insure-shop.example/v9_6/NewProduct/ins_brand", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean result) {
                // Logs the raw reply before result is checked.
                com.orhanobut.logger.Logger.d((String) object);
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        // On status 1000 the reply is parsed with Gson, and its com list replaces
                        // the grid's data.
                        if (jsonObject.optInt("status") == 1000) {
                            ProductListNewData mData = GsonUtils.getInstance().getGson().fromJson((String) object, ProductListNewData.class);
                            List<ProductListNewData.DataBean.ComBean> mComList = mData.getData().getCom();
                            mAdapter_c.setNewData(mComList);
                            // The stored index is reapplied after the data swap, so the passed-in
                            // or last tapped brand stays marked after each reload.
                            mAdapter_c.setSelectedPosition(index);
                            loadError.hide();

                        } else {
                            // For any other status, the reply's data field is toasted and the
                            // error view is shown with a retry button.
                            ToastUtils.show(jsonObject.optString("data"));
                            loadError.showError(101, "加载失败~", null, R.drawable.load_error);
                            loadError.showRetry();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request shows a toast and the network error view with a retry
                    // button.
                    ToastUtils.show("网络连接错误");
                    loadError.showNetworkError();
                    loadError.showRetry();
                }
                // Dismissed after success, failure or a parse error alike.
                mLoadingView.dismiss();
            }
        }, map);
    }

    /**
     * Creates the loading view, which is shown at once, and the hidden error view, whose retry
     * re-runs initData with the current id.
     */
    private void initLoadError() {
        mLoadingView = new LoadingView(context);
        mLoadingView.show();
        loadError = new LoadErrorView(context);
        loadError.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void initData() {
        GetProductList(id);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_company);
        context = this;

        findViewById(R.id.mRecyclerView_titlebar_back).setOnClickListener(this);
        findViewById(R.id.mRecyclerView_titlebar_ll).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.mRecyclerView_titlebar_tv)).setText("保险品牌馆");
        findViewById(R.id.mRecyclerView_titlebar_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));

        // The extras are read before the loading and error views and the grid are set up; initData
        // later sends id.
        id = getIntent().getStringExtra("company_id");
        index = getIntent().getIntExtra("company_pos", -1);
        initLoadError();

        mRecyclerView_c = (RecyclerView) findViewById(R.id.new_company_head_list);
        // Three columns, with nested scrolling and focus turned off on the grid.
        mRecyclerView_c.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView_c.setNestedScrollingEnabled(false);
        mRecyclerView_c.setFocusable(false);
        mAdapter_c = new ProductCompanyAdapter(R.layout.item_product_company, null);
        mRecyclerView_c.setAdapter(mAdapter_c);

        mAdapter_c.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped brand's id replaces the field, so a later retry reloads with it; the
                // same id goes to the detail screen as "cate_id" with a fixed title.
                id = mAdapter_c.getItem(position).getId();
                GetProductList(id);
                mAdapter_c.setSelectedPosition(position);
                index = position;
                EventTracker.onEventRecord(context, "click", "brandicon_click", mAdapter_c.getItem(position).getNumber());
                Intent i = new Intent(context, NewCompanyDetailActivity.class);
                i.putExtra("cate_id",id);
                i.putExtra("title_name","保险品牌馆");
                startActivity(i);


            }
        });
        // Page event with 0 as the last argument at setup; onDestroy sends the same event with 1.
        EventTracker.onPageEvent(this,"品牌馆列表","list_brand_page_enter","", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRecyclerView_titlebar_back:

                onBackPressed();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing counterpart of the page event sent at the end of initView.
        EventTracker.onPageEvent(this,"品牌馆列表","list_brand_page_enter","", 1);
    }
}
