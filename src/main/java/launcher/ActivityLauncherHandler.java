/*
 * Dynamic proxy handler for launch calls. A single-Intent startActivity made while logged out is
 * swapped for a launch of AuthLoginActivity, which carries the original target's class name in the
 * startactivity_data bundle. Every other call, and any startActivity made while logged in, is
 * forwarded to target by reflection.
 */
package launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.AppUtils;
import com.pelberen.ui.login.AuthLoginActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 登录拦截：已登录时把调用交给 target；未登录时改为打开登录页，
 * 目标页面记在 "startactivity_data" 里，登录成功后由 AppUtils.openLoginTarget 打开。
 */
public final class ActivityLauncherHandler implements InvocationHandler {

    private final Context context;
    private final Object target;

    public ActivityLauncherHandler(Context context, Object target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("startActivity".equals(method.getName()) && args != null && args.length == 1
                && args[0] instanceof Intent && !AppUtils.isLoggedIn(context)) {
            Intent intent = (Intent) args[0];
            // An existing bundle on the intent is reused, so its extras travel to the login page
            // as well.
            Bundle bundle = intent.getBundleExtra("startactivity_data");
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (intent.getComponent() != null) {
                // An intent without an explicit component records no target name, and only the
                // bundle is passed on.
                bundle.putString(AppUtils.KEY_TARGET, intent.getComponent().getClassName());
            }
            Intent login = new Intent(context, AuthLoginActivity.class);
            login.putExtra("startactivity_data", bundle);
            context.startActivity(login);
            // The original intent is never started here, and null serves as the void result.
            return null;
        }
        // Finds the method on target's own class by name and parameter types. getMethod finds only
        // public methods.
        return target.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(target, args);
    }
}
