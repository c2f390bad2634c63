/*
 * Handles the update check's reply on the home screen. When a newer version is reported, it shows
 * a dialog that back and outside taps cannot close. The dialog's only button calls the
 * application's finishAllActivities.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelberen.app.InsuranceApplication;
import com.pelberen.ui.home.HomeActivity;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/** The home screen's forced update: a new version found leaves only the way out of the app. */
public class UmengUpdateListener implements com.umeng.update.UmengUpdateListener {

    private final HomeActivity activity;

    public UmengUpdateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // No dialog is shown unless an update was found with its data, or when the home screen is
        // already finishing, since a dialog then would have no live screen to sit on.
        if (updateStatus != UpdateStatus.Yes || updateInfo == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + updateInfo.version)
                .setMessage(updateInfo.updateLog)
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InsuranceApplication.getInstance().finishAllActivities();
                    }
                })
                .show();
    }
}
