/*
 * Feeds an ExpandableListView with plans as groups and each plan's detail entries as children,
 * showing the plan name and, for each child, a label and its value. The list is copied once in the
 * constructor and nothing replaces it afterwards, so new data needs a new adapter. Every child
 * lookup goes through details, which turns a null detail list into an empty one, so a plan without
 * details shows as a group with no children.
 */
package com.pelberen.activity.mine.policy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.model.MinePolicyGroupSecurityPlanDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 团体保单保障计划adapter（ExpandableListView）：每组是一个计划，展开后每行一个保障项和保额。
 */
public class SecurityPlanAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<MinePolicyGroupSecurityPlanDetailData.DataBean> mList = new ArrayList<>();

    /**
     * A null list gives zero groups.
     */
    public SecurityPlanAdapter(Context context, List<MinePolicyGroupSecurityPlanDetailData.DataBean> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * A null detail list yields a fresh empty list, so the result is only for reading: adding to
     * it would not change the plan.
     */
    private List<MinePolicyGroupSecurityPlanDetailData.DataBean.DetailBean> details(int groupPosition) {
        List<MinePolicyGroupSecurityPlanDetailData.DataBean.DetailBean> detail = mList.get(groupPosition).getDetail();
        return detail != null ? detail : new ArrayList<MinePolicyGroupSecurityPlanDetailData.DataBean.DetailBean>();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return details(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the view does not track items
        // across data changes by id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, but the text views are looked up again on every
        // call because no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_security_plan_group, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.item_security_plan_tv_name);
        tvName.setText(mList.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_security_plan_child, parent, false);
        }
        MinePolicyGroupSecurityPlanDetailData.DataBean.DetailBean detail = details(groupPosition).get(childPosition);
        TextView tvTipName = convertView.findViewById(R.id.item_security_plan_tv_tipName);
        TextView tvValue = convertView.findViewById(R.id.item_security_plan_tv_value);
        tvTipName.setText(detail.getTip_name());
        tvValue.setText(detail.getValue());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means taps on a child row are not delivered as child clicks.
        return false;
    }
}
