/*
 * Application entry point that keeps a static reference to itself and, when the process starts,
 * sets up Fresco image loading, the xUtils framework and the Logger library.
 */
package com.pelberen.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.LogLevel;

import org.xutils.x;

public class BgbApplication extends Application {
    /**
     * Set only in onCreate, so getInstance returns null until the application has been created.
     */
    private static BgbApplication instance;
    private Context appContext;
    private static final String VERSION_NAME = "3.3.0";


    public static BgbApplication getInstance() {
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed here, before onCreate, so that classes in secondary dex files can
        // load once initialization starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        Fresco.initialize(getApplicationContext());
        x.Ext.init(this);
        x.Ext.setDebug(true); // 是否输出debug日志

        // Logger prints three stack frames per call, leaves out thread info and logs at full
        // level.
        com.orhanobut.logger.Logger.init("sampleapp").methodCount(3).hideThreadInfo().logLevel(LogLevel.FULL);
    }


}
