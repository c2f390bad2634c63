/*
 * Shows order rows that use the same customer record type as UnionCustomerDealAdapter. The only
 * work done per row in convert is the top divider, which shows at adapter position 0 and is gone
 * on every other row.
 */
package com.pelberen.activity.bgunion.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.UninOrderCustomerData;

import java.util.List;

/**
 * 订单列表
 */

public class UnionOrderListAdapter extends BaseQuickAdapter<UninOrderCustomerData.DataBean.ListBean, BaseViewHolder> {
    public UnionOrderListAdapter(int layoutResId, @Nullable List<UninOrderCustomerData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UninOrderCustomerData.DataBean.ListBean bean) {
        // The item layout must contain unin_customer_deal_line_top. If it does not, getView
        // returns null and setVisibility throws. Both branches are needed because rows are
        // recycled.
        View mBdLine1=holder.getView(R.id.unin_customer_deal_line_top);
        if(holder.getAdapterPosition()==0){
            mBdLine1.setVisibility(View.VISIBLE);
        }else{
            mBdLine1.setVisibility(View.GONE);
        }

    }
}
