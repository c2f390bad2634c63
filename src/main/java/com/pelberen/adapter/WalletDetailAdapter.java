/*
 * Shows wallet detail entries in a RecyclerView, one row each with title, amount, time and order
 * number, and reports row taps to a listener. setData replaces the held list and redraws
 * everything. onBindViewHolder reads the entry at the bound position and fills the row's views,
 * which ViewHolder looks up once per row.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.MoneyDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细列表adapter，点击一行查看该笔提现详情。
 */
public class WalletDetailAdapter extends RecyclerView.Adapter<WalletDetailAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * The adapter keeps its own copy of the rows: setData clears and refills it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<MoneyDetailData.DataEntity> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public WalletDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the adapter instead of failing, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setData(List<MoneyDetailData.DataEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MoneyDetailData.DataEntity item = mList.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvMoney.setText(item.getMoney());
        holder.tvTime.setText(item.getAdd_time());
        holder.tvOrderSn.setText(item.getOrder_sn());
        // A new click listener is set at each bind because rows are recycled between positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured in onBindViewHolder, because it
                // may have shifted since the bind. NO_POSITION means the row was removed or is not
                // laid out yet, and such clicks are dropped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMoney;
        TextView tvTime;
        TextView tvOrderSn;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_wallet_detail_tv_title);
            tvMoney = itemView.findViewById(R.id.item_wallet_detail_tv_money);
            tvTime = itemView.findViewById(R.id.item_wallet_detail_tv_time);
            tvOrderSn = itemView.findViewById(R.id.item_wallet_detail_tv_orderSn);
        }
    }
}
