package com.pelberen.fragment.discount;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelberen.R;
import com.pelberen.adapter.DiscountAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.MyDiscountData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠列表
 */
public class DiscountFragment extends BaseFragment {

    /**
     * This tag value is shared with ServiceFragment, so log lines from both lists appear under the
     * same tag.
     */
    private static final String TAG = "4.4.0";
    private List<MyDiscountData.DataBean> mDataList = new ArrayList<>();
    private SuperRecyclerView mRecyclerView;
    private DiscountAdapter mAdapter;
    private LinearLayout ll_nodiscount;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_discount;
    }

    @Override
    public void initView(View view) {
        ll_nodiscount = (LinearLayout) view.findViewById(R.id.activity_discount_ll_nodiscount);

        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.activity_choose_bank_card);
        mRecyclerView.setRefreshingColorResources(R.color.color_toolbar,
                R.color.color_toolbar, R.color.color_toolbar, R.color.color_toolbar);
        mAdapter = new DiscountAdapter(getActivity(),0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The list loads once on first display, and pull-to-refresh below repeats the same
        // request.
        getContactsData();
        mAdapter.setOnItemClickListener(new DiscountAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContactsData();
            }
        });
    }


    public void getContactsData(){
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getActivity()));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(getActivity()));

        // The reply comes back as a Message on myDiscountHandler. Only enstr and app_version vary
        // between calls.
        ApiClient.getInstance().getDiscountData(params, myDiscountHandler);
    }

    /**
     * No Looper is passed, so this handler runs on the thread that constructs the fragment. Views
     * are changed directly inside it.
     */
    private Handler myDiscountHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // what 1000 carries the response body as a String in obj. Any other what is shown
                // as a network error.
                case 1000:
                    String result = (String) msg.obj;
                    Log.e(TAG, "myDiscountHandler---" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        int status = json.optInt("status");
                        // Only status 1000 changes the screen. Other statuses, and JSON that fails
                        // to parse, leave the current list and views as they are.
                        switch (status){
                            case 1000:
                                MyDiscountData discountData = GsonUtils.getInstance().getGson()
                                        .fromJson(result, MyDiscountData.class);
                                // A null or empty data list hides the list and shows the
                                // no-discount layout.
                                if (null != discountData.getData()
                                        && discountData.getData().size()!=0){
                                    mDataList = discountData.getData();
                                    mAdapter.setData(mDataList);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    ll_nodiscount.setVisibility(View.GONE);
                                }else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    ll_nodiscount.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                default:
                    ToastUtils.show("网络连接错误");
                    break;
            }
            // This runs after every outcome, so the refresh spinner stops on errors too.
            mRecyclerView.hideMoreProgress();
            mRecyclerView.setRefreshing(false);
            return false;
        }
    });
}
