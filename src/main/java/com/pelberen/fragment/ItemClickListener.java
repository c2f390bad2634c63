/*
 * Opens ProductDetailActivity for the tapped FragmentFenLei product, passing its pro_num as
 * product_number.
 */
package com.pelberen.fragment;

import android.content.Intent;
import android.view.View;

import com.pelberen.a.CategoryAdapter;
import com.pelberen.activity.product.ProductDetailActivity;

/**
 * FragmentFenLei 产品列表的点击：打开该产品的详情
 */
final class ItemClickListener implements CategoryAdapter.OnItemClickListener {

    private final FragmentFenLei fragment;

    ItemClickListener(FragmentFenLei fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.context, ProductDetailActivity.class);
        // position indexes fragment.mDataList directly, so the adapter must show that same list in
        // the same order.
        intent.putExtra("product_number", fragment.mDataList.get(position).getPro_num());
        fragment.startActivity(intent);
    }
}
