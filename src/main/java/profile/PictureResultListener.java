package profile;

import com.pelberen.ui.mine.InformationActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import debug.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Both modes take the first selected item's real path, log it, and upload it. Cancelling does
 * nothing.
 */
public final class PictureResultListener implements OnResultCallbackListener<LocalMedia> {
    public final InformationActivity activity;
    public final int mode;

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> arrayList) {
        if (mode == 0) {
            String realPath = ((LocalMedia) arrayList.get(0)).getRealPath();
            DebugLog.log(realPath);
            try {
                activity.upLoadFilePost(realPath);
            } catch (IOException e) {
                // The checked upload exception is rethrown unchecked, so it escapes the selector
                // callback.
                throw new RuntimeException(e);
            }
        } else {
            String realPath = ((LocalMedia) arrayList.get(0)).getRealPath();
            DebugLog.log(realPath);
            try {
                activity.upLoadFilePost(realPath);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public PictureResultListener(InformationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
