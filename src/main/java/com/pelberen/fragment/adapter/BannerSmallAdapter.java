/*
 * Plain RecyclerView adapter over the home banner list. Each row loads the banner's img_url with
 * Glide, and only the row at currentPosition is drawn fully opaque. setCurrentPosition moves the
 * highlight, and a click goes to the optional listener with the holder's current adapter position.
 */
package com.pelberen.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberen.R;
import com.pelberen.model.LebaoHomeData;

import java.util.List;

/**
 * 首页大 banner 下方的缩略图条：每张 banner 一个缩略图，当前页的缩略图不透明，其余半透明。
 */
public class BannerSmallAdapter extends RecyclerView.Adapter<BannerSmallAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<LebaoHomeData.DataBean.BannerBean> mList;
    private OnItemClickListener mListener;
    /**
     * Starts at 0, so the first thumbnail is highlighted before any page change is reported.
     */
    private int currentPosition = 0;

    public BannerSmallAdapter(Context context, List<LebaoHomeData.DataBean.BannerBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebinds every row because both the old and the new highlighted rows change alpha. A position
     * outside the list leaves every thumbnail at 0.5.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner_small, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(mContext).load(mList.get(position).getImg_url()).into(holder.ivBanner);
        // Alpha is set on every bind because a recycled holder keeps the value from its previous
        // position.
        holder.ivBanner.setAlpha(position == currentPosition ? 1f : 0.5f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after inserts or removals. NO_POSITION means the holder is no longer
                // bound to a position.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;

        ViewHolder(View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.item_banner_small_iv);
        }
    }
}
