/*
 * Holds notice strings and makes one text row per notice for the vertical notice banner, which
 * asks for the count and then a view for each position.
 */
package com.pelberen.view.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelberen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动公告的数据：每条公告一行文字
 */
public class NoticeAdapter {

    private Context mContext;
    /**
     * Starts empty and copies the given items in, so later changes to the caller's list are not
     * seen; a null list gives zero notices.
     */
    private List<String> mList = new ArrayList<>();

    public NoticeAdapter(Context context, List<String> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public int getCount() {
        return mList.size();
    }

    /**
     * Positions outside 0 to getCount() - 1 throw.
     */
    public String getItem(int position) {
        return mList.get(position);
    }

    /** 第 position 条公告的一行 */
    public View getView(ViewGroup parent, int position) {
        // Inflates a new row on every call, without attaching it to the parent; the layout's root
        // must be a TextView for the cast to work.
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_union_notice, parent, false);
        view.setText(getItem(position));
        return view;
    }
}
