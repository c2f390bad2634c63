/*
 * Balance screen of the wallet. Every onResume, and every WithdrawEvent received over EventBus,
 * requests the balance, and walletHandler shows it as "¥" plus the available amount. The withdraw
 * button first calls the verification API, whose status picks personal verification, card binding,
 * a toast, or a bank-info request. That request's reply, through getUserBankHandler, opens
 * WithdrawToBalanceActivity together with the withdraw limit from the last balance reply. onStart
 * and onPause report how long the screen was in view.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.event.Event;
import com.pelberen.model.WalletData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set in onStart and read in onPause to report time on screen.
     */
    private long enterTime;
    /**
     * The last parsed balance reply; null until one arrives, and the withdraw screen is not opened
     * while it is null.
     */
    private WalletData mWalletData;
    private TextView tv_money;
    private long outTime;

    private Handler walletHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {  //获取用户余额
            // A what of 1000 is treated as a reply body in msg.obj; any other value only shows a
            // network error toast.
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                try {
                    Log.e("余额",result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Only statuses 1000 and 1004 update the balance; any other status leaves the
                    // old text in place with no message.
                    if (jsonObject.optInt("status") == 1000 || jsonObject.optInt("status") == 1004) {
                        mWalletData = GsonUtils.getInstance().getGson().fromJson(result, WalletData.class);
                        if(mWalletData!=null){
                            String available_money = mWalletData.getData().getAvailable_money();
                            tv_money.setText("¥"+available_money);
                        }else {
                            tv_money.setText("¥0.00");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            // Returning false lets the Handler pass the message on to its own handleMessage as
            // well.
            return false;
        }
    });

    private Handler getUserBankHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed first, so the dialog from getBundBankCardInfo closes whatever the reply.
            dismissLoadingDialog();
            if (msg.what == 1000) {
                String userBankInfos = (String) msg.obj;
                Logger.d("余额提现信息",userBankInfos);
                try {
                    JSONObject jsonObject = new JSONObject(userBankInfos);
                    if (jsonObject.optInt("status")==1000) {
                        Intent intent = new Intent();
                        intent.setClass(WalletActivity.this, WithdrawToBalanceActivity.class);
                        // The withdraw limit comes from the balance reply, so the jump is skipped
                        // until one has been parsed.
                        if (mWalletData!= null) {
                            intent.putExtra("bund_bank_card_info", userBankInfos);
                            intent.putExtra("withdraw_limit", mWalletData.getData().getWithdraw_limit());
                            intent.putExtra("bund_bank_card_info_type", true);
                            startActivity(intent);
                        }
                    }else{
                        // For a non-1000 status, the reply's data field is shown as the message.
                        ToastUtils.show(""+jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return false;
        }
    });
    /**
     * Runs the verification step before a withdrawal; only a reply that does not match the listed
     * error statuses goes on to request bank info.
     */
    private void VailedInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        // 日志中不输出用户凭证
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("enstr");
        Logger.d("上传参数"+logMap.toString());
        HttpUtils.post("https://api.walletapp.example/v9_6/User/verification", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean dataStatus) {
                dismissLoadingDialog();
                if(dataStatus){
                    try {
                        JSONObject json = new JSONObject((String) result);
                        Logger.d("返回参数"+json);
                        // getString throws when data is missing, so such a reply ends in the catch
                        // and none of the branches below run.
                        String data=json.getString("data");
                        int status=json.optInt("status");
                        // -2 leads to personal verification, -3 to card binding, -1 shows data as
                        // a message, and any other status continues to getBundBankCardInfo.
                        if(status==-2){
                            Intent intent=new Intent(WalletActivity.this,PersonalAuthActivity.class);
                            startActivity(intent);
                        }else if(status==-3){
                            Intent intent=new Intent(WalletActivity.this,BindBankCardActivity.class);
                            startActivity(intent);
                        }else if(status==-1){
                            ToastUtils.show(data);
                        }else{
                            getBundBankCardInfo();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.show("网络连接错误");
                }
            }
        },map);
    }
    /**
     * Shows the loading dialog, which getUserBankHandler dismisses when the reply arrives.
     */
    private void getBundBankCardInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getUserBankInfo(map, getUserBankHandler);
    }

    private void initTitleBar() {
        findViewById(R.id.titleBar_back_rightText_rl_leftBack).setOnClickListener(this);
        TextView titleName = (TextView) findViewById(R.id.titleBar_back_rightText_tv_centerText);
        TextView textView = (TextView) findViewById(R.id.titleBar_back_rightText_tv_rightText);
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#ffffff"));

        titleName.setText("余额");

        textView.setText("常见问题");
        textView.setOnClickListener(this);
    }

    /**
     * Delivered by EventBus, for example the WithdrawEvent that WithdrawSucceedDetailActivity
     * posts, and only while registered between initView and onDestroy.
     */
    @Subscribe
    public void OnWithdrawEvent(Event.WithdrawEvent withdrawEvent) {
          getWalletData();
    }

    /*
    获取用户余额
     */
    public void getWalletData() {
        // The same parameters as the other calls, apart from platform, which goes only with the
        // bank-info request.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getWalletInfo(map, walletHandler);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_wallet);
        initTitleBar();
        // Paired with the unregister in onDestroy; EventBus rejects registering the same object
        // twice.
        EventBus.getDefault().register(this);
        findViewById(R.id.activity_wallet_rl_moneyDetails).setOnClickListener(this);
        findViewById(R.id.activity_wallet_rl_cashRecord).setOnClickListener(this);
        findViewById(R.id.activity_wallet_btn_cash).setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.activity_wallet_tv_money);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:    //返回
                finish();
                break;
            case R.id.titleBar_back_rightText_tv_rightText:  //跳转到常见问题页面
                startActivity(new Intent(this, ProblemActivity.class));
                break;
            case R.id.activity_wallet_rl_moneyDetails:   //跳转到 余额明细 页面
                startActivity(new Intent(this, MoneyDetailActivity.class));
                break;
            case R.id.activity_wallet_rl_cashRecord:   //跳转到 提现记录 页面
                Intent cashRecordIntent=new Intent(this, CashRecordOrClaimMoneyWebviewActivity.class);
                cashRecordIntent.putExtra("IsBalance",true);
                startActivity(cashRecordIntent);
                break;
            case R.id.activity_wallet_btn_cash:    //校验信息后进入提现
                // The click is tracked whatever the verification outcome.
                VailedInfo();
                EventTracker.track(this,"click","userbank_withdrawal_click",null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Whole seconds, rounded down, with anything under a second reported as 1. For example,
        // 800 ms gives 1, 2500 ms gives 2 and 65000 ms gives 65. enterTime is set only in onStart,
        // so a pause and resume without a stop keeps counting from the earlier start.
        long inTime = now - enterTime < 1000 ? 1 : (now - enterTime) / 1000;
        EventTracker.track(this, "exposure", "user_bank_enter", inTime + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balance each time the screen returns to the front, for example after a
        // withdrawal.
        getWalletData();
    }


    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }
}
