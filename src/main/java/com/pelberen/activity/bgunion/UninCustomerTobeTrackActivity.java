/*
 * Shows a vertical list with an empty title, backed by UnionCustomerDealAdapter on
 * item_unin_customer_deal rows. The adapter is created with null data, and nothing loads here, so
 * the list starts empty.
 */
package com.pelberen.activity.bgunion;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.adapter.UnionCustomerDealAdapter;

public class UninCustomerTobeTrackActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void initView() {
        setContentView(R.layout.activity_unin_customer_tobetrack);
    }

    @Override
    public void initData() {
        initTitle("");
        // The list is set up in initData, which relies on the layout that initView has already
        // inflated.
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // 创建适配器，将数据传递给适配器
        UnionCustomerDealAdapter adapter = new UnionCustomerDealAdapter(R.layout.item_unin_customer_deal, null);
        // recycleView设置适配器
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
    }


}
