package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Data requests of the older screens (update check, city list, page addresses), answered to a
 * handler the way ApiClient answers.
 */
public class DataManager {

    private final Context context;

    private DataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DataManager getInstance(Context context) {
        return new DataManager(context);
    }

    public void checkUpdate(Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("app_version", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            params.put("app_version", "");
        }
        ApiClient.post("checkVersion", params, handler);
    }

    public void fetchCities(Handler handler) {
        ApiClient.post("fetchCities", new HashMap<String, String>(), handler);
    }

    public void requestProvisionUrl(Handler handler) {
        ApiClient.post("requestProvisionUrl", new HashMap<String, String>(), handler);
    }

    /** The address of the terms page of product id. */
    public void queryServiceItem(String id, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        ApiClient.post("queryServiceItem", params, handler);
    }
    // part o20home
    /** The home data: ads, hot and popular insurance of the user's city. */
    public void loadHomeData(Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("city", Prefs.getString(context, "CITY", "厦门"));
        ApiClient.post("loadHomeData", params, handler);
    }

    /** The insurance categories of the home screen's grid. */
    public void loadInsurance(String uid, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("city", Prefs.getString(context, "CITY", "厦门"));
        ApiClient.post("loadInsurance", params, handler);
    }

    /** The home data kept from the last load, if any (what = SUCCESS, obj the reply). */
    public void loadCachedData(Handler handler) {
        String body = Prefs.getString(context, "HOME_DATA");
        if (body.length() > 0) {
            handler.sendMessage(handler.obtainMessage(ApiClient.SUCCESS, body));
        }
    }

    void saveHomeData(String body) {
        Prefs.putString(context, "HOME_DATA", body);
    }
}
