/*
 * Handles the server reply to one profile field update from InformationActivity. It stores the
 * submitted value and applies it to the screen only once the reply accepts it. field picks which
 * widget changes: the avatar image, birthday, email, nickname or sex label. EventBus subscribers
 * to DataRefreshEvent hear of each accepted change.
 */
package profile;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.pelberen.ui.mine.InformationActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import event.DataRefreshEvent;
import common.JsonCallback2;

public final class ProfileUpdateCallback extends JsonCallback2 {
    public final InformationActivity activity;
    public final String value;
    public final int field;
    // 0=avatar, 1=birthday, 2=email, 3=nickname, other=sex

    @Override
    public void onSuccess(Response response) {
        // Every branch parses the body as JSON. Only code 0 updates the view and posts
        // DataRefreshEvent. Otherwise the server's message goes to ToastUtils.show.
        switch (field) {
            case 1: {
                // body() must be a String here; any other type throws ClassCastException before
                // the try.
                String body = (String) response.body();
                try {
                    JSONObject json = new JSONObject(body);
                    // optInt gives 0 when code is missing or not a number, so a body such as {}
                    // takes the success path; a string "0" also counts as 0.
                    int code = json.optInt("code");
                    if (code == 0) {
                        // The birthday label shows value exactly as submitted, with no
                        // reformatting.
                        activity.actvivty_infomation_birthday.setText(value);
                        EventBus.getDefault().post(new DataRefreshEvent());
                    } else {
                        // optString gives an empty string when message is missing, so the toast is
                        // blank.
                        com.bumptech.glide.ToastUtils.show(json.optString("message"));
                    }
                    // break sits inside both try and catch, so each case ends on either path.
                    break;
                } catch (JSONException e) {
                    // Malformed JSON is shown to the user as an error message.
                    com.bumptech.glide.ToastUtils.show(e.getMessage());
                    break;
                }
            }
            case 2: {
                String body = (String) response.body();
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.optInt("code");
                    if (code == 0) {
                        activity.actvivty_infomation_email.setText(value);
                        EventBus.getDefault().post(new DataRefreshEvent());
                    } else {
                        com.bumptech.glide.ToastUtils.show(json.optString("message"));
                    }
                    break;
                } catch (JSONException e) {
                    com.bumptech.glide.ToastUtils.show(e.getMessage());
                    break;
                }
            }
            case 3: {
                String body = (String) response.body();
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.optInt("code");
                    if (code == 0) {
                        activity.actvivty_infomation_nickname.setText(value);
                        EventBus.getDefault().post(new DataRefreshEvent());
                    } else {
                        com.bumptech.glide.ToastUtils.show(json.optString("message"));
                    }
                    break;
                } catch (JSONException e) {
                    com.bumptech.glide.ToastUtils.show(e.getMessage());
                    break;
                }
            }
            // The default branch is listed before case 0 but matches only fields outside 0–3. Each
            // branch breaks, so nothing falls through.
            default: {
                String body = (String) response.body();
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.optInt("code");
                    if (code == 0) {
                        // Only the exact string "1" shows 男; any other value, such as "0" or "2",
                        // shows 女, and a null value throws NullPointerException.
                        if (value.equals("1")) {
                            activity.actvivty_infomation_sex.setText("男");
                        } else {
                            activity.actvivty_infomation_sex.setText("女");
                        }
                        EventBus.getDefault().post(new DataRefreshEvent());
                    } else {
                        com.bumptech.glide.ToastUtils.show(json.optString("message"));
                    }
                    break;
                } catch (JSONException e) {
                    com.bumptech.glide.ToastUtils.show(e.getMessage());
                    break;
                }
            }
            case 0: {
                String body = (String) response.body();
                try {
                    JSONObject json = new JSONObject(body);
                    int code = json.optInt("code");
                    if (code == 0) {
                        // value is handed to Glide as the image source, and Glide.with(activity)
                        // ties the load to that activity's lifecycle.
                        Glide.with(activity).load(value).into(activity.actvivty_infomation_avatr);
                        EventBus.getDefault().post(new DataRefreshEvent());
                    } else {
                        com.bumptech.glide.ToastUtils.show(json.optString("message"));
                    }
                    break;
                } catch (JSONException e) {
                    com.bumptech.glide.ToastUtils.show(e.getMessage());
                    break;
                }
            }
        }
    }

    /**
     * activity receives the view updates, while activity2 and 0 go only to JsonCallback2; field
     * takes the numbers listed above.
     */
    public ProfileUpdateCallback(InformationActivity activity, Activity activity2, String value, int field) {
        super(activity2, 0);
        this.field = field;
        this.activity = activity;
        this.value = value;
    }
}
