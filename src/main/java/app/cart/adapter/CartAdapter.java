/*
 * Binds each cart entry to an item_cart row, switching between a shopping layout and an editing
 * layout through the public editing flag. convert reads that flag plus the item's selection, goods
 * status, SKU stock and order limits to choose the visible check area, the delete-area width, the
 * thumbnail overlay and the look of the minus and plus buttons. Payload binds go through
 * convertPayloads, which does a full bind only when no payload is given.
 */
package app.cart.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.CartListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ui.adapter.BaseAdapter;

public final class CartAdapter extends BaseAdapter<CartListBean.DataDTO.ListDTO, BaseViewHolder> {
    /**
     * Only convert reads this flag, so a change shows up only on rows bound after it. True selects
     * edit mode, with the second check area and a zero-width delete area.
     */
    public boolean editing;
    /**
     * Inflates rows from item_cart and registers seven view ids for child clicks: spec, delete,
     * both check areas, the quantity text and its minus and plus buttons.
     */
    public CartAdapter() {
        super(R.layout.item_cart);
        addChildClickViewIds(R.id.item_shopcar_spec);
        addChildClickViewIds(R.id.item_shopcar_detele);
        addChildClickViewIds(R.id.item_shopcar_check_click);
        addChildClickViewIds(R.id.item_shopcar_check_click2);
        addChildClickViewIds(R.id.item_shopcar_bgprice_num);
        addChildClickViewIds(R.id.item_shopcar_bgprice_num_reduce);
        addChildClickViewIds(R.id.item_shopcar_bgprice_num_add);
    }

    /**
     * Rows are reused, so each branch sets its own visibility and images instead of keeping what a
     * previous item left there.
     */
    @Override
    public final void convert(BaseViewHolder helper, CartListBean.DataDTO.ListDTO item) {
        LinearLayout deleteLinear = helper.getView(R.id.item_shopcar_detele);
        RoundedImageView shopNoStock = helper.getView(R.id.item_shopcar_thumb_nostock);
        LinearLayout check = helper.getView(R.id.item_shopcar_check_click);
        ImageView check1 = helper.getView(R.id.item_shopcar_check);
        LinearLayout checks = helper.getView(R.id.item_shopcar_check_click2);
        ImageView checkc1 = helper.getView(R.id.item_shopcar_check2);
        final LinearLayout.LayoutParams paramsw;
        // In edit mode any item can be ticked, including off-shelf or out-of-stock ones. Both
        // check icons follow is_selected, where 1 means checked and any other value means
        // unchecked.
        if (editing) {
            check.setVisibility(View.GONE);
            checks.setVisibility(View.VISIBLE);
            paramsw = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            shopNoStock.setVisibility(View.INVISIBLE);
            final int resId;
            if (item.getIs_selected() != 1) {
                resId = R.drawable.shape_circle_uncheck;
            } else {
                resId = R.drawable.shape_circle_check;
            }
            check1.setImageResource(resId);
            checkc1.setImageResource(resId);
        } else {
            check.setVisibility(View.VISIBLE);
            checks.setVisibility(View.GONE);
            paramsw = new LinearLayout.LayoutParams(250, ViewGroup.LayoutParams.MATCH_PARENT);
            // Status 2 is tested before zero stock, so an item that matches both shows the
            // product_spec_xiajia overlay. Either case gets the unclickable check icon whatever
            // is_selected holds.
            if (item.getGoods().getStatus() == 2) {
                check1.setImageResource(R.drawable.shape_circle_unclick);
                shopNoStock.setVisibility(View.VISIBLE);
                shopNoStock.setImageResource(R.mipmap.product_spec_xiajia);
            } else if (item.getSku().getStock() == 0) {
                shopNoStock.setVisibility(View.VISIBLE);
                shopNoStock.setImageResource(R.mipmap.product_spec_nostock);
                check1.setImageResource(R.drawable.shape_circle_unclick);
            } else {
                shopNoStock.setVisibility(View.INVISIBLE);
                final int resId1;
                if (item.getIs_selected() != 1) {
                    resId1 = R.drawable.shape_circle_uncheck;
                } else {
                    resId1 = R.drawable.shape_circle_check;
                }
                check1.setImageResource(resId1);
                checkc1.setImageResource(resId1);
            }
        }
        deleteLinear.setLayoutParams(paramsw);

        RoundedImageView imageView = helper.getView(R.id.item_shopcar_thumb);
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).load(item.getSku().getImage().getImageUrl());
        requestBuilder.into(imageView);

