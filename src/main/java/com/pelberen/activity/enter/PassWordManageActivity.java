/*
 * Shows whether the account's login and trade passwords are set, and sends each row tap to the
 * matching set or reset screen. initData asks the server through getPwd, which stores two flags
 * and writes each row's status label. The click handler reads those flags to choose the next
 * screen. The trade row first goes through VailedInfo, which checks identity verification before
 * any trade-password screen opens. Every password screen is started with request code 1, so
 * onActivityResult reruns getPwd and the labels and flags follow whatever changed.
 */
package com.pelberen.activity.enter;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.tradePassword.ReSetTradePwdActivity;
import com.pelberen.activity.enter.tradePassword.TradePwdSettingActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.setting.AccountCancelActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PassWordManageActivity extends BaseActivity {
    private static final String TAG = SettingPassWordActivity.class.getSimpleName();
    private PassWordManageActivity context;
    /**
     * Set in initView to the most recently created instance; nothing in this class clears it.
     */
    public static PassWordManageActivity instance;
    /**
     * Request code matched in onActivityResult; the literal 1 passed to every
     * startActivityForResult here equals it.
     */
    private static final int ACTIVITYRESULT_SETTINGPASSWORD = 1;
    /**
     * Login-password flag from the last getPwd reply. It stays false until that reply arrives, so
     * an early tap opens the setting screen rather than the reset screen.
     */
    private boolean IsAccount;
    /**
     * Trade-password flag from the last getPwd reply; VailedInfo reads it to choose between
     * resetting and first-time setting.
     */
    private boolean IsTrade;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.rl_account_password)
    RelativeLayout rl_account_password;
    @BindView(R.id.rl_trade_password)
    RelativeLayout rl_trade_password;

    @BindView(R.id.tv_account_pwd)
    TextView tvAccountPwd;
    @BindView(R.id.tv_trade_pwd)
    TextView tvTradePwd;

    @Override public void initView() {
        setContentView(R.layout.activity_pass_word_manage);
        // Binding must follow setContentView, because the generated binder searches the window's
        // decor view for every view.
        ButterKnife.bind(this);
        tvBackTitleName.setText("账号管理");
        context = this;

        instance = this;
    }

    @Override public void initData() {
        getPwd();
    }

    /**
     * 重置交易密码认证
     */
    private void VailedInfo() {
        // Sends the session string with fixed platform and API fields, and asks the server to
        // check the idcard item.
        Map<String, String> value = new HashMap<>();
        value.put("enstr", UserStore.getEnstr(getApplicationContext()));
        value.put("platform", "2");
        value.put("veri_item", "['idcard']");
        value.put("api_version", "v9_6");
        value.put("app_version", AppUtils.getVersionName(this));
        // only the keys are logged, the values carry the user's session string
        com.orhanobut.logger.Logger.d("上传参数" + value.keySet());

        HttpUtils.postRequest("https://newapi.app-service.example/v9_6/User/verification", new DataCallback() {
            @Override public void dataCallback(Object result, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) result);
                        com.orhanobut.logger.Logger.d("返回参数" + object);
                        // Status -2 sends the user to identity authentication instead. Any other
                        // status opens a password screen, including a missing status, which optInt
                        // reads as 0.
                        if (object.optInt("status") == -2) {
                            Intent intent = new Intent(context, PersonalAuthActivity.class);
                            startActivity(intent);
                        } else {
                            // Uses the flag cached by the last getPwd reply: true opens the reset
                            // screen, false the setting screen. Both report back with code 1,
                            // which triggers a refresh.
                            if (IsTrade ) {
                                //重置交易密码
                                Intent intent = new Intent(context, ReSetTradePwdActivity.class);
                                startActivityForResult(intent, 1);
                            } else {
                                //设置交易密码
                                Intent intent = new Intent(context, TradePwdSettingActivity.class);
                                startActivityForResult(intent, 1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showMessage("网络连接错误");
                }
            }
        }, value);
    }

    /**
     * 查询账号密码情况
     */
    private void getPwd() {
        // Same session and version fields as VailedInfo, without a verification item; the reply
        // says which passwords exist.
        Map<String, String> value = new HashMap<>();
        value.put("enstr", UserStore.getEnstr(getApplicationContext()));
        value.put("platform", "2");
        value.put("api_version", "v9_6");
        value.put("app_version", AppUtils.getVersionName(this));
        // only the keys are logged, the values carry the user's session string
        com.orhanobut.logger.Logger.d("上传参数" + value.keySet());

        HttpUtils.postRequest("https://newapi.app-service.example/v9_6/User/pwdManage", new DataCallback() {
            @Override public void dataCallback(Object result, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject((String) result);
                        com.orhanobut.logger.Logger.d("返回参数" + object);
                        // getInt, getJSONObject and getBoolean throw JSONException when a key is
                        // missing or has the wrong type. The catch below then leaves the flags and
                        // labels as they were.
                        if (object.getInt("status") == 1000) {
                            JSONObject data = object.getJSONObject("data");
                            IsAccount = data.getBoolean("login_pwd");
                            IsTrade = data.getBoolean("buss_pwd");

                            if (IsAccount ) {
                                tvAccountPwd.setText("重置");
                            } else {
                                tvAccountPwd.setText("未设置");
                            }

                            if (IsTrade) {
                                tvTradePwd.setText("重置");
                            } else {
                                tvTradePwd.setText("未设置");
                            }
                        } else {
                            // Any status other than 1000 is shown as a toast, with the data field
                            // as the message.
                            ToastUtils.showMessage(object.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failed request leaves the previous flags in place, so row taps keep using
                    // the old values.
                    ToastUtils.showMessage("网络连接错误");
                }
            }
        }, value);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on any result code, so cancelling a password screen also triggers a new query.
        if (requestCode == ACTIVITYRESULT_SETTINGPASSWORD) {
            getPwd();
        }
    }

    @OnClick({ R.id.rl_title_back, R.id.rl_account_password, R.id.rl_trade_password, R.id.rl_account_cancel }) public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.rl_account_password:
                // Chooses between resetting and first-time setting from the cached flag; both
                // screens report back with code 1.
                if (IsAccount) {
                    Intent intent = new Intent(this, NewReSetPwdActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(this, SettingPassWordActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rl_trade_password:
                // A trade-password change needs a verification round trip first; the next screen
                // opens only from that callback.
                VailedInfo();
                break;
            case R.id.rl_account_cancel:
                // Account cancellation is started without a result, so coming back from it does
                // not refresh the flags.
                startActivity(new Intent(this, AccountCancelActivity.class));
                break;
        }
    }
}
