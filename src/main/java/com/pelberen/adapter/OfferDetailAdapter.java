/*
 * Feeds a ListView with offer detail rows, each showing a name and a value taken straight from the
 * list given to the constructor. The list is kept by reference and is never replaced, so the
 * caller edits it and tells the ListView to redraw. It must be non-null, because getCount calls
 * size() on it directly.
 */
package com.pelberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.model.CarOfferDetailData;

import java.util.List;

/**
 * 报价详情里的险种明细：险种名和保额/保费
 */
public class OfferDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<CarOfferDetailData.DataEntity.Offer_Detail> list;

    public OfferDetailAdapter(Context context, List<CarOfferDetailData.DataEntity.Offer_Detail> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id, so ids shift whenever rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row from the ListView is reused when one is offered; only when none is
        // offered is a new row inflated from the layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_offer_detail, parent, false);
        }
        // Both text views are looked up again on each call, because no holder is stored on the
        // row.
        CarOfferDetailData.DataEntity.Offer_Detail item = list.get(position);
        ((TextView) convertView.findViewById(R.id.offer_detail_row_tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.offer_detail_row_tv_value)).setText(item.getValue());
        return convertView;
    }
}
