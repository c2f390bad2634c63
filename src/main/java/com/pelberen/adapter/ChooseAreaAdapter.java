/*
 * ListView adapter showing one area name per row for each level of the province, city, district
 * and street picker. The caller owns the list and refreshes the adapter after changing it.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.model.ChooseAreaData;

import java.util.List;

/**
 * 省/市/区/街道选择列表adapter。列表由调用方持有并刷新（notifyDataSetChanged）。
 */
public class ChooseAreaAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChooseAreaData.DataBean> mList;

    public ChooseAreaAdapter(Context context, List<ChooseAreaData.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views share the single row layout, so only the name needs rebinding.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_area, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.item_choose_area_tv_name);
        tvName.setText(mList.get(position).getName());
        return convertView;
    }
}
