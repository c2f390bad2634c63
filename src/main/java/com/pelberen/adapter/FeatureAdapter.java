/*
 * Shows product feature strings, one cell each, from a list the page owns and edits directly
 * before calling notifyDataSetChanged.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;

import java.util.List;

/**
 * 产品特点（横向列表）：每项一个特点文字，数据由页面直接改动列表后 notifyDataSetChanged。
 */
public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so the page's edits show up after it notifies.
     */
    private List<String> mList;

    public FeatureAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvFeature.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so binding never runs before features exist.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeature;

        ViewHolder(View itemView) {
            super(itemView);
            tvFeature = itemView.findViewById(R.id.item_product_feature_tv);
        }
    }
}
