/*
 * Runs a withdrawal screen in two modes, chosen by an intent flag: one takes money from the
 * account balance, the other from a claim payout. initView reads the intent extras and parses the
 * bank-card JSON, then initData fills the card label and prefills the full amount. The withdraw
 * button checks the amount, then VailedInfo asks the server whether a trade password is set up. It
 * then either shows a password popup that leads to confimInfo, or sends the user to set one. A
 * second, SMS-code chain runs through smsHandler, checkCheckSms, checkSmsHandler and userWithdraw
 * or userClaimMoney, and its handlers share mSmsVerifyDialog and checksmsCode.
 */
package com.pelberen.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.tradePassword.ReSetTradePwdActivity;
import com.pelberen.activity.enter.tradePassword.TradePwdSettingActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.BankCardBundData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.PasswordInputPopup;
import com.pelberen.view.dialog.SmsVerifyDialog;
import com.pelberen.view.dialog.TradePwdTipDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额提现
 */
public class WithdrawToBalanceActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher {

    /**
     * The full class name, used as the log tag in the SMS and withdraw request logs.
     */
    private static final String TAG = WithdrawToBalanceActivity.class.getName();
    private Context context;
    private TextView tvBalanceCardType;
    private TextView tvBalanceMoneyAll;
    private EditText edtBalanceWithdrawMoney;
    private TextView tvBtnBalanceWithdraw;
    /**
     * Raw card JSON from the intent, kept as-is so the card-detail screen can be opened with the
     * same extra.
     */
    private String mJsonData;
    /**
     * Parsed card record read by every step: bank name and number for the label, available balance
     * for limits, bank mobile for SMS requests.
     */
    private BankCardBundData.DataEntity mBankCardData;
    /**
     * Created lazily in smsHandler on first use and reused afterwards; the later handlers call it
     * without a null check, so they rely on that creation having run.
     */
    private SmsVerifyDialog mSmsVerifyDialog;
    /**
     * True for balance mode and false for claim mode; picks the amount source, the titles, the SMS
     * keyword and the request endpoints.
     */
    private boolean isBalance;
    /**
     * Only assigned in claim mode; in balance mode it stays null and is never read, because every
     * read is guarded by !isBalance.
     */
    private String claim_money;
    /**
     * Minimum amount for balance withdrawals, parsed from the intent; claim mode uses a
     * greater-than-zero check instead.
     */
    private int withdraw_limit;

