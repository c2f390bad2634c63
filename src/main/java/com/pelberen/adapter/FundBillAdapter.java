/*
 * Shows insurance fund bill entries as rows of title, amount and time, taken directly from the
 * bean getters. setData copies the rows into the adapter's own list and redraws every row. Because
 * of the copy, the caller's list can change afterwards without affecting the display until setData
 * is called again.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.fundetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险基金账单列表adapter。
 */
public class FundBillAdapter extends RecyclerView.Adapter<FundBillAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter; it starts empty, so getItemCount returns zero before data arrives.
     */
    private List<fundetailData.DataBean.FundBillBean> mList = new ArrayList<>();

    public FundBillAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<fundetailData.DataBean.FundBillBean> list) {
        // Clearing precedes the null check, so setData(null) after five entries leaves a count of
        // 0 rather than five stale rows.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the parent's context; the context passed to the constructor is
        // not used here.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        fundetailData.DataBean.FundBillBean item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvMoney.setText(item.getMoney());
        holder.tvTime.setText(item.getAdd_time());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMoney;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_fund_bill_tv_title);
            tvMoney = itemView.findViewById(R.id.item_fund_bill_tv_money);
            tvTime = itemView.findViewById(R.id.item_fund_bill_tv_time);
        }
    }
}
