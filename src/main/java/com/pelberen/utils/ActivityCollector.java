/*
 * Keeps a process-wide list of activities, each added at most once and removed on request; the
 * list holds strong references until removeActivity is called.
 */
package com.pelberen.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的页面，便于统一结束。
 */
public class ActivityCollector {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
