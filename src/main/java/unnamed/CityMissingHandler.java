package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.startup.StartupActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply of the city list at the first start: keeps the cities on the device, then goes on after a
 * short wait (a failed request goes on too; the list is asked for again at the next start).
 */
public class CityMissingHandler extends Handler {

    private final StartupActivity activity;

    public CityMissingHandler(StartupActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ApiClient.SUCCESS) {
            try {
                JSONObject reply = new JSONObject((String) msg.obj);
                JSONArray cities = reply.optJSONArray("data");
                if (reply.optInt("status") == 1000 && cities != null) {
                    CityRepository.getInstance(activity).saveCities(cities);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!activity.isFinishing()) {
            new Thread(activity.new IntroDelayTask()).start();
        }
    }
}
