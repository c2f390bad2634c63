/*
 * Plain RecyclerView adapter for hot topics. Each row shows the topic title wrapped in # marks,
 * and a click goes to the optional listener with the row's current adapter position. The list is
 * kept by reference, so after changing it the caller must call a notify method.
 */
package com.pelberen.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.lebao.HomeDiscoverData;

import java.util.List;

/**
 * 发现页热门话题列表adapter：每个话题显示为 #话题#，点击进入该话题的文章列表。
 */
public class DiscoverTopicAdapter extends RecyclerView.Adapter<DiscoverTopicAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<HomeDiscoverData.DataBean.HotTopicListBean> mList;
    /**
     * Optional; clicks are dropped until a listener is set.
     */
    private OnItemClickListener mListener;

    public DiscoverTopicAdapter(Context context, List<HomeDiscoverData.DataBean.HotTopicListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_discover_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // String concatenation turns a null title into "#null#".
        holder.tvTitle.setText("#" + mList.get(position).getTitle() + "#");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the position stays right after data changes; NO_POSITION
                // is skipped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before data arrives.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_discover_topic_tv_title);
        }
    }
}
