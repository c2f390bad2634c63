/*
 * Fills a ListView with profit rows, each showing a name and a money text read from the list given
 * to the constructor. The list is held by reference, must be non-null, and is never replaced by
 * the adapter.
 */
package com.pelberen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.model.DetailInsurance;

import java.util.List;

/**
 * 保险权益列表（ListView）：每行一个保障项目及其保额。
 */
public class ProfitAdapter extends BaseAdapter {

    private List<DetailInsurance.DataEntity.Profit> mList;

    public ProfitAdapter(List<DetailInsurance.DataEntity.Profit> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Takes the inflater's context from the parent, so the adapter needs no context of its
            // own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_profit, parent, false);
        }
        // Both fields are shown as returned by the model, with no formatting, and the text views
        // are looked up on every call.
        DetailInsurance.DataEntity.Profit profit = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_detail_profit_tv_name)).setText(profit.getName());
        ((TextView) convertView.findViewById(R.id.item_detail_profit_tv_money)).setText(profit.getMoney());
        return convertView;
    }
}
