/*
 * Confirmation screen shown after a membership is opened. Its look-contract button sends a
 * contract request through ApiClient, and myContractHandler receives the reply and opens
 * MemberContractActivity with the returned fileUrl. The title bar's back item is hidden, and both
 * the retry button and the back key open PolicyChooseActivity and finish this screen.
 */
package com.pelberen.activity.Member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberOpenSucceedActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Created as a field on the UI thread, so replies from ApiClient are handled on that thread. A
     * what of 1000 carries the reply body as a JSON string; any other value is treated as a
     * network failure.
     */
    private Handler myContractHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String data = (String) msg.obj;
                com.orhanobut.logger.Logger.e("perfectInfoHandler---" + data);
                JSONObject object;
                try {
                    object = new JSONObject(data);
                    // A status of 1000 leads to the contract file; any other status shows the
                    // reply's "data" text as a toast.
                    if (object.getInt("status") == 1000) {
                        JSONObject jsonObject = object.optJSONObject("data");
                        String fileUrl = jsonObject.optString("fileUrl");
                        Intent intent = new Intent();
                        intent.setClass(MemberOpenSucceedActivity.this,MemberContractActivity.class);
                        intent.putExtra("title_name", "我的合同");
                        // For example, a fileUrl "h/c.pdf" becomes "h/c.pdf?pop=1" here, and
                        // MemberContractActivity then adds "&enstr=T" because a "?" is already
                        // present.
                        intent.putExtra("link", fileUrl + "?pop=1");
                        startActivity(intent);
                    } else {
                        ToastUtils.show(object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.show("网络连接错误");
            }
            // Runs after every branch, including a JSON parse failure, so the dialog opened by
            // getMyContract closes on each of these paths. Returning false lets the Handler's own
            // handleMessage run as well.
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    public void initView() {
        setContentView(R.layout.activity_member_open_succeed);
        ButterKnife.bind(this);
        // The title bar's back item is hidden next, so the user leaves through the retry button or
        // the back key, both of which open PolicyChooseActivity.
        initTitle("开通特权会员");

        ((RelativeLayout) findViewById(R.id.rl_title_back)).setVisibility(View.GONE);
        findViewById(R.id.activity_tv_retry).setOnClickListener(this);
        findViewById(R.id.tv_look_contract).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.tv_look_contract:
                getMyContract();
                break;
            case R.id.activity_tv_retry:
                startActivity(new Intent(MemberOpenSucceedActivity.this,PolicyChooseActivity.class));
                finish();
                break;
        }
    }

    private void getMyContract() {
        // The loading dialog opened here is closed by myContractHandler once the reply arrives.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("order_num",UserStore.getOrderNum(getApplicationContext()));
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version",AppUtils.getVersionName(getApplicationContext()));
        // The reply comes back as a Message to myContractHandler rather than as a return value.
        ApiClient.getInstance().requestMyContract(params,myContractHandler);
    }

    /**
     * 按返回键回到保单选择页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() ==
                KeyEvent.ACTION_DOWN) {
            startActivity(new Intent(MemberOpenSucceedActivity.this,PolicyChooseActivity.class));
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
