// Stand-in for UMeng's configuration entry (com.umeng.umsdk:common), whose served build fails bytecode
// verification under the JVM here: an analytics service is not rebuilt, so set-up records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
