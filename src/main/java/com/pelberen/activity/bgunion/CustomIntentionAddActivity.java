/*
 * A form screen that adds or edits an intention customer: a "type" extra of "add" starts an empty
 * form, and any other value reads a ListBean from the "dataBean" extra and prefills the fields
 * from it. The activity listens to changes in the name, phone and ID-number fields; an
 * 18-character ID fills in age, birth date and sex, and the submit button's background reflects
 * whether name and phone are filled. On submit the input is validated, sent in a POST to the
 * server, and a status of 1000 sets result 100 and closes the screen.
 */
package com.pelberen.activity.bgunion;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.model.UnionCustomerIntention;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.SingleChoiceDialog;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加意向客户/修改意向客户
 */
public class CustomIntentionAddActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TextView tvSex;
    private TextView tvBirth;
    private EditText edt_name;
    private EditText edt_phone;
    private EditText edt_age;
    private EditText edt_card_num;
    private EditText edt_email;
    private EditText edt_remark;
    private Button btnCommit;
    /**
     * Stays null in add mode, which skips the prefill in initView.
     */
    private UnionCustomerIntention.DataBean.ListBean dataBean;

    /**
     * Formats only the year, used to work out age from the ID number.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy");

    /**
     * Order matters: index 0 maps to sex code 1 and index 1 to code 2 in the picker listener.
     */
    final String[] id_sex = {"男", "女"};
    private Calendar calendar = Calendar.getInstance();
    /**
     * Sent as the "sex" parameter: 0 means not chosen, 1 male, 2 female.
     */
    private int id_sex_type = 0;
    IdCardValidator idCardValidator = new IdCardValidator();

    private String customer_id = "";

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        String type = getIntent().getStringExtra("type");
        setContentView(R.layout.activity_custom_intention_add);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        TextView title = findViewById(R.id.tv_back_title_name);
        View ll_add = findViewById(R.id.ll_add);
        findViewById(R.id.tv_sub_1);
        findViewById(R.id.tv_sub_2);
        edt_name = findViewById(R.id.edt_name);
        edt_name.addTextChangedListener(this);
        edt_phone = findViewById(R.id.edt_phone);
        edt_phone.addTextChangedListener(this);
        edt_age = findViewById(R.id.edt_age);
        edt_card_num = findViewById(R.id.edt_card_num);
        edt_card_num.addTextChangedListener(this);    //底部按钮状态改变
        edt_email = findViewById(R.id.edt_email);
        edt_remark = findViewById(R.id.edt_remark);
        tvSex = findViewById(R.id.tv_sex);
        tvBirth = findViewById(R.id.tv_birthday);
        tvSex.setOnClickListener(this);
        tvBirth.setOnClickListener(this);
        // The extra section is shown only when adding.
        if ("add".equals(type)) {
            title.setText("添加意向客户");
            ll_add.setVisibility(View.VISIBLE);
        } else {
            dataBean = (UnionCustomerIntention.DataBean.ListBean) getIntent().getSerializableExtra("dataBean");
            // 修改意向客户
            title.setText("修改意向客户");
        }
        if (dataBean != null) {
            customer_id = dataBean.getId();
            edt_name.setText(dataBean.getName());
            edt_phone.setText(dataBean.getTel());
            // Sex "0" counts as unset and shows a hint; "1" shows male and any other value female.
            if ("0".equals(dataBean.getSex())) {
                tvSex.setHint("请选择意向客户性别");
            } else {
                tvSex.setText("1".equals(dataBean.getSex()) ? "男" : "女");
            }
            // Copying the stored code means an unchanged edit resubmits the same sex value.
            id_sex_type = Integer.valueOf(dataBean.getSex());  // 1男 2女
            edt_age.setText(dataBean.getAge());
            if (StringUtils.isEmpty(dataBean.getBirth())) {
                tvBirth.setHint("请选择意向客户出生日期");
            } else {
                tvBirth.setText(dataBean.getBirth());
            }
            edt_card_num.setText(dataBean.getCertificate());
            edt_email.setText(dataBean.getEmail());
            edt_remark.setText(dataBean.getRemark());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_back:
                // Hides the keyboard from every input field before leaving.
                if (KeyboardUtils.isSoftInputActive(this)) {
                    KeyboardUtils.hideSoftInput(edt_name, this);
                    KeyboardUtils.hideSoftInput(edt_phone, this);
                    KeyboardUtils.hideSoftInput(edt_age, this);
                    KeyboardUtils.hideSoftInput(edt_card_num, this);
                    KeyboardUtils.hideSoftInput(edt_email, this);
                }
                finish();
                break;
            case R.id.btn_commit:
                addOrEditCustomerIntention();
                break;
            case R.id.tv_birthday:
                CalendarTextBinder calendarTextBinder = new CalendarTextBinder(calendar, tvBirth);
                BirthDatePickerDialog datePickerDialog = new BirthDatePickerDialog(this, calendarTextBinder, calendar);
                datePickerDialog.setRange(6, 0);
                datePickerDialog.show();
                break;
            case R.id.tv_sex:
                SingleChoiceDialog paySpace = new SingleChoiceDialog(this, id_sex);
                paySpace.show();
                paySpace.setOnItemSelectedListener(new SingleChoiceDialog.Listener() {
                    @Override
                    public void onItemSelected(int index) {
                        tvSex.setText(id_sex[index]);
                        // Turns the picker index into the server's code, for example index 1 gives
                        // 2.
                        switch (index) {
                            case 0:
                                id_sex_type = 1;
                                break;
                            case 1:
                                id_sex_type = 2;
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Checks the fields in order (name, phone, optional email, optional ID number, remark of at
     * most 100 characters) and stops with a toast at the first failure; only then builds the
     * parameters and posts them.
     */
    private void addOrEditCustomerIntention() {
        String name = edt_name.getText().toString().trim();
        String phone = edt_phone.getText().toString().trim();
        String age = edt_age.getText().toString().trim();
        String card_num = edt_card_num.getText().toString().trim();
        String email = edt_email.getText().toString().trim();
        String remark = edt_remark.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("请输入意向客户姓名");
            return;
        }
        if (StringUtils.isEmpty(phone) || !StringUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确手机号");
            return;
        }
        if (!StringUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
            ToastUtils.show("请输入正确的邮箱");
            return;
        }
        if (!TextUtils.isEmpty(card_num) && !idCardValidator.validate(card_num)) {
            ToastUtils.show("请输入正确的证件号码");
            return;
        }
        if (remark.length() > 100) {
            ToastUtils.show("备注不超过100字");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("id", customer_id);    // 新增传空字符串
        params.put("tel", phone);
        params.put("name", name);
        // The birth text is empty when only the hint is showing.
        params.put("birth", tvBirth.getText().toString());
        params.put("email", email);
        params.put("age", age);
        params.put("sex", String.valueOf(id_sex_type));
        params.put("certificate", card_num);
        params.put("remark", remark);
        Logger.d("params = " + params);
        showLoadingDialog();
        HttpUtils.post("https://api.acme.example/v9_6/League/addIntentionCustomer", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean netState) {
                dismissLoadingDialog();
                // obj is used here before netState is checked.
                Logger.d("添加修改意向客户 " + obj.toString());
                if (netState) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // The server's "data" text is shown for success and failure alike; result
                        // 100 tells the caller the save succeeded.
                        if (jsonObject.optInt("status") == 1000) {
                            ToastUtils.show("" + jsonObject.optString("data"));
                            setResult(100);
                            finish();
                        } else {
                            ToastUtils.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the name, phone and ID-number fields, so the ID is parsed again after any change
     * to any of them.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String card_num = edt_card_num.getText().toString();
        // Needs 18 characters with positions 6 to 16 all digits, so a final character such as X is
        // still accepted; for digits "1990" at 6–9, "03" at 10–11, "07" at 12–13 and "3" at 16,
        // the birth date is 1990-03-07 and the sex is male.
        if (card_num.length() == 18 && card_num.substring(6, 17).matches("\\d+")) {
            String age = card_num.substring(6, 10);

            String month = card_num.substring(10, 12);

            String day = card_num.substring(12, 14);

            String sex = card_num.substring(card_num.length() - 2, card_num.length() - 1);

            String thisYear = mFormat.format(new Date(System.currentTimeMillis()));

            // Age is the difference in calendar years only, so someone whose birthday is still to
            // come this year counts one year older.
            int ageInt = Integer.valueOf(thisYear) - Integer.valueOf(age);

            edt_age.setText(String.valueOf(ageInt));

            tvBirth.setText(age + "-" + month + "-" + day);

            int sexInt = Integer.valueOf(sex);

            // An even digit at position 16 gives female (code 2), an odd one male (code 1).
            if (sexInt % 2 == 0) {
                id_sex_type = 2;
                tvSex.setText("女");
            } else {
                tvSex.setText("男");
                id_sex_type = 1;
            }
        }
        String name = edt_name.getText().toString();
        String phone = edt_phone.getText().toString();
        // Gray when name or phone is empty, blue only once the phone is longer than 10 characters;
        // in between the background stays as it was. The button stays clickable either way, and
        // addOrEditCustomerIntention does the real checks.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)) {
            btnCommit.setBackgroundResource(R.drawable.shape_gray_deep_r3);
        } else {
            if (phone.length() > 10) {
                btnCommit.setBackgroundResource(R.drawable.shape_blue_r3);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any keyboard that is still open when the screen is destroyed.
        if (KeyboardUtils.isSoftInputActive(this)) {
            KeyboardUtils.hideSoftInput(edt_name, this);
            KeyboardUtils.hideSoftInput(edt_phone, this);
            KeyboardUtils.hideSoftInput(edt_age, this);
            KeyboardUtils.hideSoftInput(edt_card_num, this);
            KeyboardUtils.hideSoftInput(edt_email, this);
        }
    }
}
