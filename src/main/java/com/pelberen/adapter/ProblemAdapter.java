/*
 * Backs an ExpandableListView where each question object acts as both a group and its only child.
 * The group row shows the title and the child row shows the content. The adapter keeps its own
 * copy of the list, so later edits to the caller's list appear only after setData, which replaces
 * the copy and redraws.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.model.ProblemMoney_CalimData;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题列表adapter（ExpandableListView）：每组是一个问题，展开后只有一行，显示答案。
 */
public class ProblemAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Never null. A null list passed to the constructor or to setData simply leaves it empty.
     */
    private List<ProblemMoney_CalimData.DataBeanX.DataBean> mList = new ArrayList<>();

    public ProblemAdapter(Context context, List<ProblemMoney_CalimData.DataBeanX.DataBean> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Clears and refills rather than swapping the reference, so the caller's list is never changed
     * or held by the adapter.
     */
    public void setData(List<ProblemMoney_CalimData.DataBeanX.DataBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every question has exactly one child, its answer, so the only valid child position is 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same object as the group; getChildView reads its content field instead
        // of its title.
        return mList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids only need to be unique within a group; with a single child per group this is
        // always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are declared unstable, so the list does not rely on them to keep rows matched across
        // data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled group rows are reused, and the title is rebound on every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_problem_group, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.item_problem_tv_title);
        tvTitle.setText(mList.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_problem_child, parent, false);
        }
        TextView tvContent = convertView.findViewById(R.id.item_problem_tv_content);
        tvContent.setText(mList.get(groupPosition).getContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers cannot be selected, so the ExpandableListView does not report child clicks for
        // them.
        return false;
    }
}
