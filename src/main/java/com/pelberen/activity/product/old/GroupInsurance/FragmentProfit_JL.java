/*
 * Renders the first benefit tab of DetailProfitActivity as a vertical list of Profit items.
 * initView reads the list that the activity's pager adapter put under "detail_profit" and hands it
 * to ProfitAdapter on a RecyclerView; initData loads nothing, so the tab shows exactly what the
 * activity passed in.
 */
package com.pelberen.activity.product.old.GroupInsurance;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pelberen.R;
import com.pelberen.fragment.FragmentBase;
import com.pelberen.model.DetailProfitData_group;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentProfit_JL extends FragmentBase {


    private SwipeRefreshLayout myRefreshLayout;
    private RecyclerView mRecyclerView;
    private ProfitAdapter mAdapter;
    private List<DetailProfitData_group.DataEntity.Profit> mDataList=new ArrayList<>();

    @Override
    public int getCurrentLayoutId() {
        return R.layout.fragment_detail_profit;
    }

    @Override
    public void initView(View rootView) {
        //获取DetailProfitActivity所传的值
        mDataList = (List<DetailProfitData_group.DataEntity.Profit>) getArguments().
                getSerializable("detail_profit");

        myRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_profit_swipeRefresh);
        // Only the spinner colour is set; no refresh listener is attached here.
        myRefreshLayout.setColorSchemeResources(R.color.color_toolbar);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_fragment_profit);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The RecyclerView's own size does not depend on the adapter's contents.
        mRecyclerView.setHasFixedSize(true);
        mAdapter=new ProfitAdapter(mActivity,mDataList);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing under this name; onPause ends it with the same name.
        MobclickAgent.onPageStart("FragmentProfit_JL");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FragmentProfit_JL");
    }
}
