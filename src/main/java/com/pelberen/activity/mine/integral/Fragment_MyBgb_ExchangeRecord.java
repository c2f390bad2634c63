/*
 * Shows the user's exchange-record list. initView binds the views, keeps the host activity, sets
 * up pull-to-refresh and an empty list adapter, and initData then sends the first request.
 * RequestData posts the session token and version fields to the order endpoint. Its callback fills
 * the adapter, shows an empty-state panel, or shows a failure panel with a retry button.
 * Pull-to-refresh and the retry button both call RequestData again, and onDestroyView releases the
 * bindings, which is why the callback checks for a null view before touching the UI.
 */
package com.pelberen.activity.mine.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.activity.mine.integral.adapter.MineExChangeRecordAdapter;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.model.minecoins.MyBgbCoinsRecordList;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MyBgb_ExchangeRecord extends BaseFragment {

    /**
     * Key under which newInstance stores its argument and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;
    private FragmentActivity mContext;
    /**
     * Found separately in initRefresh from the same id as swipeRefreshOfferList, and not cleared
     * by unbind, so it still points at the old view after onDestroyView.
     */
    private SwipeRefreshLayout myRefreshLayout;
    private MineExChangeRecordAdapter adapter;
    @BindView(R.id.rv_car_offer_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh_offer_list)
    SwipeRefreshLayout swipeRefreshOfferList;
    @BindView(R.id.load_error_icon)
    ImageView loadErrorIcon;
    @BindView(R.id.load_error_tv)
    TextView loadErrorTv;
    @BindView(R.id.load_error_bt)
    TextView loadErrorBt;
    @BindView(R.id.load_error_ll)
    LinearLayout loadErrorLl;

    public Fragment_MyBgb_ExchangeRecord() {
        // Required empty public constructor
    }


    /**
     * The argument travels in a Bundle, so it is still there when the system recreates the
     * fragment through the empty constructor.
     */
    public static Fragment_MyBgb_ExchangeRecord newInstance(String param1) {
        Fragment_MyBgb_ExchangeRecord fragment = new Fragment_MyBgb_ExchangeRecord();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Set in initView and released in onDestroyView; a second unbind throws IllegalStateException.
     */
    Unbinder unbinder;

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_bgb_coin_exchange_record;
    }

    @Override
    public void initData() {
        RequestData();

    }

    /**
     * Reads mContext, which initView sets, so this must not run before initView; the loading
     * dialog shown here is dismissed at the top of the callback on both paths.
     */
    private void RequestData() {
        showLoadingDialog();
        String enstr = UserStore.getEnstr(mContext);
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", enstr);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getVersionName(getActivity()));
        HttpUtils.request("https://api.service.example/v9_6/IntegralGoodsOrder/index", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean status) {
                dismissLoadingDialog();
                // unbind sets the bound views to null, so a response that arrives after
                // onDestroyView stops here instead of throwing a NullPointerException.
                if (loadErrorLl == null) {
                    return;
                }
                if (status) {

                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        Logger.d("返回参数" + jsonObject);
                        dismissLoadingDialog();
                        // Any response that parses hides the error panel and ends the refresh
                        // spinner before the status is checked; a status other than 1000 then
                        // leaves the list as it was and shows nothing.
                        loadErrorLl.setVisibility(View.GONE);
                        myRefreshLayout.setRefreshing(false);
                        if (jsonObject.optInt("status") == 1000) {
                            // Throws JSONException if "data" is absent or not an array, which
                            // lands in the catch below with the error panel already hidden.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            if (jsonArray != null && jsonArray.length() > 0) {
                                List data = new ArrayList();
                                Gson gson=new Gson();
                                // The raw response string is parsed a second time with Gson to get
                                // typed records; the JSONArray only serves as the emptiness test.
                                data.addAll(gson.fromJson((String)obj, MyBgbCoinsRecordList.class).getData());
                                adapter.setNewData(data);
                            }else{
                                // Empty-state panel; the retry button's visibility is left as it
                                // was.
                                loadErrorLl.setVisibility(View.VISIBLE);
                                loadErrorTv.setText("暂无兑换记录");
                                loadErrorIcon.setImageResource(R.drawable.coins_record_null);
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                    dismissLoadingDialog();
                    myRefreshLayout.setRefreshing(false);
                    // The failure panel also shows the retry button, whose click handler repeats
                    // the request.
                    loadErrorLl.setVisibility(View.VISIBLE);
                    loadErrorBt.setVisibility(View.VISIBLE);
                    loadErrorTv.setText("服务器请求失败");
                }
            }
        }, params);
    }

    @Override
    public void initView(View view) {

        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        initRefresh(view);
        initRecycle();


    }

    private void initRecycle() {
        adapter = new MineExChangeRecordAdapter(R.layout.item_my_coins_exchange_record, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefresh(View view) {
        // Same view that the binding stores in swipeRefreshOfferList.
        myRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh_offer_list);
        myRefreshLayout.setColorSchemeResources(R.color.blue_deep,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RequestData();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the retry listener; see the null check in the request
        // callback.
        unbinder.unbind();
    }


    @OnClick(R.id.load_error_bt)
    public void onViewClicked() {
        RequestData();
    }
}
