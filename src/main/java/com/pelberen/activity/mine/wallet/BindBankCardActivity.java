/*
 * Collects a bank card number, issuing bank, branch and reserved phone number, verifies the phone
 * by SMS code, and posts them to a bind-card endpoint. On startup it fetches the user's existing
 * card info. If the server flags the account, isCheLun is set, the fields are filled from the
 * server and locked, and submit sends only session and version values. The card number is either
 * typed, in which case losing focus triggers a bank-name lookup, or filled from a broadcast
 * carrying bankCardNumber and bankName after scanning. The SMS flow runs in two steps: getTelSms
 * obtains the phone value from the server, then getCheckSms encrypts it and requests the code.
 */
package com.pelberen.activity.mine.wallet;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.BankCardBundData;
import com.pelberen.model.CheckSmsData;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.SmsCountDownTimer;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.encrypt.EncryptUtils;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.callback.DataCallback;
import com.pelberen.view.loading.LoadingView;
import com.pelberen.view.dialog.BranchChooseDialog;
import com.pelberen.view.dialog.ChoosePicDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 绑定银行卡
 */

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = WithdrawToBalanceActivity.class.getName();

    private EditText edt_card_number,edt_open_bank, edt_phone_number;
    private EditText edt_ID_number;
    /**
     * The cardholder name is a TextView filled from the stored real name; it is never sent in the
     * bind request.
     */
    private TextView edt_card_name;
    private EditText ed_branch;
    private View edtMsgDelete;
    /**
     * Holds the SMS verification code, which getBandCard reads directly and sends as code only for
     * accounts without isCheLun.
     */
    private EditText ed_card_phone_code;
    private ChoosePicDialog choosePicDialog;
    private RelativeLayout rl_clear_card_camer;
    private LinearLayout ll_layout;
    /**
     * Request code used by both the photo dialog and the scan button when launching
     * BankScanActivity.
     */
    private static final int BANKCARD_FRONT = 4;
    /**
     * Becomes true only when the card-info response flags the account and is never reset
     * afterwards. It decides whether submit validates and sends the form fields or sends a
     * parameter-less bind, and whether the scan button does anything.
     */
    private boolean isCheLun;

    /**
     * Millisecond timestamps taken in onStart and onPause to measure how long the screen was
     * visible.
     */
    private long enterTime;
    private long outTime;
    private Activity context;
    private Button btn_getcheckSms;
    /**
     * Phone value returned by the getTelSms request; getCheckSms encrypts this rather than the
     * field text, so it must be set before getCheckSms runs.
     */
    private String Sms_Mobile;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shows the clear button only while the trimmed card number is non-empty. It reads the field
     * rather than s, which is equivalent because this watcher is attached only to edt_card_number.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(edt_card_number.getText().toString().trim().length()>0){
            edtMsgDelete.setVisibility(View.VISIBLE);
        }else{
            edtMsgDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String cardNo = edt_card_number.getText().toString().trim();
    }

    /**
     * Created hidden in initLoadError and shown on submit; it is hidden when validation fails,
     * when the bind callback runs, or when the bind handler reports a non-success status.
     */
    private LoadingView mLoadingView;

    /**
     * Registers the scan-result receiver. On API 33 and later it is flagged not exported; on older
     * versions it is guarded by an app-specific permission, so only senders holding that
     * permission can deliver. onDestroy unregisters it, so this registration and that call must
     * stay paired.
     */
    @Override
    public void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.from.call.back.bank.front");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_bank_card);
        initTitle("");
        // Must come before initLoadError, which builds LoadingView from context; otherwise the
        // view would be given null.
        context = this;
        initLoadError();
        edt_card_number = (EditText) findViewById(R.id.edt_card_number_bind_bank_card);
        rl_clear_card_camer = (RelativeLayout) findViewById(R.id.rl_clear_card_camer);
        rl_clear_card_camer.setOnClickListener(this);
        edt_open_bank = (EditText) findViewById(R.id.edt_open_bank_bind_bank_card);
        edt_card_name = (TextView) findViewById(R.id.edt_card_name_bind_bank_card);
        edt_ID_number = (EditText) findViewById(R.id.edt_ID_number_bind_bank_card);
        edt_phone_number = (EditText) findViewById(R.id.edt_phone_number_bind_bank_card);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        edtMsgDelete = findViewById(R.id.rl_edt_delete);
        edtMsgDelete.setOnClickListener(this);
        findViewById(R.id.rl_clear_phone).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        edt_card_name.setText(UserStore.getRealName(this));
        ed_branch = (EditText) findViewById(R.id.edt_branch);
        findViewById(R.id.rl_branch).setOnClickListener(this);
        ed_card_phone_code = (EditText) findViewById(R.id.ed_card_phone_code);
        btn_getcheckSms = (Button) findViewById(R.id.btn_getCheckSms);
        btn_getcheckSms.setOnClickListener(this);

        choosePicDialog = new ChoosePicDialog(this);

        // The reply is handled by getUserBankHandler, which may overwrite and lock the fields
        // bound above.
        getBundBankCardInfo();          //不管进以前有没有绑过卡，调一下银行卡信息接口，看一下有没有车轮


        choosePicDialog.setPicChooseListener(new ChoosePicDialog.PicChooseListener() {
            @Override
            public void onTakePhoto(View view) {//拍照
                // Opens the scanner with the same request code that the scan button uses.
                startActivityForResult(new Intent(BindBankCardActivity.this, BankScanActivity.class), BANKCARD_FRONT);
            }

            @Override
            public void onPickAlbum(View view) {//从相册中选择
            }
        });

        edt_card_number.addTextChangedListener(this);
        // Validation runs only when the card field loses focus. Spaces are stripped first, then
        // the number needs at least 16 characters and must pass StringUtils.isBankCard before the
        // bank lookup runs. For example, a 19-character entry with three spaces becomes 16
        // characters and is checked, while a 15-character entry shows the error toast with no
        // lookup.
        edt_card_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String cardNo = edt_card_number.getText().toString().trim();
                if(cardNo.contains(" ")){
                    cardNo = cardNo.replace(" ", "");
                }
                if(!hasFocus){
                    if(cardNo.length()>=16){
                        if (!StringUtils.isBankCard(cardNo)) {
                            ToastUtils.show("请输入正确的银行卡");
                        }else{
                            getBandCardName(cardNo);
                        }
                    }else{
                        ToastUtils.show("请输入正确的银行卡");
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.rl_branch:
                BranchChooseDialog branchChooseDialog = new BranchChooseDialog(this);
                branchChooseDialog.show();

                break;
            case R.id.rl_edt_delete://点击银行卡输入框清空操作
                edt_card_number.setText("");
                break;
            case R.id.rl_clear_phone://点击手机号输入框清空操作
                edt_phone_number.setText("");
                break;
            case R.id.rl_clear_card_camer://点击扫描银行卡操作
                // When isCheLun is set, clicks on the scan button fall through here with no
                // effect, because the card fields are already filled from the server.
                if (!isCheLun){//有车轮无需识别
                    // Camera and storage permissions are requested together; the scanner opens
                    // only from onGranted.
                    checkPermission(new PermissionCallback() {

                        @Override
                        public void onGranted() {
                            startActivityForResult(new Intent(BindBankCardActivity.this, BankScanActivity.class), BANKCARD_FRONT);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

                }
                break;

            case R.id.tv_confirm://点击确定按钮操作

                // Shown before validation, so every path must hide it: the failed-validation
                // branch below does, and the bind callback does once a response arrives.
                mLoadingView.show();//框加载中

                String cardNo =  edt_card_number.getText().toString();
                String openBank = edt_open_bank.getText().toString();
                // cardOwner receives the phone field text. The SMS code read into phone is not
                // passed on; getBandCard reads the code field itself.
                String cardOwner = edt_phone_number.getText().toString();
                String phone = ed_card_phone_code.getText().toString();
                String branch = ed_branch.getText().toString();

                if(isCheLun){//如果是车轮不用判断为空
                    getBandCard(null,null,null,null);//车轮账号绑卡不需输入银行卡号及手机号
                    EventTracker.track(context, "click", "submit_bankcard_click", null);
                }else{//非车轮判断信息是否合理
                    // isMeetConditions shows its own toast on failure, so only the loading view
                    // needs hiding here.
                    if(isMeetConditions(cardNo, openBank, cardOwner, branch)) {
                        getBandCard(cardNo,openBank,cardOwner,branch);
                        EventTracker.track(context, "click", "submit_bankcard_click", null);
                    }else{
                        mLoadingView.hide();
                    }
                }
                break;

            case R.id.btn_getCheckSms:

                // Only a phone that passes StringUtils.isPhone starts the two-step SMS request;
                // otherwise a toast is shown and focus returns to the phone field.
                if (StringUtils.isPhone(edt_phone_number.getText().toString())) {
                        getTelSms();//请求手机号
                }else{

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BindBankCardActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                            edt_phone_number.requestFocus();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 获取银行卡已有信息
     */
    private void getBundBankCardInfo() {
        // getUserBankHandler dismisses this dialog first, before it looks at the result, so the
        // dialog closes on failure or parse errors too.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().getBankCardInfo(params, getUserBankHandler);
    }

    /**
     * Second SMS step, called from the getTelSms callback. It encrypts Sms_Mobile with
     * EncryptUtils and sends it with the bind-bank message key, and smsHandler handles the reply.
     * If encryption or the call throws, the exception is printed and no request is sent.
     */
    private void getCheckSms() {
        //加载数据中
        showLoadingDialog();

        try {
            //加密手机号码
            String encrPhone = EncryptUtils.encrypt(Sms_Mobile,"");
            Log.d(TAG, ""+Sms_Mobile);
            Log.d(TAG, ""+encrPhone);
            CheckSmsData data = new CheckSmsData(encrPhone,"MESSAGE_MOBILE_BIND_BANK");
            ApiClient.getInstance().checkSms(data, smsHandler,this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the SMS-code reply. what equal to 1000 means a response string arrived, and any
     * other value only shows a toast. The loading dialog is dismissed on every path, including a
     * JSON parse error.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                    Log.d(TAG, "smsHandler---" + response);
                try {
                    JSONObject json_smsHandler = new JSONObject(response);
                    // getInt throws JSONException when status is missing, which lands in the catch
                    // below with no toast. On status 1000 the SMS button runs a 60-second
                    // countdown that ticks every 1000 ms.
                    if (json_smsHandler.getInt("status")==1000) {//请求成功
                        Toast.makeText(BindBankCardActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                        SmsCountDownTimer smsCountDownTimer = new SmsCountDownTimer(60000, 1000, btn_getcheckSms, "", "");
                        smsCountDownTimer.start();
                    } else if(json_smsHandler.optString("data").length()<3){
                        Toast.makeText(BindBankCardActivity.this,"", Toast.LENGTH_SHORT).show();
                    }else {
                        ToastUtils.show(json_smsHandler.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Parses a bind response: status 1000 toasts the data text and closes the screen; any other
     * status hides the loading view and toasts the server text.
     */
    private Handler getBindCardHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                Log.e(TAG, "version---" + response);
                try {
                    JSONObject json_bindCard = new JSONObject(response);
                    if (json_bindCard.optInt("status") == 1000) {//请求成功
                        Toast.makeText(BindBankCardActivity.this, json_bindCard.optString("data"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        mLoadingView.hide();
                        Toast.makeText(BindBankCardActivity.this, json_bindCard.optString("data"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    //车轮用户
    private Handler getUserBankHandler = new Handler(new Handler.Callback() {

        // Reads the card-info reply. Status 1000 may switch the screen into isCheLun mode, and any
        // other status toasts the server's data text.
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            if (msg.what == 1000) {
                String response = (String) msg.obj;
                try {
                    JSONObject json_getBankCard = new JSONObject(response);
                    if (json_getBankCard.optInt("status") == 1000) {//请求成功

                        // Re-parses the whole response with Gson into BankCardBundData to read
                        // typed card fields.
                        BankCardBundData obj = GsonUtils.getInstance().getGson().fromJson(response, BankCardBundData.class);


                            // Only the literal string true switches to isCheLun mode; any other
                            // value, including null, leaves the form editable and empty.
                            if("true".equals(obj.getData().getIs_clqiye())){
                                isCheLun = true;
                                initTitle("");
                                edt_card_number.setText(obj.getData().getBank_num());
                                edt_open_bank.setText(obj.getData().getBank_name());
                                ed_branch.setText(obj.getData().getBank_subaddr());
                                edt_phone_number.setText(obj.getData().getBank_mobile());
                                // Disabling focus in both modes blocks typing. It also keeps the
                                // card field from ever losing focus, so its validation and lookup
                                // never fire. The scan button still gets clicks, and onClick
                                // ignores them while isCheLun is set.
                                ed_branch.setFocusable(false);
                                ed_branch.setFocusableInTouchMode(false);
                                rl_clear_card_camer.setFocusable(false);
                                rl_clear_card_camer.setFocusableInTouchMode(false);
                                edt_card_number.setFocusable(false);
                                edt_card_number.setFocusableInTouchMode(false);
                                edt_open_bank.setFocusable(false);
                                edt_open_bank.setFocusableInTouchMode(false);
                                edt_phone_number.setFocusable(false);
                                edt_phone_number.setFocusableInTouchMode(false);
                            }
                    } else {

                        ToastUtils.show("" + json_getBankCard.optString("data"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return false;
        }
    });

    /**
     * First SMS step: posts the session and the phone field text. On status 1000 it stores the
     * returned data as Sms_Mobile and calls getCheckSms; otherwise it toasts the server message.
     * flag false means the request itself failed.
     */
    private void getTelSms() {
        final String url = "https://newapi.example/v9_6/User/getSmsTel";
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("", edt_phone_number.getText().toString());
        params.put("keyword", "MESSAGE_MOBILE_BIND_BANK");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        Logger.d("" + params.toString());
        HttpUtils.post(url, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean flag) {
                if (flag){
                    try {
                        JSONObject json = new JSONObject((String) object);
                        Logger.d("" + json);
                        if (json.optInt("status") == 1000) {
                            Sms_Mobile = json.getString("data");
                            getCheckSms();
                        } else {
                            Toast.makeText(BindBankCardActivity.this, json.optString("data"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("");
                }
            }
        }, params);
    }

    /**
     * 发起绑定银行卡的请求
     */
    public void getBandCard(String cardNo,String openBank, final String cardOwner, String branch) {
        // For accounts without isCheLun it adds the phone with spaces removed, card number, bank,
        // branch and SMS code. With isCheLun set it sends only session and version values, so the
        // null arguments onClick passes in that mode are never dereferenced.
        showLoadingDialog();
        final String url = "https://newapi.example/v9_6/Withdraw/bind_card";
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        if(!isCheLun) {//不是车轮用户传参
            params.put("bank_mobile", cardOwner.replace(" ", ""));//手机号去空格
            params.put("bank_num", cardNo);
            params.put("bank_addr", openBank);
            params.put("bank_subaddr", branch);
            params.put("code", ed_card_phone_code.getText().toString());
        }
        Logger.d("" + params.toString());
        HttpUtils.post(url, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean flag) {
                // Both loading indicators are cleared before the result is examined, so they go
                // away on success, failure and parse errors alike.
                dismissLoadingDialog();
                mLoadingView.hide();
                if (flag){
                    try {
                        final JSONObject json = new JSONObject((String) object);
                        Logger.d("" + json);
                        if (json.optInt("status") == 1000) {

                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BindBankCardActivity.this, json.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                            // RESULT_OK is set before finish so the caller can tell that a card
                            // was bound; any other outcome leaves the screen open.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BindBankCardActivity.this, json.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(BindBankCardActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }

    /**
     * Builds the loading view from context and hides it at once, so it appears only when submit
     * shows it.
     */
    private void initLoadError() {

        mLoadingView = new LoadingView(context);
        mLoadingView.hide();
    }


    /**
     * 根据银行卡号查询开户行
     */
    public void getBandCardName(String cardNo) {
        // Looks up the issuing bank by card number, without the session value. On status 1000 it
        // writes data.name into the bank field; other statuses leave the field unchanged with no
        // message, and a failed request shows a toast.
        final String url = "https://newapi.example/v9_6/Withdraw/getBankByNum";
        Map<String, String> params = new HashMap<>();
        params.put("bank_num", cardNo);
        params.put("platform", "2");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));

        Logger.d("" + params.toString());
        HttpUtils.post(url, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean flag) {
                if (flag){
                    try {
                        JSONObject json = new JSONObject((String) object);
                        Logger.d("" + json);
                        if (json.optInt("status") == 1000) {

                            edt_open_bank.setText(json.getJSONObject("data").getString("name"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(BindBankCardActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            }
        }, params);
    }


    /**
     * 自定义广播接收者
     * 将扫描识别出的银行卡卡号赋值给edt_card_number
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fills the card number and bank name from the broadcast extras, overwriting whatever
            // was typed; the type extra is only logged.
            if (intent != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.from.call.back.bank.front":
                        if (intent != null) {
                            String type = intent.getStringExtra("type");
                            String bankCardNumber = intent.getStringExtra("bankCardNumber");
                            String bankName = intent.getStringExtra("bankName");
                            Logger.d(type+"--"+bankCardNumber+"--"+bankName+"--");
                            edt_card_number.setText(bankCardNumber);

                            edt_open_bank.setText(bankName);
                        }

                        break;
                }
            }
        }
    };



    /**
     * Checks card number, bank and branch for emptiness, then the phone, in that order, stopping
     * at the first failure with its own toast. The phone must not be rejected by
     * StringUtils.isPhoneInvalid and must have at least 11 characters, so a 10-character entry
     * fails the length check even if the first check accepts it. The card number's format is
     * checked only on focus loss, not here.
     */
    private Boolean isMeetConditions(String cardNo, String openBank, String cardOwner, String branch) {

        if (TextUtils.isEmpty(cardNo)) {
            Toast.makeText(BindBankCardActivity.this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(openBank)) {
            Toast.makeText(BindBankCardActivity.this, "请填写开户行", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(branch)) {
            Toast.makeText(BindBankCardActivity.this, "请填写开户支行", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isPhoneInvalid(cardOwner)) {
            Toast.makeText(BindBankCardActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(cardOwner.length() <11){
            Toast.makeText(BindBankCardActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        super.onDestroy();
        unregisterReceiver(myBroadcastReceiver);//销毁广播接收者
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start so each visible period is measured separately.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // Reports the time since the last onStart in whole seconds, rounded down, with a minimum
        // of 1. For example, 2,700 ms gives 2 and 400 ms gives 1. Pausing and resuming without
        // stopping measures again from the same enterTime.
        super.onPause();
        outTime = System.currentTimeMillis();
        long time = 0;
        if((outTime-enterTime)<1000){
            time = 1;
        }else{
            time = (outTime-enterTime)/1000;
        }
        EventTracker.track(this, "exposure", "complete_bankcard_enter", ""+time);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
