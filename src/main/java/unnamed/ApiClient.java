package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelberen.model.UserInfo;
import com.pelberen.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the older screens' account calls. Each method posts its form to BASE_URL + method name;
 * the handler gets what = 1000 and obj = the reply body on success, what = -1 and obj = the error
 * text otherwise.
 */
public class ApiClient {

    public static final String BASE_URL = "http://www.insure-app.example/api/";
    public static final int SUCCESS = 1000;
    public static final int FAILURE = -1;

    private static ApiClient instance;

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void login(UserInfo user, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", user.getTel());
        params.put("password", user.getPwd());
        post("login", params, handler);
    }

    public void register(UserInfo user, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", user.getTel());
        params.put("password", user.getPwd());
        params.put("code", user.getCode());
        params.put("device_type", user.getToken());
        post("register", params, handler);
    }

    /** type names the purpose of the code (register, login password ...). */
    public void sendSmsCode(String phone, String type, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", phone);
        params.put("type", type);
        post("sendSmsCode", params, handler);
    }

    public void resetPassword(UserInfo user, Handler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", user.getTel());
        params.put("password", user.getPwd());
        params.put("code", user.getCode());
        post("resetPassword", params, handler);
    }

    static void post(String method, Map<String, String> params, final Handler handler) {
        HttpClient.post(BASE_URL + method, params, new HttpClient.Result() {
            @Override
            public void onResult(boolean success, String body) {
                Message msg = Message.obtain();
                msg.what = success ? SUCCESS : FAILURE;
                msg.obj = body;
                handler.sendMessage(msg);
            }
        });
    }
}
