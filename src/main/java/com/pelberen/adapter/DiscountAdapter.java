/*
 * Lists the user's coupons as cards showing value, name, condition text and end date, and passes
 * taps to an optional listener. setData copies the rows into a list the adapter owns and redraws
 * all cards; passing null empties the list. Visibility of the expiry notice is recomputed on every
 * bind.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.MyDiscountData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券列表adapter：面额、名称、使用条件、截止日期，即将过期的券带提示。
 * channelKey 是进入本页的渠道（0 为默认），列表显示不受它影响。
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private int mChannelKey;
    /**
     * Owned by the adapter and refilled by setData, so getItemCount is zero until data is set.
     */
    private List<MyDiscountData.DataBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public DiscountAdapter(Context context, int channelKey) {
        mContext = context;
        mChannelKey = channelKey;
    }

    public void setData(List<MyDiscountData.DataBean> list) {
        // Cleared before the null check, so setData(null) removes every card instead of leaving
        // old ones.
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
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each text is set on every bind, so a recycled card never keeps text from the coupon it
        // showed before.
        MyDiscountData.DataBean bean = mList.get(position);
        holder.tvMoney.setText(bean.getDenomination());
        holder.tvType.setText(bean.getName());
        holder.tvCondition.setText(bean.getRemark());
        // The end time is joined to the deadline label by string concatenation, so whatever the
        // getter returns is shown as-is, including the text null when it returns null.
        holder.tvTime.setText("截止日期：" + bean.getEnd_time());
        // 即将过期的券显示提示
        holder.tvExpire.setVisibility(bean.isWill_expire() ? View.VISIBLE : View.GONE);
        // The expiry notice is shown for will_expire and set to GONE otherwise, so the notice
        // takes no space on other cards.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION (-1) comes back while a full refresh from setData is pending or
                // after the row is removed. The guard stops -1 from reaching the listener.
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
        TextView tvExpire;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.discount_tv_money);
            tvType = itemView.findViewById(R.id.discount_tv_type);
            tvCondition = itemView.findViewById(R.id.discount_tv_condition);
            tvTime = itemView.findViewById(R.id.discount_tv_time);
            tvExpire = itemView.findViewById(R.id.discount_tv_expire);
        }
    }
}
