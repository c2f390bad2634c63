/*
 * Screen for binding a bank card, or replacing an already bound one, through a two-step SMS flow.
 * initView reads the isbind flag and the user's id number, name, current card and phone from the
 * launching Intent, then sets titles and labels for the chosen mode. A tap on the get-SMS button
 * validates the card number, bank and phone, saves them in fields and sends one of two SMS
 * requests; a status 1000 reply saves msgCodeId. A tap on the next button then sends those saved
 * values with the typed code to the bind or change endpoint. In bind mode, status 252 replies hand
 * off to submitStartFace, which opens a web page and closes this screen.
 */
package com.pelberen.activity.xinwang;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.xinwang.CardDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XinwangBankActivity extends BaseActivity {

    @BindView(R.id.xinwang_bank_name)
    TextView xinwangBankName;
    @BindView(R.id.xinwang_bank_id)
    TextView xinwangBankId;
    @BindView(R.id.xinwang_bank_change_original_number)
    TextView xinwangBankChangeOriginalNumber;
    @BindView(R.id.xinwang_bank_change_original_ll)
    LinearLayout xinwangBankChangeOriginalLl;
    @BindView(R.id.xinwang_bank_number)
    EditText xinwangBankNumber;
    @BindView(R.id.xinwang_bank_address)
    EditText xinwangBankAddress;
    @BindView(R.id.xinwang_bank_phone_title)
    TextView xinwangBankPhoneTitle;
    @BindView(R.id.xinwang_bank_number_title)
    TextView xinwang_bank_number_title;
    @BindView(R.id.xinwang_bank_phone)
    EditText xinwangBankPhone;
    @BindView(R.id.xinwang_bank_sms)
    EditText xinwangBankSms;
    @BindView(R.id.xinwang_bank_getsms)
    Button xinwangBankGetsms;
    @BindView(R.id.xinwang_bank_next)
    Button xinwangBankNext;

    /**
     * Assigned in initView to the instance being set up; this class never sets it back to null.
     */
    public static XinwangBankActivity instance = null;

    /**
     * Read from the "isbind" extra with default 0; 0 selects the bind flow and any other value
     * selects the change flow, both in initView and in onViewClicked.
     */
    private int isbind;
    /**
     * Identity values from the Intent; id_no and name are shown in initView and also forwarded to
     * submitStartFace.
     */
    private String id_no;
    private String name;
    private String bank_card_no;
    private String telephone;

    /**
     * Card number, bank name and phone saved on each get-SMS tap; the next tap sends these saved
     * values, not the inputs' current text, and they stay null until the get-SMS button has been
     * tapped once.
     */
    private String bank_number;
    private String bank_address;
    private String phone_number;
    /**
     * Taken from the data object of an SMS reply in its status 1000 branch and sent back together
     * with the typed code in the bind or change request.
     */
    private String msgCodeId;

    /**
     * Nothing to load here; all setup is done in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_xinwang_bank);
        // Binding must follow setContentView so the views exist; the bound fields are used
        // immediately below.
        ButterKnife.bind(this);

        instance = this;

        isbind = getIntent().getIntExtra("isbind", 0);
        id_no = getIntent().getStringExtra("id_no");
        name = getIntent().getStringExtra("name");
        bank_card_no = getIntent().getStringExtra("bank_card_no");
        telephone = getIntent().getStringExtra("telephone");

        // Only the name is masked, through privacyStr; the id number is shown as passed in, and
        // the phone input is pre-filled but stays editable.
        xinwangBankName.setText(XinwangBankActivity.privacyStr(name));
        xinwangBankId.setText(id_no);
        xinwangBankPhone.setText(telephone);

        // Change mode also shows the original-card row with the masked old number and relabels the
        // card and phone titles and the next button.
        if (isbind == 0) {
            // "未绑卡"
            initTitle("绑定银行卡");
        } else {
            // "变更银行卡"
            initTitle("变更银行卡");
            xinwangBankChangeOriginalLl.setVisibility(View.VISIBLE);
            xinwangBankChangeOriginalNumber.setText(bankCardReplaceWithStar(bank_card_no));
            xinwang_bank_number_title.setText("新卡号");
            xinwangBankPhoneTitle.setText("新卡预留手机号");
            xinwangBankNext.setText("提交");
        }
    }

    /**
     * "对银行卡脱敏"
     */
    private String bankCardReplaceWithStar(String bankCardNumber) {
        // Keeps the first four characters and everything from index 15 on, replacing indices 4
        // through 14 with '*'; for example "1234567890123456" becomes "1234***********6" and a
        // 15-character input keeps only its first four. Null, empty or input of 14 characters or
        // fewer returns an empty string, so such a number shows nothing.
        StringBuilder stringBuilder = new StringBuilder();
        char c;
        if (TextUtils.isEmpty(bankCardNumber) || bankCardNumber.length() <= 14) {

        } else {
            for (int i = 0; i < bankCardNumber.length(); i++) {
                c = bankCardNumber.charAt(i);
                if (i >= 4 && i <= 14) {
                    c = '*';
                    stringBuilder.append(c);
                } else {
                    stringBuilder.append(c);
                }
            }
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.xinwang_bank_getsms, R.id.xinwang_bank_next})
    public void onViewClicked(View view) {
        // The next branch relies on the get-SMS branch having saved the card fields and on an SMS
        // reply having set msgCodeId; if either has not happened, nulls are sent.
        switch (view.getId()) {
            case R.id.xinwang_bank_getsms:
                KeyboardUtils.hideKeyboard(this);
                // The inputs are stored before they are checked, so even a tap that fails
                // validation overwrites the values saved by an earlier tap.
                bank_number = xinwangBankNumber.getText().toString();
                bank_address = xinwangBankAddress.getText().toString();
                phone_number = xinwangBankPhone.getText().toString();
                // Checks run in the order card, bank, phone; the first empty one shows its prompt
                // and stops without any request.
                if (StringUtils.isEmpty(bank_number)) {
                    ToastUtils.show(this, "请输入银行卡号");
                    return;
                }
                if (StringUtils.isEmpty(bank_address)) {
                    ToastUtils.show(this, "请输入开户行");
                    return;
                }
                if (StringUtils.isEmpty(phone_number)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                if (isbind == 0) {
                    // "未绑卡，获取短信接口"
                    submitBindSms(bank_number, bank_address, phone_number);
                } else {
                    // "已绑卡,变更短信接口"
                    submitChangeSms(bank_number, bank_address, phone_number);
                }
                break;
            case R.id.xinwang_bank_next:
                // Only the code is validated here; the card fields come from the last get-SMS tap.
                String smsCode = xinwangBankSms.getText().toString();
                if (StringUtils.isEmpty(smsCode)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                }
                // submitChangeCard takes the phone as its last parameter, unlike submitBindCard,
                // so the two calls order their arguments differently.
                if (isbind == 0) {
                    // "未绑定卡，绑定接口"
                    submitBindCard(bank_number, bank_address, phone_number, msgCodeId, smsCode);
                } else {
                    // "已绑定卡，变更接口"
                    submitChangeCard(bank_number, bank_address, msgCodeId, smsCode, phone_number);
                }
                break;
        }
    }

    /**
     * "绑卡短信下发接口"
     */
    private void submitBindSms(String bankNumber, String bankAddress, final String userPhone) {
        // Every callback branch dismisses this dialog first, before the body is parsed.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("bank_card_no", bankNumber);
        params.put("bank_name", bankAddress);
        params.put("telephone", userPhone);
        // Only the parameter names are logged, not the card or phone values.
        Logger.d("上传参数" + params.keySet().toString());
        HttpUtils.post(ApiUrls.BIND_SMS_URL, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        // The body is parsed as a JSON string; a parse failure only prints the
                        // stack trace, with no message to the user.
                        final JSONObject jsonObject = new JSONObject((String) data);
                        Logger.d("返回参数" + isSuccess + "\n" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            // A new timer is created and started on the get-SMS button each time
                            // this branch runs.
                            new SmsCountDownTimer(60000, 1000, xinwangBankGetsms, "已发送", "重新发送").start();
                            // Each status 1000 reply overwrites msgCodeId, so only the latest SMS
                            // request's id is sent with the code.
                            msgCodeId = jsonObject.optJSONObject("data").optString("msgCodeId");
                        } else if (jsonObject.optInt("status") == 251) {
                            final CardDialog dialog = new CardDialog(XinwangBankActivity.this, "温馨提示", "绑定银行卡预留手机号\n须与新网银行开户手机号一致", "我知道了", false);
                            dialog.setListener(new CardDialog.CardDialogListener() {
                                @Override
                                public void onCancel(View v) {

                                }

                                @Override
                                public void onConfirm(View v) {
                                    dialog.dismiss();
                                    xinwangBankNumber.setText("");
                                    xinwangBankAddress.setText("");
                                }
                            });
                            dialog.show();
                        } else if (jsonObject.optInt("status") == 252) {
                            Toast.makeText(XinwangBankActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                            submitStartFace(id_no, name, userPhone);
                        } else {
                            // Other statuses show the data text through a Handler on the current
                            // thread's Looper, so the toast is queued rather than shown
                            // immediately.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XinwangBankActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // isSuccess false means the request itself failed, so a generic network-error
                    // toast is shown.
                    Toast.makeText(XinwangBankActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);


    }

    /**
     * "变更银行卡短信下发接口"
     */
    private void submitChangeSms(String bankNumber, String bankAddress, String userPhone) {
        // Sends the same parameters as submitBindSms and handles status 1000 the same way, but
        // targets the change endpoint and has no 251 or 252 branches; any other status only shows
        // the data text.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("bank_card_no", bankNumber);
        params.put("bank_name", bankAddress);
        params.put("telephone", userPhone);
        Logger.d("上传参数" + params.keySet().toString());
        HttpUtils.post(ApiUrls.CHANGE_SMS_URL, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        final JSONObject jsonObject = new JSONObject((String) data);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            new SmsCountDownTimer(60000, 1000, xinwangBankGetsms, "已发送", "重新发送").start();
                            msgCodeId = jsonObject.optJSONObject("data").optString("msgCodeId");
                        } else {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XinwangBankActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(XinwangBankActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * "绑卡"
     */
    private void submitBindCard(String bankNumber, String bankAddress, final String userPhone, String msgCodeId, String msgCode) {
        // Adds msgCode and msgCodeId to the card fields; on status 1000 it opens the success
        // screen and, unlike submitChangeCard, does not finish this activity.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("bank_card_no", bankNumber);
        params.put("bank_name", bankAddress);
        params.put("telephone", userPhone);
        params.put("msgCode", msgCode);
        params.put("msgCodeId", msgCodeId);
        Logger.d("上传参数" + params.keySet().toString());
        HttpUtils.post(ApiUrls.BIND_CARD_URL, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            // msg, xw_account_no and username are read from the data object; the
                            // account number and username go to XinwangOpenSuccessActivity as
                            // extras and msg is shown as a toast.
                            String mag = jsonObject.optJSONObject("data").optString("msg");
                            String xw_account_no = jsonObject.optJSONObject("data").optString("xw_account_no");
                            String username = jsonObject.optJSONObject("data").optString("username");

                            Intent intent = new Intent(XinwangBankActivity.this, XinwangOpenSuccessActivity.class);
                            intent.putExtra("xw_account_no", xw_account_no);
                            intent.putExtra("username", username);
                            startActivity(intent);
                            Toast.makeText(XinwangBankActivity.this, mag, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == 252) {
                            Toast.makeText(XinwangBankActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                            submitStartFace(id_no, name, userPhone);
                        } else {
                            Toast.makeText(XinwangBankActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(XinwangBankActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * "变更银行卡"
     */
    private void submitChangeCard(String bankNumber, String bankAddress, String msgCodeId, String msgCode, String telephone) {
        // On status 1000 this screen finishes and a fixed success toast is shown; other statuses
        // show the data text, and there is no face-step branch here.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        params.put("bank_card_no", bankNumber);
        params.put("bank_name", bankAddress);
        params.put("msgCode", msgCode);
        params.put("telephone", telephone);
        params.put("msgCodeId", msgCodeId);
        Logger.d("上传参数" + params.keySet().toString());
        HttpUtils.post(ApiUrls.CHANGE_CARD_URL, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            finish();
                            Toast.makeText(XinwangBankActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(XinwangBankActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(XinwangBankActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * 去面部识别
     */
    private void submitStartFace(final String id_no, final String name, final String telephone) {
        // Only the common parameters are sent; the identity values are not part of the request but
        // are passed to GroupWebActivity as extras with the returned link and group_activity_code
        // 1.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.post(ApiUrls.START_FACE_URL, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        final JSONObject jsonObject = new JSONObject((String) data);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            String url = jsonObject.optJSONObject("data").optString("linkUrl");
                            Intent intent_share = new Intent(XinwangBankActivity.this, GroupWebActivity.class);
                            intent_share.putExtra("group_activity_link", url);
                            intent_share.putExtra("group_activity_code", 1);
                            intent_share.putExtra("id_no", id_no);
                            intent_share.putExtra("name", name);
                            intent_share.putExtra("telephone", telephone);
                            startActivity(intent_share);
                            // This screen closes after launching the web page, so leaving that
                            // page does not return here.
                            finish();
                        } else {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XinwangBankActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(XinwangBankActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * Keeps the first character and replaces every later one with '*', so "abc" becomes "a**";
     * null or empty input returns an empty string. initView uses it for the name label.
     */
    public static String privacyStr(String name) {
        StringBuilder tmp = new StringBuilder();
        if (StringUtils.isEmpty(name) || name.length() <= 0) {
            return tmp.toString();
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i >= 1) {
                c = '*';
                tmp.append(c);
            } else {
                tmp.append(c);
            }
        }
        return tmp.toString();
    }


}
