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

    /** One page of the products of a platform ("1", "2", "4", "5"). */
    public void requestPlatformProducts(String platform, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", platform);
        params.put("page", page);
        ApiClient.post("requestPlatformProducts", params, handler);
    }

    /** One page of the newest products. */
    public void requestPlatformSixProducts(String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        ApiClient.post("requestPlatformSixProducts", params, handler);
    }

    /** One page of the hot products. */
    public void requestPlatformSevenProducts(String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page);
        ApiClient.post("requestPlatformSevenProducts", params, handler);
    }

    void saveHomeData(String body) {
        Prefs.putString(context, "HOME_DATA", body);
    }

    // part o20cat
    /** One page of the products whose name holds keyword (all for an empty one). */
    public void getProductList(String keyword, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("page", page);
        ApiClient.postResult("getProductList", params, handler);
    }

    /** One page of the products of category cateId. */
    public void getInsuranceList(String cateId, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cate_id", cateId);
        params.put("page", page);
        ApiClient.post("getInsuranceList", params, handler);
    }

    // part o20buy
    /** The options of product bxId and whether member memberId keeps it; the data "result" holds the reply. */
    public void getProductDetail(String memberId, String bxId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("member_id", memberId);
        params.put("bx_id", bxId);
        ApiClient.postResult("getProductDetail", params, handler);
    }

    /** The policy holder (the user userId) for option productId of product insuranceId. */
    public void requestPolicyHolderInfo(Context caller, String userId, String productId, String holderId,
            String insuranceId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(caller));
        params.put("user_id", userId);
        params.put("product_id", productId);
        params.put("holder_id", holderId);
        params.put("bx_id", insuranceId);
        ApiClient.post("requestPolicyHolderInfo", params, handler);
    }

    /** The holder's and the insured's data of an insurance; the reply is the order to confirm. */
    public void submitInsuredInfo(UserInfo info, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("user_id", info.getUserId());
        params.put("bx_id", info.getInsuranceId());
        params.put("product_id", info.getProductId());
        params.put("holder_address", info.getHolderAddress());
        params.put("relation", info.getRelation());
        params.put("name", info.getName());
        params.put("certificate_type", info.getCertificateType());
        params.put("certificate_no", info.getCertificateNo());
        params.put("sex", info.getSex());
        params.put("birth_date", info.getBirthDate());
        params.put("mobile", info.getMobile());
        params.put("email", info.getEmail());
        params.put("tabbr", info.getTabbr());
        params.put("flight", info.getFlight());
        params.put("address", info.getInsuredAddress());
        params.put("start_date", info.getStartDate());
        ApiClient.post("submitInsuredInfo", params, handler);
    }
}
