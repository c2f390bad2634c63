package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelberen.net.HttpClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the older screens' account calls. Each method posts its form to BASE_URL + the call's
 * name, with the logged-in user's token. The handler gets what = 1000 and obj = the reply body on
 * success, what = -1 and obj = the error text otherwise; its data Bundle holds "responseCode"
 * (CODE_20000 when the server accepted the call, else the server's status) and "responseMessage"
 * (the server's message).
 */
public class ApiClient {

    public static final String BASE_URL = "http://www.insure-app.example/api/";
    public static final int SUCCESS = 1000;
    public static final int FAILURE = -1;
    public static final String CODE_20000 = "20000";

    private final Context context;

    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ApiClient getInstance(Context context) {
        return new ApiClient(context);
    }

    public void login(UserInfo user, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", user.getUserName());
        params.put("password", user.getPassword());
        post("login", params, handler);
    }

    public void register(UserInfo user, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", user.getPhone());
        params.put("password", user.getPassword());
        params.put("code", user.getVerifyCode());
        params.put("device_type", user.getDevice());
        post("register", params, handler);
    }

    /** type names the purpose of the code (register, login password ...). */
    public void sendSmsCode(String phone, String type, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", phone);
        params.put("type", type);
        post("sendSmsCode", params, handler);
    }

    public void sendVerifyCode(String phone, String type, Handler handler) {
        sendSmsCode(phone, type, handler);
    }

    public void resetPassword(UserInfo user, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", user.getPhone());
        params.put("password", user.getPassword());
        params.put("code", user.getVerifyCode());
        post("resetPassword", params, handler);
    }

    public void updatePassword(String token, String oldPwd, String newPwd, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", token);
        params.put("old_password", oldPwd);
        params.put("password", newPwd);
        post("updatePassword", params, handler);
    }

    /** Moves the account to a new phone: the account's password and the code sent to the phone. */
    public void bindPhone(UserInfo user, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("user_id", user.getUserId());
        params.put("password", user.getPassword());
        params.put("tel", user.getPhone());
        params.put("code", user.getVerifyCode());
        post("bindNewPhone", params, handler);
    }

    /**
     * The identity check: name and ID number, confirmed by the code sent to the phone. A check the
     * server passed is kept in the session at once, with the checked name, as the login keeps its is_auth.
     */
    public void authenticate(UserInfo user, final Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("user_id", user.getUserId());
        params.put("tel", user.getPhone());
        params.put("code", user.getVerifyCode());
        params.put("real_name", user.getRealName());
        params.put("id_card", user.getIdNumber());
        post("authenticate", params, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (CODE_20000.equals(msg.getData().getString("responseCode"))) {
                    UserSession.saveVerified(context, user.getIdNumber());
                    UserSession.updateLoginUser(context, user.getRealName());
                }
                handler.sendMessage(Message.obtain(msg));
            }
        });
    }

    /** The user's points: the total, those earned by the user and those from invited friends. */
    public void requestIntegration(String userId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("user_id", userId);
        post("requestIntegration", params, handler);
    }

    /** One page of the points ledger; type "1" the points earned, "2" those spent. */
    public void requestIntegrationList(String userId, String type, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("user_id", userId);
        params.put("is_pd", type);
        params.put("page", page);
        post("requestIntegrationList", params, handler);
    }

    /** The user's service fees: the total and the sums of the three kinds (own business, first and second layer). */
    public void fetchFreeInfo(String token, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", token);
        post("fetchFreeInfo", params, handler);
    }

    /** One page of the service fees of one kind (bill "gr", "first" or "second"). */
    public void getFeeList(String token, String bill, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", token);
        params.put("bill", bill);
        params.put("page", page);
        post("getFeeList", params, handler);
    }

    /** The address of the user's QR code image (their invitation link). */
    public void fetchQrCode(String token, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", token);
        post("fetchQrCode", params, handler);
    }

    /** Saves the fields of the bill-to address of the address's id. */
    public void updateAddress(Address address, Handler handler) {
        post("updateBillAddress", addressParams(address), handler);
    }

    public void deleteAddress(String addressId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("id", addressId);
        post("deleteBillAddress", params, handler);
    }

    /** Makes the address the user's default bill-to address. */
    public void setDefaultAddress(Address address, Handler handler) {
        Map<String, String> params = addressParams(address);
        params.put("user_id", address.getUserId());
        post("setDefaultBillAddress", params, handler);
    }

    public void loadCollects(String account, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("account", account);
        post("loadCollects", params, handler);
    }

    public void deleteCollect(String account, String orderNo, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("account", account);
        params.put("orderNo", orderNo);
        post("deleteCollect", params, handler);
    }

    private Map<String, String> addressParams(Address address) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("id", address.getId());
        params.put("name", address.getName());
        params.put("mobile", address.getMobile());
        params.put("postal_code", address.getPostalCode());
        params.put("location", address.getLocation());
        params.put("detailed_address", address.getDetailedAddress());
        return params;
    }

    static void post(String method, Map<String, String> params, final Handler handler) {
        HttpClient.post(BASE_URL + method, params, new HttpClient.Result() {
            @Override
            public void onResult(boolean success, String body) {
                Message msg = Message.obtain();
                msg.what = success ? SUCCESS : FAILURE;
                msg.obj = success ? body : "-1";
                Bundle data = new Bundle();
                try {
                    JSONObject reply = new JSONObject(body);
                    int status = reply.optInt("status");
                    data.putString("responseCode", status == 1000 ? CODE_20000 : String.valueOf(status));
                    data.putString("responseMessage", reply.optString("data"));
                } catch (Exception e) {
                    data.putString("responseMessage", "网络连接错误");
                }
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }

    // part o20mine
    /** The user's order (bill-to) addresses. */
    public void fetchAddresses(String token, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", token);
        post("fetchAddresses", params, handler);
    }

    /** Adds an order address, under the fields the bill-to address calls use. */
    public void submitAddress(AddressInfo address, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", address.getToken());
        params.put("name", address.getName());
        params.put("mobile", address.getTel());
        params.put("postal_code", address.getPostcode());
        params.put("location", address.getArea());
        params.put("detailed_address", address.getAddress());
        post("submitAddress", params, handler);
    }

    /** The address of the QR code of the account (the logged-in user's). */
    public void loadQrcode(String account, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("account", account);
        post("fetchQrCode", params, handler);
    }

    // part o20order
    /** One page of the user's cart (10 items a page). */
    public void fetchCart(String token, String page, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", token);
        params.put("page", page);
        post("fetchCart", params, handler);
    }

    /**
     * Pays the cart items itemIds (a comma list) of group groupId, which become one order, or the
     * order numbered groupId when itemIds is empty. The reply holds the order's number and state.
     */
    public void pay(String token, String groupId, String itemIds, String subject, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", token);
        params.put("group_id", groupId);
        params.put("item_ids", itemIds);
        params.put("subject", subject);
        post("pay", params, handler);
    }

    /** One page of the user's orders, newest first. */
    public void requestOrderList(String page, String pageSize, String userId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("user_id", userId);
        params.put("page", page);
        params.put("page_size", pageSize);
        post("requestOrderList", params, handler);
    }

    /** The state of the order numbered orderNo. */
    public void queryOrderStatus(String orderNo, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("order_no", orderNo);
        post("queryOrderStatus", params, handler);
    }

    public void loadOrderStatus(String orderNo, Handler handler) {
        queryOrderStatus(orderNo, handler);
    }

    public void loadOrderDetail(String orderId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("order_id", orderId);
        post("loadOrderDetail", params, handler);
    }

    // part o20buy
    /** Adds product bxId to the user's favourites; the handler's data "result" holds the reply ({"flag":1} when added). */
    public void addCollect(String userId, String bxId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("user_id", userId);
        params.put("bx_id", bxId);
        postResult("addCollect", params, handler);
    }

    public void cancelCollect(String userId, String bxId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("user_id", userId);
        params.put("bx_id", bxId);
        postResult("cancelCollect", params, handler);
    }

    /** Makes the confirmed insurance orderSn an order (unpaid) of the user of sessionId, to the address addressId. */
    public void createOrder(String sessionId, String productId, String orderSn, String payMoney, String addressId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", sessionId);
        params.put("product_id", productId);
        params.put("order_sn", orderSn);
        params.put("pay_money", payMoney);
        params.put("address_id", addressId);
        post("createOrder", params, handler);
    }

    /** Pays the order orderSn; the reply holds the order's pay state. */
    public void payOrder(String orderSn, String payMoney, String message, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("order_sn", orderSn);
        params.put("pay_money", payMoney);
        params.put("message", message);
        post("payOrder", params, handler);
    }

    public void cancelOrder(String orderId, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserSession.getToken(context));
        params.put("id", orderId);
        post("cancelOrder", params, handler);
    }

    /** Like post, with the reply body also in the data Bundle under "result". */
    static void postResult(String method, Map<String, String> params, final Handler handler) {
        HttpClient.post(BASE_URL + method, params, new HttpClient.Result() {
            @Override
            public void onResult(boolean success, String body) {
                Message msg = Message.obtain();
                msg.what = success ? SUCCESS : FAILURE;
                msg.obj = body;
                Bundle data = new Bundle();
                data.putString("result", body);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }
}
