package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.widget.Toolbar;

import com.pelberen.ui.SplahActivity;
import com.pelberen.ui.mine.order.OrderListFragment;

import java.lang.reflect.Method;

import activities.ActivityCompat;
import activities.ActivityRecreator;
import activities.RecreationLifecycleCallbacks;
import dialog.SignSuccessDialog;
import listener.OnLoadMoreListener;
import loadmore.LoadMoreModule;

/**
 * Runs one of several actions chosen by a. The type of b must match a, or the cast throws.
 */
public final class b_2 implements Runnable {
    public final int a;
    public final Object b;

    public b_2(int type, Object target) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        int type = this.a;
        if (type == 0) {
            ((g_2) this.b).invalidateMenu();
            return;
        }
        if (type == 1) {
            h_2.a((h_2) this.b);
            return;
        }
        if (type == 2) {
            ((Toolbar) this.b).k();
            return;
        }
        if (type == 3) {
            Activity activity = (Activity) this.b;
            int classInitMarker = ActivityCompat.classInitMarker;
            // A finishing activity is never recreated.
            if (!activity.isFinishing()) {
                int sdkInt = Build.VERSION.SDK_INT;
                boolean recreated = false;
                // From API 28, plain recreate is used with no reflection.
                if (sdkInt >= 28) {
                    Class activityThreadClass = ActivityRecreator.activityThreadClass;
                    activity.recreate();
                    recreated = true;
                } else {
                    Class activityThreadClass = ActivityRecreator.activityThreadClass;
                    // On API 26 and 27 the relaunch path also requires requestRelaunchMethod.
                    boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                    Method requestRelaunchMethod = ActivityRecreator.requestRelaunchMethod;
                    // Relaunch through the activity thread when its hidden members are available
                    if ((!isApi26Or27 || requestRelaunchMethod != null)
                            && (ActivityRecreator.performStopMethod != null || ActivityRecreator.performStopFallbackMethod != null)) {
                        try {
                            Object token = ActivityRecreator.tokenField.get(activity);
                            // A null token or main thread skips the relaunch, leaving recreated
                            // false so the plain recreate below runs.
                            if (token != null) {
                                Object mainThread = ActivityRecreator.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    RecreationLifecycleCallbacks callbacks = new RecreationLifecycleCallbacks(activity);
                                    // The callbacks are registered before the relaunch. The same
                                    // mode-2 j_2 post is queued on both the success and failure
                                    // paths.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = ActivityRecreator.mainHandler;
                                    handler.post(new androidx.appcompat.widget.j_2(callbacks, token, 1));
                                    try {
                                        if (sdkInt == 26 || sdkInt == 27) {
                                            requestRelaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            // Below API 26, plain recreate runs while the
                                            // callbacks are registered.
                                            activity.recreate();
                                        }
                                    } catch (Throwable th) {
                                        handler.post(new androidx.appcompat.widget.j_2(application, callbacks, 2));
                                        // The rethrow is swallowed by the outer catch with
                                        // recreated still false, so recreate runs once more below.
                                        throw th;
                                    }
                                    handler.post(new androidx.appcompat.widget.j_2(application, callbacks, 2));
                                    recreated = true;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // This fallback covers missing hidden members and any failure in the reflective
                // path.
                if (!recreated) {
                    activity.recreate();
                }
            }
            return;
        }
        if (type == 4) {
            LoadMoreModule loadMoreModule = (LoadMoreModule) this.b;
            OnLoadMoreListener onLoadMoreListener = loadMoreModule.loadMoreListener;
            // With no listener set, this is a no-op.
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
                return;
            }
            return;
        }
        if (type == 5) {
            SplahActivity.invokeGoToMain((SplahActivity) this.b);
        } else if (type == 6) {
            OrderListFragment.tickCountdown((OrderListFragment) this.b);
        } else {
            // Every type not handled above is treated as a SignSuccessDialog.
            Dialog dialog = (SignSuccessDialog) this.b;
            int dialogInitMarker = SignSuccessDialog.classInitMarker;
            dialog.dismiss();
        }
    }
}
