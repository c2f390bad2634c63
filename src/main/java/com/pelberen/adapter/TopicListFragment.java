/*
 * RecyclerView adapter for a contact list that shows one name per row and passes taps and long
 * presses to TopicSelectListener by position. The list comes from the constructor or setData and
 * is held by reference, never copied. A null list shows no rows.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.ContactsData;

import java.util.List;

/**
 * 常用联系人列表adapter：点击编辑，长按删除，都交给 TopicSelectListener。
 */
public class TopicListFragment extends RecyclerView.Adapter<TopicListFragment.ViewHolder> {

    /**
     * Callbacks receive only the position read from the holder at the time of the gesture, and no
     * view.
     */
    public interface TopicSelectListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    private Context mContext;
    /**
     * Shared with the caller; null is allowed and shows as an empty list.
     */
    private List<ContactsData.DataBean.OtherInfoBean> mList;
    private TopicSelectListener mListener;

    public TopicListFragment(Context context, List<ContactsData.DataBean.OtherInfoBean> list) {
        mContext = context;
        mList = list;
    }

    public void setTopicSelectListener(TopicSelectListener listener) {
        mListener = listener;
    }

    /**
     * Swaps the reference and redraws everything; it does not copy, so the caller should not edit
     * the list afterwards without notifying.
     */
    public void setData(List<ContactsData.DataBean.OtherInfoBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contacts, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time, so it reflects any inserts or removals
                    // made since the row was bound.
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the tap callback is not also
                // triggered.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never reached before data arrives.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_contacts_tv_name);
        }
    }
}