    /**
     * Handles the SMS-send response. On success it re-validates the amount and opens or refreshes
     * the code dialog; on a server error it toasts the data text. It always dismisses the loading
     * dialog at the end, whatever the branch.
     */
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 is treated as a delivered response carrying a JSON string in obj; any
            // other value shows the network error toast.
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Log.e(TAG, "smsHandler---" + jsonData);
                try {
                    JSONObject rootObject = new JSONObject(jsonData);
                    int status = rootObject.getInt("status");
                    if (status == 1000) {
                        ToastUtils.show("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
                        String Available_money = "";
                        String Available_money_claim = "";
                        // Only one of the two locals is filled, and the ternary below picks the
                        // same one, so the other empty string is never parsed.
                        if (isBalance) {
                            Available_money = mBankCardData.getAvailable_money();
                        } else {
                            Available_money_claim = claim_money;
                        }
                        // An empty field short-circuits before Double.valueOf, which would
                        // otherwise throw NumberFormatException on "".
                        if (edtBalanceWithdrawMoney.getText().toString().equals("")
                                || Double.valueOf(edtBalanceWithdrawMoney.getText().toString()) > Double.valueOf(isBalance ? Available_money : Available_money_claim)) {
                            edtBalanceWithdrawMoney.setText("");
                            Toast.makeText(WithdrawToBalanceActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Double.valueOf(edtBalanceWithdrawMoney.getText().toString()) < withdraw_limit) {
                                // The dialog and its code listener are built once; on later sends
                                // only the amount shown is updated.
                                if (mSmsVerifyDialog == null) {
                                    mSmsVerifyDialog = new SmsVerifyDialog(WithdrawToBalanceActivity.this,
                                            edtBalanceWithdrawMoney.getText().toString());
                                    mSmsVerifyDialog.setSmsCodeListener(new SmsVerifyDialog.SmsCodeListener() {
                                        @Override
                                        public void onCodeInput(String sCode) {
                                            checkCheckSms(sCode);
                                        }
                                    });
                                } else {
                                    mSmsVerifyDialog.setAmount(edtBalanceWithdrawMoney.getText().toString());
                                }
                                mSmsVerifyDialog.show();
                                if (!isBalance) {
                                    // The claim-mode title is applied after show(), so it lands on
                                    // the dialog once it is already visible.
                                    mSmsVerifyDialog.setTitle("\u7406\u8d54\u6b3e\u63d0\u73b0");
                                }
                            } else {
                                edtBalanceWithdrawMoney.setText("");
                                Toast.makeText(WithdrawToBalanceActivity.this, "\u8bf7\u8f93\u5165\u5927\u4e8e\u7b49\u4e8e" + withdraw_limit + "\u5143\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();

                            }

                        }
                    } else {
                        String data = rootObject.optString("data");
                        // Error data shorter than three characters is replaced by a generic
                        // failure toast rather than shown raw.
                        if (data.length() < 3) {
                            Toast.makeText(WithdrawToBalanceActivity.this, "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        } else {
                            ToastUtils.show(data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
            }

            dismissLoadingDialog();
            // Returning false lets the Handler's own handleMessage run after this callback, as the
            // Handler.Callback contract defines.
            return false;
        }
    });
    /**
     * Holds the last code passed to checkCheckSms, because checkSmsHandler only receives the JSON
     * reply and needs the code to submit the withdrawal.
     */
    private String checksmsCode = "";
    /**
     * Result of the SMS-code check. Status 1000 goes on to the real withdrawal request for the
     * current mode; any other status toasts the server text and resets the dialog so a new code
     * can be entered.
     */
    private Handler checkSmsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Log.e("TAG3", "json cc---" + jsonData);
                try {
                    JSONObject rootObject = new JSONObject(jsonData);
                    // optInt yields 0 when status is missing, so such a reply takes the error
                    // branch instead of throwing.
                    int status = rootObject.optInt("status");
                    if (status == 1000) {
                        if (isBalance) {
                            userWithdraw(checksmsCode, edtBalanceWithdrawMoney.getText().toString());
                        } else {
                            userClaimMoney(checksmsCode, edtBalanceWithdrawMoney.getText().toString());
                        }
                    } else {
                        ToastUtils.show(rootObject.optString("data"));
                        mSmsVerifyDialog.stopCountdown();
                        mSmsVerifyDialog.resetCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(WithdrawToBalanceActivity.this, "\u9a8c\u8bc1\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }

            return false;
        }
    });
    /**
     * Reply to the balance withdrawal sent by userWithdraw. On status 1000 the dialog is closed,
     * and the full reply JSON and card label go to the detail screen before this screen finishes.
     */
    private Handler userWithdrawHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Log.e("TAG3", "\u4f59\u989d\u63d0\u73b0---" + jsonData);
                try {
                    JSONObject rootObject = new JSONObject(jsonData);
                    int status = rootObject.optInt("status");
                    if (status == 1000) {
                        mSmsVerifyDialog.onSucceed();
                        mSmsVerifyDialog.dismiss();
                        Intent intent = new Intent(WithdrawToBalanceActivity.this, WithdrawSucceedDetailActivity.class);
                        intent.putExtra("data", jsonData);
                        intent.putExtra("BalanceCardType", tvBalanceCardType.getText().toString());
                        startActivity(intent);
                        // finish() removes this screen, so going back from the detail screen skips
                        // the withdrawal form.
                        finish();
                    } else {
                        ToastUtils.show(rootObject.optString("data"));
                        mSmsVerifyDialog.stopCountdown();
                        mSmsVerifyDialog.resetCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(WithdrawToBalanceActivity.this, "\u9a8c\u8bc1\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }

            return false;
        }
    });
    /**
     * Reply to the claim withdrawal from userClaimMoney; handled the same way as the balance
     * reply, so both paths reach the same detail screen.
     */
    private Handler userHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                String jsonData = (String) msg.obj;
                Log.e("TAG3", "\u7406\u8d54\u6b3e\u63d0\u73b0---" + jsonData);
                try {
                    JSONObject rootObject = new JSONObject(jsonData);
                    int status = rootObject.optInt("status");
                    if (status == 1000) {
                        mSmsVerifyDialog.onSucceed();
                        mSmsVerifyDialog.dismiss();
                        Intent intent = new Intent(WithdrawToBalanceActivity.this, WithdrawSucceedDetailActivity.class);
                        intent.putExtra("data", jsonData);
                        intent.putExtra("BalanceCardType", tvBalanceCardType.getText().toString());
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(rootObject.optString("data"));
                        mSmsVerifyDialog.stopCountdown();
                        mSmsVerifyDialog.resetCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(WithdrawToBalanceActivity.this, "\u9a8c\u8bc1\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }

            return false;
        }
    });

    /**
     * Fills the views from state set in initView, so it must run after it. The card number is
     * masked over the range that covers its last four characters: a 16-digit number gives the
     * range 12 to 16.
     */
    @Override
    public void initData() {
        Log.e("data", mBankCardData.toString());
        tvBalanceCardType.setText(mBankCardData.getBank_name() + " (" + StringUtils.mask(mBankCardData.getBank_num(), mBankCardData.getBank_num().length() - 4, mBankCardData.getBank_num().length()) + ")");
        if (isBalance) {
            tvBalanceMoneyAll.setText("\u4f59\u989d" + mBankCardData.getAvailable_money() + "\u5143");
            // Prefills the whole available amount and puts the cursor at its end, so the default
            // action is withdrawing everything.
            edtBalanceWithdrawMoney.setText("" + mBankCardData.getAvailable_money());
            tvBtnBalanceWithdraw.setEnabled(true);
            // setSelection uses the length of the same string that was just set, so the cursor
            // index stays within the text.
            edtBalanceWithdrawMoney.setSelection(mBankCardData.getAvailable_money().length());
        } else {
            tvBalanceMoneyAll.setText("\u7406\u8d54\u6b3e" + claim_money + "\u5143");
            edtBalanceWithdrawMoney.setText("" + claim_money);
            tvBtnBalanceWithdraw.setEnabled(true);
            // Same prefill for claim mode, using the claim amount passed in through the intent.
            edtBalanceWithdrawMoney.setSelection(claim_money.length());
        }
    }

    /**
     * Sets the layout first, because every findViewById below, including the ones in initTitleBar,
     * needs it.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_withdraw_balance);
        context = this;
        // 读取携带过来的数据
        Intent intent = getIntent();
        mJsonData = intent.getStringExtra("bund_bank_card_info");
        // The intent must carry withdraw_limit as an integer string; parseInt throws on null or on
        // text such as "10.5".
        withdraw_limit = Integer.parseInt(intent.getStringExtra("withdraw_limit"));
        // The flag defaults to true, so a caller that omits it gets balance mode.
        isBalance = intent.getBooleanExtra("bund_bank_card_info_type", true);
        Logger.d(withdraw_limit + "");
        if (isBalance) {
            initTitleBar("\u4f59\u989d\u63d0\u73b0");
        } else {
            initTitleBar("\u7406\u8d54\u6b3e\u63d0\u73b0");
            // The claim amount is read only in claim mode, where initData and the validations need
            // it.
            claim_money = intent.getStringExtra("bund_bank_card_info_Money");
        }
        // Gson maps the card JSON onto BankCardBundData and keeps its data entry; a malformed
        // string throws here before any view is bound.
        mBankCardData = GsonUtils.getInstance().getGson().fromJson(mJsonData, BankCardBundData.class).getData();
        tvBalanceCardType = (TextView) findViewById(R.id.tv_balance_card_type);
        tvBalanceCardType.setOnClickListener(this);
        tvBalanceMoneyAll = (TextView) findViewById(R.id.tv_balance_money_all);
        findViewById(R.id.tv_balance_withdraw_all).setOnClickListener(this);
        edtBalanceWithdrawMoney = (EditText) findViewById(R.id.edt_balance_withdraw_money);
        tvBtnBalanceWithdraw = (TextView) findViewById(R.id.tv_balance_withdraw);
        tvBtnBalanceWithdraw.setOnClickListener(this);
        // Forces a white background on the shared title bar layout.
        findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#ffffff"));
        // Two watchers are attached to the field: this activity toggles the button, and
        // setPricePoint limits the decimal format.
        edtBalanceWithdrawMoney.addTextChangedListener(this);
        setPricePoint(edtBalanceWithdrawMoney);
    }

    /**
     * Binds the back button to this activity's onClick and sets the mode-specific title text.
     */
    private void initTitleBar(String title) {
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_back_title_name);
        tvTitle.setText(title);
    }

    /**
     * Routes the back, card-label, withdraw-all and withdraw clicks. In balance mode the withdraw
     * click validates inline here; in claim mode it goes to ClaimT. Both hand valid amounts to
     * VailedInfo.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.tv_balance_card_type:
                // 点击银行卡后，通过携带的Json数据展示银行卡信息
                Intent intent = new Intent(context, MyBankCardDetailActivity.class);
                intent.putExtra("bund_bank_card_info", mJsonData);
                startActivity(intent);
                break;
            case R.id.tv_balance_withdraw_all:
                if (isBalance) {
                    // Refills the field with the full amount for the mode, the same value initData
                    // writes on first load.
                    edtBalanceWithdrawMoney.setText(mBankCardData.getAvailable_money());
                    edtBalanceWithdrawMoney.setSelection(mBankCardData.getAvailable_money().length());
                } else {
                    edtBalanceWithdrawMoney.setText(claim_money);
                    edtBalanceWithdrawMoney.setSelection(claim_money.length());
                }

                // Enabled again in case the field had been cleared and afterTextChanged had
                // disabled the button.
                tvBtnBalanceWithdraw.setEnabled(true);
                break;
            case R.id.tv_balance_withdraw:
                if (isBalance) {
                    try {
                        String Available_money = "";
                        // Empty or non-numeric text fails isNumber and goes to the toast in the
                        // else branch further down.
                        if (isNumber(edtBalanceWithdrawMoney.getText().toString().trim())) {
                            if (edtBalanceWithdrawMoney.getText().toString().trim().equals("")) {
                                edtBalanceWithdrawMoney.setText("");
                                Toast.makeText(this, "\u8bf7\u8f93\u5165\u5927\u4e8e\u7b49\u4e8e" + withdraw_limit + "\u5143\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();
                            } else {
                                Available_money = mBankCardData.getAvailable_money();
                                // Compares as doubles, so "100.5" against an available "100" gives
                                // 100.5 > 100 and clears the field with a toast.
                                if (Double.valueOf(edtBalanceWithdrawMoney.getText().toString()) > Double.valueOf(Available_money)) {
                                    edtBalanceWithdrawMoney.setText("");
                                    Toast.makeText(this, "\u4f59\u989d\u4e0d\u8db3", Toast.LENGTH_SHORT).show();

                                } else {
                                    // With withdraw_limit 10, an input of 10 passes and 9.99 is
                                    // rejected; the bound is inclusive.
                                    if (Double.valueOf(edtBalanceWithdrawMoney.getText().toString()) >= withdraw_limit) {
                                        mBankCardData.getBank_mobile();
                                        VailedInfo();
                                    } else {

                                        edtBalanceWithdrawMoney.setText("");
                                        Toast.makeText(this, "\u8bf7\u8f93\u5165\u5927\u4e8e\u7b49\u4e8e" + withdraw_limit + "\u5143\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        } else {
                            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5927\u4e8e\u7b49\u4e8e" + withdraw_limit + "\u5143\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    ClaimT();
                }

                break;
        }
    }

    /**
     * 理赔款提现
     */
    private void ClaimT() {
        // Claim-mode check of the amount: it must be numeric, no more than claim_money and
        // strictly above zero. For example, with claim_money "50", an input of 50 passes and 0 is
        // rejected.
        try {
            if (isNumber(edtBalanceWithdrawMoney.getText().toString().trim())) {
                if (edtBalanceWithdrawMoney.getText().toString().trim().equals("")) {
                    edtBalanceWithdrawMoney.setText("");
                    Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();
                } else {
                    if (Double.valueOf(edtBalanceWithdrawMoney.getText().toString()) > Double.valueOf(claim_money)) {
                        edtBalanceWithdrawMoney.setText("");
                        Toast.makeText(this, "\u4f59\u989d\u4e0d\u8db3", Toast.LENGTH_SHORT).show();

                    } else {
                        // Uses a strict > 0 check in place of withdraw_limit, so any positive
                        // amount up to the claim total moves on to the password check.
                        if (Double.valueOf(edtBalanceWithdrawMoney.getText().toString()) > 0) {
                            mBankCardData.getBank_mobile();
                            VailedInfo();
                        } else {

                            edtBalanceWithdrawMoney.setText("");
                            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5927\u4e8e\u7b49\u4e8e0\u5143\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            } else {
                Toast.makeText(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u63d0\u73b0\u91d1\u989d", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the code before the request so checkSmsHandler can reuse it after a successful check.
     */
    private void checkCheckSms(final String checkCode) {
        checksmsCode = checkCode;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("tel", mBankCardData.getBank_mobile());
            params.put("checksms", checkCode);
            params.put("platform", "2");
            params.put("api_version", "v9_6");
            params.put("app_version", AppUtils.getAppVersion(this));
            // The keyword sent with the code follows the mode, so the server checks it against the
            // matching message type.
            if (isBalance) {
                params.put("keyword", "MESSAGE_MOBILE_CASH");
            } else {
                params.put("keyword", "MESSAGE_MOBILE_CLAIM_CASH");
            }
            ApiClient.getInstance().checkSms(params, checkSmsHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the balance withdrawal with the verified SMS code and the amount text as typed; the
     * reply goes to userWithdrawHandler.
     */
    private void userWithdraw(String checkCode, String jinge) {

        Map<String, String> params = new HashMap<>();
        Log.e(TAG, "amount----->" + jinge);
        // enstr comes from UserStore and is sent with both withdrawal requests and both
        // password-flow requests.
        params.put("enstr", UserStore.getEnstr(this));
        params.put("code", checkCode);
        params.put("amount", jinge);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().withdrawCash(params, userWithdrawHandler);
    }

    /**
     * Claim-mode version of the submit. Besides the code and amount, it resends the bank mobile
     * and the claim keyword, and its reply goes to userHandler.
     */
    private void userClaimMoney(String checkCode, String jinge) {
        Map<String, String> params = new HashMap<>();
        Log.e(TAG, "amount----->" + jinge);
        Log.e(TAG, "tel----->" + mBankCardData.getBank_mobile());
        params.put("enstr", UserStore.getEnstr(this));
        params.put("platform", "2");
        params.put("code", checkCode);
        params.put("amount", jinge);
        params.put("keyword", "MESSAGE_MOBILE_CLAIM_CASH");
        params.put("tel", mBankCardData.getBank_mobile());
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().claimCash(params, userHandler);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps the withdraw button enabled only while the field has at least one character; it also
     * runs when setPricePoint rewrites the text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (edtBalanceWithdrawMoney.length() >= 1) {
            tvBtnBalanceWithdraw.setEnabled(true);
        } else {
            tvBtnBalanceWithdraw.setEnabled(false);
        }
    }

    /**
     * 能否密码输入
     */
    private void VailedInfo() {
        // Shows a loading dialog that the callback dismisses on both the success and the failure
        // path.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        // Asks the verification endpoint about the business password item only.
        params.put("veri_item", "['busspwd']");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        Logger.d("上传参数" + params.keySet());

        HttpUtils.post("https://api.wallet-app.example/v9_6/User/verification", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject rootObject = new JSONObject((String) data);
                        Logger.d("返回参数" + rootObject);
                        // getString throws when data is absent, which goes to the catch below, so
                        // neither the popup nor the tip dialog appears.
                        rootObject.getString("data");
                        int status = rootObject.optInt("status");
                        // Status 1 opens the password popup and status -4 offers to set a trade
                        // password; any other status ends silently.
                        if (status == 1) {
                            PasswordInputPopup popupWindow1 = new PasswordInputPopup(WithdrawToBalanceActivity.this,
                                    new PasswordInputPopup.PasswordInputListener() {
                                        @Override
                                        public void onInputComplete(String psw, boolean isFinished) {
                                            // Only a finished entry triggers confimInfo, which
                                            // gets the current field text and the password.
                                            if (isFinished) {
                                                confimInfo(edtBalanceWithdrawMoney.getText().toString(), psw);
                                            }
                                        }

                                        @Override
                                        public void onForgetPassword(View v) {
                                            startActivity(new Intent(WithdrawToBalanceActivity.this, ReSetTradePwdActivity.class));
                                        }
                                    }, 1);

                            // The soft keyboard is hidden before the popup is placed at the bottom
                            // of the window.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            Rect rect = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                            int height = getWindow().getDecorView().getHeight();
                            // The y offset is the decor height minus the visible bottom. With a
                            // 1920 decor and a visible bottom of 1800, the popup is raised by 120
                            // so it sits above the hidden area.
                            popupWindow1.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, height - rect.bottom);

                        } else if (status == -4) {
                            // Reply status -4 shows a tip whose confirm button opens password
                            // setup and closes the tip.
                            final TradePwdTipDialog tipDialog = new TradePwdTipDialog(WithdrawToBalanceActivity.this);
                            tipDialog.show();
                            tipDialog.setTradePwdTipListener(new TradePwdTipDialog.TradePwdTipListener() {
                                @Override
                                public void onConfirm(View view) {
                                    startActivity(new Intent(WithdrawToBalanceActivity.this, TradePwdSettingActivity.class));
                                    tipDialog.dismiss();
                                }
                            });

                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");

                }

            }


        }, params);
    }

    /**
     * 交易密码
     *
     * @param psw
     */
    private void confimInfo(String amout, String psw) {
        // Sends the amount and trade password to the withdraw endpoint for the current mode.
        // Status 1000 opens the success screen and finishes this one; any other status toasts the
        // server's data text.
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("buss_pwd", psw);
        params.put("amount", amout);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        Logger.d("上传参数" + params.keySet());

        // The endpoint is chosen from isBalance here, so the same password popup serves both
        // modes.
        HttpUtils.post(isBalance ? "https://api.wallet-app.example/v9_6/Withdraw/withdraw" : "https://api.wallet-app.example/v9_6/UserClaim/do_withdraw", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject rootObject = new JSONObject((String) data);
                        Logger.d("返回参数" + data);

                        int status = rootObject.optInt("status");
                        if (status == 1000) {
                            startActivity(new Intent(WithdrawToBalanceActivity.this, NewWithdrawSucceedActivity.class));
                            finish();
                        } else if (isBalance) {
                            ToastUtils.show(rootObject.getString("data"));
                        } else {
                            ToastUtils.show(rootObject.getString("data"));
                        }


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");

                }

            }


        }, params);
    }

    /**
     * True only for text that Integer.parseInt accepts, so "12" passes while "12.5", "" and values
     * beyond int range fail.
     */
    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Counts a string as a decimal only if it parses as a double and has a dot. "12.5" passes,
     * while "1e3" parses but has no dot and returns false.
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            if (str.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Accepts plain integers or dotted decimals, so "" and "abc" return false and the callers show
     * their toast.
     */
    public static boolean isNumber(String str) {
        return isInteger(str) || isDouble(str);
    }

    /**
     * Adds a watcher that keeps the price text in a money format by rewriting it as the user
     * types.
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Limits the text to two decimals. "12.345" has the dot at index 2 and 6-1-2 =
                    // 3 decimals, so it is cut to subSequence(0, 5), which is "12.34", with the
                    // cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor goes to index 2, after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero not followed by a dot is cut to just "0". "05" becomes "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        // Returns right after the rewrite; setText fires this watcher again with
                        // the new text, which then passes the checks unchanged.
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
