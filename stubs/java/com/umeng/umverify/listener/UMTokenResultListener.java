// Stand-in for UMVerify's listener.UMTokenResultListener (not served): the JSON outcome of a token request.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
