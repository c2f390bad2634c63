/*
 * BaseAdapter for a grid of category names that keeps the caller's own list reference instead of a
 * copy. The page edits that list directly and then calls notifyDataSetChanged; getView reads it
 * through getItem on every bind.
 */
package com.pelberen.activity.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.model.knowledge.GroupData;

import java.util.List;

/**
 * 保险知识首页的分类格子：每格一个分类名。列表由页面就地更新后 notifyDataSetChanged。
 */
public class KnowledgeResultAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<GroupData.DataBean.CateNavBean> mList;

    public KnowledgeResultAdapter(Context context, List<GroupData.DataBean.CateNavBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list is allowed and gives an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GroupData.DataBean.CateNavBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_knowledge_cate, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_knowledge_cate_name)).setText(getItem(position).getName());
        return convertView;
    }
}
