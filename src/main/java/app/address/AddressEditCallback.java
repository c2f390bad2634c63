/*
 * Handles the server reply to an address save from the edit screen. The body is parsed as JSON and
 * its code decides whether the screen closes. Both branches of the mode switch run the same steps,
 * so the mode value does not change the outcome. A body that is not valid JSON is rethrown as a
 * RuntimeException.
 */
package app.address;

import android.app.Activity;

import com.bumptech.glide.ToastUtils;
import com.pelberen.ui.mine.address.AddressEditActivity;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import common.JsonCallback2;


public final class AddressEditCallback extends JsonCallback2 {
    public final int mode;
    public final AddressEditActivity activity;

    public AddressEditCallback(AddressEditActivity addressEditActivity, Activity activity, int mode) {
        // The base callback gets the plain activity and a fixed 0, and the edit activity is kept
        // separately so finish() can be called on it.
        super(activity, 0);
        this.mode = mode;
        this.activity = addressEditActivity;
    }

    @Override
    public final void onSuccess(Response response) {
        AddressEditActivity addressEditActivity = this.activity;
        switch (this.mode) {
            case 0:
                String body = (String) response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Code 0 closes the edit screen; any other code passes the server message to
                    // ToastUtils.show and keeps it open.
                    if (jsonObject.optInt("code") == 0) {
                        addressEditActivity.finish();
                    } else {
                        ToastUtils.show(jsonObject.optString("message"));
                    }
                    return;
                } catch (JSONException e) {
                    // Malformed JSON ends the callback with an unchecked exception rather than a
                    // toast.
                    throw new RuntimeException(e);
                }
            default:
                String body2 = (String) response.body();
                try {
                    JSONObject jsonObject2 = new JSONObject(body2);
                    if (jsonObject2.optInt("code") == 0) {
                        addressEditActivity.finish();
                    } else {
                        ToastUtils.show(jsonObject2.optString("message"));
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
        }
    }
}
