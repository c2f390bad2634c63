/*
 * Adds the owning activity and a caller's request code to JsonCallback. In the shown code, only
 * onError checks whether the page is closing.
 */
package common;

import android.app.Activity;

import com.lzy.okgo.model.Response;

/**
 * 带页面的接口回调：页面已关闭时不再分发结果。
 * code 是调用方的请求码，子类按需读取。
 */
public abstract class JsonCallback2 extends JsonCallback {

    public final Activity activity;
    public final int code;

    public JsonCallback2(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onError(Response<String> response) {
        // A null activity still gets the error toast; only a non-null activity that is finishing
        // suppresses it.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.onError(response);
    }
}
