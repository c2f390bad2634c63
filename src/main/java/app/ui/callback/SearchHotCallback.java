/*
 * Fills SearchActivity's hot-term adapter from a response. When code is 0 or absent, fastjson
 * parses the body into SearchHotBean and its list replaces the adapter's items; other codes leave
 * the adapter unchanged.
 */
package app.ui.callback;

import com.alibaba.fastjson.JSON;
import com.pelberen.bean.SearchHotBean;
import com.pelberen.ui.index.SearchActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;
import common.JsonCallback;

public final class SearchHotCallback extends JsonCallback {
    public final SearchActivity activity;

    public SearchHotCallback(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Response response) {
        String result = (String) response.body();

        try {
            JSONObject jb = new JSONObject(result);
            int code = jb.optInt("code");
            if (code == 0) {
                SearchHotBean hot_bean = JSON.parseObject(result, SearchHotBean.class);
                activity.adapter_hot.replaceItems(hot_bean.getData().getList());
            }
        } catch (JSONException e) {
            // A body that is not a JSON object is rethrown as RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
