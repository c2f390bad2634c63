/*
 * Click handler for one goods row of an order: it opens ProductDetailActivity with that item's
 * goods id, sent as a string extra.
 */
package app.order.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelberen.bean.OrderDetailDataBean;
import com.pelberen.ui.mine.order.OrderDetailActivity;
import com.pelberen.ui.product.ProductDetailActivity;

import java.util.List;

public final class OpenProductDetailListener implements View.OnClickListener {
    public final OrderDetailActivity activity;
    public final int position;
    public final List goodsList;

    public OpenProductDetailListener(OrderDetailActivity activity, List goodsList, int position) {
        this.activity = activity;
        this.goodsList = goodsList;
        this.position = position;
    }

    public void onClick(View view) {
        Context context = this.activity;
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // The raw list is indexed only on click and its element cast to GoodsInfoArrayDTO, so
        // whatever sits at the stored position at that moment is opened; a goods id of 15 is sent
        // as "15".
        intent.putExtra("product_id", "" + ((OrderDetailDataBean.DataDTO.GoodsInfoArrayDTO) this.goodsList.get(this.position)).getGoods_id());
        context.startActivity(intent);
    }
}
