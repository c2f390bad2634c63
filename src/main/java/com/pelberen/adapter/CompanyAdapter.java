/*
 * Fills a grid with insurer logos, one per entry, loading each through ImageLoader.loadBrandImage
 * from the entry's img value, and reports taps to an optional listener. The list is the caller's
 * own object, held by reference. The caller must change it and then call a notify method itself
 * for the grid to follow.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.ProductCateCompanyData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 保险公司宫格：公司标志，点击回调位置；列表由调用方持有并通知刷新
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller, not copied. It must be non-null, because getItemCount calls size on
     * it directly.
     */
    private List<ProductCateCompanyData.DataEntity> mList;
    private CompanyItemClickListener mListener;

    public CompanyAdapter(Context context, List<ProductCateCompanyData.DataEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(CompanyItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_company, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ImageLoader.loadBrandImage(mContext, mList.get(position).getImg(), holder.thumb);
        // The click handler is replaced on every bind, so a recycled cell always reports through
        // its current holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // follows the row if items have moved since. Taps are dropped while no
                    // listener is set.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface CompanyItemClickListener {
        void onItemClick(View view, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.item_home_product_company_thumb);
        }
    }
}
