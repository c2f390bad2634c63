/*
 * Shows product-company brand logos and highlights the one at selectedPosition by swapping the
 * logo's background. Logos are loaded through ImageLoader on every bind, and a selection change
 * redraws all rows through notifyDataSetChanged.
 */
package com.pelberen.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.ProductListNewData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

public class ProductCompanyAdapter extends BaseQuickAdapter<ProductListNewData.DataBean.ComBean, BaseViewHolder> {


    /**
     * -1 matches no row, so no logo is highlighted at first.
     */
    private int selectedPosition = -1;
    private boolean selectable;

    public ProductCompanyAdapter(int resId, List<ProductListNewData.DataBean.ComBean> data) {
        super(resId, data);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProductListNewData.DataBean.ComBean item) {


        ImageView thumb = viewHolder.getView(R.id.item_home_product_company_thumb);
        ImageLoader.loadBrandImage(mContext, item.getImg_brand(), thumb);

        // Every row gets one of the two backgrounds, so a recycled view never keeps an old
        // highlight.
        if (selectedPosition == viewHolder.getAdapterPosition()) {

            thumb.setBackgroundResource(R.drawable.new_product_selector_bg);

        } else {


            thumb.setBackgroundResource(R.drawable.shape_rect_gray);
        }
    }

    /**
     * Rebinds all rows so the previous highlight clears as the new one appears.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        this.notifyDataSetChanged();
    }
}
