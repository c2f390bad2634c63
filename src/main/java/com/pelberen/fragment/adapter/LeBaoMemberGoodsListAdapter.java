/*
 * Binds one member goods card per item. convert sizes and spaces the card's frame from the item
 * count and the row's adapter position, then builds a price label from the item's price and
 * currency strings. It registers the exchange button for the adapter's child-click callback and
 * loads the thumbnail through Glide, center-cropped and passed through the rounded-corners
 * transformation.
 */
package com.pelberen.fragment.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.model.lebao.HomeMemberData;
import com.pelberen.utils.DensityUtils;
import com.pelberen.utils.imgutils.RoundedCornersTransformation;
import com.sobot.chat.utils.ScreenUtils;

import java.util.List;

public class LeBaoMemberGoodsListAdapter extends BaseQuickAdapter<HomeMemberData.DataBean.MemberGoodsBean.ListBean, BaseViewHolder> {

    public LeBaoMemberGoodsListAdapter(int layoutResId, List<HomeMemberData.DataBean.MemberGoodsBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMemberData.DataBean.MemberGoodsBean.ListBean item) {
        FrameLayout goodsFL = helper.getView(R.id.lebao_item_home_member_goods_fl);
        // The params are copied fresh on every bind, and every branch below assigns margins, so a
        // recycled holder keeps no stale margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(goodsFL.getLayoutParams());
        // With exactly two items, each card gets half the screen minus 18dp, with 15dp outside and
        // 3dp between. The pair then fills the width W exactly: 2 × (W/2 − 18dp) + 15 + 3 + 3 + 15
        // = W.
        if (getItemCount() == 2) {
            layoutParams.width = (DensityUtils.getScreenWidth(mContext) / 2) - ScreenUtils.dip2px(mContext, 18);
            if (helper.getAdapterPosition() == 0) {
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 15), 0, ScreenUtils.dip2px(mContext, 3), 0);
            } else {
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 3), 0, ScreenUtils.dip2px(mContext, 15), 0);
            }
        } else {
            // For any other count the copied width is kept, the first card starts 15dp from the
            // edge, and each later card sits 5dp from its neighbour.
            if (helper.getAdapterPosition() == 0) {
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 15), 0, 0, 0);
            } else {
                layoutParams.setMargins(ScreenUtils.dip2px(mContext, 5), 0, 0, 0);
            }
        }
        goodsFL.setLayoutParams(layoutParams);
        ImageView thumb = helper.getView(R.id.lebao_item_home_member_goods_thumb);
        helper.setText(R.id.lebao_item_home_member_goods_title, item.getTitle());
        // These are exact string checks. A price of "0.00" shows the coin amount alone, a currency
        // of "0" shows only the yen price, and otherwise both appear, e.g. currency 50 and price
        // 9.90 give the coin label followed by 50+￥9.90. A price written as "0" takes the non-free
        // path, and price and currency must be non-null.
        if (item.getPrice().equals("0.00")) {
            helper.setText(R.id.lebao_item_home_member_goods_bgbnum, "白鸽币 " + item.getCurrency());
        } else {
            if (item.getCurrency().equals("0")) {
                helper.setText(R.id.lebao_item_home_member_goods_bgbnum, "￥" + item.getPrice());
            } else {
                helper.setText(R.id.lebao_item_home_member_goods_bgbnum, "白鸽币 " + item.getCurrency() + "+￥" + item.getPrice());
            }
        }
        helper.addOnClickListener(R.id.lebao_item_home_member_goods_duihuan);
        Glide.with(mContext)
                .load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL))))
                .into(thumb);
    }
}
