/*
 * Handles a product-list response for IndexProductListFragment by hiding the progress bar and, on
 * code 0, parsing the body into ProductListBean. loadMode 1 replaces the fragment's items and
 * toggles the empty view. Other modes append a page or end load-more. A non-zero code changes
 * nothing beyond hiding the progress bar.
 */
package app.ui.callback;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.index.IndexProductListFragment;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import common.JsonCallback;

public final class FragmentProductCallback extends JsonCallback {
    public final IndexProductListFragment fragment;
    public final int loadMode;

    public FragmentProductCallback(IndexProductListFragment fragment, int loadMode) {
        super();
        this.fragment = fragment;
        this.loadMode = loadMode;
    }

    @Override
    public final void onSuccess(Response response) {
        // Hidden before parsing, so the bar goes away even if the body fails to parse.
        fragment.fragment_index_product_list_progressbar.setVisibility(View.GONE);
        String result = (String) response.body();

        try {
            JSONObject jb = new JSONObject(result);
            // A missing code reads as 0 through optInt and counts as success.
            int code = jb.optInt("code");
            if (code == 0) {
                // fastjson parses the whole body a second time into beans; the org.json object
                // above is used only to check the code.
                ProductListBean product_list_bean = JSON.parseObject(result, ProductListBean.class);
                List<ProductListBean.DataDTO.ListDTO> data_product_list = product_list_bean.getData().getList();
                if (loadMode == 1) {
                    if (data_product_list.size() == 0) {
                        // INVISIBLE rather than GONE, so the empty view keeps its layout space.
                        fragment.fragment_index_product_list_empty.setVisibility(View.VISIBLE);
                    } else {
                        // A non-empty first page hides the empty view again after an earlier empty
                        // result.
                        fragment.fragment_index_product_list_empty.setVisibility(View.INVISIBLE);
                    }
                    // The adapter is replaced for an empty page too, which clears earlier items.
                    fragment.mAdapter.replaceItems(data_product_list);
                } else {
                    // An empty page ends load-more, and a non-empty one is appended with the
                    // current load marked complete.
                    if (data_product_list.size() == 0) {
                        fragment.mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        fragment.mAdapter.appendItems(data_product_list);
                        fragment.mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }
        } catch (JSONException e) {
            // A body that is not a JSON object surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
