/*
 * Shows product names in RecyclerView rows and reports taps by position to an optional listener.
 * The list is held by reference, so the caller edits it and notifies the adapter. It must be
 * non-null, since getItemCount reads its size directly.
 */
package com.pelberen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.ProductListData;

import java.util.List;

/**
 * 产品列表：产品名称，点击回调位置；列表由调用方持有并通知刷新
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private List<ProductListData.DataEntity> mList;
    private ProductItemClickListener mListener;

    public ProductAdapter(List<ProductListData.DataEntity> list) {
        mList = list;
    }

    public void setOnItemClickListener(ProductItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same single-text row layout as ProductPeopleAdapter, with the context taken
        // from the parent view.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_name, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The name is rebound on every bind, so recycled rows show the entry for their new
        // position.
        holder.name.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read from the holder at tap time, so the listener gets the
                    // row's current index rather than the one it was bound at.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The pos argument is the holder's adapter position when the tap happens.
     */
    public interface ProductItemClickListener {
        void onItemClick(View view, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_home_name);
        }
    }
}
