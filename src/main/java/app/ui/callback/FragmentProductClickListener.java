/*
 * Opens ProductDetailActivity for the product tapped in the fragment's list, passing its id as a
 * string extra named product_id.
 */
package app.ui.callback;

import android.content.Intent;

import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.index.IndexProductListFragment;
import com.pelberen.ui.product.ProductDetailActivity;

import listener.OnItemClickListener;

public final class FragmentProductClickListener implements OnItemClickListener {
    public final IndexProductListFragment fragment;

    public FragmentProductClickListener(IndexProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        // The intent uses the fragment's host activity as its context, while the fragment itself
        // starts it.
        Intent i = new Intent(fragment.getActivity(), ProductDetailActivity.class);
        i.putExtra("product_id", "" + ((ProductListBean.DataDTO.ListDTO) fragment.mAdapter.itemAt(position)).getId());
        fragment.startActivity(i);
    }
}
