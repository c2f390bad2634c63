/*
 * Lists products with name and price, and reports taps by position so the caller can act on the
 * matching entry. setData keeps the given list by reference and redraws. Until it is called an
 * empty list is shown, so getItemCount never needs a null check.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.SpendDiscountData;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券可用产品列表adapter：产品名称和价格，点击由调用方打开产品页。
 */
public class SpendDiscountAdapter extends RecyclerView.Adapter<SpendDiscountAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Starts as an empty list and is never set to null, because setData replaces null with a new
     * empty list.
     */
    private List<SpendDiscountData.DataBean.ProductListBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public SpendDiscountAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SpendDiscountData.DataBean.ProductListBean> list) {
        // Keeps the caller's list by reference instead of copying it, so the caller's later edits
        // show after the next redraw. A null argument becomes an empty list, giving zero rows.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spend_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SpendDiscountData.DataBean.ProductListBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        // A yuan sign is prepended to the price text; for example, "199" shows as "¥199".
        holder.tvPrice.setText("¥" + bean.getNewfact_money());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The position is checked against NO_POSITION at tap time before the listener is
                // called.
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
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.spend_discount_tv_name);
            tvPrice = itemView.findViewById(R.id.spend_discount_tv_price);
        }
    }
}
