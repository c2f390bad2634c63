/*
 * Shows one of two product listings, chosen by an int argument: with 0, a sectioned list of
 * product categories (request type "1"); with 1, a two-column grid of companies (request type
 * "3"). newInstance stores the argument in the fragment's Bundle and onCreate reads it into
 * mParam1. initView, initData, onResume and onPause all switch on that value, so the layout,
 * adapter, request and analytics page name stay matched. Both request methods post to the same
 * product index endpoint and send the response either to their adapter or to the LoadErrorView.
 * Tapping an item opens a product list filtered by category or by company.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.product.ProductListActivity;
import com.pelberen.activity.product.ProductListSpecialActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.fragment.adapter.CompanyAdapter;
import com.pelberen.fragment.adapter.ProductTypeAdapter;
import com.pelberen.model.ProductCateCompanyData;
import com.pelberen.model.ProductCateTypeData;
import com.pelberen.model.group.ProductSection;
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

public class FragmentProductType extends FragmentBase {
    private static final String TAG = FragmentProductType.class.getSimpleName();
    private Activity context;
    private RecyclerView mRecyclerView;
    private ProductTypeAdapter mAdapter_type;
    private CompanyAdapter mAdapter_company;
    private LoadErrorView loadError;

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    // 0: product types, 1: insurance companies
    private int mParam1;

    private void initLoadError(View view) {
        loadError = new LoadErrorView(view);
        loadError.setOnReloadListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadError.hide();
                showLoadingDialog();
                // initData switches on mParam1 again, so reload repeats whichever request this
                // instance uses.
                initData();
            }
        });
        loadError.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android keeps fragment arguments across recreation, which is why the mode is read from
        // them here. With no arguments mParam1 keeps its default of 0 and the category list is
        // used.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    /**
     * Creates the fragment with its mode in the arguments Bundle; pass 0 for categories or 1 for
     * companies.
     */
    public static FragmentProductType newInstance(int param1) {
        FragmentProductType fragment = new FragmentProductType();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_product_type;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        initLoadError(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_product_type);

        // Only the adapter for the current mode is created, and each request method uses only its
        // own adapter.
        switch (mParam1) {
            case 0:
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Starts with no data; rows arrive later through setNewData in RequestProductType.
                mAdapter_type = new ProductTypeAdapter(R.layout.item_product_type_c, R.layout.item_product_type_p, null);
                mRecyclerView.setAdapter(mAdapter_type);
                mAdapter_type.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ProductSection section = mAdapter_type.getItem(position);
                        // Header rows carry only a category name and ignore taps; only child rows
                        // hold a childCate in section.t.
                        if (!section.isHeader) {
                            ProductCateTypeData.DataEntity.childCate cate = section.t;
                            Intent intent = new Intent(context, ProductListActivity.class);
                            String name = cate.getName();
                            String type = cate.getType();
                            intent.putExtra("title_name", name);
                            // Routing by the child's type: "spec" swaps the target to
                            // ProductListSpecialActivity, "all" and "ass" each add a flag extra of
                            // 1, and any other type passes its id as cate_id. The title extra is
                            // set in every case.
                            if (type.equals("spec")) {
                                intent.setClass(context, ProductListSpecialActivity.class);
                            } else if (type.equals("all")) {
                                intent.putExtra("is_all", 1);
                            } else if (type.equals("ass")) {
                                intent.putExtra("is_ass", 1);
                            } else {
                                intent.putExtra("cate_id", cate.getId());
                            }
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                // Two columns, with 50 pixels of padding on every side; setPadding takes raw
                // pixels, not dp.
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                mRecyclerView.setPadding(50, 50, 50, 50);
                mAdapter_company = new CompanyAdapter(R.layout.item_product_company, null);
                mRecyclerView.setAdapter(mAdapter_company);
                mAdapter_company.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(context, ProductListActivity.class);
                        // The company id filters the product list and the company's short name
                        // becomes the list's title.
                        intent.putExtra("company_id", mAdapter_company.getItem(position).getId());
                        intent.putExtra("title_name", mAdapter_company.getItem(position).getShort_name());
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void initData() {
        switch (mParam1) {
            case 0:
                // Request types are sent as strings: "1" fetches categories and "3" fetches
                // companies.
                RequestProductType("1");
                break;
            case 1:
                RequestProductCompany("3");
                break;
        }
    }

    private void RequestProductType(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.post("http://newapi.example/v5_5/NewProduct/index", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                // Dismissed on every response so the dialog shown by reload never stays up.
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject obj = new JSONObject((String) result);
                        int status = obj.optInt("status");
                        // Status 1000 is the only branch that parses data; any other status toasts
                        // the "data" field and shows the load-failure message.
                        if (status == 1000) {
                            ProductCateTypeData data = GsonHelper.getInstance()
                                    .getGson().fromJson((String) result, ProductCateTypeData.class);
                            if (data.getData() != null && data.getData().size() > 0) {
                                // Flatten categories into header sections followed by their children
                                List<ProductSection> sections = new ArrayList<>();
                                List<ProductCateTypeData.DataEntity> list = data.getData();
                                // Flattening example: category A with children a1 and a2, then B
                                // with child b1, gives [header A, a1, a2, header B, b1]. Positions
                                // in this list are what the click handler receives.
                                for (int i = 0; i < list.size(); i++) {
                                    sections.add(new ProductSection(true, list.get(i).getName()));
                                    for (int j = 0; j < list.get(i).getChild_cate().size(); j++) {
                                        List<ProductCateTypeData.DataEntity.childCate> childCate = list.get(i).getChild_cate();
                                        // Each child is copied into a new childCate with the same
                                        // id, name, image and type, then wrapped as a non-header
                                        // section.
                                        sections.add(new ProductSection(new ProductCateTypeData.DataEntity.childCate(
                                                childCate.get(j).getId(), childCate.get(j).getName(),
                                                childCate.get(j).getImg(), childCate.get(j).getType())));
                                    }
                                }
                                // setNewData replaces the whole list, so a reload never appends
                                // duplicate sections.
                                mAdapter_type.setNewData(sections);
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
                        // Malformed JSON or a Gson failure is only logged, and no error view is
                        // shown.
                        e.printStackTrace();
                    }
                } else {
                    // A false flag is handled as a network failure and shows the generic network
                    // error view.
                    loadError.showNetworkError();
                    loadError.show();
                }
            }
        }, params);
    }

    private void RequestProductCompany(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.post("http://newapi.example/v5_5/NewProduct/index", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean flag) {
                dismissLoadingDialog();
                if (flag) {
                    try {
                        JSONObject obj = new JSONObject((String) result);
                        int status = obj.optInt("status");
                        if (status == 1000) {
                            ProductCateCompanyData data = GsonHelper.getInstance().getGson().fromJson(
                                    (String) result, ProductCateCompanyData.class);
                            if (data.getData() != null && data.getData().size() > 0) {
                                List<ProductCateCompanyData.DataEntity> list = data.getData();
                                // The parsed company list goes straight to the grid adapter and
                                // replaces any earlier contents.
                                mAdapter_company.setNewData(list);
                            } else {
                                // A null or empty company list shows the same no-categories
                                // placeholder as the category mode.
                                loadError.showError(101, "暂无分类~", null, R.drawable.load_error);
                                loadError.show();
                            }
                        } else {
                            ToastUtil.show(obj.optString("data"));
                            loadError.showError(101, "加载失败~", null, R.drawable.load_error);
                            loadError.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetworkError();
                    loadError.show();
                }
            }
        }, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name follows the mode so each variant is tracked separately in Umeng; it must
        // match the name ended in onPause.
        switch (mParam1) {
            case 0:
                MobclickAgent.onPageStart("FragmentProductType");
                break;
            case 1:
                MobclickAgent.onPageStart("FragmentProductCompany");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        switch (mParam1) {
            case 0:
                MobclickAgent.onPageEnd("FragmentProductType");
                break;
            case 1:
                MobclickAgent.onPageEnd("FragmentProductCompany");
                break;
        }
    }
}
