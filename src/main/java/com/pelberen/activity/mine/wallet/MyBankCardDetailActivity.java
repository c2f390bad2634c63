/*
 * Shows the bound bank card and lets the user unbind it. The card JSON normally arrives in the
 * "bund_bank_card_info" extra. When that extra is the literal "personal", initData fetches the
 * card with requestBundBankCardInfo instead, and bankCardHandler renders the reply through the
 * same showCard. The unbind button sends unbindBankCard with the shared baseParams. On status
 * 1000, unbindHandler opens UnBindCardSucceedActivity and finishes this screen. Both handlers
 * dismiss the loading dialog first and toast the server's "data" text for any other status.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.model.BankCardBundData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡详情：extra "bund_bank_card_info" 是绑卡信息的 Json（提现页带来），
 * 为 "personal"（个人信息页）时自行获取；可解除绑定，之后进入解绑成功页
 */
public class MyBankCardDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The raw extra: either the card JSON or the marker "personal". It is forwarded unchanged
     * after unbinding, so a card fetched here is not what gets passed on.
     */
    private String json;

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_bank_card_detail);
        json = getIntent().getStringExtra("bund_bank_card_info");
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        findViewById(R.id.btn_unbind_card).setOnClickListener(this);
    }

    @Override
    public void initData() {
        if ("personal".equals(json)) {
            showLoadingDialog();
            ApiClient.getInstance().requestBundBankCardInfo(baseParams(), bankCardHandler);
        } else {
            showCard(json);
        }
    }

    /**
     * Common parameters for both requests. Here app_version comes from AppUtils.getVersionName.
     */
    private Map<String, String> baseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        return map;
    }

    /**
     * Expects a full BankCardBundData reply, not just the inner entry. It takes getData and shows
     * the bank name and the masked number.
     */
    private void showCard(String cardJson) {
        BankCardBundData.DataEntity card = GsonUtils.getInstance().getGson().fromJson(cardJson, BankCardBundData.class).getData();
        // For "6222021234567890" the label becomes "**** **** **** 7890". Math.max keeps substring
        // in range for numbers shorter than four characters, so "12" gives "**** **** **** 12".
        String num = card.getBank_num();
        ((TextView) findViewById(R.id.tv_bank_card_name)).setText(card.getBank_name());
        // 卡号只显示后四位
        ((TextView) findViewById(R.id.tv_bank_card_num)).setText("**** **** **** " + num.substring(Math.max(0, num.length() - 4)));
    }

    private Handler bankCardHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            // what 1000 carries the reply body as a String. Any other value is toasted as a
            // connection error.
            if (msg.what == 1000) {
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("status") == 1000) {
                        // The whole reply string is passed on, because showCard parses the outer
                        // wrapper itself.
                        showCard((String) msg.obj);
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    /**
     * On success, finish() runs right after starting the success page, so pressing back from there
     * skips the unbound card.
     */
    private Handler unbindHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            if (msg.what == 1000) {
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optInt("status") == 1000) {
                        Intent intent = new Intent(MyBankCardDetailActivity.this, UnBindCardSucceedActivity.class);
                        // Forwards the original extra, which is "personal" when this screen
                        // fetched the card itself.
                        intent.putExtra("bund_bank_card_info", json);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.btn_unbind_card://解除绑定
                // unbindHandler dismisses this dialog whatever the outcome.
                showLoadingDialog();
                ApiClient.getInstance().unbindBankCard(baseParams(), unbindHandler);
                break;
        }
    }
}
