/*
 * Handles the sign-in detail response. A zero code fills the sign screen from the whole body and
 * schedules a follow-up UI action. Any other code shows the server's message as a toast.
 */
package sign;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.ToastUtils;
import com.lzy.okgo.model.Response;
import com.pelberen.bean.MineSignDetail;
import com.pelberen.ui.mine.sign.SignActivity;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback2;

/**
 * 签到详情的回复：显示后把日历滚到本周起点（UiAction 第 17 种动作）。
 */
public final class SignCallback extends JsonCallback2 {
    public final SignActivity activity;

    public SignCallback(SignActivity activity) {
        super(activity, 0);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        try {
            JSONObject jsonObject = new JSONObject(body);
            // optInt returns 0 when code is missing, so a body without a code counts as success.
            if (jsonObject.optInt("code") == 0) {
                activity.setUI(JSON.parseObject(body, MineSignDetail.class));
                // The action runs 50 ms after setUI returns, on the looper of the thread that
                // calls onSuccess.
                new Handler().postDelayed(new androidx.activity.UiAction(17, this), 50);
            } else {
                ToastUtils.show(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            // A body that is not JSON is rethrown unchecked rather than shown as a toast.
            throw new RuntimeException(e);
        }
    }
}
