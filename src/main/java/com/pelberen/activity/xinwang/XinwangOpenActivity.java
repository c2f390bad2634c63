/*
 * Shows the electronic-account screen: the wallet balance, an agreement checkbox whose text links
 * each agreement name to its PDF viewer page, and buttons to open the account, withdraw, read
 * common questions or view details. initData loads the wallet through walletHandler, which stores
 * walletData and shows the balance; the withdrawal path later reads that same field. Withdrawing
 * runs VailedInfo, then on success getBundBankCardInfo, whose reply goes to getUserBankHandler and
 * opens the withdrawal screen. Opening the account needs the ticked checkbox and a confirmed
 * dialog, then CheckXinwangIsOpen maps the server's process value to a next screen or to
 * submitStartFace for a new face check.
 */
package com.pelberen.activity.xinwang;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.BigWheelActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.activity.mine.personal.PersonalAuthActivity;
import com.pelberen.activity.mine.wallet.BindBankCardActivity;
import com.pelberen.activity.mine.wallet.NewWalletActivity;
import com.pelberen.activity.mine.wallet.WithdrawToBalanceActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.WalletData;
import com.pelberen.net.ApiClient;
import com.pelberen.config.ApiUrls;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.CustomXinwangOpenURLSpan;
import com.pelberen.view.LinkMovementHandler;
import com.pelberen.view.dialog.ConfirmDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新网电子账户开户及余额提现
 */
public class XinwangOpenActivity extends BaseActivity {

    /**
     * Mirrors the checkbox through the listener set in initView; it starts false, so the open
     * button refuses until the user ticks the box.
     */
    private boolean agreement_isChecked;
    /**
     * Set only by walletHandler when the balance reply has status 1000 or 1004; it stays null
     * until then, and getUserBankHandler opens the withdrawal screen only when it is non-null.
     */
    private WalletData walletData;
    /**
     * Static reference to the screen, assigned each time initView runs.
     */
    public static XinwangOpenActivity instance;

    @BindView(R.id.xinwang_open_checkbox)
    CheckBox xinwangOpenCheckbox;
    @BindView(R.id.xinwang_open_agreement)
    TextView xinwangOpenAgreement;
    @BindView(R.id.xinwang_open_money)
    TextView xinwang_open_money;
    @BindView(R.id.xinwang_open_)
    Button xinwangOpen;
    @BindView(R.id.xinwang_open_withdrawal)
    TextView xinwangOpenWithdrawal;
    @BindView(R.id.xinwang_open_question)
    TextView xinwangOpenQuestion;
    @BindView(R.id.xinwang_open_detail)
    TextView xinwangOpenDetail;

