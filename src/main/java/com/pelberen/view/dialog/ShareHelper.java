/*
 * Forwards share requests to the ShareDialog singleton, so callers can use either entry point. It
 * keeps no state of its own beyond the eagerly created instance.
 */
package com.pelberen.view.dialog;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享入口的另一个名字，交给 ShareDialog 的分享面板
 */
public class ShareHelper {

    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public void share(Context context, String title, String url, UMImage image, String desc,
                      SHARE_MEDIA[] platforms, boolean showCopy) {
        ShareDialog.getInstance().share(context, title, url, image, desc, platforms, showCopy);
    }

    public void share(Context context, String title, String url, UMImage image, String desc,
                      SHARE_MEDIA[] platforms) {
        // Leaves showCopy to whatever ShareDialog's six-argument overload chooses.
        ShareDialog.getInstance().share(context, title, url, image, desc, platforms);
    }
}
