/*
 * Shows the claim money balance and leads to its detail list, the cash record page, a help page
 * and a gated withdrawal flow. Views and clicks are bound in initView, and all clicks land in
 * onViewClicked. initData fetches a notice and shows it in a dialog, and onResume reloads the
 * balance each time the screen returns, storing it in claim_money. The withdraw button runs two
 * requests in order. VailedInfo checks the account status and may send the user to personal auth
 * or to card binding. Only otherwise does getBundBankCardInfo fetch the bound card and open
 * WithdrawToBalanceActivity with the card reply and claim_money.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DeviceUtils2;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.CommonDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//余额
public class ClaimMoneyActivity extends BaseActivity {
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.activity_tv_money)
    TextView activityTvMoney;
    @BindView(R.id.activity_wallet_rl_moneyDetails)
    RelativeLayout activityWalletRlMoneyDetails;
    @BindView(R.id.personal_info_img_pwd_go)
    ImageView personalInfoImgPwdGo;
    @BindView(R.id.activity_wallet_rl_cashRecord)
    RelativeLayout activityWalletRlCashRecord;
    @BindView(R.id.activity_wallet_btn_cash)
    Button activityWalletBtnCash;
    @BindView(R.id.titleBar_back_rightText_tv_rightText)
    TextView titleBarBackRightTextTvRightText;
    /**
     * Holds the balance string from the last successful wallet reply and is read when the
     * withdrawal screen starts. It stays null until MoneyHandler has filled it once.
     */
    private String claim_money;

    @Override
    public void initView() {
        setContentView(R.layout.activity_claim_money);
        // Binding must follow setContentView, because the bound views are looked up in the
        // window's content; the title setText calls below rely on it.
        ButterKnife.bind(this);
        titleBarBackRightTextTvCenterText.setText("");
        titleBarBackRightTextTvRightText.setText("");
    }

    @Override
    public void initData() {
        getGuoqingToast();
    }

    /**
     * Posts the device id, type 2, platform 2 and resolve yes through HttpUtils, and the callback
     * receives the raw string and a success flag. Only a status 1000 reply opens a CommonDialog
     * with data.content; a failed request or any other status shows nothing.
     */
    private void getGuoqingToast() {
        final Map<String, String> params = new HashMap<>();
        params.put("device_id", DeviceUtils2.getDeviceId(this) + "");
        params.put("type", "2");
        params.put("platform", "2");
        params.put("resolve", "yes");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request("https://cars.insurer.example/api/v5/claim/notice", new DataCallback() {
            @Override
            public void dataCallback(Object retObj, boolean retFlag) {
                if (retFlag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) retObj);
                        Logger.d("" + params.toString());
                        Logger.d("" + jsonObject);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String content = data.optString("content");
                            CommonDialog dialog = new CommonDialog(ClaimMoneyActivity.this, "", content, "", 1);
                            dialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }


    /**
     * One handler serves all five bound click targets and switches on the clicked view's id.
     */
    @OnClick({R.id.activity_wallet_rl_moneyDetails, R.id.activity_wallet_rl_cashRecord, R.id.activity_wallet_btn_cash, R.id.titleBar_back_rightText_rl_leftBack,R.id.titleBar_back_rightText_tv_rightText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.activity_wallet_rl_moneyDetails:
                startActivity(new Intent(this, ClaimMoneyDetailActivity.class));
                break;
            case R.id.activity_wallet_rl_cashRecord:
                Intent intent = new Intent(this, CashRecordOrClaimMoneyWebviewActivity.class);
                intent.putExtra("IsBalance", false);
                startActivity(intent);
                break;
            case R.id.activity_wallet_btn_cash:
                // Withdrawal is not opened directly; it first goes through the account check in
                // VailedInfo.
                VailedInfo();
                break;
            case R.id.titleBar_back_rightText_tv_rightText:
                startActivity(new Intent(this,ClaimProblemActivityActivity.class));
                break;
        }
    }


    /**
     * Checks whether the account may withdraw, sending enstr and the version fields. The reply
     * status picks the route: -2 opens PersonalAuthActivity, -3 opens BindBankCardActivity, and -1
     * shows the data text as a toast. Any other value moves on to getBundBankCardInfo, including
     * 1000 or a missing status, which optInt reads as 0.
     */
    private void VailedInfo() {
        Map vailedinfo = new HashMap<String, String>();
        vailedinfo.put("enstr", UserStore.getEnstr(getApplicationContext()));
        vailedinfo.put("api_version", "");
        vailedinfo.put("app_version", AppUtils.getVersionName(this));
        Logger.d("" + vailedinfo.toString());
        HttpUtils.request("https://api.insurer.example/v9_6/User/verification", new DataCallback() {
            @Override
            public void dataCallback(Object retObj, boolean retFlag) {
                dismissLoadingDialog();
                if (retFlag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) retObj);
                        Logger.d("" + jsonObject);
                        // getString throws when data is absent, and the catch then skips every
                        // route. A reply with a status but no data field therefore does nothing.
                        String data1 = jsonObject.getString("data");
                        int status = jsonObject.optInt("status");
                        if (status == -2) {//信息未认证
                            Intent intent = new Intent(ClaimMoneyActivity.this, PersonalAuthActivity.class);
                            startActivity(intent);
                        } else if (status == -3) {//未绑银行卡卡
                            Intent intent = new Intent(ClaimMoneyActivity.this, BindBankCardActivity.class);
                            startActivity(intent);
                        } else if (status == -1) {//认证错误
                            ToastUtils.show(data1);
                        } else {
                            getBundBankCardInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("");
                }
            }
        }, vailedinfo);
    }

    /**
     * Shows the loading dialog and then asks ApiClient for the bound card; getUserBankHandler
     * dismisses the dialog when the reply arrives.
     */
    private void getBundBankCardInfo() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getUserBankCard(params, getUserBankHandler);
    }

    /**
     * Dismisses the loading dialog first, so it is hidden on every outcome. With what 1000 and
     * status 1000, it opens WithdrawToBalanceActivity and passes the whole reply string as the
     * card info, a withdraw limit of "0", the type flag false and the cached claim_money. Any
     * other status shows the data text as a toast.
     */
    private Handler getUserBankHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            if (msg.what == 1000) {
                String s = (String) msg.obj;
                Logger.d("", s);
                try {
                    JSONObject json = new JSONObject(s);
                    int status = json.optInt("status");
                    if (status == 1000) {
                        Intent intent = new Intent();
                        intent.setClass(ClaimMoneyActivity.this, WithdrawToBalanceActivity.class);
                        intent.putExtra("bund_bank_card_info", s);
                        intent.putExtra("withdraw_limit", "0");
                        intent.putExtra("bund_bank_card_info_type", false);
                        // claim_money comes from MoneyHandler; if the balance request has not yet
                        // succeeded, this extra is null.
                        intent.putExtra("bund_bank_card_info_Money", claim_money);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("" + json.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        // Reloading here rather than once in initData keeps the shown balance current after
        // returning from the withdrawal or detail pages.
        super.onResume();
        getWalletData();
    }

    public void getWalletData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getWalletData(params, MoneyHandler);
    }

    /**
     * Status 1000 and status 1004 are both treated as carrying a balance. getJSONObject and
     * getString throw when data or claim_money is missing, and the catch then leaves the earlier
     * text and claim_money unchanged.
     */
    private Handler MoneyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String s = (String) msg.obj;
                try {
                    Logger.i("", s);
                    JSONObject json = new JSONObject(s);
                    int status = json.optInt("status");
                    if (status == 1000 || status == 1004)
                    {
                        JSONObject data = json.getJSONObject("data");
                        claim_money = data.getString("claim_money");
                        activityTvMoney.setText(claim_money);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            return false;
        }
    });
}
