/*
 * Shows the message-center categories. Each row loads the category icon with Glide and sets the
 * name, the latest message summary and the time. An unread badge appears only for a positive
 * count. setData replaces the list and refreshes all rows, and row taps go to
 * SysMsgItemClickListener with the row's current adapter position.
 */
package com.pelberen.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.model.SysMsgData;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心分类列表adapter：分类图标、名称、最新一条消息摘要和时间，未读数大于 0 时显示角标。
 */
public class SysMsgAdapter extends RecyclerView.Adapter<SysMsgAdapter.ViewHolder> {

    public interface SysMsgItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<SysMsgData.DataEntity> mList = new ArrayList<>();
    private SysMsgItemClickListener mListener;

    public SysMsgAdapter() {
    }

    public void setData(List<SysMsgData.DataEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SysMsgItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sys_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SysMsgData.DataEntity entity = mList.get(position);
        // Glide loads the icon address into the recycled ImageView, tied to the row view's
        // context.
        Glide.with(holder.itemView.getContext()).load(entity.getNc_img()).into(holder.ivIcon);
        holder.tvName.setText(entity.getNc_name());
        holder.tvInfo.setText(entity.getInfo());
        holder.tvTime.setText(entity.getN_time());
        // Both branches set visibility because a recycled row may still show another category's
        // badge; a count of 0 or below hides it.
        if (entity.getWarn() > 0) {
            holder.tvWarn.setVisibility(View.VISIBLE);
            // Appending "" turns the count into text, so 3 becomes "3". Passing the int alone
            // would call setText(int), which expects a string resource id.
            holder.tvWarn.setText(entity.getWarn() + "");
        } else {
            holder.tvWarn.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current position at click time. If the row was removed (NO_POSITION)
                // or no listener is set, the click is ignored.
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
        ImageView ivIcon;
        TextView tvName;
        TextView tvInfo;
        TextView tvTime;
        TextView tvWarn;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.item_sys_msg_iv_icon);
            tvName = itemView.findViewById(R.id.item_sys_msg_tv_name);
            tvInfo = itemView.findViewById(R.id.item_sys_msg_tv_info);
            tvTime = itemView.findViewById(R.id.item_sys_msg_tv_time);
            tvWarn = itemView.findViewById(R.id.item_sys_msg_tv_warn);
        }
    }
}
