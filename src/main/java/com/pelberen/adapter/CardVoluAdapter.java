/*
 * RecyclerView adapter for cards and coupons. Each row shows name, amount and "截止日期：" followed by
 * end_time. Taps report the current adapter position to ItemClickListener. setData swaps the whole
 * list and redraws every row. A null list gives zero rows.
 */
package com.pelberen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.CardVoluData;

import java.util.List;

/**
 * 卡券列表adapter：馨意卡和优惠券（type 为 card 或 coupon），显示名称、金额、截止日期。
 * 列表由调用方持有，setData 后刷新。
 */
public class CardVoluAdapter extends RecyclerView.Adapter<CardVoluAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Can be null from either the constructor or setData; getItemCount guards it.
     */
    private List<CardVoluData.DataBean.ListBean> mList;
    private ItemClickListener mListener;

    public CardVoluAdapter(List<CardVoluData.DataBean.ListBean> list) {
        mList = list;
    }

    public void setData(List<CardVoluData.DataBean.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_volu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CardVoluData.DataBean.ListBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvMoney.setText(bean.getMoney());
        // end_time is shown as received, with no formatting.
        holder.tvTime.setText("截止日期：" + bean.getEnd_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the index matches the current list. NO_POSITION taps are
                // dropped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero, so no bind happens before data is set.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMoney;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.card_volu_tv_name);
            tvMoney = itemView.findViewById(R.id.card_volu_tv_money);
            tvTime = itemView.findViewById(R.id.card_volu_tv_time);
        }
    }
}
