/*
 * Lists claim-money withdrawal records, one row each with amount, time and status text, with no
 * click handling. setData swaps in a new list and redraws all rows. Each bind copies the three
 * fields of the record at that position into the row's views.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.ClaimMoneyWithdrawalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 理赔金提现记录列表adapter。
 */
public class WithdrawRecordAdapter extends RecyclerView.Adapter<WithdrawRecordAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps its own copy, which setData clears and refills; a null argument leaves it
     * empty.
     */
    private List<ClaimMoneyWithdrawalData.DataBean> mList = new ArrayList<>();

    public WithdrawRecordAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ClaimMoneyWithdrawalData.DataBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every bound row sets all three views, so nothing from a recycled row's earlier record
        // stays on screen.
        ClaimMoneyWithdrawalData.DataBean item = mList.get(position);
        holder.tvMoney.setText(item.getMoney());
        holder.tvTime.setText(item.getAdd_time());
        holder.tvStatus.setText(item.getStatus_desc());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three views once when the row is inflated, so binding does no findViewById
     * search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvTime;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.item_withdraw_record_tv_money);
            tvTime = itemView.findViewById(R.id.item_withdraw_record_tv_time);
            tvStatus = itemView.findViewById(R.id.item_withdraw_record_tv_status);
        }
    }
}
