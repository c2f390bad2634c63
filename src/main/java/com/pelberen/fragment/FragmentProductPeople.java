/*
 * Shows a three-column grid of product categories fetched from the product index endpoint with
 * request type 2, and opens ProductListActivity filtered by the tapped category. initView builds
 * the grid and its click handler, then starts the request. getCategoryData posts the request and,
 * in its callback, either refills mDataList or shows the LoadErrorView with a message. The reload
 * button on that view hides it, shows the loading dialog and repeats the same request. Page start
 * and end events go to Umeng analytics in onResume and onPause.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.adapter.ProductPeopleAdapter;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.ProductCatePeopleData;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.LoadErrorView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentProductPeople extends FragmentBase {
    private static final String TAG = FragmentProductPeople.class.getSimpleName();
    private Activity context;
    private RecyclerView mRecyclerView;
    private ProductPeopleAdapter mAdapter;
    /**
     * Backing list for the grid; it is created here and afterwards only cleared and refilled,
     * never reassigned, so the click handler can index it by adapter position.
     */
    private List<ProductCatePeopleData.DataEntity> mDataList = new ArrayList<>();
    private TextView tvFeature_1, tvFeature_2, tvFeature_3;
    private ImageView imgFeature_1, imgFeature_2, imgFeature_3;
    private LoadErrorView loadError;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_product_people;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        initLoadError(view);

        // Three category cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_product_people);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ProductPeopleAdapter(context, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new ProductPeopleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ProductListActivity.class);
                // Both extras are read from the entry at the tapped position, so mDataList must
                // hold the same items, in the same order, that the adapter is showing.
                intent.putExtra("people_cate_id", mDataList.get(position).getId());
                intent.putExtra("title_name", mDataList.get(position).getName());
                startActivity(intent);
            }
        });

        tvFeature_1 = (TextView) view.findViewById(R.id.tv_product_people_feature_1);
        tvFeature_2 = (TextView) view.findViewById(R.id.tv_product_people_feature_2);
        tvFeature_3 = (TextView) view.findViewById(R.id.tv_product_people_feature_3);
        imgFeature_1 = (ImageView) view.findViewById(R.id.img_product_people_feature_1);
        imgFeature_2 = (ImageView) view.findViewById(R.id.img_product_people_feature_2);
        imgFeature_3 = (ImageView) view.findViewById(R.id.img_product_people_feature_3);

        // The category type for this screen is fixed at 2, both here and in the reload handler.
        getCategoryData(2);
    }

    private void initLoadError(View view) {
        loadError = new LoadErrorView(view);
        loadError.setOnReloadListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the reload runs.
                VdsAgent.onClick(this, v);
                loadError.hide();
                showLoadingDialog();
                getCategoryData(2);
            }
        });
        // The error view starts hidden and is shown only by the request callback.
        loadError.hide();
    }

    @Override
    public void initData() {

    }

    private void getCategoryData(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        HttpUtils.post("http://newapi.example/v5_5/NewProduct/index", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                // The loading dialog is dismissed on every response, success or failure, so a
                // reload never leaves it on screen.
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject obj = new JSONObject((String) result);
                        int status = obj.optInt("status");
                        // Only status 1000 leads to parsing; any other status toasts the server's
                        // "data" field and shows the load-failure message.
                        if (status == 1000) {
                            ProductCatePeopleData data = GsonHelper.getInstance().getGson().fromJson(
                                    (String) result, ProductCatePeopleData.class);
                            // A null or empty list shows the no-categories placeholder and leaves
                            // the current grid contents as they were.
                            if (data.getData() != null && data.getData().size() > 0) {
                                mDataList.clear();
                                mDataList.addAll(data.getData());
                                mAdapter.notifyDataChanged();
                            } else {
                                loadError.showError(101, "暂无分类~", null, R.drawable.load_error);
                                loadError.show();
                            }
                        } else {
                            ToastUtil.show(obj.optString("data"));
                            loadError.showError(101, "加载失败~", null, R.drawable.load_error);
                            loadError.show();
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON or that Gson cannot parse is only logged,
                        // and no error view is shown.
                        e.printStackTrace();
                    }
                } else {
                    // A false flag is handled as a network failure, so the generic network error
                    // view is shown instead of a server message.
                    loadError.showNetworkError();
                    loadError.show();
                }
            }
        }, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one ended in onPause for Umeng to pair the events.
        MobclickAgent.onPageStart("FragmentProductPeople");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentProductPeople");
    }

}
