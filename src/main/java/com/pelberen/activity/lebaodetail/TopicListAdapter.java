/*
 * Adapter for chosen topics that copies the given topic beans and shows each name between # marks.
 * Row taps go to a single TopicItemClickListener with the position read at tap time; the caller
 * swaps the shown topics through setData.
 */
package com.pelberen.activity.lebaodetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberen.R;
import com.pelberen.model.lebao.DetailEditData;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选话题列表adapter：每个话题显示为 #话题名#，点击交给 TopicItemClickListener（调用方用来移除该话题）。
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {

    public interface TopicItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Own copy, filled only through the constructor and setData.
     */
    private List<DetailEditData.DataBean.AboutTopicBean> mList = new ArrayList<>();
    private TopicItemClickListener mListener;

    public TopicListAdapter(Context context, List<DetailEditData.DataBean.AboutTopicBean> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Clears and refills from the given list; null leaves it empty; every row is redrawn.
     */
    public void setData(List<DetailEditData.DataBean.AboutTopicBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * This and setTopicItemClickListener write the same field, so the last one called wins.
     */
    public void setOnItemClickListener(TopicItemClickListener listener) {
        mListener = listener;
    }

    public void setTopicItemClickListener(TopicItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // String concatenation turns a null topic name into "#null#".
        holder.tvTitle.setText("#" + mList.get(position).getTopic_name() + "#");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time keeps it right after earlier topics are
                // removed; NO_POSITION or no listener skips the callback.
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
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_topic_choose_tv_title);
        }
    }
}
