/*
 * Shows the products for the id passed as this fragment's second argument, under a header whose
 * description, image and link come from the same server reply. newInstance packs an int and a
 * string into the arguments, and onCreate unpacks them. initView builds the loading and error
 * views, the list and its header. initData sends the request, and its callback fills both the
 * header and the list. The callback writes company_url, which the header's click listener reads.
 */
package com.pelberen.activity.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.fragment.adapter.NewProductFilterListAdapter;
import com.pelberen.model.InsuranceListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.loading.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFragmentCompanyList extends FragmentBase {
    private static final String TAG = NewFragmentCompanyList.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private int mParam1;
    /**
     * Sent as com_id by initData. It stays null if the fragment was built without arguments.
     */
    private String mParam2;
    private RecyclerView mRecyclerView;
    private Activity context;
    private NewProductFilterListAdapter mAdapter;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    private ImageView head_comapny_thumb;
    private TextView head_comapny_desc;
    private String company_url = "";

    /**
     * Shows the loading view and keeps the error view hidden until a reply arrives. Retry calls
     * initData again, which sends the same request with the same id.
     */
    private void initLoadError(View view) {
        mLoadView = new LoadingView(view);
        mLoadView.show();

        mLoadError = new LoadErrorView(view);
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
        // Null when the fragment was created without newInstance. The fields then keep their
        // defaults: 0 and null.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The values go into the arguments bundle rather than fields, so onCreate can read them back
     * when the framework recreates the fragment.
     */
    public static NewFragmentCompanyList newInstance(int param1, String param2) {
        NewFragmentCompanyList fragment = new NewFragmentCompanyList();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_new_product_type;
    }

    @Override
    public void initView(View view) {
        // Held as a field so the click listeners and the network callback can use the activity
        // later.
        context = getActivity();
        initLoadError(view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_product_type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; the reply in RequestProductType supplies the rows through
        // setNewData.
        mAdapter = new NewProductFilterListAdapter(R.layout.item_new_product_fortablayout, null);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int i) {
                // One fixed product number opens the main screen with a jump extra instead of the
                // product detail page. Every other row opens the detail page with only its number.
                if (mAdapter.getItem(i).getPro_num().equals("104007")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("jump_home_key", "jump_welfare");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("product_number", mAdapter.getItem(i).getPro_num());
                    startActivity(intent);
                }
            }
        });

        // Only the row's go button reacts here. It logs an event and, unlike a plain row click,
        // also passes the product name to the detail page.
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

        // Inflated with no parent and added as the adapter's header, so it sits above the product
        // rows and needs no data to be shown.
        View header = context.getLayoutInflater().inflate(R.layout.activity_new_company_head, null);
        mAdapter.addHeaderView(header);
        head_comapny_desc = (TextView) header.findViewById(R.id.activity_new_company_head_desc);
        head_comapny_thumb = (ImageView) header.findViewById(R.id.activity_new_company_head_thumb);
        // The header passes company_url as it stands at click time: empty until the company's reply sets it.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, GroupWebActivity.class);
                intent.putExtra("group_activity_link", company_url);
                intent.putExtra("group_activity_title", "保险品牌馆");
                intent.putExtra("group_activity_code", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        RequestProductType(mParam2);
    }

    /**
     * 获取公司id下产品列表
     */
    private void RequestProductType(String id) {
        Map params = new HashMap<>();
        // Appending "" turns a null id into the text "null", which is then sent as com_id.
        params.put("com_id", id + "");
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(getActivity()));

        String url = "https://api.example/v8_7/NewProduct/get_product";
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        // Status 1000 is the only status treated as success. Any other status
                        // shows the no-products error instead.
                        if (new JSONObject((String) data).optInt("status") == 1000) {
                            InsuranceListData mData = GsonUtils.getInstance().getGson().fromJson((String) data, InsuranceListData.class);
                            head_comapny_desc.setText(mData.getData().getCom().getDesc());
                            // Overwrites the link that the header click passes on, so a click
                            // before this line sends the initial empty string.
                            company_url = mData.getData().getCom().getCompany_url();
                            ImageLoader.display(context, mData.getData().getCom().getImg_brand(), head_comapny_thumb);
                            // Replaces the whole list, so a retry does not append duplicates.
                            mAdapter.setNewData(mData.getData().getPro());
                            mLoadError.hide();
                        } else {
                            mLoadError.showError(101, "没有对应产品~", null, R.drawable.load_error);
                            mLoadError.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    mLoadError.showNetworkError();
                }
                // Runs after every branch, including a caught JSONException, so the loading view
                // does not stay on screen after a reply.
                mLoadView.dismiss();
            }
        }, params);
    }
}
