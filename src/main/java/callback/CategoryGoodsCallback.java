/*
 * Handles one page of category goods for SortActivity. On a non-zero code it shows the error
 * layout. Otherwise it parses data.list with fastjson, then replaces the right list on page 1 or
 * drives the adapter's load-more module for later pages.
 */
package callback;

import android.view.View;

import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.index.SortActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import common.JsonCallback;

/**
 * Reply of GET navigation/get_category_goods/{id}: page 1 replaces the right list (an empty one
 * shows the empty text), a later page appends or ends load-more.
 */
public final class CategoryGoodsCallback extends JsonCallback {
    public final SortActivity activity;
    public final int page;

    public CategoryGoodsCallback(SortActivity activity, int page) {
        super();
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onSuccess(Response response) {
        // The progress bar is hidden before parsing, so it also goes away on error replies.
        activity.activity_product_sort_progressbar.setVisibility(View.GONE);
        try {
            JSONObject jb = new JSONObject((String) response.body());
            if (jb.optInt("code") != 0) {
                activity.statusLayoutManager.showError();
                return;
            }
            activity.statusLayoutManager.showContent();
            List<ProductListBean.DataDTO.ListDTO> list = com.alibaba.fastjson.JSON.parseArray(jb.optJSONObject("data").optJSONArray("list").toString(), ProductListBean.DataDTO.ListDTO.class);
            // page is fixed when the callback is built, so each reply is handled in the mode of
            // the request that created it.
            if (page == 1) {
                activity.activity_product_sort_list_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                activity.mAdapter.replaceItems((List) list);
            } else if (list.size() == 0) {
                activity.mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                activity.mAdapter.appendItems((List) list);
                activity.mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } catch (JSONException e) {
            // A malformed body is rethrown as an unchecked exception; the error layout is not
            // shown for it.
            throw new RuntimeException(e);
        }
    }
}
