// Stand-in for UMVerify's listener.UMCustomInterface (not served): a click on a custom login-page view.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMCustomInterface {
    void onClick(Context context);
}
