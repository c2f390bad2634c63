/*
 * Adapter for a plain list of strings, each shown in the platform's one-line row layout. A
 * recycled row is reused when one is offered, and the position doubles as the item id.
 */
package com.pelberen.activity.car.quote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 修理方式或面值列表
 */
public class PriceAdapter extends BaseAdapter {

    private final List<String> values;

    public PriceAdapter(List<String> values) {
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(values.get(position));
        return convertView;
    }
}
