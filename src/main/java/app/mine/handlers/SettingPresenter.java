/*
 * Callback object for the settings screen. It forwards unbindWx to the activity's UnBindWXPost,
 * does nothing on cancel and release, and turns an update-check response into UI data. That UI
 * data is built only when the server reports code 0 and its version number is higher than the
 * installed version code.
 */
package app.mine.handlers;

import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;
import com.pelberen.ui.mine.setting.SettingActivity;

import app.callback.Dispatcher;
import dialog.DialogListener;
import app.update.UpdateChecker;
import app.update.UpdateUiData;

import org.json.JSONException;
import org.json.JSONObject;

import debug.DebugLog;

public final class SettingPresenter implements DialogListener, Dispatcher {
    public final SettingActivity activity;

    @Override
    public final void unbindWx() {
        this.activity.UnBindWXPost();
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void release() {

    }

    @Override
    public final UpdateUiData createRequest(UpdateChecker updateChecker, String string) {
        this.activity.dismissLoadingDialog();
        DebugLog.debug("版本更新=" + string);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(string);
            if (jsonObject.optInt("code") == 0) {
                jsonObject = jsonObject.optJSONObject("data");
                // A missing "number" throws JSONException, which is rethrown unchecked below; a
                // non-numeric value makes parseInt throw NumberFormatException.
                String number = jsonObject.getString("number");
                int currVersion = AppUtils.getVersionCode(this.activity);
                int remoteVersion = Integer.parseInt(number);
                // For example, a remote "12" against an installed 11 builds the download data; a
                // remote 11 shows the up-to-date toast and returns null.
                if (remoteVersion > currVersion) {
                    return this.activity.crateUIData(jsonObject.optString("download_url"), jsonObject.optString("name"), jsonObject.optString("description"));
                }
                ToastUtils.show("当前已经是最新版本了");
                return null;
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // A non-zero code reaches this point with no toast and no UI data.
        return null;
    }

    public SettingPresenter(SettingActivity activity) {
        this.activity = activity;
    }
}
