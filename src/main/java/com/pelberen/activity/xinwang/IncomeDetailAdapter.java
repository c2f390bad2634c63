/*
 * Fills each row of the income-detail list from one entry: the description and the time as plain
 * text, and the amount with a sign and colour chosen by the entry's in/out type.
 */
package com.pelberen.activity.xinwang;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.lebao.XinwangIncomeData;

import java.util.List;

/**
 * 此类描述的是：新网收益明细的适配器
 */
public class IncomeDetailAdapter extends BaseQuickAdapter<XinwangIncomeData.DataBean.ListBean, BaseViewHolder> {


    /**
     * The layout id and list go straight to BaseQuickAdapter, which inflates that layout for each
     * row.
     */
    public IncomeDetailAdapter(int layoutResId, @NonNull List<XinwangIncomeData.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XinwangIncomeData.DataBean.ListBean item) {
        helper.setText(R.id.item_rv_xinwang_income_title, item.getDesc());
        helper.setText(R.id.item_rv_xinwang_income_date, item.getC_time());
        TextView mTextView = helper.getView(R.id.item_rv_xinwang_income_price);
        // A type of exactly 1 shows "+" in red (#FF5252); any other value shows "-" in green
        // (#17AF20). For example, type 1 with an amount of 12.50 shows "+12.50".
        if (item.getIn_out_type() == 1) {
            mTextView.setText("+" + item.getAmount());
            mTextView.setTextColor(Color.parseColor("#FF5252"));
        } else {
            mTextView.setText("-" + item.getAmount());
            mTextView.setTextColor(Color.parseColor("#17AF20"));
        }

    }
}
