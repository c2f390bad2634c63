/*
 * Image strip for the posting screen: it copies the image paths, loads each with Glide and appends
 * an add cell while fewer than MAX_IMAGES are held. Taps on an image or the add cell go to
 * onItemClick and taps on a delete button to onDeleteClick, both with the position read at tap
 * time; the caller replaces the paths through setData.
 */
package com.pelberen.activity.lebaodetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页的图片条：已选图片（带删除按钮），不足 9 张时末尾多一个"添加"格。
 * 点击添加格时 position 等于图片数量。
 */
public class ReleaseImageAdapter extends RecyclerView.Adapter<ReleaseImageAdapter.ViewHolder> {

    public interface ImageClickListener {
        void onDeleteClick(View view, int position);

        void onItemClick(View view, int position);
    }

    /**
     * At this count the add cell is dropped.
     */
    private static final int MAX_IMAGES = 9;

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private ImageClickListener mListener;

    public ReleaseImageAdapter(Context context, List<String> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Clears and refills from the given list; null leaves only the add cell.
     */
    public void setData(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_release_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions below the image count are images; the one position after them is the add cell.
        if (position < mList.size()) {
            Glide.with(mContext).load(mList.get(position)).into(holder.ivImage);
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            // 添加格
            Glide.with(mContext).clear(holder.ivImage);
            // The Glide clear just above cancels any load still pending for this recycled view, so
            // it cannot overwrite the add icon.
            holder.ivImage.setImageResource(R.drawable.adapters_add_image);
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
        // Attached on every row, but the button is GONE on the add cell, so delete taps only come
        // from image rows.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onDeleteClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: 3 images give 4 rows, positions 0 to 2 images and 3 the add cell; 9 images give
        // 9 rows and no add cell.
        return mList.size() < MAX_IMAGES ? mList.size() + 1 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.item_release_image_iv);
            ivDelete = itemView.findViewById(R.id.item_release_image_iv_delete);
        }
    }
}
