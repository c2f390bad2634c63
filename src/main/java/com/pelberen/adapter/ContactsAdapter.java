/*
 * Lists saved contacts by name and hands the tapped row's position to a listener so the caller can
 * open that contact. The adapter takes no Context; rows are inflated from the parent view's
 * context. setData copies rows into the adapter's own list and refreshes every row.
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
 * 常用联系人列表adapter，点击一行进入编辑。
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Filled only through setData, which copies entries in, so the caller's list can change
     * without affecting what is shown.
     */
    private List<ContactsData.DataBean.OtherInfoBean> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setData(List<ContactsData.DataBean.OtherInfoBean> list) {
        // Clearing first means null input empties the list. For example, three contacts followed
        // by setData(null) gives a count of 0.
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ContactsData.DataBean.OtherInfoBean item = mList.get(position);
        holder.tvName.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) when the row is gone or a full
                // refresh is pending, such as right after setData. Skipping that case keeps -1
                // from reaching the listener.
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
            tvName = itemView.findViewById(R.id.item_contacts_tv_name);
        }
    }
}
