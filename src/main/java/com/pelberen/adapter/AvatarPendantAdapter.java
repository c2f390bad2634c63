/*
 * Lists avatar pendant images and marks one of them as selected. Each bind loads the pendant image
 * through ImageLoader and sets an overlay image to the selected or unselected shape, depending on
 * whether the row's position matches selectedPosition.
 */
package com.pelberen.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.GetallPendantData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

public class AvatarPendantAdapter extends BaseQuickAdapter<GetallPendantData.DataBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no pendant is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public AvatarPendantAdapter(int resId, @androidx.annotation.Nullable List<GetallPendantData.DataBean> data) {
        super(resId, data);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GetallPendantData.DataBean item) {

        ImageView imageView = viewHolder.getView(R.id.item_avatar_pendant_iv);
        ImageView floatImage = viewHolder.getView(R.id.item_avatar_pendant_float);
        ImageLoader.loadPendantImage(mContext, item.getUrl(), imageView);
        if (selectedPosition == viewHolder.getAdapterPosition()) {
            floatImage.setImageResource(R.drawable.shape_blue_pendant);
        } else {
            floatImage.setImageResource(R.drawable.shape_blue_pendant_unselect);
        }
    }

    /**
     * Rebinds every row so that both the old and the new selection redraw; the value is a
     * position, so it no longer points at the same pendant if items are inserted or removed.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
}
