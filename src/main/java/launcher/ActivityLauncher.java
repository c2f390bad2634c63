/*
 * Interface for starting an activity, so a dynamic proxy can intercept each start.
 */
package launcher;

import android.content.Intent;

/**
 * 需要登录才能打开的页面经由它的代理启动（见 ActivityLauncherHandler）。
 */
public interface ActivityLauncher {
    void startActivity(Intent intent);
}
