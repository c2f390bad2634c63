/*
 * Handles successful responses for the settings screen's network calls. The kind set at
 * construction decides how the body is applied. Kind 0 logs out, closes the screen and posts a
 * LoginStateEvent. Kind 1 passes access_token and openid to getUerInfo. Kind 2 marks the account
 * bound, and any other kind marks it unbound.
 */
package app.mine.handlers;

import android.app.Activity;

import com.bumptech.glide.AppUtils;
import com.bumptech.glide.ToastUtils;
import com.pelberen.ui.mine.setting.SettingActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback2;
import event.LoginStateEvent;

import org.greenrobot.eventbus.EventBus;

public final class SettingResponseCallback extends JsonCallback2 {
    public final int kind;

    public final SettingActivity settingActivity;

    public SettingResponseCallback(SettingActivity settingActivity, Activity activity, int kind) {
        super(activity, 0);
        this.kind = kind;
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onSuccess(Response<String> response) {
        switch (kind) {
            case 0: {
                String val = response.body();
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(val);

                    // Only code 0 changes state; any other code shows the server's "message" as a
                    // toast and leaves the screen open.
                    if (jsonObject.optInt("code") == 0) {
                        // The local logout runs before the screen finishes and before the
                        // LoginStateEvent is posted.
                        AppUtils.logout(this.settingActivity);
                        this.settingActivity.finish();
                        EventBus.getDefault().post(new LoginStateEvent());
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON escapes onSuccess as an unchecked exception instead of being
                    // shown to the user.
                    throw new RuntimeException(e);
                }

                break;
            }
            case 1: {
                JSONObject jsonObject = null;
                try {
                    // This body is used without a code check; a missing key reaches getUerInfo as
                    // an empty string from optString.
                    jsonObject = new JSONObject(response.body());
                    this.settingActivity.getUerInfo(jsonObject.optString("access_token"), jsonObject.optString("openid"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }


                break;
            }
            case 2: {
                String val = response.body();
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(val);

                    if (jsonObject.optInt("code") == 0) {
                        // The button label and the is_bind_wx flag change together, so the text
                        // shown and the stored state agree.
                        this.settingActivity.activity_setting_bind_weixin.setText("解绑");
                        this.settingActivity.is_bind_wx = true;
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                break;
            }
            // Every kind other than 0, 1 and 2, negative values included, lands here and clears
            // the bound state.
            default: {
                String val = response.body();
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(val);

                    if (jsonObject.optInt("code") == 0) {
                        this.settingActivity.activity_setting_bind_weixin.setText("未绑定");
                        this.settingActivity.is_bind_wx = false;
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }


                break;
            }
        }

    }

}
