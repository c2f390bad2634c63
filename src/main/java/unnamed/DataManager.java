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

    // part o20traffic
    /** The products of category cateId. */
    public void queryCategoryInsurance(String cateId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cate_id", cateId);
        ApiClient.post("queryCategoryInsurance", params, handler);
    }

    /** The two products of the car insurance screen's tiles. */
    public void getCarProducts(Handler handler) {
        ApiClient.post("getCarProducts", new HashMap<String, String>(), handler);
    }

    /** Asks for car insurance: the owner's name and the car's plate number. */
    public void commitCarInsurance(String token, String name, String carNumber, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", token);
        params.put("name", name);
        params.put("car_number", carNumber);
        ApiClient.post("commitCarInsurance", params, handler);
    }
}
