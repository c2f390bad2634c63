package common;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 商城接口回调：响应体是 {code, message, data} 信封的 JSON 文本，由子类在 onSuccess 中解析；
 * 请求失败时提示网络错误。
 */
public abstract class JsonCallback extends StringCallback {

    public JsonCallback() {
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        com.bumptech.glide.ToastUtils.show("网络异常，请稍后再试");
    }
}
