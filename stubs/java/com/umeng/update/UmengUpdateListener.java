// Stand-in for UMeng update's UmengUpdateListener (the discontinued update SDK is not served): the
// result of an update check.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
