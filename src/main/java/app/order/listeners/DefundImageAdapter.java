/*
 * Binds each cell of the picture grid. An empty string draws the camera placeholder. Any other
 * string is loaded as an image into the cell, and its delete icon is wired to an
 * ImageRemoveListener that holds this holder and URL.
 */
package app.order.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.ui.mine.order.DefundApplyActivity;

import ui.adapter.BaseAdapter;

public final class DefundImageAdapter extends BaseAdapter {
    public final DefundApplyActivity activity;

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        String url=(String)data;

        ImageView iv_img =  (ImageView)holder.getView( R.id.item_mine_order_apply_defund_picture);
        ImageView iv_delete = (ImageView)holder.getView( R.id.item_mine_order_apply_defund_picture_detele);

        // Items that TextUtils.isEmpty accepts show the camera icon. The delete icon is hidden with INVISIBLE,
        // which keeps the cell's layout.
        if (TextUtils.isEmpty(url)) {
            iv_img.setImageResource(R.mipmap.order_apply_defund_camera);
            iv_delete.setVisibility(View.INVISIBLE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            com.bumptech.glide.AppUtils.loadImage(this.activity , url, iv_img);
            // A new listener is set on every bind, so a recycled holder always carries the URL of
            // the item it now shows.
            iv_delete.setOnClickListener(new ImageRemoveListener(this, holder, url));
        }
    }

    public DefundImageAdapter(DefundApplyActivity instance) {
        super(R.layout.item_mine_order_apply_defund_picture);
        this.activity = instance;
    }
}
