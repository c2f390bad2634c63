/*
 * Gathers the context, activity manager and display metrics for memory sizing, and sets a bitmap
 * pool multiplier: 4 below API 26, 1 from API 26, and 0 on low-RAM devices from API 26.
 */
package app.cache2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemoryCalculator {
    public static final int BITMAP_POOL_MULTIPLIER = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    public final ActivityManager activityManager;
    public final ActionHandler screenInfo;
    public final Context context;
    public float multiplier = (float) BITMAP_POOL_MULTIPLIER;

    public MemoryCalculator(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.util.DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The display metrics are held as the target of a kind 0 ActionHandler.
        this.screenInfo = new ActionHandler(0, displayMetrics);
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.multiplier = 0.0f;
        }
    }

}
