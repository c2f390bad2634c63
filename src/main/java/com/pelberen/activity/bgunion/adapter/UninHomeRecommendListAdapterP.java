/*
 * Binds each recommendation group to a title, a description and a nested two-column grid of its
 * products. Clicks on the group's more button are sent to the host through the base adapter's
 * child-click listener.
 */
package com.pelberen.activity.bgunion.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.UninHomeData;

import java.util.List;

public class UninHomeRecommendListAdapterP extends BaseQuickAdapter<UninHomeData.DataBean.HomeProductBean, BaseViewHolder> {
    public UninHomeRecommendListAdapterP(int layoutResId, @Nullable List<UninHomeData.DataBean.HomeProductBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UninHomeData.DataBean.HomeProductBean bean) {
        holder.setText(R.id.item_unin_home_recommend_title, bean.getName());
        holder.setText(R.id.item_unin_home_recommend_desc, bean.getDesc());
        // A new UninHomeRecommendListAdapterC and a new GridLayoutManager are built on every bind.
        // The inner list of a recycled row is therefore replaced with the current group's products
        // instead of being updated in place.
        RecyclerView  mList=holder.getView(R.id.item_unin_home_recommend_list);
        UninHomeRecommendListAdapterC adapter=new UninHomeRecommendListAdapterC(R.layout.item_unin_home_recommend,bean.getPro_list());
        mList.setLayoutManager(new GridLayoutManager(mContext,2));
        mList.setAdapter(adapter);
        // The host receives this tap through the item child click listener set on this adapter,
        // together with the group's position.
        holder.addOnClickListener(R.id.unin_home_recommend_more1);
    }
}
