/*
 * Shows the agreement text that the server returns inside a WebView. initView shows a loading
 * dialog and asks ApiClient.getPact to reply to pactHandler. On message code 1000 the handler
 * parses the JSON. A status of 1000 loads data.content as HTML; any other status shows the data
 * text as a toast.
 */
package com.pelberen.activity.enter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 协议页面，把接口返回的协议内容加载到 WebView
 */
@ContentView(R.layout.activity_about_bgb)
public class BgbPactActivity extends BaseActivity{

    private static final String TAG = "BgbPactActivity";

    @ViewInject(R.id.about_bgb_webView)
    private WebView mWebView;

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("");
        showLoadingDialog();
        ApiClient.getInstance().getPact( null,pactHandler,this);

    }

    @Override
    public void initData() {

    }

    /**
     * The reply arrives here as a Message whose obj is the raw JSON string. Message codes other
     * than 1000 skip the parsing and fall straight through to the dialog dismissal.
     */
    private Handler pactHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    String json = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.getInt("status") == 1000) {
                            JSONObject obj = object.optJSONObject("data");
                            String content = obj.optString("content");
                            Log.d(TAG,"content----"+content);
                            // The asset base URL makes relative references inside the returned
                            // HTML resolve against the app's bundled assets.
                            mWebView.loadDataWithBaseURL("file:///android_asset/",content,"text/html","utf-8",null);
                        }else{
                            String data = object.optString("data");
                            ToastUtils.show(data);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
            }
            // Runs after the switch for any message code, so the dialog opened in initView also
            // closes on non-1000 replies and on JSON parse failures.
            dismissLoadingDialog();
            return false;
        }
    });

}
