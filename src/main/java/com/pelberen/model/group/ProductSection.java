/*
 * Makes rows for a grouped list. The two-argument constructor builds a titled header row with no
 * item, and the other constructor wraps one childCate as an ordinary row.
 */
package com.pelberen.model.group;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.pelberen.model.ProductCateTypeData;

public class ProductSection extends SectionEntity<ProductCateTypeData.DataEntity.childCate> {
    public ProductSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ProductSection(ProductCateTypeData.DataEntity.childCate t) {
        super(t);
    }
}
