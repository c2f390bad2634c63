/*
 * Shows treaty names in RecyclerView rows that use the same layout as NoticeTreatyAdapter, with no
 * click handling. The list is held by reference with no setData, so the caller edits it and
 * notifies the adapter. A null list shows no rows.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.DetailTreatyData;

import java.util.List;

/**
 * 团险产品条款列表：每项一个条款名称。
 */
public class TreatyAdapter extends RecyclerView.Adapter<TreatyAdapter.ViewHolder> {

    private Context mContext;
    private List<DetailTreatyData.DataEntity> mList;

    public TreatyAdapter(Context context, List<DetailTreatyData.DataEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the item_notice_treaty row layout with the context given to the constructor.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notice_treaty, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is bound; the rows themselves are display-only.
        holder.tvName.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Null counts as empty; for example, 5 entries give 5 rows and null gives 0.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_notice_treaty_tv_name);
        }
    }
}
