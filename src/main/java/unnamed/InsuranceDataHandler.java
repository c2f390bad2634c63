package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.bean.Insurance;
import com.pelberen.ui.home.BotInsuranceActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a platform's products (flag "1" with its ProList) is added to the list; a page with
 * none or a failed request is told.
 */
public class InsuranceDataHandler extends Handler {

    private final BotInsuranceActivity activity;

    public InsuranceDataHandler(BotInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        BotInsuranceActivity.stopLoading(activity);
        BotInsuranceActivity.onDataLoaded(activity);
        if (msg.what != ApiClient.SUCCESS) {
            BotInsuranceActivity.showMessage(activity, "网络连接错误");
            return;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if ("1".equals(reply.getString("flag"))) {
                BotInsuranceActivity.getAdapter(activity).addAll(Insurance.parsePa(reply.getJSONArray("ProList")));
            } else {
                BotInsuranceActivity.showMessage(activity, "没有更多了");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
