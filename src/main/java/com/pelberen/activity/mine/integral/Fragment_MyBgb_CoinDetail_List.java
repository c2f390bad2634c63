/*
 * One page of the coin-detail pager, holding a list type received as an int argument. initView
 * binds the views with ButterKnife, stores mContext and attaches MineCoinDetailListAdapter to the
 * RecyclerView. initData assembles the request parameters for that type. The error panel's button
 * opens MyBgbCoinActivity instead of retrying.
 */
package com.pelberen.activity.mine.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelberen.R;
import com.pelberen.activity.mine.integral.adapter.MineCoinDetailListAdapter;
import com.pelberen.db.UserStore;
import com.pelberen.fragment.BaseFragment;
import com.pelberen.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class Fragment_MyBgb_CoinDetail_List extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_error_icon)
    ImageView loadErrorIcon;
    @BindView(R.id.load_error_tv)
    TextView loadErrorTv;
    @BindView(R.id.load_error_bt)
    TextView loadErrorBt;
    @BindView(R.id.load_error_ll)
    LinearLayout loadErrorLl;
    /**
     * The list type, equal to the parent pager position that created this page, restored in
     * onCreate.
     */
    private int mParam1;

    Unbinder unbinder;

    private MineCoinDetailListAdapter adapter;
    private FragmentActivity mContext;

    public Fragment_MyBgb_CoinDetail_List() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment Fragment_MyBgb_CoinDetail_List.
     */
    public static Fragment_MyBgb_CoinDetail_List newInstance(int param1) {
        Fragment_MyBgb_CoinDetail_List fragment = new Fragment_MyBgb_CoinDetail_List();
        Bundle args = new Bundle();
        // onCreate reads the value back with getInt, which yields 0 when the key is absent.
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The stored type becomes the request's type value, so each tab asks for its own list.
        RequestData(mParam1);
    }

    @Override
    public void initView(View view) {
        mContext = getActivity();
        // mContext is taken before binding, and initRecycle runs after binding because it needs
        // mRecyclerView.
        unbinder = ButterKnife.bind(this, view);

        initRecycle();

    }

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_my_bgb_coin_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    private void initRecycle() {

        // The adapter starts without a data list; item_my_coins_detail_list is the layout for each
        // row.
        adapter = new MineCoinDetailListAdapter(R.layout.item_my_coins_detail_list, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    @OnClick(R.id.load_error_bt)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), MyBgbCoinActivity.class);
        // The button leaves this page for MyBgbCoinActivity, passing show_coin_type 0, rather than
        // sending the request again.
        intent.putExtra("show_coin_type",0);
        startActivity(intent);
    }

    // builds the request parameters; no request is sent from here
    private void RequestData(int type) {
        showLoadingDialog();
        String enStr = UserStore.getEnstr(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enStr);
        // The type is concatenated with "" because the parameter map holds only strings.
        params.put("type", type + "");

        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(getActivity()));

    }

}
