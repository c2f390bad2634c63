/*
 * Collects bank card details (holder, card number, bank and opening branch) and saves them to the
 * league server. initView can pre-fill the fields from a serialized bankInfo when launched with
 * isEdit. initData fetches the banks the picker offers, and the submit button validates all four
 * fields before posting. A successful save posts a UnionEvent on EventBus, sets RESULT_OK and
 * finishes, which lets a caller that started this screen for a result, such as the award page,
 * refresh.
 */
package com.pelberen.activity.bgunion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.bgunion.event.UnionEvent;
import com.pelberen.activity.bgunion.picker.BankPicker;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.OptionData;
import com.pelberen.model.UnionBankInfo;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class UnionBindBankCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_card_name;
    private EditText edt_card_num;
    private EditText edt_card_address;
    private TextView tvBankType;
    private BankPicker mBankPicker;
    /**
     * Non-null only when the screen is launched with isEdit true and a bankInfo extra. Otherwise
     * the fields start blank.
     */
    private UnionBankInfo.DataBean.InfoBean bankInfo;

    @Override
    public void initView() {
        // The extras are read before inflation, but bankInfo is applied only after every field has
        // been found.
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            bankInfo = (UnionBankInfo.DataBean.InfoBean) getIntent().getSerializableExtra("bankInfo");
        }
        setContentView(R.layout.activity_union_bind_bank_card);
        // Keeps the soft keyboard closed when the screen opens, even though the fields can be
        // edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("");
        // The picker is created before tvBankType is assigned. This works because onPick reads the
        // field only when the user picks a bank.
        initBankPicker();
        edt_card_name = (EditText) findViewById(R.id.edt_card_name);
        edt_card_num = findViewById(R.id.edt_card_num);
        edt_card_address = findViewById(R.id.edt_card_address);
        tvBankType = findViewById(R.id.tv_bank_type);
        tvBankType.setOnClickListener(this);
        findViewById(R.id.btn_mybank_edit).setOnClickListener(this);
        if(bankInfo!=null){
            edt_card_name.setText(bankInfo.getCard_holder());
            edt_card_num.setText(bankInfo.getCard_num());
            tvBankType.setText(bankInfo.getBank()); 
            edt_card_address.setText(bankInfo.getOpen_bank());
        }
    }

    private void setDateUi(UnionBankInfo.DataBean.InfoBean infoBean) {
    }
    
    private void initBankPicker() {
        mBankPicker = new BankPicker(this);
        mBankPicker.setListener(new BankPicker.BankPickerListener() {
            @Override
            public void onPick(OptionData data) {
                // The chosen bank name fills the text view that bindBankCard reads as the bank
                // type.
                tvBankType.setText(data.getName());
            }
        });
    }

    @Override
    public void initData() {
        getMyBankInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id. tv_bank_type:
                if (mBankPicker != null) {
                    // The picker is shown only if it exists. Its options are whatever
                    // getMyBankInfo has loaded into it so far.
                    mBankPicker.getPicker().show();
                }
                //  打开选择器时，隐藏键盘
                if (KeyboardUtils.isShowing(this)) {
                    KeyboardUtils.hideKeyboard(edt_card_name,this);
                    KeyboardUtils.hideKeyboard(edt_card_num,this);
                    KeyboardUtils.hideKeyboard(edt_card_address,this);

                }
                break;
            case R.id.btn_mybank_edit:
                bindBankCard();
                break;
        }

    }

    /**
     * 获取银行卡信息
     */
    private void getMyBankInfo() {
        // Only the session value is sent. The response carries the current card info and the list
        // of banks to choose from.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        HttpUtils.post("https://api.app-server.example/v9_6/League/getMyBankInfo", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                com.orhanobut.logger.Logger.d("" + data.toString());
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        if (jsonObject.optInt("status") == 1000) {
                            UnionBankInfo mUnionBankInfo = GsonUtils.getInstance().getGson().fromJson((String) data, UnionBankInfo.class);
                            // The bank list goes to the picker, and the card info goes to
                            // setDateUi. Both depend on the data object being present.
                            if (mUnionBankInfo.getData() != null) {
                                UnionBankInfo.DataBean.InfoBean info = mUnionBankInfo.getData().getInfo();
                                setDateUi(info);
                                List<String> bankList = mUnionBankInfo.getData().getBank_list();
                                mBankPicker.setBankList(bankList);
                            }

                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged. The loading dialog was already dismissed
                        // at the start of the callback.
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * 绑定银行卡
     */
    private void bindBankCard() {
        String cardName = edt_card_name.getText().toString();
        String cardNum = edt_card_num.getText().toString();
        String cardAddress = edt_card_address.getText().toString();
        String bankType = tvBankType.getText().toString();

        // The checks run in a fixed order: holder, number, bank, branch. The first empty field
        // shows its toast and stops the method, so only one message appears per tap.
        if (StringUtils.isEmpty(cardName)) {
            ToastUtils.show("请输入持卡人姓名");
            return;
        }
        if (StringUtils.isEmpty(cardNum)) {
            ToastUtils.show("请输入银行卡号");
            return;
        }
        if (StringUtils.isEmpty(bankType)) {
            ToastUtils.show("请输入银行卡类型");
            return;
        }
        if (StringUtils.isEmpty(cardAddress)) {
            ToastUtils.show("请输入银行卡开户行");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this));
        params.put("card_holder", cardName);
        // The card number is sent under the key card_id.
        params.put("card_id", cardNum);
        params.put("bank", bankType);
        params.put("open_bank", cardAddress);
        // Only the parameter names are logged, not the values the user entered.
        com.orhanobut.logger.Logger.d("保存银行卡信息 params = " + params.keySet());
        showLoadingDialog();
        HttpUtils.post("https://api.app-server.example/v9_6/League/saveBankInfo", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                com.orhanobut.logger.Logger.d("保存银行卡信息" + data.toString());
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        if (jsonObject.optInt("status") == 1000) {
                            ToastUtils.show("" + jsonObject.optString("data"));
                            // Other screens are notified through EventBus. RESULT_OK is then
                            // returned so that a caller waiting for this result, such as the award
                            // page under TO_REFRESH, reloads.
                            EventBus.getDefault().post(new UnionEvent("", null));
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // On a server rejection, the message is shown and the screen stays
                            // open so the user can correct the input.
                            ToastUtils.show(""  + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }


}
