// Stand-in for CheckVersionLib's v2 VersionService (not served). The app's own update classes do the
// version request and hand the running check over in common.DefaultSerializer; when that check found a
// newer version, this service opens the update screen (UIActivity), then stops.
package com.allenliu.versionchecklib.v2.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.update.UpdateChecker;
import common.DefaultSerializer;

public class VersionService extends Service {

    /** Read by the app only to load the class. */
    public static int e;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpdateChecker checker = DefaultSerializer.updateChecker;
        if (checker != null && checker.uiData != null) {
            startActivity(new Intent(this, UIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
