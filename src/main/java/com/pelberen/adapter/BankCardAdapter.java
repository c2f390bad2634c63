/*
 * RecyclerView adapter for the choose-bank-card list. Each row shows the self_info name of a
 * ContactsData entry, and taps are reported by position. setData replaces the list and redraws
 * every row. null becomes an empty list, so getItemCount never sees null.
 */
package com.pelberen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.ContactsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡页的列表adapter：每行显示一条记录（getContactsList 的 self_info）的名字，点击回调位置。
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Starts empty, so the adapter can be attached before setData.
     */
    private List<ContactsData.DataBean> mList = new ArrayList<>();
    private ItemClickListener mListener;

    public void setData(List<ContactsData.DataBean> list) {
        // setData(null) clears the list.
        mList = list == null ? new ArrayList<ContactsData.DataBean>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ContactsData.DataBean bean = mList.get(position);
        // An entry without self_info shows empty text instead of keeping a recycled row's name.
        holder.tvName.setText(bean.getSelf_info() == null ? "" : bean.getSelf_info().getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it reflects inserts or
                // removals since binding. NO_POSITION, during removal or layout, is dropped.
                int pos = holder.getAdapterPosition();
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

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_bank_card_tv_name);
        }
    }
}
