/*
 * Second step of setting a trade password: the user re-enters the password received from the
 * previous screen, and on a match both values are sent to the server. The PswInputView callback
 * keeps trad_pwd_agin current. The complete button checks it and calls ConfirmTrade, and a success
 * response opens CompleteTradePwdActivity and closes this screen.
 */
package com.pelberen.activity.enter.tradePassword;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.PswInputView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmTradePwdActivity extends BaseActivity {
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.psw_import)
    PswInputView pswImport;
    @BindView(R.id.btn_setting_btn_comple)
    Button btnSettingBtnComple;


    private String trade_pwd;//上个界面传过来重新设置的交易密码
    private String trad_pwd_agin;//该界面密码框重新输入的交易密码

    @Override
    public void initView() {
        setContentView(R.layout.activity_confirm_trade_pwd);
        ButterKnife.bind(this);
        tvBackTitleName.setText("确认交易密码");
        // The Intent must carry a "trade_pwd" extra; with no extras getExtras() returns null and
        // this line throws.
        trade_pwd = getIntent().getExtras().getString("trade_pwd");
        pswImport.setInputCallBack(new PswInputView.InputCallback() {
            @Override
            public void onInput(String result) {
                // Stores each input result, so validation always sees the latest entered value.
                trad_pwd_agin = result;
            }
        });
    }

    @Override
    public void initData() {

    }


    private void ConfirmTrade() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("platform", "2");
        map.put("pwd", trade_pwd);
        map.put("cpwd", trad_pwd_agin);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(this));
        // 日志中不输出交易密码
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("pwd");
        logMap.remove("cpwd");
        com.orhanobut.logger.Logger.d("上传参数" + logMap.toString());
        HttpUtils.request("https://newapi.app.example/v9_6/User/setBussPwd", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                // The dialog is closed before any branch, so it goes away on success, server
                // error, parse error and network failure alike.
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject ja = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("返回参数" + ja);
                        int status = ja.optInt("status");
                        if (status == 1000) {
                            // Only status 1000 counts as success; the server's data text is shown
                            // in both branches.
                            ToastUtils.show(ja.getString("data"));
                            startActivity(new Intent(ConfirmTradePwdActivity.this, CompleteTradePwdActivity.class));
                            finish();
                        } else {
                            ToastUtils.show(ja.getString("data"));
                        }

                    } catch (JSONException e) {
                        // A malformed body only prints a stack trace, so no toast appears.
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    @OnClick({R.id.btn_setting_btn_comple, R.id.rl_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_setting_btn_comple:
                // Checks run in order: empty, shorter than 6, then mismatch. Example: "12345"
                // stops at the length check, "123457" against "123456" stops at the mismatch, and
                // "123456" against "123456" sends the request.
                if (TextUtils.isEmpty(trad_pwd_agin)) {
                    ToastUtils.show("请输入完整交易密码");
                    return;
                }
                if (trad_pwd_agin.length() < 6) {
                    ToastUtils.show("请输入完整交易密码");
                    return;
                }
                if (!trad_pwd_agin.equals(trade_pwd)) {
                    ToastUtils.show("两次交易密码不一致");
                    return;
                }
                ConfirmTrade();
                break;
        }
    }
}
