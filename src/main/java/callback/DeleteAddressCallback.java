/*
 * Completes the deletion of one address row. The position is captured when the request is made
 * and, on code 0, that row is removed from the adapter.
 */
package callback;

import android.app.Activity;

import com.bumptech.glide.ToastUtils;
import com.lzy.okgo.model.Response;
import com.pelberen.ui.mine.address.AddressActivity;

import common.JsonCallback2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除地址的结果：成功后从列表移除该行，列表空了显示空页面；失败提示服务器的消息。
 */
public final class DeleteAddressCallback extends JsonCallback2 {
    public final AddressActivity target;
    public final int position;

    public DeleteAddressCallback(AddressActivity target, Activity activity, int position, int code) {
        super(activity, code);
        this.target = target;
        this.position = position;
    }

    @Override
    public void onSuccess(Response response) {
        try {
            JSONObject jsonObject = new JSONObject((String) response.body());
            if (jsonObject.optInt("code") == 0) {
                target.adapter.removeItem(position);
                // The check runs after removal, so deleting the last address shows the empty
                // layout instead of a blank list.
                if (target.adapter.getData().isEmpty()) {
                    target.statusLayoutManager.showEmptyLayout();
                }
            } else {
                // The server's message is shown as is and the list is left unchanged.
                ToastUtils.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
