/*
 * Lists service coupons with amount, name, remark and end date, and reports taps by position to an
 * optional listener. setData copies the given list into the adapter's own list and redraws. Until
 * it is called no rows show, and the caller's list is never held.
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
 * 优惠券页"服务"标签的列表adapter，点击整行交给 ServiceItemClickListener。
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    public interface ServiceItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Never null; setData(null) empties it instead of replacing it.
     */
    private List<MyDiscountData.DataBean> mList = new ArrayList<>();
    private ServiceItemClickListener mListener;

    public ServiceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears and copies instead of keeping the reference, so later edits to the caller's list do
     * not reach the adapter until the next setData.
     */
    public void setData(List<MyDiscountData.DataBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ServiceItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the constructor's context rather than the parent's to inflate the coupon row.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discount_service, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MyDiscountData.DataBean bean = mList.get(position);
        // The denomination and remark are shown exactly as returned, with no currency sign added.
        holder.tvMoney.setText(bean.getDenomination());
        holder.tvType.setText(bean.getName());
        holder.tvCondition.setText(bean.getRemark());
        // The end time is appended after the "截止日期：" label. For example, an end time of
        // "2024-01-01" reads "截止日期：2024-01-01".
        holder.tvTime.setText("截止日期：" + bean.getEnd_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Taps are passed on only when the holder still has a valid position, which drops
                // taps during removal animations.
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
