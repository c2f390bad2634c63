/*
 * Section adapter for product categories. Header rows get the section's header text in
 * convertHead, and item rows read the wrapped item t for the subcategory name and image.
 * BaseSectionQuickAdapter picks each row's layout by whether the ProductSection is a header.
 */
package com.pelberen.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.group.ProductSection;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 产品分类：大类为分组标题，其下的小类显示图标和名称
 */
public class ProductTypeAdapter extends BaseSectionQuickAdapter<ProductSection, BaseViewHolder> {

    public ProductTypeAdapter(int layoutResId, int sectionHeadResId, List<ProductSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ProductSection item) {
        helper.setText(R.id.item_product_type_p_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSection item) {
        // Header rows go to convertHead, so t is read only here, for item rows.
        helper.setText(R.id.item_product_type_c_name, item.t.getName());
        ImageView img = helper.getView(R.id.item_product_type_c_img);
        ImageLoader.loadImage(mContext, item.t.getImg(), img);
    }
}
