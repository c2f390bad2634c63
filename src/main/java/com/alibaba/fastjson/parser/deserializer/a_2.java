package com.alibaba.fastjson.parser.deserializer;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * App code in a library package: starts a service in the foreground where the system asks for it.
 */
public final class a_2 {

    private a_2() {
    }

    public static void r(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
