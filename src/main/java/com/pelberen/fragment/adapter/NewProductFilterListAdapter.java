/*
 * Binds insurance product rows. Each row shows a sales count, a price, a public-good icon and
 * description shown only when the flag is 1, a product image via ImageLoader, and a child-click
 * registration on the go button. It also shows a row of feature tags inflated into a LinearLayout,
 * and that tag row is rebuilt from scratch on every bind.
 */
package com.pelberen.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.InsuranceListData;
import com.pelberen.utils.imgutils.ImageLoader;

import java.util.List;

public class NewProductFilterListAdapter extends BaseQuickAdapter<InsuranceListData.DataBean.ProBean, BaseViewHolder> {

    public NewProductFilterListAdapter(int layoutResId, List<InsuranceListData.DataBean.ProBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceListData.DataBean.ProBean item) {

        helper.setText(R.id.item_new_product_fortablayout_sell, item.getTb_base_count());
        helper.setText(R.id.item_new_product_fortablayout_price, item.getNewfact_money());

        // Both public-good views are hidden for any value other than 1, so a recycled row does not
        // keep an earlier item's badge.
        if (item.getIs_public_good() == 1) {
            helper.setVisible(R.id.item_new_product_fortablayout_goodicon, true);
            helper.setVisible(R.id.item_new_product_fortablayout_gooddesc, true);
            helper.setText(R.id.item_new_product_fortablayout_gooddesc, item.getPublic_good_desc());
        } else {
            helper.setVisible(R.id.item_new_product_fortablayout_goodicon, false);
            helper.setVisible(R.id.item_new_product_fortablayout_gooddesc, false);
        }
        ImageView imageView = helper.getView(R.id.item_new_product_fortablayout_thumb);
        ImageLoader.loadProductImage(mContext, item.getHot_image(), imageView);
        helper.addOnClickListener(R.id.item_new_product_fortablayout_go);

        LinearLayout tagLinearLayout = helper.getView(R.id.item_new_product_fortablayout_list);
        // 设置保险产品的 tag 数据
        if (item.getPolicy_feature() != null) {
            addPolicyTags(tagLinearLayout, item.getPolicy_feature());
        } else {
            tagLinearLayout.removeAllViews();
        }
    }

    private void addPolicyTags(LinearLayout tagList, List<String> list) {
        // The container is cleared first so tags from an earlier bind of this recycled row are
        // dropped before new ones are added.
        tagList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View policyItem = LayoutInflater.from(mContext).inflate(R.layout.item_new_product_list, null);
            TextView textView = policyItem.findViewById(R.id.item_new_product_list_tv);

            LinearLayout linearLayout = policyItem.findViewById(R.id.item_new_product_list_ll);
            textView.setText(list.get(i));
            // The inner layout is hidden for the first tag and shown for each later one, so with
            // tags A, B and C only B and C show it.
            if (i == 0)
                linearLayout.setVisibility(View.GONE);
            else
                linearLayout.setVisibility(View.VISIBLE);
            // This padding is in raw pixels, not dp. Exactly two tags get 100px on each side, any
            // other count gets 50px, and the value is applied to every tag in the row.
            if (list.size() == 2) {
                linearLayout.setPadding(100, 0, 100, 0);
            } else {
                linearLayout.setPadding(50, 0, 50, 0);
            }
            tagList.addView(policyItem);
        }
    }
}
