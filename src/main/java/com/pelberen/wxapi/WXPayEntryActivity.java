/*
 * Receives WeChat SDK payment callbacks. onCreate and onNewIntent pass their intent to the API,
 * which calls back onResp. onResp maps the error code to a message, shows it in a toast and closes
 * the screen for every response.
 */
package com.pelberen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public final void onReq(BaseReq baseReq) {

    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public final void onResp(BaseResp resp) {
        String result = "";
        // Only five codes have a message; any other code skips every assignment but still reaches
        // the toast and finish.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //不支持错误
                result = "不支持支付";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //取消支付
                result = "取消支付";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //支付被拒绝
                result = "支付被拒绝";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "支付成功";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                //支付失败
                result = "支付失败";
                break;
            default:
                break;
        }
        // The toast is shown before finish, and a toast stays on screen after its activity closes.
        ToastUtils.show(result);
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Handles a later result intent delivered to an existing instance, after updating
        // getIntent.
        api.handleIntent(intent, this);
    }
}
