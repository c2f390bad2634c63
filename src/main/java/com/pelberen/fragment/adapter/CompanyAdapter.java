/*
 * Shows one insurance company logo per grid cell. Each DataEntity's img is loaded into the thumb
 * ImageView through ImageLoader.loadBrandImage; no text is bound.
 */
package com.pelberen.fragment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.ProductCateCompanyData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

/**
 * 保险公司宫格：公司标志
 */
public class CompanyAdapter extends BaseQuickAdapter<ProductCateCompanyData.DataEntity, BaseViewHolder> {

    public CompanyAdapter(int layoutResId, List<ProductCateCompanyData.DataEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCateCompanyData.DataEntity item) {
        ImageView thumb = helper.getView(R.id.item_home_product_company_thumb);
        ImageLoader.loadBrandImage(mContext, item.getImg(), thumb);
    }
}
