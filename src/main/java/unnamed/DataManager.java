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

    // part o20cat
    /** One page of the products of a platform (type "1", "2", "4", "5"). */
    public void requestPlatformProducts(String type, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("page", page);
        ApiClient.post("requestPlatformProducts", params, handler);
    }

    /** One page of the newest products. */
    public void requestPlatformSixProducts(String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        ApiClient.post("requestPlatformSixProducts", params, handler);
    }

    /** One page of the free products. */
    public void requestPlatformSevenProducts(String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        ApiClient.post("requestPlatformSevenProducts", params, handler);
    }

    /** One page of the products whose name holds keyword (all for an empty one). */
    public void getProductList(String keyword, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("page", page);
        ApiClient.post("getProductList", params, handler);
    }

    /** One page of the products of category cateId. */
    public void getInsuranceList(String cateId, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cate_id", cateId);
        params.put("page", page);
        ApiClient.post("getInsuranceList", params, handler);
    }
}
