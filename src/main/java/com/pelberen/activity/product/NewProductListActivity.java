/*
 * Shows the list of hot-selling insurance products under a fixed title and opens a product's
 * detail page from its go button. initView sets up the title bar, the loading and error views and
 * the list adapter. initData calls GetProductList, whose callback maps each
 * InsuranceGroupCateListData entry into the InsuranceListData product type the shared adapter
 * expects. onStart records the entry time and onPause reports whole seconds on screen as an
 * exposure event, one per start-to-pause stretch.
 */
package com.pelberen.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;
import com.pelberen.model.InsuranceGroupCateListData;
import com.pelberen.model.InsuranceListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*this 热销产品全部页面*/

public class NewProductListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NewCompanyListActivity.class.getSimpleName();
    private Activity context;
    private LoadingView mLoadingView;
    private LoadErrorView loadError;
    private NewProductFilterListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * enterTime is set in onStart, and onPause measures the stay from it in milliseconds.
     */
    private long outTime,enterTime;
    private String c_id;


    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long pageShowTime = 0;
        long currentTime = System.currentTimeMillis();
        long appStartTime=enterTime;

        // stays under a second are reported as one second
        if(currentTime-appStartTime<1000){

            pageShowTime=1;
        }else{

            // Longer stays are cut to whole seconds by integer division: 2999 ms gives 2 and 3000
            // ms gives 3.
            pageShowTime=(currentTime-appStartTime)/1000;
        }
        // The stay is sent as text; returning to the screen and leaving again sends another event,
        // measured from the newer onStart.
        EventTracker.onEventRecord(this,"exposure", "list_hotproduct_enter",""+pageShowTime);
    }

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }
    /**
     * No id is sent: only the platform, the API version and the app version go with the request,
     * so the list does not depend on the caller.
     */
    private void GetProductList() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        // The reply is handled on this callback, and the loading view is dismissed at its end.
        HttpUtils.request("https://newapi.insure-shop.example/v9_6/NewProduct/hot_sale", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean result) {
                if (result) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        // Only status 1000 counts as success; the reply is then parsed again with
                        // Gson into InsuranceGroupCateListData.
                        if (jsonObject.optInt("status") == 1000) {
                            InsuranceGroupCateListData mData = GsonUtils.getInstance().getGson().fromJson((String) object, InsuranceGroupCateListData.class);

                            // Null or empty data shows the error view; otherwise each entry is
                            // converted in order.
                            if (mData.getData() != null && mData.getData().size() > 0) {
                                List<InsuranceListData.DataBean.ProBean> datas = new ArrayList<>();
                                for (int i = 0; i < mData.getData().size(); i++) {

                                    InsuranceGroupCateListData.DataBean dataBean = mData.getData().get(i);
                                    // Builds a ProBean from the entry's fields in constructor
                                    // order, so rows render through the same adapter as the brand
                                    // detail screen; tb_base_count is passed as text.
                                    InsuranceListData.DataBean.ProBean mProBean=new InsuranceListData.DataBean.ProBean("",dataBean.getPro_num(),dataBean.getName(),
                                            dataBean.getCommend_desc(),dataBean.getHot_image(),dataBean.getNewfact_money(),
                                            dataBean.getCommend_desc(),""+dataBean.getTb_base_count(),dataBean.getPolicy_feature(),dataBean.getIs_public_good(),
                                            dataBean.getPublic_good_desc());
                                    datas.add(mProBean);
                                }
                                // setNewData replaces the adapter's rows, so a retry does not add
                                // the same products twice.
                                mAdapter.setNewData(datas);
                                loadError.hide();

                            } else {
                                // An empty list and a non-success status show the same message;
                                // only the non-success case also toasts the reply's data field.
                                loadError.showError(101, "没有对应产品~", null, R.drawable.load_error);
                            }


                        } else {
                            loadError.showError(101, "没有对应产品~", null, R.drawable.load_error);
                            ToastUtils.show(jsonObject.optString("data"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request shows the network error view.
                    loadError.showNetworkError();
                }
                // Dismissed after success, failure or a parse error alike.
                mLoadingView.dismiss();

            }
        }, map);
    }

    private void addHeadImage() {

        int width = DensityUtils.getScreenWidth((Context) context);
        int height = DensityUtils.dip2px(context, 180);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mAdapter.addHeaderView(imageView);
    }

    /**
     * Creates the loading view, shown at once, and the hidden error view, whose retry re-runs
     * initData and so the same request.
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
        GetProductList();

    }

    @Override
    public void initView() {
        // Same layout as the brand detail screen, but with a fixed title and no header view.
        setContentView(R.layout.fragment_new_product_type);
        context = this;

        Intent intent = getIntent();
        c_id = intent.getStringExtra("cate_id");
        initLoadError();
        findViewById(R.id.mRecyclerView_titlebar_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.mRecyclerView_titlebar_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
        findViewById(R.id.mRecyclerView_titlebar_back).setOnClickListener(this);
        String title_name = intent.getStringExtra("title_name");
        TextView tv_title = (TextView) findViewById(R.id.mRecyclerView_titlebar_tv);
        tv_title.setText("热销产品");
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_product_type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new NewProductFilterListAdapter(R.layout.item_new_product, null);
        mRecyclerView.setAdapter(mAdapter);
        // Only the go button reacts; the detail screen gets the product number alone, without the
        // name that the brand screen also sends.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_new_product_fortablayout_go) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("product_number", mAdapter.getItem(position).getPro_num());

                    startActivity(intent);

                }
            }
        });

    }

    /**
     * Only the title-bar back button is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRecyclerView_titlebar_back:
                onBackPressed();
                break;
        }
    }
}
