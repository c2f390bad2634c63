/*
 * Opens ProductDetailActivity for the tapped search result, passing the item's id as a string
 * extra named product_id.
 */
package app.ui.callback;

import android.content.Intent;

import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.index.SearchResultActivity;
import com.pelberen.ui.product.ProductDetailActivity;

import listener.OnItemClickListener;

public final class SearchResultProductClickListener implements OnItemClickListener {
    public final SearchResultActivity activity;

    public SearchResultProductClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        Intent i = new Intent(activity, ProductDetailActivity.class);
        // The position indexes the activity's adapter, whose items are cast to ListDTO;
        // concatenating with an empty string turns the id into text.
        i.putExtra("product_id", "" + ((ProductListBean.DataDTO.ListDTO) activity.mAdapter.itemAt(position)).getId());
        activity.startActivity(i);
    }
}
