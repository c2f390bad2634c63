/*
 * Lists the policy's cost lines, showing each detail entry's tip name next to its value as plain
 * text, without click handling.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.PolicyDetailBean;

import java.util.List;

/**
 * @描述 保单费用适配器
 */
public class PolicyDetailAdapter extends BaseQuickAdapter<PolicyDetailBean.DataBean.ProductBean.DetailBean, BaseViewHolder> {

    public PolicyDetailAdapter(int layoutResId, @Nullable List<PolicyDetailBean.DataBean.ProductBean.DetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PolicyDetailBean.DataBean.ProductBean.DetailBean item) {
        // Both values are set exactly as given, with no formatting or empty check.
        holder.setText(R.id.tv_name, item.getTip_name())
                .setText(R.id.tv_cost, item.getValue())
        ;
    }
}
