// Stand-in for CheckVersionLib's v2 VersionService (not served). The app's own update classes do the
// version request; this service has no work of its own and stops as soon as it is started.
package com.allenliu.versionchecklib.v2.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VersionService extends Service {

    /** Read by the app only to load the class. */
    public static int e;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
