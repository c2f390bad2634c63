/*
 * Receives push events from the JPush SDK, logs most of them, and turns a tapped notification into
 * a screen launch. Custom messages and the registration id are rebroadcast under one shared action
 * so that other components can pick them up. When a notification is opened, its extras are parsed
 * as JSON and passed to handleNotificationExtras. That method picks a destination from the key
 * field. Users without a login token go to the login screen instead, and the intended target is
 * passed along with them.
 */
package com.pelberen.db;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.home.systemmsg.NweSysMsgActivityActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.utils.StringUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class JReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Logger.d(TAG, "[onMessage] " + customMessage);


        // This broadcast and the one in onRegister use the same action, so receivers tell them
        // apart by the extra key: msg here and rid there.
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        msgIntent.putExtra("msg", customMessage.message);

        context.sendBroadcast(msgIntent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Arrival and dismissal of a notification are only logged; no screen opens until the user
        // taps it.
        Logger.d(TAG, "[onNotifyMessageArrived] " + notificationMessage);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Logger.d(TAG, "[onNotifyMessageDismiss] " + notificationMessage);

    }

    @Override
    public void onRegister(Context context, String s) {
        Logger.d(TAG, "[onRegister] " + s);

        Intent msgIntent = new Intent("com.jiguang.demo.message");
        // s is the registration id the SDK reports for this device.
        msgIntent.putExtra("rid", s);
        context.sendBroadcast(msgIntent);

    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.d(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.d(TAG, "[onCommandResult] " + cmdMessage);

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.d(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        // If the button extra is missing, the handler only logs and returns.
        if (null == nActionExtra) {
            Logger.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }


        // Only the three known button values are told apart, and each of them is only logged; any
        // other value falls to the undefined branch.
        if (nActionExtra.equals("my_extra1")) {
            Logger.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Logger.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Logger.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Logger.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageOpened(final Context context, NotificationMessage notificationMessage) {
        Logger.d(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // extras that are missing or do not parse as a JSON object are handled as an empty
        // object.
        String extras = notificationMessage.notificationExtras;

        JSONObject object = new JSONObject();
        try {
            if (extras != null) {
                object = new JSONObject(extras);
            }
        } catch (JSONException e) {
            Logger.d(TAG, "[onNotifyMessageOpened] extras are not a JSON object");
        }
        // The handler runs even after a parse failure, so an unparseable payload still opens a
        // screen, chosen by the field defaults below.
        handleNotificationExtras(context, object);

    }

    /**
     * 处理通知的打开时执行的操作
     */
    private void handleNotificationExtras(Context context, JSONObject object) {
        //清除应用角标
        JPushInterface.setBadgeNumber(context, 0);
        // One Intent is filled in per call; each branch sets its target class, extras and flags
        // before starting it.
        Intent intent = new Intent();
        // optString gives an empty string when link is absent, so link is never null in the
        // branches below.
        String link = object.optString("link");
        //0=系统消息；1=商城；2=产品详情；3=大转盘；其他=首页
        int tag = object.optInt("key");
        // title is forwarded only in the system-message branch.
        String title = object.optString("title");
        // optInt returns 0 when key is missing or not numeric. Such a payload therefore opens the
        // system-message branch, not the home screen.
        switch (tag) {
            case 0://系统消息
                // Being logged in is judged by a non-empty login token. With no token, the user
                // goes to the login screen with is_push, the link as new_store_url and the key as
                // tag.
                if (!StringUtils.isEmpty(UserStore.getLoginToken(context))) {
                    intent.setClass(context, NweSysMsgActivityActivity.class);
                    intent.putExtra("detail_url", link);
                    intent.putExtra("title", title);
                    intent.putExtra("is_push", true);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                    // activity; every branch uses the same flags.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, LoginAuthActivity.class);
                    intent.putExtra("is_push", true);
                    intent.putExtra("new_store_url", link);
                    intent.putExtra("tag", tag);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case 1://商城
                if (!StringUtils.isEmpty(UserStore.getLoginToken(context))) {
                    // Logged-in users go through openBgbStore, which also records an analytics
                    // event.
                    openBgbStore(context);
                } else {
                    intent.setClass(context, LoginAuthActivity.class);
                    intent.putExtra("is_push", true);
                    // The store branch passes an empty new_store_url, unlike the other login
                    // redirects, which pass the link.
                    intent.putExtra("new_store_url", "");
                    intent.putExtra("tag", tag);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case 2://产品详情
                if (!StringUtils.isEmpty(UserStore.getLoginToken(context))) {
                    // The product number is the last six characters of link; for example,
                    // ".../detail/123456" gives "123456". A link shorter than six characters
                    // is used whole.
                    String productNumber = link.substring(Math.max(0, link.length() - 6), link.length());
                    intent.setClass(context, ProductDetailActivity.class);
                    // The product screen receives only the extracted product number, not the full
                    // link.
                    intent.putExtra("product_number", productNumber);
                    intent.putExtra("is_push", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, LoginAuthActivity.class);
                    intent.putExtra("is_push", true);
                    intent.putExtra("new_store_url", link);
                    intent.putExtra("tag", tag);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case 3://大转盘
                if (!StringUtils.isEmpty(UserStore.getLoginToken(context))) {
                    intent.setClass(context, BigWheelActivity.class);
                    // A link containing the ActNewSign2019 marker is replaced with a fixed
                    // activity page address; any other link is passed through unchanged.
                    if (link.contains("ActNewSign2019")) {
                        intent.putExtra("link", "https://act.sampleapp.example/ActNewSign2019/index");
                    } else {
                        intent.putExtra("link", link);
                    }
                    intent.putExtra("is_push", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, LoginAuthActivity.class);
                    intent.putExtra("is_push", true);
                    intent.putExtra("new_store_url", link);
                    intent.putExtra("tag", tag);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            default:
                // Unknown keys send logged-in users to the main screen without the link or title.
                if (!StringUtils.isEmpty(UserStore.getLoginToken(context))) {
                    intent.setClass(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, LoginAuthActivity.class);
                    intent.putExtra("is_push", true);
                    intent.putExtra("new_store_url", link);
                    intent.putExtra("tag", tag);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // Calls the base implementation first, then logs whether notifications are enabled and the
        // source of the check.
        super.onNotificationSettingsCheck(context, isOn, source);
        Logger.d(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /**
     * The mobile-number, alias and tag result callbacks only delegate to the base class.
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * Records the bgshoppingAction analytics event first, then opens the store screen marked as a
     * push launch in a new task.
     */
    public void openBgbStore(Context context) {

        //事件Id名称bgshoppingAction
        MobclickAgent.onEvent(context, "bgshoppingAction");

        Intent intent = new Intent(context, NewBgbStoreActivity.class);
        intent.putExtra("is_push", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
