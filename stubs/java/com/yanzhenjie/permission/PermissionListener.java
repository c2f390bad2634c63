// Stand-in for AndPermission (com.yanzhenjie:permission), whose served builds sit on the old support library:
// the result of a permission request.
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
