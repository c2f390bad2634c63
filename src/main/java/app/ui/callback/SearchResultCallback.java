/*
 * Handles a search-result page for SearchResultActivity. The loading dialog is dismissed first.
 * Then code 0 shows content and replaces or extends the adapter, while any other code shows the
 * error view with the server's message. loadMode 1 replaces items and shows the empty view for an
 * empty list; other modes append or end load-more.
 */
package app.ui.callback;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.index.SearchResultActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import common.JsonCallback;
import statuslayout.StatusLayoutManager;

public final class SearchResultCallback extends JsonCallback {
    public final SearchResultActivity activity;
    public final int loadMode;

    public SearchResultCallback(SearchResultActivity activity, int loadMode) {
        super();
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public final void onSuccess(Response response) {
        // Dismissed before parsing, so the dialog closes even when the body fails to parse or
        // carries an error code.
        activity.dismissLoadingDialog();

        String result = (String) response.body();

        try {
            JSONObject jb = new JSONObject(result);
            // optInt gives 0 for a missing code, so such a body is handled as a success.
            int code = jb.optInt("code");
            if (code == 0) {
                activity.statusLayoutManager.showContent();

                // The body is parsed a second time by fastjson into beans; the org.json object is
                // used only for code and message.
                ProductListBean product_list_bean = JSON.parseObject(result, ProductListBean.class);
                List<ProductListBean.DataDTO.ListDTO> data_product_list = product_list_bean.getData().getList();

                if (loadMode == 1) {
                    if (data_product_list.size() == 0) {
                        activity.statusLayoutManager.showEmpty();
                    }
                    // The adapter is replaced even for an empty list, which clears earlier results
                    // behind the empty view.
                    activity.mAdapter.replaceItems(data_product_list);
                } else {
                    if (data_product_list.size() == 0) {
                        activity.mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        activity.mAdapter.appendItems(data_product_list);
                        activity.mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            } else {
                activity.statusLayoutManager.showError();
                StatusLayoutManager manager = activity.statusLayoutManager;
                // ensureErrorView runs before errorView is read, and the server message then
                // replaces the text of its button5 view.
                manager.ensureErrorView();
                ((TextView) manager.errorView.findViewById(R.id.button5)).setText("" + jb.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is rethrown unchecked, after the dialog has already
            // closed.
            throw new RuntimeException(e);
        }
    }
}
