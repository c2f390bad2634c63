/*
 * Receives push-service broadcasts, logs each one, and turns a tapped notification into an
 * activity launch. onReceive logs the whole extras bundle through printBundle and then dispatches
 * on the action string. Only the notification-opened action leads to navigation: it hands the
 * bundle to routeNotification. That method parses the extra JSON and picks a target from its
 * numeric key. It starts that target when UserStore holds a non-empty user id, and
 * LoginAuthActivity otherwise. All launches except the logged-in default route carry an is_push
 * extra.
 */
package com.pelberen.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.enter.LoginAuthActivity;
import com.pelberen.activity.home.MainActivity;
import com.pelberen.activity.home.systemmsg.NweSysMsgActivityActivity;
import com.pelberen.activity.mine.integral.NewBgbStoreActivity;
import com.pelberen.activity.product.ProductDetailActivity;
import com.pelberen.utils.StringUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onReceive runs on the main thread, and starting activities from it works only because each
 * launch below sets FLAG_ACTIVITY_NEW_TASK.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        // printBundle runs on every broadcast before dispatch, so its cost, and any exception it
        // raises, come before the action is handled.
        Log.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // The action literal is on the left of equals, so a null action falls through every branch
        // to the unhandled log instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            // processCustomMessage only logs, so custom messages never show anything or start a
            // screen.
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the id extra is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户点击打开了通知");

            // This is the only branch that starts an activity; received notifications and
            // rich-push callbacks are only logged.
            routeNotification(context, bundle);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a missing flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[JPushReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /*
     * 自定义消息：目前只记录日志
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        Log.d(TAG, "processCustomMessage--->" + "send msg to MainActivity");
    }

    /*
     * 路由推送
     */
    private void routeNotification(Context context, Bundle bundle) {
        // One Intent is created up front and filled in by whichever switch branch runs, except the
        // logged-in store route, which builds its own in openShoppingPage.
        Intent resultIntent = new Intent();
        try {
            // If the extra is not valid JSON, the JSONException is caught at the end and no
            // activity is started.
            JSONObject ob = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            // optString yields an empty string and optInt yields 0 when a field is missing or not
            // numeric. A payload without key is therefore routed as case 0, and one without link
            // passes an empty url.
            String url = ob.optString("link");
            int tag = ob.optInt("key");
            String title = ob.optString("title");
            Logger.d("极光推送消息", bundle.getString("cn.jpush.android.EXTRA"));
            Logger.d("极光推送消息", "用户="+UserStore.getUserId(context));
            // Routes by key: 0 to NweSysMsgActivityActivity, 1 to openShoppingPage, 2 to
            // ProductDetailActivity, 3 to GroupWebActivity or BigWheelActivity, anything else to
            // MainActivity. Each case first checks for a non-empty user id.
            switch (tag) {
                case 0:
                    if (!StringUtils.isEmpty(UserStore.getUserId(context))) {
                        resultIntent.setClass(context, NweSysMsgActivityActivity.class);
                        resultIntent.putExtra("detail_url", url);
                        resultIntent.putExtra("title", title);
                        resultIntent.putExtra("is_push", true);
                        // NEW_TASK is needed because a receiver's Context is not an Activity.
                        // CLEAR_TOP removes screens stacked above an existing instance of the
                        // target.
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    } else {
                        // The login fallback passes the route key as tag and the link as
                        // new_store_url, so LoginAuthActivity receives the route that was
                        // requested.
                        resultIntent.setClass(context, LoginAuthActivity.class);
                        resultIntent.putExtra("is_push", true);
                        resultIntent.putExtra("new_store_url", url);
                        resultIntent.putExtra("tag", tag);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    }
                    break;
                case 1: // 商城
                    if (!StringUtils.isEmpty(UserStore.getUserId(context))) {
                        openShoppingPage(context);
                    } else {
                        resultIntent.setClass(context, LoginAuthActivity.class);
                        resultIntent.putExtra("is_push", true);
                        // Case 1 sends an empty link, matching openShoppingPage, which takes no
                        // url.
                        resultIntent.putExtra("new_store_url", "");
                        resultIntent.putExtra("tag", tag);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    }
                    break;
                case 2: // 产品详情
                    if (!StringUtils.isEmpty(UserStore.getUserId(context))) {
                        // 产品编号取链接的最后 6 位
                        String product_number = url.substring(Math.max(0, url.length() - 6), url.length());
                        resultIntent.setClass(context, ProductDetailActivity.class);
                        resultIntent.putExtra("product_number", product_number);
                        resultIntent.putExtra("is_push", true);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    } else {
                        resultIntent.setClass(context, LoginAuthActivity.class);
                        resultIntent.putExtra("is_push", true);
                        resultIntent.putExtra("new_store_url", url);
                        resultIntent.putExtra("tag", tag);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    }
                    break;
                case 3: // 抽奖

                    if (!StringUtils.isEmpty(UserStore.getUserId(context))) {
                        // A link containing ActGivenRevision2021 opens GroupWebActivity with a
                        // fixed title and code 5; any other link opens BigWheelActivity with the
                        // link.
                        if (url.contains("ActGivenRevision2021")){
                            resultIntent.setClass(context, GroupWebActivity.class);
                            resultIntent.putExtra("group_activity_link", url);
                            resultIntent.putExtra("group_activity_title","重疾险免费领");
                            resultIntent.putExtra("group_activity_code", 5);
                        }else {
                            resultIntent.setClass(context, BigWheelActivity.class);
                            resultIntent.putExtra("link", url);
                        }
                        // Set after the inner branch so both lottery targets get the same is_push
                        // extra and flags.
                        resultIntent.putExtra("is_push", true);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    } else { // 登录
                        resultIntent.setClass(context, LoginAuthActivity.class);
                        resultIntent.putExtra("is_push", true);
                        resultIntent.putExtra("new_store_url", url);
                        resultIntent.putExtra("tag", tag);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    }
                    break;
                default:
                    if (!StringUtils.isEmpty(UserStore.getUserId(context))) {
                        // The logged-in fallback opens MainActivity without the link, the key or
                        // is_push.
                        resultIntent.setClass(context, MainActivity.class);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    } else {
                        resultIntent.setClass(context, LoginAuthActivity.class);
                        resultIntent.putExtra("is_push", true);
                        resultIntent.putExtra("new_store_url", url);
                        resultIntent.putExtra("tag", tag);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(resultIntent);
                    }
                    break;
            }
        } catch (JSONException e) {
            // A malformed payload is only printed, so the tap opens nothing.
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Map<String, String> map = new HashMap<>();

        // Produces one line per extras key. The notification id is read as an int, the connection
        // flag as a boolean, the extra JSON field by field, and every other key as a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON field becomes its own line: an extra of {"key":2,"link":"x"} adds
                    // two lines, [key - 2] and [link - x].
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                        map.put(key, json.optString(myKey));
                    }
                } catch (JSONException e) {
                    // A parse failure is logged, and the loop still prints the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Copies key, link and is_love from the extra JSON into a map under key, link and isLove.
     * Values come through optString, so a numeric key 2 becomes "2" and missing fields become
     * empty. The map is empty when there is no extra key, when the extra string is empty, or when
     * the JSON fails to parse.
     */
    private static Map<String, String> parseExtraMap(Bundle bundle) {
        Map<String, String> map = new HashMap<String, String>();

        for (String key : bundle.keySet()) {

            if (key.equals("cn.jpush.android.EXTRA")) {
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                Log.d(TAG, "999999----->" + bundle.getString("cn.jpush.android.EXTRA"));

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                    String mapKey = json.optString("key");
                    String mapValue = json.optString("link");
                    String is_love = json.optString("is_love");

                    Log.d(TAG, "mapKey------>" + mapKey);
                    Log.d(TAG, "mapValue------>" + mapValue);
                    map.put("key", mapKey);
                    map.put("link", mapValue);
                    map.put("isLove", is_love);
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }
            }
        }
        return map;
    }

    //    跳转商城
    public void openShoppingPage(Context context) {
        // Records the bgshoppingAction analytics event, then starts NewBgbStoreActivity as a new
        // task with is_push set.
        MobclickAgent.onEvent(context, "bgshoppingAction");
        Intent intent = new Intent(context, NewBgbStoreActivity.class);
        intent.putExtra("is_push",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
