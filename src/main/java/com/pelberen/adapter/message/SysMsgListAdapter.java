/*
 * Lists the messages of one category, fixed by the ncId given at construction. Each row shows the
 * message text. A Glide-loaded picture appears only in category "1" and only when the message has
 * a non-empty image address; otherwise the image view is hidden. Taps and long presses go to
 * separate listeners, with the row's position at the time of the event. setData replaces the list
 * and refreshes every row.
 */
package com.pelberen.adapter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.model.SysMsgListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类（nc_id）下的消息列表adapter。分类 "1" 的消息带图片，其他分类只有文字。
 */
public class SysMsgListAdapter extends RecyclerView.Adapter<SysMsgListAdapter.ViewHolder> {

    public interface SysMsgListItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface SysMsgListItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private Context mContext;
    /**
     * Compared with "1" at every bind; it cannot be changed after construction.
     */
    private String ncId;
    private List<SysMsgListData.DataBean> mList = new ArrayList<>();
    private SysMsgListItemClickListener mListener;
    private SysMsgListItemLongClickListener mLongListener;

    public SysMsgListAdapter(Context context, String ncId) {
        mContext = context;
        this.ncId = ncId;
    }

    public void setData(List<SysMsgListData.DataBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SysMsgListItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemLongClickListener(SysMsgListItemLongClickListener listener) {
        mLongListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sys_msg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SysMsgListData.DataBean bean = mList.get(position);
        holder.tvContent.setText(bean.getContent());
        // "1".equals(ncId) is false for a null ncId instead of throwing. TextUtils.isEmpty treats
        // null and "" alike, so such messages get no picture.
        if ("1".equals(ncId) && !TextUtils.isEmpty(bean.getImg())) {
            holder.ivImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getImg()).into(holder.ivImg);
        } else {
            // Hiding is needed on every other bind, because a recycled row may still show the
            // picture of an earlier category-1 message.
            holder.ivImg.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true only when a listener took the press, which consumes it. With no
                // listener, or a removed row (NO_POSITION), it returns false and leaves the press
                // to the normal click handling.
                int pos = holder.getAdapterPosition();
                if (mLongListener != null && pos != RecyclerView.NO_POSITION) {
                    mLongListener.onItemLongClick(v, pos);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.item_sys_msg_list_iv_img);
            tvContent = itemView.findViewById(R.id.item_sys_msg_list_tv_content);
        }
    }
}
