/*
 * Shows a screen with a result text view and a button whose click listener is given this activity.
 * The static helpers let that listener send a RequestData through the inherited sendRequest, get
 * success and error callbacks, and reach the result view.
 */
package com.pelberen.volly;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.base.BaseActivity;

import unnamed.ParamsClickListener;
import unnamed.Request;
import unnamed.RequestData;
import unnamed.StringCallback;

/**
 * @describe 带参数的请求.
 */
public class ParamsRequestActivity extends BaseActivity {
    
    /**
     * Null until onCreate looks it up, so resultTextOf returns null if called before then.
     */
    private TextView resultText;

    /**
     * 供点击监听器发送请求
     */
    public static void dispatchRequest(ParamsRequestActivity activity, RequestData requestData) {
        activity.sendRequest(requestData);
    }

    /**
     * 供点击监听器获取错误回调
     */
    public static Request.ErrorCallback errorCallbackOf(ParamsRequestActivity activity) {
        return activity.createErrorCallback();
    }

    /**
     * 供点击监听器获取结果显示控件
     */
    public static TextView resultTextOf(ParamsRequestActivity activity) {
        return activity.resultText;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_params_request);

        resultText = (TextView) findViewById(R.id.tv_result);
        
        Button params = (Button) findViewById(R.id.btn_params_request);

        // The listener gets this activity, which is the argument every static helper expects.
        params.setOnClickListener(new ParamsClickListener(this));
    }

    /**
     * 供点击监听器获取请求的回调
     */
    public static Request.Callback callbackOf(ParamsRequestActivity activity) {
        return activity.newCallback();
    }
    
    /**
     * 请求的回调
     * 返回为String字符串
     *
     * @return 回调
     */
    private Request.Callback<String> newCallback() {
        // Each call builds a new StringCallback bound to this activity. callbackOf returns it as a
        // raw Request.Callback.
        return new StringCallback(this);
    }
    
}
