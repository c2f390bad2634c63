/*
 * Feeds a grid of emoji cells: one per code in keys, in list order, plus a final delete cell. Each
 * cell shows the display string looked up in EmojiResources for the type, or the raw code when the
 * lookup finds nothing.
 */
package com.pelberen.view.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 表情面板的格子：每格一个表情，最后一格是删除键
 */
public class EmojiAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mKeys;
    private final int mType;

    public EmojiAdapter(Context context, List<String> keys, int type) {
        mContext = context;
        mKeys = keys;
        mType = type;
    }

    @Override
    public int getCount() {
        // The extra position is the delete cell, so an empty key list still yields one cell.
        return mKeys.size() + 1;
    }

    /** 表情代码；删除键返回空串 */
    @Override
    public String getItem(int position) {
        // Callers detect the delete cell by this empty string.
        return position < mKeys.size() ? mKeys.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView comes from this adapter's earlier cells, which are all TextViews, so the
        // cast holds.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(24);
            // Height is 44 dp in pixels, e.g. density 2.0 gives 88; styling happens only when a
            // cell is first created.
            int size = (int) (44 * mContext.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        if (position < mKeys.size()) {
            // The lookup is by code; an unknown code is shown as its own text.
            String glyph = EmojiResources.getEmojiMap(mType).get(mKeys.get(position));
            cell.setText(glyph != null ? glyph : mKeys.get(position));
        } else {
            cell.setText("\u232B");
        }
        return cell;
    }
}
