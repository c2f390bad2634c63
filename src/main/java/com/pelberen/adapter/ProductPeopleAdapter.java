/*
 * Fills a grid of people categories, one name per cell, and reports taps by position to an
 * optional listener. The list belongs to the caller and is read by reference. After editing it the
 * caller calls notifyDataChanged. The list must be non-null, because getItemCount calls size() on
 * it.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.ProductCatePeopleData;

import java.util.List;

/**
 * 按人群分类的宫格：人群名称，点击回调位置；列表由调用方持有，改动后调 notifyDataChanged
 */
public class ProductPeopleAdapter extends RecyclerView.Adapter<ProductPeopleAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductCatePeopleData.DataEntity> mList;
    private ItemClickListener mListener;

    public ProductPeopleAdapter(Context context, List<ProductCatePeopleData.DataEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Public alias for a full redraw, for callers that change the shared list; it does nothing
     * beyond notifyDataSetChanged.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_name, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is taken at tap time, so after inserts or removals the listener
                    // still gets the cell's current index.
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
     * Receives the tapped cell view and its adapter position at the time of the tap.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_home_name);
        }
    }
}
