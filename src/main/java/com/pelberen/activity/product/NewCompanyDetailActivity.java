/*
 * Shows one insurance brand's page: a header with the brand's name, logo and description above a
 * list of that brand's products. initView reads the brand id and title from the launching Intent,
 * then builds the title bar, the loading and error views, the adapter and its header. initData
 * calls GetProductList, whose callback fills the header, the list and the shared desc field. The
 * callback writes to views that initView creates, so initView must run first. The header's more
 * button opens a dialog with desc, and a row's go button opens ProductDetailActivity.
 */
package com.pelberen.activity.product;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.pelberen.model.InsuranceListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.DescDialog;
import com.pelberen.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*this 保险品牌版详情页面*/

public class NewCompanyDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NewCompanyListActivity.class.getSimpleName();
    /**
     * Kept as the concrete activity and used as the Context for the views, the image loading and
     * the Intents.
     */
    private NewCompanyDetailActivity context;
    private LoadingView mLoadingView;
    private LoadErrorView loadError;
    private NewProductFilterListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Brand id from the "cate_id" extra, sent as the id request parameter; it is null when the
     * extra is absent.
     */
    private String c_id;


    private TextView company_head_desc,company_head_name;
    private ImageView company_head_thumb;
    /**
     * Brand description from the latest successful reply, read by the more button; it is null
     * until a reply with a com block arrives.
     */
    private String desc;

    /**
     * Sends the brand id, fixed platform and API-version values and the app version, then handles
     * the reply on the DataCallback.
     */
    private void GetProductList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", "2");
        map.put("id", c_id);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request("https://newapi.insure-shop.example/v9_6/NewProduct/ins_brand_list", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean result) {
                // A false result means the request itself failed, and only the network error view
                // is shown.
                if (result) {
                    try {
                        // The raw reply is parsed twice: once as a JSONObject to read status, and
                        // on success again with Gson into InsuranceListData.
                        JSONObject jsonObject = new JSONObject((String) object);
                        // Only status 1000 counts as success; any other status shows the error
                        // view and toasts the reply's data field.
                        if (jsonObject.optInt("status") == 1000) {
                            InsuranceListData mData = GsonUtils.getInstance().getGson().fromJson((String) object, InsuranceListData.class);
                            // The header is updated only when the com block exists; otherwise it
                            // keeps what it showed before and desc keeps its old value.
                            if (mData.getData() != null && mData.getData().getCom() != null) {
                                desc=mData.getData().getCom().getDesc();
                                company_head_desc.setText(desc);
                                company_head_name.setText(mData.getData().getCom().getName());
                                ImageLoader.display(context, mData.getData().getCom().getImg_brand(), company_head_thumb);
                            }

                            if (mData.getData() != null && mData.getData().getPro() != null && mData.getData().getPro().size() > 0) {
                                // The products are copied into a fresh list, so the adapter is not
                                // handed the parsed model's own list.
                                List<InsuranceListData.DataBean.ProBean> datas = new ArrayList<>();
                                datas.addAll(mData.getData().getPro());
                                mAdapter.setNewData(datas);
                                loadError.hide();
                            } else {
                                // A successful reply with no products shows the empty-state image
                                // in place of the list.
                                loadError.showError(101, "", null, R.drawable.kong);
                                loadError.show();
                            }


                        } else {
                            loadError.showError(101, "没有对应产品~", null, R.drawable.load_error);
                            loadError.show();
                            loadError.showErrorMessage();
                            ToastUtils.show(jsonObject.optString("data"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadError.showNetworkError();
                }
                // This is reached after success, a failed request or a parse error, so the spinner
                // goes away in each of those cases.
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
     * Creates the loading view, which is shown at once, and the error view, which starts hidden;
     * its retry button re-runs initData and so re-sends the request.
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
        // Uses the same layout as the hot-sale list screen and makes its title bar visible below.
        setContentView(R.layout.fragment_new_product_type);
        context = this;
        Intent intent = getIntent();
        c_id = intent.getStringExtra("cate_id");
        initLoadError();
        findViewById(R.id.mRecyclerView_titlebar_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.mRecyclerView_titlebar_ll).setBackgroundColor(ContextCompat.getColor(this, R.color.white_ffffff));
        findViewById(R.id.mRecyclerView_titlebar_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.mRecyclerView_titlebar_tv);
        tv_title.setText(intent.getStringExtra("title_name"));
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_product_type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new NewProductFilterListAdapter(R.layout.item_new_product, null);
        mRecyclerView.setAdapter(mAdapter);
        // The header is inflated without a parent, its text and image views are kept in fields for
        // the callback to fill, and it is added as an adapter header so it scrolls with the
        // products.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_product_company_head, null);
        company_head_desc = (TextView)headView.findViewById(R.id.company_head_desc);
        company_head_name = (TextView)headView.findViewById(R.id.company_head_name);
        company_head_thumb=(ImageView)headView.findViewById(R.id.company_head_thumb);
        headView.findViewById(R.id.company_head_more).setOnClickListener(this);
        mAdapter.addHeaderView(headView);


        // Only the row's go button reacts: it logs a tracking event and opens the product detail
        // with the clicked item's product number and name.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_new_product_fortablayout_go) {
                    EventTracker.onEvent((Context) context, "获取保障", "toubaoliucheng1", "");
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("product_number", mAdapter.getItem(position).getPro_num());
                    intent.putExtra("product_name", mAdapter.getItem(position).getName());
                    startActivity(intent);

                }
            }
        });

    }
    /**
     * Handles both the title-bar back button and the header's more button; a tap on more before
     * any reply opens the dialog with a null desc.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRecyclerView_titlebar_back:
                onBackPressed();
                break;
            case R.id.company_head_more:
                new DescDialog(this,desc).show();
                break;
        }
    }
}
