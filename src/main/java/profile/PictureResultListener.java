/*
 * Receives the picture selector's result for InformationActivity: the first item's real path is
 * logged and passed to upLoadFilePost, and cancelling does nothing.
 */
package profile;

import com.pelberen.ui.mine.InformationActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import debug.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PictureResultListener implements OnResultCallbackListener<LocalMedia> {
    public final InformationActivity activity;
    public final int mode;

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> arrayList) {
        // Both branches are identical, so mode does not change behaviour.
        if (mode == 0) {
            // get(0) needs a non-empty list, or it throws IndexOutOfBoundsException; any items
            // after the first are ignored.
            String realPath = arrayList.get(0).getRealPath();
            DebugLog.log(realPath);
            try {
                activity.upLoadFilePost(realPath);
            } catch (IOException e) {
                // A failed upload is reported to the user, not thrown out of the selector callback.
                com.bumptech.glide.ToastUtils.show("图片处理失败");
            }
        } else {
            String realPath = arrayList.get(0).getRealPath();
            DebugLog.log(realPath);
            try {
                activity.upLoadFilePost(realPath);
            } catch (IOException e) {
                com.bumptech.glide.ToastUtils.show("图片处理失败");
            }
        }
    }

    public PictureResultListener(InformationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
