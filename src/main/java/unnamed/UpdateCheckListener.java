package unnamed;

import com.pelberen.ui.myinfo.MoreActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Result of the update check on the "more" screen: shown beside the update row; a check the user
 * asked for (state 1) also tells it in a toast.
 */
public class UpdateCheckListener implements UmengUpdateListener {

    private final MoreActivity activity;
    private final int state;

    public UpdateCheckListener(MoreActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        String text;
        if (updateStatus == UpdateStatus.Yes && updateInfo != null) {
            text = "发现新版本 " + updateInfo.version;
        } else if (updateStatus == UpdateStatus.No) {
            text = "已是最新版本";
        } else {
            text = "检查更新失败";
        }
        MoreActivity.getUpdateStateView(activity).setText(text);
        if (state == 1) {
            MoreActivity.showToastFor(activity, text);
        }
    }
}