    @Override
    public void initView() {
        setContentView(R.layout.activity_xinwang_open);
        instance = this;
        initTitle("蓝鲸金币");
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; every use of the annotated fields, starting with the checkbox listener below,
        // must come after it.
        ButterKnife.bind(this);
        xinwangOpenCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreement_isChecked = isChecked;
            }
        });
        // setFlags replaces the whole flag set with underline alone, which clears anti-aliasing;
        // the next line turns it back on.
        xinwangOpenWithdrawal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        xinwangOpenWithdrawal.getPaint().setAntiAlias(true);//抗锯齿
        // noteMsg is an instance field initialised at construction, so it is already set here even
        // though it is declared further down.
        SpannableString string = new SpannableString(noteMsg);

        // Each index is where a bracketed name starts, and each span below covers the name with
        // both brackets: index0 is 8, after the eight-character lead-in, and the first span runs
        // from 8 to 20 because that name is 12 characters long. Editing noteMsg or a name means
        // changing the matching length, and a name that is no longer found gives -1 and makes
        // setSpan throw.
        int index0 = noteMsg.indexOf("《个人电子账户服务协议》");
        int index1 = noteMsg.indexOf("《个人信息共享授权书》");
        int index2 = noteMsg.indexOf("《个人信息使用授权书》");
        int index3 = noteMsg.indexOf("《敏感个人信息处理授权书》");
        int index4 = noteMsg.indexOf("《新网银行快捷支付服务协议》");
        /**
         * 为各协议名称设置链接
         */
        string.setSpan(new CustomXinwangOpenURLSpan(this,"https://newm.insurance-app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/xwBank/account_service_agreement.pdf"),index0,index0+12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new CustomXinwangOpenURLSpan(this,"https://newm.insurance-app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/xwBank/info_share_authorize.pdf"),index1,index1+11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new CustomXinwangOpenURLSpan(this,"https://newm.insurance-app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/xwBank/info_use_authorize.pdf"),index2,index2+11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new CustomXinwangOpenURLSpan(this,"https://newm.insurance-app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/xwBank/sensitive_info_deal_authorize.pdf"),index3,index3+13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new CustomXinwangOpenURLSpan(this,"https://newm.insurance-app.example/src/m8.0/pdf/web/viewer.html?file=/pdf/xwBank/pay_service_agreement.pdf"),index4,index4+14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xinwangOpenAgreement.setText(string);
        // A fully transparent highlight, so a tapped agreement name shows no coloured background.
        xinwangOpenAgreement.setHighlightColor(Color.parseColor("#00000000"));
        // Clickable spans only react to taps when the text view has a movement method; without it
        // the agreement names would stay plain text.
        xinwangOpenAgreement.setMovementMethod(new LinkMovementHandler(this));

    }

    @Override
    public void initData() {
        // Only the balance is loaded on start; the withdrawal flow later depends on walletData
        // filled by this request.
        getWalletData();
    }

    /**
     * Must contain each bracketed name searched for in initView, whose span lengths are fixed
     * there.
     */
    String noteMsg = "本人已阅读并同意《个人电子账户服务协议》、《个人信息共享授权书》、《个人信息使用授权书》、《敏感个人信息处理授权书》、《新网银行快捷支付服务协议》";

    /**
     * All five clickable views route here and the view id picks the action.
     */
    @OnClick({R.id.xinwang_open_money, R.id.xinwang_open_, R.id.xinwang_open_withdrawal, R.id.xinwang_open_question, R.id.xinwang_open_detail})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.xinwang_open_withdrawal:
                // Starts the asynchronous check; the tracking event is sent right away without
                // waiting for its result.
                VailedInfo();
                //余额提现(金币)
                EventTracker.trackEvent(XinwangOpenActivity.this,"click", "userbank_withdrawal_click", null);
                break;
            case R.id.xinwang_open_question:
                intent = new Intent(this, BigWheelActivity.class);
                intent.putExtra("link", ApiUrls.H5_BASE_URL + "FrequentlyAskedQuestion");
                intent.putExtra("linkname", "常见问题");
                startActivity(intent);
                break;

            // The details link and the balance text open the same wallet screen.
            case R.id.xinwang_open_detail:
            case R.id.xinwang_open_money:
                intent = new Intent(this, NewWalletActivity.class);
                startActivity(intent);
                break;

            case R.id.xinwang_open_:
                // Without the tick only a toast is shown; with it, the account status request runs
                // only after the user confirms in the dialog.
                if (agreement_isChecked) {
                    ConfirmDialog dialog = new ConfirmDialog(XinwangOpenActivity.this);
                    dialog.show();
                    // Attaching the listener after show() still works because it only runs on a
                    // later tap; the dialog is dismissed once the request has been sent, not when
                    // its reply arrives.
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(View view) {

                            CheckXinwangIsOpen();
                            dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtils.showWithContext(this, "请阅读并同意《个人电子账户服务协议》、《四川新网银行快捷支付服务协议》");
                }
                break;
        }
    }

    /**
     * 提现检验
     */
    private void VailedInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        Logger.d("上传参数" + map.toString());
        // The callback dismisses the loading dialog first, whether the request succeeded or not.
        HttpUtils.request("https://newapi.insurance-app.example/v9_6/User/verification", new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean state) {
                dismissLoadingDialog();
                if (state) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) json);
                        Logger.d("返回参数" + jsonObject);
                        // getString throws when data is missing, so such a reply skips every
                        // branch below and ends in the catch block.
                        String msg = jsonObject.getString("data");
                        int status = jsonObject.optInt("status");
                        // The status picks the next step: -2 opens identity authentication with
                        // isAuth set, -3 opens card binding, -1 shows the server message, and any
                        // other value counts as passed and fetches the bound card.
                        if (status == -2) {
                            Intent intent = new Intent(XinwangOpenActivity.this, PersonalAuthActivity.class);
                            intent.putExtra("isAuth", true);
                            startActivity(intent);
                        } else if (status == -3) {
                            startActivity(new Intent(XinwangOpenActivity.this, BindBankCardActivity.class));
                        } else if (status == -1) {
                            ToastUtils.show(msg);
                        } else {
                            //检验成功
                            getBundBankCardInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * 获取绑定银行卡信息
     */
    private void getBundBankCardInfo() {
        // The reply is handled by getUserBankHandler, which also closes this loading dialog.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr",UserStore.getEnstr(XinwangOpenActivity.this));
        map.put("platform","2");
        map.put("api_version","v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().requestBundBankCardInfo(map,getUserBankHandler);
    }


    /**
     * 获取用户签约基本信息
     */
    private void CheckXinwangIsOpen() {
        // Asks for the user's signing details; the callback turns data.process into a step and
        // chooses the next screen from it.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(XinwangOpenActivity.this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        Logger.d("上传参数" + map.toString());
        HttpUtils.request(ApiUrls.XINWANG_USER_INFO, new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean state) {
                dismissLoadingDialog();
                String id_no;
                String username;
                String telephone;
                String issued_date;
                String expiry_date;
                String address;
                String occupation_code;
                String industry_code;
                Intent intent;
                if (state) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) json);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            // optString returns an empty string for a missing field, so an absent
                            // process matches no case and falls through to the no-account default.
                            String process = jsonObject.optJSONObject("data").optString("process");
                            id_no = jsonObject.optJSONObject("data").optString("id_no");
                            username = jsonObject.optJSONObject("data").optString("username");
                            telephone = jsonObject.optJSONObject("data").optString("telephone");
                            issued_date = jsonObject.optJSONObject("data").optString("issued_date");
                            expiry_date = jsonObject.optJSONObject("data").optString("expiry_date");
                            address = jsonObject.optJSONObject("data").optString("address");
                            occupation_code = jsonObject.optJSONObject("data").optString("occupation_code");
                            industry_code = jsonObject.optJSONObject("data").optString("industry_code");
                            intent = new Intent();
                            // Translates process to a step: 1 to 0, 2 to 1, 3 to 2, 6 to 3, 4 to
                            // 4, 5 to 5, and anything else keeps -1. For example process 6 gives
                            // step 3, which shares the face-check branch with steps 1 and 2.
                            int step = -1;
                            switch (process) {
                                case "1":
                                    step = 0;
                                    break;
                                case "2":
                                    step = 1;
                                    break;
                                case "3":
                                    step = 2;
                                    break;
                                case "4":
                                    step = 4;
                                    break;
                                case "5":
                                    step = 5;
                                    break;
                                case "6":
                                    step = 3;
                                    break;
                            }
                            switch (step) {
                                // Step 0 passes every identity field the server returned to the
                                // identity preview screen.
                                case 0:
                                    intent.setClass(XinwangOpenActivity.this, IdentityPreviewActivity.class);
                                    intent.putExtra("issued_date", issued_date);
                                    intent.putExtra("expiry_date", expiry_date);
                                    intent.putExtra("id_no", id_no);
                                    intent.putExtra("username", username);
                                    intent.putExtra("address", address);
                                    intent.putExtra("telephone", telephone);
                                    intent.putExtra("occupation_code", occupation_code);
                                    intent.putExtra("industry_code", industry_code);
                                    intent.putExtra("occupation_code", occupation_code);
                                    intent.putExtra("isback", true);
                                    startActivity(intent);
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    // Steps 1 to 3 all restart face verification; only process 6
                                    // gets the message that the earlier opening failed.
                                    if (process.equals("6")) {
                                        Toast.makeText(XinwangOpenActivity.this, "开户失败,请重新进行人脸校验", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(XinwangOpenActivity.this, "请重新进行人脸校验", Toast.LENGTH_SHORT).show();
                                    }
                                    submitStartFace(id_no, username, telephone);
                                    break;
                                case 4:
                                    /**
                                     * 正在开户
                                     */
                                    Toast.makeText(XinwangOpenActivity.this, "正在开户中,请稍后再试", Toast.LENGTH_SHORT).show();
                                    break;
                                case 5:
                                    /**
                                     * 钱包页
                                     */
                                    startActivity(new Intent(XinwangOpenActivity.this, XinwangWalletActivity.class));
                                    break;
                                // Step -1, from an unknown or missing process, starts account
                                // opening at the identity upload screen.
                                default:
                                    /**
                                     * 没有开户
                                     */
                                    intent = new Intent(XinwangOpenActivity.this, UploadIdentityActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            // For any status other than 1000, data is shown as the error message.
                            Toast.makeText(XinwangOpenActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(XinwangOpenActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, map);
    }

    /**
     * 开始人脸校验
     */
    private void submitStartFace(String id_no, String username, String telephone) {
        // Only the session and version fields are sent; the identity values passed in are not part
        // of the request and are forwarded to the web screen on success.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(XinwangOpenActivity.this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request(ApiUrls.XINWANG_START_FACE, new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean state) {
                dismissLoadingDialog();
                if (state) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) json);
                        Logger.d("返回参数" + jsonObject);
                        if (jsonObject.optInt("status") == 1000) {
                            // On status 1000 the returned linkUrl is opened in GroupWebActivity
                            // with code 1, the identity fields and isback set.
                            String link = jsonObject.optJSONObject("data").optString("linkUrl");
                            Intent intent = new Intent(XinwangOpenActivity.this, GroupWebActivity.class);
                            intent.putExtra("group_activity_link", link);
                            intent.putExtra("group_activity_code", 1);
                            intent.putExtra("id_no", id_no);
                            intent.putExtra("name", username);
                            intent.putExtra("telephone", telephone);
                            intent.putExtra("isback", true);
                            startActivity(intent);
                        } else {
                            // Posted through a Handler bound to the calling thread's looper, so
                            // the toast appears after this callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XinwangOpenActivity.this, jsonObject.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(XinwangOpenActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, map);
    }

    /**
     * 获取钱包余额
     */
    private void getWalletData() {
        // No loading dialog here, so the balance fills in without blocking the screen;
        // walletHandler gets the reply.
        Map<String, String> map = new HashMap<>();
        map.put("enstr",UserStore.getEnstr(XinwangOpenActivity.this));
        map.put("platform","2");
        map.put("api_version","v9_6");
        map.put("app_version",AppUtils.getVersionName(this));
        ApiClient.getInstance().requestWalletData(map,walletHandler);
    }

    /**
     * Handles the bound-card reply: msg.what 1000 marks a delivered response, and a body with
     * status 1000 opens the withdrawal screen with the raw reply, the withdrawal limit and a true
     * type flag; other statuses show data as a toast.
     */
    private Handler getUserBankHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            Intent intent;
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                Logger.d("余额提现信息",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1000) {
                        intent = new Intent();
                        intent.setClass(XinwangOpenActivity.this,WithdrawToBalanceActivity.class);
                        // If the balance request has not stored walletData yet, nothing opens.
                        if (walletData !=null){
                            intent.putExtra("bund_bank_card_info",result);
                            intent.putExtra("withdraw_limit",walletData.getData().getWithdraw_limit());
                            intent.putExtra("bund_bank_card_info_type",true);
                            startActivity(intent);
                        }
                    }else {
                        ToastUtils.show(""+jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });



    /**
     * Handles the balance reply: statuses 1000 and 1004 are both parsed into walletData, and the
     * total is shown after a yuan sign, so an all_money of 12.50 appears as ¥12.50.
     */
    private Handler walletHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000){
                String result = (String) msg.obj;
                try {
                    Log.e("余额",result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1000 || jsonObject.optInt("status") == 1004){
                        walletData = GsonUtils.getInstance().getGson().fromJson(result, WalletData.class);
                        if (walletData !=null){
                            String all_money = walletData.getData().getAll_money();
                            xinwang_open_money.setText("¥"+all_money);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Any message code other than 1000 is reported as a network error.
                ToastUtils.show("网络连接错误");
            }
            return false;
        }
    });

    /**
     * 提现银行卡绑定
     *
     */
    private void submitBindSms(String bank_card_no, String bank_name, String telephone) {
        // Sends the card number, bank name and phone with the usual session fields; the callback
        // only logs the outcome and changes nothing on screen.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(XinwangOpenActivity.this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        map.put("bank_card_no", bank_card_no);
        map.put("bank_name",bank_name);
        map.put("telephone",telephone);
        Logger.d("上传参数" + map.toString());
        HttpUtils.request(ApiUrls.XINWANG_BIND_SMS, new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean state) {
                dismissLoadingDialog();
                try {
                    // The body is parsed whatever state says, and a reply that is not JSON only
                    // prints a stack trace.
                    JSONObject jsonObject = new JSONObject((String) json);
                    Logger.d("返回参数" + state + "\n" + jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }
}
