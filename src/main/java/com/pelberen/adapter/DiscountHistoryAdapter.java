/*
 * Lists coupons that were used or have expired, one card per coupon with value, name, condition
 * text and end date, and forwards taps to an optional listener. setData copies the rows into an
 * adapter-owned list and redraws every card; null input clears it. Its card layout reuses view ids
 * with the same names as the active-coupon list, but this adapter binds no expiry notice.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.MyDiscountHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史优惠券（已使用/已过期）列表adapter。
 */
public class DiscountHistoryAdapter extends RecyclerView.Adapter<DiscountHistoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Owned by the adapter, starts empty and changes only through setData.
     */
    private List<MyDiscountHistoryData.DataBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public DiscountHistoryAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MyDiscountHistoryData.DataBean> list) {
        // Clearing before the null check means setData(null) leaves zero cards.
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discount_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MyDiscountHistoryData.DataBean bean = mList.get(position);
        holder.tvMoney.setText(bean.getDenomination());
        holder.tvType.setText(bean.getName());
        holder.tvCondition.setText(bean.getRemark());
        // The end time is concatenated after the deadline label as returned, with no date
        // formatting.
        holder.tvTime.setText("截止日期：" + bean.getEnd_time());
        // A new click handler is set on each bind, so a recycled card reports the position of the
        // coupon it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getAdapterPosition yields NO_POSITION (-1) during a pending full refresh or
                // after removal. Skipping it keeps -1 out of the listener.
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
        TextView tvMoney;
        TextView tvType;
        TextView tvCondition;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.discount_tv_money);
            tvType = itemView.findViewById(R.id.discount_tv_type);
            tvCondition = itemView.findViewById(R.id.discount_tv_condition);
            tvTime = itemView.findViewById(R.id.discount_tv_time);
        }
    }
}
