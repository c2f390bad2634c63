/*
 * Loads a list of type-3 entries from the service and shows them in a two-column grid; tapping an
 * entry opens ProductListActivity with its id and short name. The request starts from initView and
 * from the error view's retry button. A successful, non-empty reply replaces the adapter's backing
 * list in place.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pelberen.R;
import com.pelberen.adapter.CompanyAdapter;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.ProductCateCompanyData;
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

/**
 * 产品-公司
 */
public class FragmentProductCompany extends FragmentBase{

    /**
     * The simple class name also serves as the page name for tracking in onResume and onPause.
     */
    private final static String TAG = FragmentProductCompany.class.getSimpleName();

    private Activity context;
    private RecyclerView mRecyclerView;
    private LoadErrorView loadError;
    private List<ProductCateCompanyData.DataEntity> mDataList = new ArrayList<ProductCateCompanyData.DataEntity>();
    private CompanyAdapter mAdapter;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_product_company;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        initLoadError(view);
        //网格布局
        GridLayoutManager glm = new GridLayoutManager(context,2);//网格布局管理器
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_product_people);
        mRecyclerView.setLayoutManager(glm);//布局管理器
        // The adapter shares mDataList, so getCategoryData can refill the list in place and then
        // notify.
        mAdapter = new CompanyAdapter(context,mDataList);
        mRecyclerView.setAdapter(mAdapter);//设置适配器
        mRecyclerView.setItemAnimator(new DefaultItemAnimator()); //设置动画效果
        mAdapter.setOnItemClickListener(new CompanyAdapter.CompanyItemClickListener() {//添加Item点击事件
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(context,ProductListActivity.class);
                // pos indexes mDataList; the entry's id is sent as company_id and its short name
                // as title_name.
                intent.putExtra("company_id",mDataList.get(pos).getId());
                intent.putExtra("title_name",mDataList.get(pos).getShort_name());
                startActivity(intent);
            }
        });

        // Type 3 is the only value this fragment requests.
        getCategoryData(3);//获取分类
    }

    @Override
    public void initData() {

    }


    /**
     * 加载错误初始化
     * @param view
     */
    private void initLoadError(View view){
        loadError = new LoadErrorView(view);
        // Retry hides the error view, shows the loading dialog and repeats the same request; the
        // request callback dismisses the dialog.
        loadError.setRetryListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                showLoadingDialog();

                getCategoryData(3);//获取分类
            }
        });

        // Stays hidden until a request fails or returns nothing.
        loadError.hide();
    }

    /**
     * 获取分类
     * @type 3:保险公司
     */
    private void getCategoryData(int type){

        Map<String,String> params = new HashMap<String, String>();
        // The type is sent as a string form parameter, for example "3".
        params.put("type",""+type);//公司：3

        HttpUtils.request("http://service.example/v5_5/NewProduct/index", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                // The loading dialog is dismissed on every callback, before the outcome is
                // checked.
                dismissLoadingDialog();

                if(isSuccess){

                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        if(jsonObject.optInt("status") == 1000){

                            ProductCateCompanyData company = GsonHelper.getInstance().getGson().fromJson((String)data,ProductCateCompanyData.class);

                            // Only a non-empty list replaces the grid contents; an empty or null
                            // list shows the no-category error view and keeps the old items.
                            if(company.getData() != null && company.getData().size() > 0 ){

                                mDataList.clear();
                                mDataList.addAll(company.getData());
                                mAdapter.notifyDataSetChanged();
                            }else{
                                loadError.show(101, "暂无分类~", null, R.drawable.load_error);
                                loadError.hideLoading();
                            }
                        }else{
                            // For a non-1000 status, the server's data field is shown as a toast
                            // before the load-failed error view appears.
                            ToastUtil.show(jsonObject.optString("data"));

                            loadError.show(101, "加载失败~", null, R.drawable.load_error);
                            loadError.hideLoading();
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged, leaving the grid and the error view
                        // unchanged.
                        e.printStackTrace();
                    }
                }else{
                    // A failed request shows the network error view, whose retry button repeats
                    // this call.
                    loadError.showNetworkError();
                    loadError.hideLoading();
                }
            }
        }, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
