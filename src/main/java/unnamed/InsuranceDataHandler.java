/*
 * Handles one page of a product listing and appends it to the screen's adapter, so pages
 * accumulate. Checks run in order: the transport result in what, then the server code, then the
 * body.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.bean.Insurance;
import com.pelberen.ui.home.BotInsuranceActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a platform's products (the reply's data) is added to the list; a page with none or a
 * failed request is told.
 */
public class InsuranceDataHandler extends Handler {

    private final BotInsuranceActivity activity;

    public InsuranceDataHandler(BotInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both run before any check, so every reply, failed or not, ends the loading state.
        BotInsuranceActivity.stopLoading(activity);
        BotInsuranceActivity.onDataLoaded(activity);
        if (msg.what != ApiClient.SUCCESS) {
            BotInsuranceActivity.showMessage(activity, "网络连接错误");
            return;
        }
        if (!ApiClient.CODE_20000.equals(msg.getData().getString("responseCode"))) {
            BotInsuranceActivity.showMessage(activity, msg.getData().getString("responseMessage"));
            return;
        }
        try {
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            if (rows.length() > 0) {
                BotInsuranceActivity.getAdapter(activity).addAll(Insurance.parsePa(rows));
            } else {
                BotInsuranceActivity.showMessage(activity, "没有更多了");
            }
        } catch (JSONException e) {
            // A JSON error is only logged: the list stays as it was and no message shows.
            e.printStackTrace();
        }
    }
}
