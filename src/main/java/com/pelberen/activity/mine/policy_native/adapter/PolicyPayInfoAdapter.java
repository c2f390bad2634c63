/*
 * Lists payment records, showing each entry's part_num, policy_money and c_time values as text,
 * without click handling.
 */
package com.pelberen.activity.mine.policy_native.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.PolicyPayInfo;

import java.util.List;

/**
 * @描述 缴费记录适配器
 */
public class PolicyPayInfoAdapter extends BaseQuickAdapter<PolicyPayInfo.DataBean.ListsBean, BaseViewHolder> {

    public PolicyPayInfoAdapter(int layoutResId, @Nullable List<PolicyPayInfo.DataBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PolicyPayInfo.DataBean.ListsBean item) {
        // Values are shown exactly as returned, with no formatting. Every text view is set, so a
        // recycled row is fully refreshed.
        holder.setText(R.id.tv_part_num, item.getPart_num())
                .setText(R.id.tv_policy_money, item.getPolicy_money())
                .setText(R.id.tv_pay_time,item.getC_time())
        ;
    }
}
