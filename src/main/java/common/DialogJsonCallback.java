/*
 * A request callback that shows the activity's loading dialog when the request starts and hides it
 * when the request finishes. This happens only when the activity is a BaseActivity; parsing the
 * result is left to subclasses.
 */
package common;

import android.app.Activity;

import com.lzy.okgo.request.base.Request;
import com.pelberen.BaseActivity;

/**
 * 请求期间显示加载框的接口回调。
 */
public abstract class DialogJsonCallback extends JsonCallback2 {

    public DialogJsonCallback(Activity activity, int code) {
        super(activity, code);
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        // Activities that are not a BaseActivity get no loading dialog, and the same check guards
        // the dismiss in onFinish.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void onFinish() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }
}
