package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.bean.Insurance;
import com.pelberen.ui.insurance.AccidentInsuranceActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the category's products (flag "1" with its ProList) is added to the list and to the
 * products the search looks through; a page with none or a failed request is told.
 */
public class AccidentResultHandler extends Handler {

    private final AccidentInsuranceActivity activity;

    public AccidentResultHandler(AccidentInsuranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AccidentInsuranceActivity.dismissLoading(activity);
        AccidentInsuranceActivity.finishLoadingStatic(activity);
        if (msg.what != ApiClient.SUCCESS) {
            AccidentInsuranceActivity.showToastStatic(activity, "网络连接错误");
            return;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if (!"1".equals(reply.getString("flag"))) {
                AccidentInsuranceActivity.showToastStatic(activity, "没有更多了");
                return;
            }
            List<Insurance> page = Insurance.parsePa(reply.getJSONArray("ProList"));
            InsuranceListAdapter adapter = AccidentInsuranceActivity.getAdapter(activity);
            List<Insurance> loaded = AccidentInsuranceActivity.getInsurances(activity);
            // a refresh has emptied the list: the search starts over too
            if (loaded == null || adapter.getCount() == 0) {
                loaded = new ArrayList<Insurance>();
                AccidentInsuranceActivity.setInsurances(activity, loaded);
            }
            loaded.addAll(page);
            adapter.addAll(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
