package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells that WeChat is not installed, so the WeChat login or binding cannot go on.
 */
public final class WxNotInstalledDialog extends AlertDialog {

    public WxNotInstalledDialog(Context context) {
        super(context);
        setMessage("您还没有安装微信，请先安装微信客户端");
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
