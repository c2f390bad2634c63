// Stand-in for ShareSDK's Platform (sign-in through WeChat/QQ; the SDK is not served). No third-party
// app is reached: showUser signs in a fixed stand-in account of this platform and reports it to the
// listener's onComplete (on the main looper) with the account in getDb().
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                db.signIn(name);
                HashMap<String, Object> user = new HashMap<>();
                user.put("userId", db.getUserId());
                user.put("nickname", db.getUserName());
                user.put("unionid", db.get("unionid"));
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }
}
