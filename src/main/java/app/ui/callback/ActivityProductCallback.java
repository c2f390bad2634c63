/*
 * Handles a product-list response for ActivityActivity. On code 0 it shows content, applies the
 * group header's image, title and scroll colors, and then fills or extends the adapter. Any other
 * code shows the error view with the server's message. loadMode 1 replaces the list and shows the
 * empty view when no items come back; any other mode appends a page or ends load-more.
 */
package app.ui.callback;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelberen.R;
import com.pelberen.bean.ProductListBean;
import com.pelberen.ui.index.ActivityActivity;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import common.JsonCallback;
import statuslayout.StatusLayoutManager;

public final class ActivityProductCallback extends JsonCallback {
    public final ActivityActivity activity;
    public final int loadMode;

    public ActivityProductCallback(ActivityActivity activity, int loadMode) {
        super();
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public final void onSuccess(Response response) {
        String result = (String) response.body();

        try {
            JSONObject jb = new JSONObject(result);
            // optInt yields 0 when code is absent, so a body without a code is handled as a
            // success.
            int code = jb.optInt("code");
            if (code == 0) {
                activity.statusLayoutManager.showContent();
                JSONObject data = jb.optJSONObject("data");
                // data and group_info must be present, because optJSONObject gives null for a
                // missing object and the next call on it would throw.
                JSONObject group_info = data.optJSONObject("group_info");

                String bg_colors = group_info.optString("bg_color_values");
                String bg_image = group_info.optString("bg_image_url");
                String page_title = group_info.optString("page_title");

                com.bumptech.glide.AppUtils.loadImage(activity, bg_image, activity.activity_activity_head_thumb);
                activity.activity_activity_title.setText("" + page_title);
                activity.setScrollColorBack(activity.activity_activity_titlebar, activity.activity_activity_title, bg_colors);

                // The list is read again from data and parsed by fastjson into ListDTO beans; a
                // missing list array throws here.
                List<ProductListBean.DataDTO.ListDTO> data_product_list = com.alibaba.fastjson.JSON.parseArray(jb.optJSONObject("data").optJSONArray("list").toString(), ProductListBean.DataDTO.ListDTO.class);
                if (loadMode == 1) {
                    // The adapter still receives the empty list after the empty view is shown, so
                    // earlier items are cleared.
                    if (data_product_list.size() == 0) {
                        activity.statusLayoutManager.showEmpty();
                    }
                    activity.mAdapter.replaceItems(data_product_list);
                } else {
                    // In append mode an empty page tells the load-more module that nothing more
                    // follows; a non-empty page is appended and the module is told this load
                    // finished.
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
                // ensureErrorView runs before errorView is read so the view exists, and the
                // message then replaces the text of its button5 view.
                manager.ensureErrorView();
                ((TextView) manager.errorView.findViewById(R.id.button5)).setText("" + jb.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is rethrown unchecked instead of being shown in the
            // status layout.
            throw new RuntimeException(e);
        }
    }
}
