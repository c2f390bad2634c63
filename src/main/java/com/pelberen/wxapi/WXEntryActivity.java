/*
 * Receives WeChat SDK callbacks for sharing and login. Each incoming intent, from onCreate or
 * onNewIntent, is handed to the API, which calls back onReq or onResp. onResp closes the screen
 * after a share. For an auth response, it posts a WxAuthEvent on the default EventBus carrying
 * either a message or the authorization code, then closes.
 */
package com.pelberen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import event.WxAuthEvent;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent uses it without a null check.
     */
    public IWXAPI api;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Exceptions from handling the launching intent are printed and swallowed; no callback
        // runs then, so the activity stays open.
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
    public final void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // 如果是分享，则关闭该页面
            finish();
        }
        // This is checked separately from the share case, so a response of any other type leaves
        // the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //拒绝授权登录
                    EventBus.getDefault().post(new WxAuthEvent("拒绝登录"));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //取消授权登录
                    EventBus.getDefault().post(new WxAuthEvent("取消登录"));
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    //不支持错误
                    EventBus.getDefault().post(new WxAuthEvent("不支持登录"));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    EventBus.getDefault().post(new WxAuthEvent(((SendAuth.Resp) baseResp).code));
                    break;
                default:
                    break;
            }
            // Runs for every auth result, including codes that fall to default and post nothing.
            finish();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in line with the intent being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
