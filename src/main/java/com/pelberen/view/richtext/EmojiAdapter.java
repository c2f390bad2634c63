/*
 * A grid adapter for the emoji panel. Each cell is an ImageView that shows one Emoji's drawable
 * and uses its code as the content description.
 */
package com.pelberen.view.richtext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情面板：每格一个表情图。
 */
public class EmojiAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Emoji> mList;

    public EmojiAdapter(Context context, List<Emoji> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Emoji getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is already an ImageView; otherwise a new ImageView is
        // created.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // 32 dp converted to pixels, so density 3 gives 96 px square cells. The layout params are
        // set again on reused views too.
        int size = (int) (32 * mContext.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setImageResource(getItem(position).getResourceId());
        image.setContentDescription(getItem(position).getText());
        return image;
    }
}
