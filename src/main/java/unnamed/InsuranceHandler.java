package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.pelberen.ui.home.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The reply of the home screen's insurance categories: they are added to the grid and the reload
 * text is hidden; a failed load shows the reload text.
 */
public class InsuranceHandler extends Handler {

    private final HomeActivity activity;

    public InsuranceHandler(HomeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        show(activity, msg, false);
    }

    /** Fills the grid from the reply; clear first empties the list (a reload). */
    static void show(HomeActivity activity, Message msg, boolean clear) {
        HomeActivity.hideLoading(activity);
        try {
            if (!ReplyText.ok(msg)) {
                throw new Exception(ReplyText.of(msg));
            }
            JSONArray rows = new JSONObject((String) msg.obj).getJSONArray("data");
            List<InsuranceItem2> list = HomeActivity.getInsuranceList(activity);
            if (clear) {
                list.clear();
            }
            for (int i = 0; i < rows.length(); i++) {
                list.add(new InsuranceItem2(rows.getJSONObject(i)));
            }
            HomeActivity.getInsuranceAdapter(activity).notifyDataSetChanged();
            HomeActivity.getReloadView(activity).setVisibility(View.GONE);
        } catch (Exception e) {
            HomeActivity.getReloadView(activity).setVisibility(View.VISIBLE);
            HomeActivity.notifyLoadError(activity);
        }
    }
}
