package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelberen.bean.AdInfo;
import com.pelberen.bean.Insurance;
import com.pelberen.ui.home.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home data kept from the last load (ads, hot and popular insurance): the ads go to the
 * slideshow, the two lists to the content grid.
 */
public class MainHandler extends Handler {

    private final HomeActivity activity;

    public MainHandler(HomeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // the server's reply may have come first
        if (msg.what == ApiClient.SUCCESS && !HomeActivity.getContentAdapter(activity).hasItems()) {
            show(activity, (String) msg.obj);
        }
    }

    /** Shows a home data reply ({"status":1000,"data":{ads, hot, popular}}). */
    static void show(HomeActivity activity, String body) {
        try {
            JSONObject data = new JSONObject(body).getJSONObject("data");
            JSONArray ads = data.getJSONArray("ads");
            List<AdInfo> adList = new ArrayList<AdInfo>();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                adList.add(new AdInfo(ad.optString("link"), ad.optString("img")));
            }
            HomeActivity.getSlideShow(activity).loadAds(adList);
            HomeActivity.getContentAdapter(activity).setItems(insurances(data.getJSONArray("hot")),
                    insurances(data.getJSONArray("popular")));
        } catch (Exception e) {
            Log.e(HomeActivity.getLogTag(), "home data: " + e);
        }
    }

    private static List<Insurance> insurances(JSONArray rows) throws Exception {
        List<Insurance> list = new ArrayList<Insurance>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            list.add(new Insurance(row.optString("name"), row.optString("price"), row.optString("img")));
        }
        return list;
    }
}
