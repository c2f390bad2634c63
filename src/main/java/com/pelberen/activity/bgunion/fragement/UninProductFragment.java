/*
 * Shows a paged list of products for the category cate_id, five per page, fetched from the league
 * product endpoint. initView sets up the loading and error views and the adapter; initData
 * requests the page in mPage, and load-more increments mPage before requesting. The response
 * callback replaces the list for page 1, appends for later pages or marks the end. Tapping a row
 * or its go button opens BGAllianceActivity with a relative detail path built from the item's
 * pro_num, and only the button also sets person_product to true.
 */
package com.pelberen.activity.bgunion.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.activity.bgunion.adapter.UninProListAdapter;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.UninProductListData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.LoadMoreView;
import com.pelberen.view.loading.LoadingView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UninProductFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private LinearLayout unin_pro_list_empty;
    private int mParam1;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    /**
     * Last requested page, counted from 1; only onLoadMoreRequested changes it, and initData,
     * which retry also uses, requests whatever page it currently holds.
     */
    private int mPage = 1;
    private UninProListAdapter mAdapter;
    /**
     * Read from the arguments in onCreate; null when the fragment was created without arguments.
     */
    private String cate_id;

    /**
     * page is final so the callback compares against the page this request asked for, not the
     * field.
     */
    private void getLeagueProduct(String cate_id, final int page) {
        Map<String, String> prammap = new HashMap<>();
        prammap.put("platform", "2");
        prammap.put("api_version", "v9_6");
        prammap.put("app_version", AppUtils.getVersionName(getActivity()));
        prammap.put("enstr", UserStore.getEnStr(getActivity().getApplicationContext()));
        prammap.put("p", page + "");
        prammap.put("p_num", "5");
        prammap.put("cate_id", cate_id);
        Logger.d("上传参数" + prammap.toString());
        HttpUtils.request("https://newapi.app.example/v9_6/League/product_index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean status) {
                if (status) {
                    try {


                        JSONObject jsonObject = new JSONObject((String) obj);
                        int code = jsonObject.optInt("status");

                        // Only status 1000 counts as success; any other status shows the server's
                        // "data" string in the error view.
                        if (code == 1000) {
                            mLoadError.hide();
                            UninProductListData uninProductListData = GsonUtils.getInstance().getGson().fromJson((String) obj, UninProductListData.class);
                            Logger.d("返回参数" + jsonObject);
                            List<UninProductListData.DataBean.ListBean> list = new ArrayList<>();
                            list.addAll(uninProductListData.getData().getList());
                            // An empty first page shows the placeholder and clears the adapter; an
                            // empty later page reaches loadMoreEnd. Example: page 2 with 5 items
                            // is appended and the footer closed; page 3 with 0 items ends loading.
                            if (list.size() == 0 && page == 1) {
                                unin_pro_list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else {
                                unin_pro_list_empty.setVisibility(View.GONE);
                                if (uninProductListData.getData().getList().size() > 0) {
                                    // Page 1 replaces any existing rows; later pages are appended
                                    // to them.
                                    if (page == 1) {
                                        mAdapter.setNewData(list);
                                    } else {
                                        mAdapter.addData(list);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }


                        } else {
                            mLoadError.showError(101, jsonObject.optString("data"), null, R.drawable.load_error);
                        }
                    } catch (JSONException e) {
                        mLoadError.showError(101, "数据解析错误~", null, R.drawable.load_error);
                        e.printStackTrace();
                    }

                } else {
                    mLoadError.showNetworkError();
                }
                // Runs on every outcome, so the loading overlay is always cleared after a
                // response.
                mLoadView.hide();

            }
        }, prammap);
    }

    /**
     * Must run before any request, since the response callback uses mLoadView and mLoadError;
     * loading is shown at once and the error view stays hidden until a failure.
     */
    private void initLoadError(View rootView) {
        mLoadView = new LoadingView(rootView);
        mLoadView.show();
        mLoadError = new LoadErrorView(rootView);
        mLoadError.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                initData();

            }
        });
        mLoadError.hide();

    }

    /**
     * Both values go into the arguments bundle so they survive recreation; onCreate reads them
     * back into mParam1 and cate_id.
     */
    public static UninProductFragment newInstance(int param1, String cate_id) {
        UninProductFragment fragment = new UninProductFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, cate_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        getLeagueProduct(cate_id, mPage);
    }

    @Override
    public void initView(View view) {

        initLoadError(view);

        unin_pro_list_empty = (LinearLayout) view.findViewById(R.id.unin_pro_list_empty);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts empty; the first successful page fills it through setNewData.
        mAdapter = new UninProListAdapter(R.layout.item_unin_pro_list, null);
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Keeps the list out of nested scrolling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the go button reacts; taps on other child views are ignored.
                if (view.getId() == R.id.item_unin_pro_list_go) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BGAllianceActivity.class);
                    // The path is relative, and the extra person_product flag is set only on this
                    // path, not on a plain row tap.
                    intent.putExtra("unin_url", "MLeague/pro_detail/?pro_num=" + mAdapter.getItem(position).getPro_num());
                    intent.putExtra("person_product", true);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BGAllianceActivity.class);
                intent.putExtra("unin_url", "MLeague/pro_detail/?pro_num=" + mAdapter.getItem(position).getPro_num());
                startActivity(intent);
            }
        });
    }


    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_unin_pro_list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            cate_id = getArguments().getString(ARG_PARAM2);

        }
    }


    @Override
    public void onLoadMoreRequested() {

        // Incremented before the request so the new page number is sent.
        mPage++;
        getLeagueProduct(cate_id, mPage);

    }
}
