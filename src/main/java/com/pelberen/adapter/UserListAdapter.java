/*
 * Lists switchable user accounts with avatar, nickname and a marker on the account that is logged
 * in, and reports taps by position. setData copies the given list into the adapter's own list and
 * redraws. Avatars load asynchronously through Glide, using the row's own context.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.model.SwitchUserData;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号的用户列表adapter：头像、昵称，当前登录的账号带标记。
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Owned by the adapter and never null; null input leaves it empty.
     */
    private List<SwitchUserData.DataEntity> mList = new ArrayList<>();
    private ItemClickListener mListener;

    public UserListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears and copies so the adapter never keeps the caller's list; setData(null) shows no
     * users.
     */
    public void setData(List<SwitchUserData.DataEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent view because the one stored at construction is not
        // used for inflation.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SwitchUserData.DataEntity item = mList.get(position);
        holder.tvNickname.setText(item.getNickname());
        // login_status 为 1 表示当前登录用户
        holder.tvCurrent.setVisibility(item.getLogin_status() == 1 ? View.VISIBLE : View.GONE);
        // Starting a new Glide load into the same ImageView replaces that view's earlier request,
        // so a recycled row switches to the new user's avatar.
        Glide.with(holder.itemView.getContext()).load(item.getHeadimgurl()).into(holder.ivHead);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Taps are passed on only while the holder has a valid adapter position.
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
        TextView tvNickname;
        TextView tvCurrent;
        ImageView ivHead;

        ViewHolder(View itemView) {
            super(itemView);
            tvCurrent = itemView.findViewById(R.id.item_user_tv_current);
            tvNickname = itemView.findViewById(R.id.item_user_tv_nickname);
            ivHead = itemView.findViewById(R.id.item_user_iv_head);
        }
    }
}
