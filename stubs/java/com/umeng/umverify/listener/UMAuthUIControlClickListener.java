// Stand-in for UMVerify's listener.UMAuthUIControlClickListener (not served): clicks on the login page.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