        TextView bgpricenum = helper.getView(R.id.item_shopcar_bgprice_num);
        ImageView add = helper.getView(R.id.item_shopcar_bgprice_num_add);
        ImageView reduce = helper.getView(R.id.item_shopcar_bgprice_num_reduce);
        TextView tip = helper.getView(R.id.item_shopcar_bgprice_num_tip);
        TextView spec = helper.getView(R.id.item_shopcar_spec);
        spec.setText(item.getSku().getSpec_values());
        bgpricenum.setText(item.getQuantity() + "");
        // Minus looks disabled only when the quantity equals the SKU minimum exactly.
        // Objects.equals compares by value and accepts null.
        if (Objects.equals(item.getQuantity(), item.getSku().getMin_order_quantity())) {
            reduce.setImageResource(R.mipmap.shopcar_reduce_unclick);
        } else {
            reduce.setImageResource(R.mipmap.shopcar_reduce);
        }
        // For off-shelf or zero-stock items, plus and minus both look disabled and the tip is
        // hidden. Otherwise the stock limit is checked before the per-user purchase limit.
        if (!(item.getSku().getStock() == 0 || item.getGoods().getStatus() == 2)) {
            if (item.getQuantity() >= item.getSku().getStock()) {
                add.setImageResource(R.mipmap.shopcar_add_unclick);
                tip.setText("商品库存已达上限");
                tip.setVisibility(View.VISIBLE);
            } else {
                // The allowance is max_order_quantity minus user_buy_quantity. With max 5 and 2
                // already bought it is 3, so quantity 2 keeps plus enabled, while quantity 3
                // disables plus and shows the tip for at most 3 items.
                if (item.getQuantity() < item.getSku().getMax_order_quantity() - item.getUser_buy_quantity()) {
                    add.setImageResource(R.mipmap.shopcar_add);
                    tip.setVisibility(View.GONE);
                } else {
                    add.setImageResource(R.mipmap.shopcar_add_unclick);
                    String str = "最多可购买" + (item.getSku().getMax_order_quantity() - item.getUser_buy_quantity()) + "件商品";
                    tip.setText(str);
                    tip.setVisibility(View.VISIBLE);
                    // When the allowance is exactly 0, minus is greyed as well. A negative
                    // allowance, such as max 5 with 7 bought, shows -2 in the tip and leaves minus
                    // as set above.
                    if (item.getSku().getMax_order_quantity() - item.getUser_buy_quantity() == 0) {
                        str = "最多可购买" + 0 + "件商品";
                        tip.setText(str);
                        reduce.setImageResource(R.mipmap.shopcar_reduce_unclick);
                        add.setImageResource(R.mipmap.shopcar_add_unclick);
                        tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            reduce.setImageResource(R.mipmap.shopcar_reduce_unclick);
            add.setImageResource(R.mipmap.shopcar_add_unclick);
            tip.setVisibility(View.GONE);
        }
        String bg = item.getSku().getShop_coin_price() + "";
        TextView bgprice = helper.getView(R.id.item_shopcar_bgprice);
        bgprice.setText(bg);
        TextView title = helper.getView(R.id.item_shopcar_title);
        // The payment label list is built but the title shows only the goods name
        ArrayList<String> offline_payment = new ArrayList<>();
        offline_payment.add("现金支付");
        getContext();
        title.setText(item.getGoods().getName());
    }

    /**
     * With no payloads this does a full bind through the two-argument onBindViewHolder. With any
     * payload nothing is rebound, so the row's views stay as they are.
     */
    @Override
    public final void convertPayloads(BaseViewHolder helper, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(helper, position);
        }
    }

    /**
     * Overrides the payload bind without calling super, so every payload-carrying bind goes to
     * convertPayloads in place of the base class handling.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        convertPayloads(holder, position, payloads);
    }
}
