/*
 * Shows favorited products as rows with a company logo loaded by Glide, plus name, amount, day
 * count, target number and sale number. The list is held by reference, so the caller edits it and
 * notifies the adapter itself. getItemCount treats a null list as empty, and taps go to an
 * optional listener with the row's current position.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.model.AssVavBean;

import java.util.List;

/**
 * 我的收藏（产品）列表adapter。列表由调用方持有，改动后由调用方 notifyDataSetChanged。
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Shared with the caller and never copied; it may be null, in which case no rows are shown.
     */
    private List<AssVavBean> mList;
    private OnItemClickListener mListener;

    public FavoriteAdapter(Context context, List<AssVavBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AssVavBean bean = mList.get(position);
        // Glide ties the load to the ImageView, so when a recycled holder is rebound, the new
        // request replaces the one for its previous product.
        Glide.with(mContext).load(bean.getCmp_path()).into(holder.ivCompany);
        holder.tvName.setText(bean.getBx_name());
        holder.tvMoney.setText(bean.getYh_money());
        holder.tvDays.setText(bean.getDay_count());
        holder.tvTarget.setText(bean.getTarget_num());
        holder.tvSale.setText(bean.getSale_num());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fetched when the tap happens, so it reflects any changes the
                // caller made to the list before notifying.
                int pos = holder.getAdapterPosition();
                // NO_POSITION (-1) is returned while an update is pending or the row is gone. The
                // guard keeps the listener from indexing the list with -1.
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before the caller has
        // loaded favorites.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCompany;
        TextView tvName;
        TextView tvMoney;
        TextView tvDays;
        TextView tvTarget;
        TextView tvSale;

        ViewHolder(View itemView) {
            super(itemView);
            ivCompany = itemView.findViewById(R.id.item_favorite_iv_company);
            tvName = itemView.findViewById(R.id.item_favorite_tv_name);
            tvMoney = itemView.findViewById(R.id.item_favorite_tv_money);
            tvDays = itemView.findViewById(R.id.item_favorite_tv_days);
            tvTarget = itemView.findViewById(R.id.item_favorite_tv_target);
            tvSale = itemView.findViewById(R.id.item_favorite_tv_sale);
        }
    }
}
