/*
 * Deletes one picture when its delete icon is clicked. The item at the holder's layout position is
 * removed, and an empty add cell is appended if the list no longer ends with one. For URLs that
 * start with https, the entry at the holder's layout position, read again after the removal, is
 * also dropped from the activity's apply_img list.
 */
package app.order.listeners;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public final class ImageRemoveListener implements View.OnClickListener {
    public final DefundImageAdapter adapter;
    public final BaseViewHolder holder;
    public final String url;

    @Override
    public final void onClick(View view) {
        BaseViewHolder viewHolder = this.holder;
        int  position = viewHolder.getLayoutPosition() ;
        DefundImageAdapter imageAdapter = this.adapter;
        imageAdapter.removeItem(position);
        List data = imageAdapter.data;
        String lastItem = (String)data.get(data.size()-1);
        if (!lastItem.equals("")) {
            imageAdapter.addItem("");
        }
        if (this.url.startsWith("https")) {
            int layoutPosition = viewHolder.getLayoutPosition();
            imageAdapter.activity.apply_img.remove(layoutPosition);
        }
    }

    public ImageRemoveListener(DefundImageAdapter adapter, BaseViewHolder holder, String url) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
    }
}
