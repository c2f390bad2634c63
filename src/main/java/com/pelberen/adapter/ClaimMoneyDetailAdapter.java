/*
 * Shows claim payout entries as rows of title, amount and time, each taken straight from the bean
 * getters. The caller passes rows to setData, which copies them into the adapter's own list and
 * redraws every row. Later changes to the caller's list therefore stay invisible until setData
 * runs again.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.ClaimMoneyDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 理赔金明细列表adapter。
 */
public class ClaimMoneyDetailAdapter extends RecyclerView.Adapter<ClaimMoneyDetailAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The adapter owns this list and never replaces it; it is only cleared and refilled. Starting
     * empty keeps getItemCount at zero before the first setData.
     */
    private List<ClaimMoneyDetailData.DataBean> mList = new ArrayList<>();

    public ClaimMoneyDetailAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ClaimMoneyDetailData.DataBean> list) {
        // Clearing comes before the null check, so null input empties the list instead of keeping
        // stale rows. For example, setData(null) after three rows leaves a count of 0.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_money_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ClaimMoneyDetailData.DataBean item = mList.get(position);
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
            tvTitle = itemView.findViewById(R.id.item_claim_money_tv_title);
            tvMoney = itemView.findViewById(R.id.item_claim_money_tv_money);
            tvTime = itemView.findViewById(R.id.item_claim_money_tv_time);
        }
    }
}
