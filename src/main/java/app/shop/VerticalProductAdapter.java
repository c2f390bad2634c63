/*
 * Binds product list items into vertical product cards showing the thumbnail, the lowest shop-coin
 * price, the name and a spec marker. The thumbnail keeps its layout's own size, since no size is
 * set in code. Each card's add button gets a fresh VerticalSpecClickListener. That listener and
 * the callbacks after it reach this adapter's activity to open the spec dialog, send requests and
 * start activities.
 */
package app.shop;

import android.app.Activity;
import android.view.View;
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

public final class VerticalProductAdapter extends BaseAdapter {
    /**
     * The constructor casts the given Activity to AppCompatActivity, so any other Activity
     * subclass throws ClassCastException when the adapter is built.
     */
    public final AppCompatActivity activity;

    public VerticalProductAdapter(Activity activity) {
        super(R.layout.item_product_vertical);
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public final void convert(BaseViewHolder holder, Object data) {
        ProductListBean.DataDTO.ListDTO item = (ProductListBean.DataDTO.ListDTO) data;
        LinearLayout parent = (LinearLayout) holder.getView(R.id.item_product_parent);
        RoundedImageView thumb = (RoundedImageView) holder.getView(R.id.item_product_thumb);
        TextView price = (TextView) holder.getView(R.id.item_product_price);
        TextView priceIsSpec = (TextView) holder.getView(R.id.item_product_price_isspec);
        TextView title = (TextView) holder.getView(R.id.item_product_title);
        // The image is loaded into the thumb at whatever size the item layout gives it.
        AppUtils.loadImage(getContext(), item.getHeadImageUrl(), thumb);
        price.setText(item.getMinShopCoinPrice());
        // Single-spec items (1) hide the marker but keep its space.
        priceIsSpec.setVisibility(item.getIsSingleSpec() == 1 ? View.INVISIBLE : View.VISIBLE);
        List<String> titles = new ArrayList<>();
        titles.add("现金支付");
        getContext();
        title.setText(item.getName());
        ImageView buyButton = (ImageView) holder.getView(R.id.item_product_add);
        // Binding a new listener each time ties the button to the item the recycled view now
        // shows.
        buyButton.setOnClickListener(new VerticalSpecClickListener(this, item));
    }
}
