/*
 * Shows the user's settleable league reward balance and prompts them to bind a bank card when none
 * is bound. initView builds the title bar and the loading and error overlays, then initData posts
 * the stored session value to the balance endpoint. The callback writes frozen_balance into the
 * amount view, and if have_bank is "0" it opens a dialog that launches UnionBindBankCardActivity
 * for a result. When that screen returns RESULT_OK under TO_REFRESH, onActivityResult requests the
 * balance again. Request failures go to LoadErrorView, whose reload action reruns initData.
 */
package com.pelberen.activity.bgunion;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LoadErrorView;
import com.pelberen.view.dialog.ConfirmDialog7;
import com.pelberen.view.loading.LoadingView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可结算奖励金页
 */
public class UninAwardActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Only a result that comes back under this code, from the binding screen started in the
     * dialog, triggers a balance reload in onActivityResult.
     */
    private static final int TO_REFRESH = 111;//返回后刷新余额的请求码
    private LoadingView mLoadingData;
    private LoadErrorView loadError;
    /**
     * Receives frozen_balance exactly as the server formats it; no number parsing happens on the
     * client.
     */
    private TextView unin_award_money;

    @Override
    public void initView() {
        setContentView(R.layout.activity_unin_award);
        initLoadError();
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        TextView titlecenterName = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
        TextView rightName = (TextView) findViewById(R.id.titleBar_back_rightText_tv_rightText);
        unin_award_money = findViewById(R.id.unin_award_money);
        titlecenterName.setText("可结算奖励金");
        // The right title text is blank but stays clickable, and onClick sends it to the
        // output-order page.
        rightName.setText("");
        rightName.setOnClickListener(this);
    }

    /**
     * The loading overlay shows at once and is dismissed at the end of the balance callback, on
     * every outcome.
     */
    private void initLoadError() {
        //显示加载动画
        mLoadingData = new LoadingView(this);
        mLoadingData.show();

        //加载失败UI显示
        loadError = new LoadErrorView(this);
        loadError.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying calls initData again, which sends a fresh balance request.
                loadError.show();
                initData();
            }
        });
        loadError.show();
    }

    @Override
    public void initData() {
        getLeagueMyBalance();
    }

    /**
     * 获取联盟我的余额
     */
    private void getLeagueMyBalance() {
        // Every request carries a fixed platform of "2", the app version and the enstr value from
        // UserStore, which the server uses to find the user.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        com.orhanobut.logger.Logger.d("" + params.toString());
        HttpUtils.post("https://api.app-server.example/v9_6/League/getMyBalance", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                // There are three outcomes. A transport failure shows the network-error view and a
                // toast. A status other than 1000 shows the server's data text in the error view.
                // Malformed JSON shows an error with an empty message.
                if (isSuccess){
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    com.orhanobut.logger.Logger.d("" + jsonObject);
                    if (jsonObject.optInt("status") == 1000) {
                        String frozen_balance = jsonObject.optJSONObject("data").optString("frozen_balance");
                        String have_bank = jsonObject.optJSONObject("data").optString("have_bank");
                        unin_award_money.setText(frozen_balance);
                        //未绑定银行卡时弹框
                        if(have_bank.equals("0")){
                            ConfirmDialog7 confirmDialog = new ConfirmDialog7(UninAwardActivity.this);
                            confirmDialog.show();
                            // The confirm handler starts the binding screen for a result before it
                            // dismisses the dialog, so a successful bind leads back here and
                            // reloads the balance.
                            confirmDialog.setListener(new ConfirmDialog7.ConfirmDialogListener() {
                                @Override
                                public void onConfirm(View confirmView) {
                                    Intent intent = new Intent(UninAwardActivity.this, UnionBindBankCardActivity.class);
                                    startActivityForResult(intent, TO_REFRESH);
                                    confirmDialog.dismiss();
                                }
                            });
                        }

                    } else {
                        loadError.showError(101, jsonObject.optString("data"), null, R.drawable.load_error);
                    }
                } catch (JSONException e) {
                    loadError.showError(101, "", null, R.drawable.load_error);
                    e.printStackTrace();
                }
                }else{
                    loadError.showNetError();
                    ToastUtils.show("");
                }
                // This runs after every branch above, so the loading overlay never stays on
                // screen.
                mLoadingData.dismiss();
            }
        }, params);

    }

    /**
     * 申请提现
     */
    private void getLeagueApplicationWithdrawa() {
        // The withdrawal request uses the same parameters as the balance call and shows a blocking
        // loading dialog while it waits.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        com.orhanobut.logger.Logger.d("" + params.toString());
        HttpUtils.post("https://api.app-server.example/v9_6/League/ApplicationWithdrawa", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                // The dialog is dismissed first, so it closes on network failure, on a server
                // error and on a parse error alike.
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        com.orhanobut.logger.Logger.d("" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            String processId = jsonObject.optJSONObject("data").optString("");
                            Intent intent = new Intent();
                            intent.setClass(UninAwardActivity.this, BGAllianceActivity.class);
                            // The process id is appended to a relative path that
                            // BGAllianceActivity reads from unin_url. For example, an id of 42
                            // gives "MLeague/myProcess?id=42".
                            intent.putExtra("unin_url", "MLeague/myProcess?id=" + processId);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        // A parse error here is only logged. The user sees no message, because the
                        // loading dialog is already gone.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("");
                }
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed. A cancelled bind, or a result from any other request code,
        // leaves the displayed balance as it is.
        if(resultCode == RESULT_OK && requestCode == TO_REFRESH){
            getLeagueMyBalance();
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow goes through onBackPressed. The right title text opens the league
        // output-order page inside BGAllianceActivity.
        switch (v.getId()){
            case R.id.titleBar_back_rightText_rl_leftBack:
                onBackPressed();
                break;
            case R.id.titleBar_back_rightText_tv_rightText:
                Intent intent = new Intent();
                intent.setClass(UninAwardActivity.this, BGAllianceActivity.class);
                intent.putExtra("unin_url","MLeague/output_order");
                startActivity(intent);
                break;
        }

    }

}
