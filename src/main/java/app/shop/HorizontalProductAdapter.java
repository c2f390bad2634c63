/*
 * Binds product list items into horizontal product cards. Each card shows a square thumbnail of
 * side itemWidth, the lowest shop-coin price, the name and a spec marker. Each card's add button
 * gets a fresh HorizontalSpecClickListener that holds this adapter and the item. Through that
 * listener, the spec dialog, select callback and reply callback all use this adapter's activity to
 * show dialogs, send requests and start activities.
 */
package app.shop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.AppUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelberen.R;
import com.pelberen.bean.ProductListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.BaseAdapter;

public final class HorizontalProductAdapter extends BaseAdapter {
    /**
     * The constructor casts the given Activity to AppCompatActivity, so passing any other Activity
     * throws ClassCastException at construction.
     */
    public final AppCompatActivity activity;
    /**
     * This one value sets both the width and height of the thumbnail, in pixels.
     */
    public final int itemWidth;

    public HorizontalProductAdapter(Activity activity, int itemWidth) {
        super(R.layout.item_product_horizontal);
        this.itemWidth = itemWidth;
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        ProductListBean.DataDTO.ListDTO item = (ProductListBean.DataDTO.ListDTO) data;
        LinearLayout parent = (LinearLayout) holder.getView(R.id.item_product_parent);
        RoundedImageView thumb = (RoundedImageView) holder.getView(R.id.item_product_thumb);
        TextView priceIsSpec = (TextView) holder.getView(R.id.item_product_price_isspec);
        TextView price = (TextView) holder.getView(R.id.item_product_price);
        // For example, an itemWidth of 300 gives a 300 by 300 thumbnail whatever the image's
        // shape. LinearLayout.LayoutParams fits a thumb whose parent is a LinearLayout.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemWidth);
        thumb.setLayoutParams(layoutParams);
        AppUtils.loadImage(getContext(), item.getHeadImageUrl(), thumb);
        // Single-spec items (1) hide the marker but keep its space.
        priceIsSpec.setVisibility(item.getIsSingleSpec() == 1 ? View.INVISIBLE : View.VISIBLE);
        item.getCategoryPath().split("-");
        price.setText(item.getMinShopCoinPrice());
        TextView title = (TextView) holder.getView(R.id.item_product_title);
        List<String> titles = new ArrayList<>();
        titles.add("现金支付");
        getContext();
        title.setText(item.getName());
        ImageView buyButton = (ImageView) holder.getView(R.id.item_product_add);
        // A new listener is attached on every bind, so a recycled card view always acts on the
        // item it currently shows.
        buyButton.setOnClickListener(new HorizontalSpecClickListener(this, item));
    }
}
