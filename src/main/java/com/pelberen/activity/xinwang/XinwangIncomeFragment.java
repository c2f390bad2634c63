/*
 * Shows a paged list of income detail entries for one type and one month, both taken from the
 * fragment arguments. initData resets the page to 1 and requests it. Scrolling to the end
 * increments page and fetches the next page. Results from page 1 replace the list and results from
 * later pages are appended, while an empty later page ends load-more. If a later page fails, page
 * is decremented, so the next load-more asks for the same page again.
 */
package com.pelberen.activity.xinwang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelberen.R;
import com.pelberen.config.ApiUrls;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.lebao.XinwangIncomeData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.animation.LoadMoreView;
import com.pelberen.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XinwangIncomeFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate: the integer list type and the date string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Sent as the "type" parameter; it stays 0 when the fragment has no arguments.
     */
    private int mParam1 = 0;
    /**
     * Month to query, sent as "date"; it is null when no arguments were set.
     */
    private String date;
    private LoadingView mLoadView;
    private LoadErrorView mLoadError;
    /**
     * 1-based number of the page most recently requested. It is reset in initData, incremented
     * before each load-more and decremented when a later page fails.
     */
    private int page = 1;
    private IncomeDetailAdapter mAdapter;
    private LinearLayout list_empty;

    public XinwangIncomeFragment() {
        // Required empty public constructor
    }

    /**
     * 网络请求失败  和 数据为空的界面
     *
     * @param view
     */
    private void initLoadError(View view) {
        // Both the loading view and the error view are created here: the loading view is shown, the
        // error view readied. Only the loading view is hidden, when a response arrives.
        mLoadView = new LoadingView(view);
        mLoadView.show();
        mLoadError = new LoadErrorView(view);
        /**
         * 数据加载失败的事件
         */
        mLoadError.setOnRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retrying goes through initData, so it always starts again from page 1.
                initData();
            }
        });
        mLoadError.show();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment XinwangIncomeFragment.
     */
    public static XinwangIncomeFragment newInstance(int param1, String param2) {
        // The two values go into the arguments bundle rather than fields, and onCreate reads them
        // back.
        XinwangIncomeFragment fragment = new XinwangIncomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            date = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void initData() {
        // A full reload restarts paging, so later pages are appended to a fresh first page.
        page = 1;
        GetDataDetail(mParam1 + "",page, date);

    }

    /**
     * @param type 查询列表的类型
     */
    private void GetDataDetail(String type, int num, String day) {

        // num is the page being fetched. The callback uses this captured value rather than the
        // page field, which may already have moved on.
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(getActivity()));
        params.put("type", type);
        params.put("page", num + "");
        params.put("date", day);

        HttpUtils.request(ApiUrls.INCOME_DETAIL_URL, new DataCallback() {
            @Override
            public void dataCallback(Object response, boolean isSuccess) {
                // The loading view is hidden on every outcome, including failures.
                mLoadView.hide();
                if (isSuccess) {
                    try {
                        final JSONObject object = new JSONObject((String) response);
                        com.orhanobut.logger.Logger.d("返回参数" + object);
                        int status = object.optInt("status");
                        if (status == 1000) {

                            XinwangIncomeData xinwangIncomeData = GsonUtils.getInstance().getGson().fromJson((String) response, XinwangIncomeData.class);

                            List<XinwangIncomeData.DataBean.ListBean> l = new ArrayList<>();
                            l.addAll(xinwangIncomeData.getData().getList());
                            // The placeholder is shown only when the first page is empty. An empty
                            // later page, say page 3, falls through to loadMoreEnd with the
                            // placeholder hidden.
                            if (l.size() == 0 && num == 1) {
                                list_empty.setVisibility(View.VISIBLE);
                                mAdapter.setNewData(null);
                            } else {
                                list_empty.setVisibility(View.GONE);
                                if (xinwangIncomeData.getData().getList().size() > 0) {
                                    // Page 1 replaces the adapter's rows; a later page is
                                    // appended, and the footer is marked complete.
                                    if (num == 1) {
                                        mAdapter.setNewData(l);
                                    } else {
                                        mAdapter.addData(l);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }

                            }

                        } else {
                            // Rolls back a failed later page. If page was raised from 2 to 3 and
                            // fails, it returns to 2, so the next load-more requests 3 again. A
                            // failed first page only shows the toast.
                            if (num > 1) {
                                page--;
                                mAdapter.loadMoreFail();
                            }
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), object.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
                    // A network failure on a later page gets the same rollback as a server error.
                    if (num > 1) {
                        page--;
                        mAdapter.loadMoreFail();
                    }
                }
            }
        }, params);
    }

    @Override
    public void initView(View v) {
        initLoadError(v);
        list_empty = (LinearLayout) v.findViewById(R.id.list_empty);
        RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new IncomeDetailAdapter(R.layout.item_rv_xinwang_income,
                null);
        mRecyclerView.setAdapter(mAdapter);

        // The load-more footer and listener are attached after the adapter is set on the
        // RecyclerView.
        mAdapter.setLoadMoreView(new LoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments page before the request, so GetDataDetail receives the next page
                // number.
                page++;
                GetDataDetail(mParam1 + "", page, date);

                // Load-more is switched back on right after the request is issued.
                mAdapter.setEnableLoadMore(true);
            }
        }, mRecyclerView);

    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_xinwang_income;
    }
}
