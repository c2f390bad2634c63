// Stand-in for JPush's service.JCommonService (not served): the push service the app declares. With no
// push connection here it binds to nothing; a push reaches the app only when a test hands one to
// deliver, which broadcasts it as the SDK does: the JPush action itself to the app's own receivers,
// and the same extras under RECEIVE_MESSAGE to its JPushMessageReceiver.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    static final String EXTRA_ACTION = "cn.jpush.android.standin.ACTION";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Delivers a push: an intent with a JPush action (e.g. cn.jpush.android.intent.NOTIFICATION_OPENED) and its extras. */
    public static void deliver(Context context, Intent push) {
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent(push).setPackage(pkg));
        context.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(pkg)
                .putExtras(push).putExtra(EXTRA_ACTION, push.getAction()));
    }
}
