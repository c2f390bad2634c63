/*
 * Every public method funnels into send, which builds one attribute map and reports it through
 * MobclickAgent.onEventObject with the application context. The overloads differ only in name and
 * in whether an int or String extra is attached. logAction is the only one that builds its own
 * event id.
 */
package com.pelberen.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计埋点（友盟）：track(ctx, 类型/名称, 事件 id, 值[, 附加]) 上报事件 id，
 * 参数 type、value（及 extra）随事件一起上报。
 */
public class EventTracker {

    /**
     * Nothing is reported when the context is null or the event id is null or empty, and the
     * caller gets no signal.
     */
    private static void send(Context context, String type, String eventId, String value, Object extra) {
        if (context == null || eventId == null || eventId.length() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Null type and value are sent as empty strings, so those entries are never null. extra is
        // added only when non-null, so int extras always appear.
        map.put("type", type == null ? "" : type);
        map.put("value", value == null ? "" : value);
        if (extra != null) {
            map.put("extra", extra);
        }
        // Reports with the application context rather than the context that was passed in.
        MobclickAgent.onEventObject(context.getApplicationContext(), eventId, map);
    }

    public static void track(Context context, String type, String eventId, String value) {
        send(context, type, eventId, value, null);
    }

    public static void track(Context context, String type, String eventId, String value, int extra) {
        send(context, type, eventId, value, extra);
    }

    public static void track(Context context, String type, String eventId, String value, String extra) {
        send(context, type, eventId, value, extra);
    }

    public static void trackEvent(Context context, String type, String eventId, String value) {
        send(context, type, eventId, value, null);
    }

    public static void trackEvent(Context context, String type, String eventId, String value, String extra) {
        send(context, type, eventId, value, extra);
    }

    public static void trackEvent(Context context, String type, String eventId, String value, int extra) {
        send(context, type, eventId, value, extra);
    }

    public static void trackSimpleEvent(Context context, String type, String eventId, String value) {
        send(context, type, eventId, value, null);
    }

    public static void trackFlow(Context context, String type, String eventId, String value) {
        send(context, type, eventId, value, null);
    }

    public static void onEvent(Context context, String type, String eventId, String value) {
        send(context, type, eventId, value, null);
    }

    public static void onEvent(Context context, String type, String eventId, String value, String extra) {
        send(context, type, eventId, value, extra);
    }

    public static void onEventRecord(Context context, String type, String eventId, String value) {
        send(context, type, eventId, value, null);
    }

    public static void onEventDuration(Context context, String type, String eventId, String value) {
        send(context, type, eventId, value, null);
    }

    public static void logEvent(Context context, String type, String eventId, String value, String extra) {
        send(context, type, eventId, value, extra);
    }

    /** 页面路径：state 0 进入、1 离开 */
    public static void trackPage(Context context, String name, String eventId, String value, int state) {
        // The page name goes under type and the state under extra; for example, state 1 is sent as
        // the Integer 1.
        send(context, name, eventId, value, state);
    }

    public static void onPageEvent(Context context, String name, String eventId, String value, int state) {
        send(context, name, eventId, value, state);
    }

    /** 应用级动作（open / close） */
    public static void logAction(Context context, String action) {
        // Example: action "open" sends event id app_open with type app and value open; a null
        // action gives id app_null and an empty value.
        send(context, "app", "app_" + action, action, null);
    }
}
