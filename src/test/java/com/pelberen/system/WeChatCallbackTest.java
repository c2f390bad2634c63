/*
 * Stands in for the WeChat app: a pay or sign-in response is packed into a Bundle and sent through
 * the OpenSDK's MMessageActV2 channel to the app's wxapi entry activity. The intent that the
 * channel starts is built into the real entry, which handles the response, shows a toast and
 * finishes. Each test first starts the app from its splash screen. It then checks isFinishing and
 * the latest toast for a cancelled, a successful and a failed pay, and for a cancelled sign-in.
 */
package com.pelberen.system;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pelberen.AppTestRunner;
import com.pelberen.ui.SplahActivity;
import com.pelberen.ui.login.TelLoginActivity;
import com.pelberen.wxapi.WXEntryActivity;
import com.pelberen.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers to a pay or a sign-in reach the app's wxapi entries, which hand them on and close. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeChatCallbackTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Plays the WeChat app: sends the response to the app's wxapi entry through the OpenSDK's message channel. */
    private <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, including its error code, which the entry reads
        // back to choose its message.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send only starts an activity; Robolectric records the intent instead of running it, so
        // the intent is pulled back out below.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Adds the token extra that the OpenSDK reads on an incoming intent before it hands the
        // response to the entry.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        T activity = Robolectric.buildActivity(entry, intent).setup().get();
        // Runs posted work, so the toast and the finish that follow the handling are visible to
        // the asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The shop, whose screens ask WeChat to pay or sign in, started from its splash. */
    private static void startShop() {
        // Only the splash screen's setup matters; the activity itself is not kept.
        Robolectric.buildActivity(SplahActivity.class).setup();
    }

    @Test
    public void payAnswerIsShownAndTheEntryCloses() {
        startShop();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // ERR_USER_CANCEL on a pay response gives the cancel toast; ERR_OK, below, gives the
        // success toast.
        assertTrue(answer(WXPayEntryActivity.class, cancelled).isFinishing());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(answer(WXPayEntryActivity.class, paid).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPayIsShown() {
        startShop();
        PayResp failed = new PayResp();
        // ERR_COMM, a general error code, gives the failure toast.
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        assertTrue(answer(WXPayEntryActivity.class, failed).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSignInReachesTheLoginScreen() {
        startShop();
        // The phone-login screen is open when the sign-in answer arrives; the cancel is reported
        // by a toast.
        Robolectric.buildActivity(TelLoginActivity.class).setup().visible().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(WXEntryActivity.class, resp).isFinishing());
        assertEquals("取消微信登录", ShadowToast.getTextOfLatestToast());
    }
}
