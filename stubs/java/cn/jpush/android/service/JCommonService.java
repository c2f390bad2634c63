// Stand-in for JPush's service.JCommonService (not served): the push service the app declares. With no
// push connection here it does no work and binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
