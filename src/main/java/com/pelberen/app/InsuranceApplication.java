package com.pelberen.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The older screens' register of open activities (each pushes itself in onCreate), so that an
 * exit can finish them all.
 */
public class InsuranceApplication {

    private static InsuranceApplication instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized InsuranceApplication getInstance() {
        if (instance == null) {
            instance = new InsuranceApplication();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        // screens closed since are dropped from the register
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a.isFinishing() || a.isDestroyed()) {
                it.remove();
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void addActivity(Activity activity) {
        pushActivity(activity);
    }

    public void finishAllActivities() {
        for (Activity a : activities) {
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }
}
