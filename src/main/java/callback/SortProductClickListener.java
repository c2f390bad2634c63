/*
 * Turns a tap on the right-hand goods list into an opened detail screen, passing the row's id
 * under the extra product_id.
 */
package callback;

import android.content.Intent;

import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.index.SortActivity;
import com.pelberen.ui.product.ProductDetailActivity;

import listener.OnItemClickListener;

/**
 * A tap on a goods row of the category screen opens its detail.
 */
public final class SortProductClickListener implements OnItemClickListener {
    public final SortActivity activity;

    public SortProductClickListener(SortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        Intent i = new Intent(activity, ProductDetailActivity.class);
        // Concatenating with the empty string sends the id as a String whatever type getId
        // returns.
        i.putExtra("product_id", "" + ((ProductListBean.DataDTO.ListDTO) activity.mAdapter.itemAt(position)).getId());
        activity.startActivity(i);
    }
}
