/*
 * Binds a sectioned list where each element is either a section header or a content row. Header
 * rows go to convertHead, which shows the header text. Content rows read their goods bean from the
 * field t and get side margins from the bean's location value. They also get the same three-way
 * price label as the single-row goods cards, a rounded center-cropped thumbnail, and a child-click
 * registration on that thumbnail.
 */
package com.pelberen.fragment.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.lebao.HomeMemberData;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.imgutils.RoundedCornersTransformation;

import java.util.List;

public class LeBaoMoreMemberGoodsListAdapter extends BaseSectionQuickAdapter<HomeMemberData.DataBean.MemberGoodsBean, BaseViewHolder> {

    public LeBaoMoreMemberGoodsListAdapter(int layoutResId, int sectionHeadResId, List<HomeMemberData.DataBean.MemberGoodsBean> data) {
        super(layoutResId, sectionHeadResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMemberData.DataBean.MemberGoodsBean item) {

        // The base section adapter sends header rows to convertHead, so only content rows arrive
        // here and t is the bean to show.
        HomeMemberData.DataBean.MemberGoodsBean.ListBean listBean = item.t;
        LinearLayout goodsLL = helper.getView(R.id.lebao_item_home_more_member_goods_ll);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(goodsLL.getLayoutParams());

        // Location "1" gets 15dp left and 3dp right, and any other value gets the mirror image.
        // Two cards side by side therefore meet with a 6dp gap and keep 15dp at both screen edges.
        // A null location throws on equals.
        if (listBean.getLocation().equals("1")) {
            layoutParams.setMargins(DensityUtils.dp2px(mContext, 15), 0, DensityUtils.dp2px(mContext, 3), 0);
        } else {
            layoutParams.setMargins(DensityUtils.dp2px(mContext, 3), 0, DensityUtils.dp2px(mContext, 15), 0);
        }
        goodsLL.setLayoutParams(layoutParams);

        helper.setText(R.id.lebao_item_home_more_member_goods_title, listBean.getTitle());
        // Same rule as the single-row cards: "0.00" shows the coin amount only, a currency of "0"
        // shows the yen price only, and anything else shows coin amount plus price.
        if (listBean.getPrice().equals("0.00")) {
            helper.setText(R.id.lebao_item_home_more_member_goods_bgbnum, "白鸽币 " + listBean.getCurrency());
        } else {
            if (listBean.getCurrency().equals("0")) {
                helper.setText(R.id.lebao_item_home_more_member_goods_bgbnum, "￥" + listBean.getPrice());
            } else {
                helper.setText(R.id.lebao_item_home_more_member_goods_bgbnum, "白鸽币 " + listBean.getCurrency() + "+￥" + listBean.getPrice());
            }
        }
        ImageView imageView = helper.getView(R.id.lebao_item_home_more_member_goods_thumb);
        Glide.with(mContext)
                .load(listBean.getImage())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL))))
                .into(imageView);

        // Clicks on the thumbnail, rather than the whole row, are forwarded to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.lebao_item_home_more_member_goods_thumb);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HomeMemberData.DataBean.MemberGoodsBean item) {
        // Concatenating an empty string turns a null header into the text "null" instead of
        // passing null to setText.
        helper.setText(R.id.lebao_item_home_moremember_goods_head_title, item.header + "");
    }
}
