/*
 * Finds the Application once through the hidden ActivityThread.currentApplication call and caches
 * it; get is synchronized so concurrent first calls share one lookup.
 */
package com.pelberen.utils;

import android.app.Application;

/**
 * 取当前进程的 Application，供不带 Context 参数的工具方法（如 ToastUtils.show(String)）使用。
 */
final class AppContext {

    private static Application app;

    private AppContext() {
    }

    static synchronized Application get() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // A failed lookup leaves null, so get returns null and tries again on the next
                // call.
                app = null;
            }
        }
        return app;
    }
}
