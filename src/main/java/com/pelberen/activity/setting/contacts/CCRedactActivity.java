/*
 * Shows one saved contact's name, certificate type and number, birth date, sex, phone and email,
 * and lets the user edit and resubmit them. initData fills the views from the contact passed in
 * the intent. The complete checkbox works as a mode switch: checked means editing, and unchecking
 * it submits through checkInPut, which validates the fields in a fixed order and then calls
 * redactContacts. While the certificate type key is "1", birth date and sex are locked and are
 * filled by parsing the number as it is typed; any other type unlocks them for manual entry. Type
 * choices come back from PaperTypePopup through mPaperTypeHandler, and the server reply arrives in
 * redactContactsHandler.
 */
package com.pelberen.activity.setting.contacts;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.model.ContactsData;
import com.pelberen.model.Msg;
import com.pelberen.utils.IdCardParser;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.StringValidator;
import com.pelberen.utils.ToastUtils;
import com.pelberen.db.UserStore;
import com.pelberen.b.ApiManager;
import com.pelberen.c.PaperTypeConfig;
import com.pelberen.view.PaperTypePopup;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 联系人编辑页面
 */
public class CCRedactActivity extends BaseActivity implements TextWatcher,View.OnClickListener {

    private static final String TAG = "3.0.0_OK";
    private PaperTypePopup mPopupPaperType = null;
    /**
     * Certificate type key. "1" turns on ID-card parsing and locks birth and sex. It is set from
     * the contact in initData and from the popup in mPaperTypeHandler, and it is sent as
     * paper_type.
     */
    String typeKey = "1";
    /**
     * Static, so it outlives this screen. initData clears it, then sets it when the bundle carries
     * a contact. checkInPut sends whatever it last held.
     */
    private static String c_id = "";
    private TextView edt_name, edt_tel, edt_email;
    TextView tv_type, tv_birth, tv_sex_man, tv_sex_woman, edt_paperNum;
    CheckBox cb_redact;
    private ImageView iv_type_arrow;
    /**
     * Shared with the date picker. It seeds the dialog's initial date, and onDateSet writes the
     * picked date back before changeDate formats it. It starts at the current time.
     */
    Calendar calendar=Calendar.getInstance();

    /**
     * 身份证号校验器
     */
    IdCardValidator idCardValidator = new IdCardValidator();

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_contacts_redact);

        findView();
    }

    /**
     * 日期改变被回调
     * @param tv
     */
    final void changeDate(TextView tv){
        // Calendar.MONTH is zero-based, but the MM pattern prints it one-based. For example, year
        // 1990, month index 4 and day 7 show as 1990-05-07.
        SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd");
        tv.setText(sDateFormat.format(calendar.getTime()));
    }

    @Override
    public void initData() {
        c_id = "";
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // The contact arrives as a Serializable under the key "data". With no extras or no
            // such entry, the views stay empty and c_id stays cleared.
            ContactsData.DataEntity mDataEntity= (ContactsData.DataEntity) bundle.getSerializable("data");
            if(mDataEntity!=null){
                edt_name.setText(mDataEntity.getName());
                edt_paperNum.setText(mDataEntity.getCertificate());
                edt_tel.setText(mDataEntity.getTel());
                edt_email.setText(mDataEntity.getEmail());
                typeKey = mDataEntity.getPaper_type();
                Log.d(TAG, "typeKey-----" + typeKey);
                if(typeKey.equals("1")){//当证件号是身份证时，出生日期和性别默认通过身份证解析，不能手动调整
                    tv_birth.setEnabled(false);
                    tv_sex_man.setEnabled(false);
                    tv_sex_woman.setEnabled(false);
                }else {
                    tv_birth.setEnabled(true);
                    tv_sex_man.setEnabled(true);
                    tv_sex_woman.setEnabled(true);
                }

                // Maps the key to its display name. If no entry matches, the type view gets an
                // empty string, which later fails the type-length check in checkInPut.
                String typeName = "";
                for (int i = 0; i < PaperTypeConfig.PAPER_TYPES.size(); i++) {
                    if (PaperTypeConfig.PAPER_TYPES.get(i).getTypeKey().equals(typeKey)) {
                        typeName = PaperTypeConfig.PAPER_TYPES.get(i).getTypeName();
                        break;
                    }
                }
                tv_type.setText(typeName);
                tv_birth.setText(mDataEntity.getBirth());
                // Any sex code other than "1" selects the second option, so exactly one option is
                // selected after loading.
                if(mDataEntity.getSex().equals("1")){
                    tv_sex_man.setSelected(true);
                    tv_sex_woman.setSelected(false);
                }else {
                    tv_sex_man.setSelected(false);
                    tv_sex_woman.setSelected(true);
                }
                c_id = mDataEntity.getId();
            }
        }

        // The popup posts the chosen type key to mPaperTypeHandler. However the popup is
        // dismissed, setTypeState(0) resets the arrow, so the next tap on the type view opens it
        // again.
        mPopupPaperType = new PaperTypePopup(this, mPaperTypeHandler,
                PaperTypeConfig.PAPER_TYPES);
        mPopupPaperType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTypeState(0);
            }
        });
    }

    /**
     * Reads every field and checks them in order: name, type, certificate number, birth date, sex,
     * phone, email. The first failing check shows its toast and re-checks cb_redact so the screen
     * stays in edit mode. redactContacts is called only when every check passes. An exception from
     * a validator also re-checks the box, but shows no toast.
     */
    private void checkInPut(){
        String enstr= UserStore.getEnstr(CCRedactActivity.this);
        String c_certificate=edt_paperNum.getText().toString();
        String c_email=edt_email.getText().toString();
        String c_tel=edt_tel.getText().toString();
        String c_name=edt_name.getText().toString();
        String type="2";
        String paperType=typeKey;
        String str_type = tv_type.getText().toString();
        String birth=tv_birth.getText().toString();
        boolean is_man=tv_sex_man.isSelected();
        boolean is_woman=tv_sex_woman.isSelected();
        // Copied from the static field at submit time, so the id loaded in initData is the one
        // that gets sent.
        String c_id=CCRedactActivity.c_id;
        try {
            //判断名字是否正确
            if(c_name.length()>1&&StringValidator.isName(c_name)){
                //判断证件类型
                if(str_type.length()>1){
                    //判断证件号是否正确
                    if(!idCardValidator.isValid(c_certificate)&&(typeKey.equals("1")||c_certificate.length()<=1)){
                        // Reached when isValid rejects the number and either the type is "1" or
                        // the number has at most one character. A non-ID type therefore only needs
                        // two or more characters: with type "2", a two-character number that
                        // isValid rejects still passes, while with type "1" the same input fails
                        // here.
                        cb_redact.setChecked(true);
                        ToastUtils.show("\u8bc1\u4ef6\u53f7\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    }else{
                        //判断出生日期
                        if(birth.length()>1){
                            //判断性别
                            if(!is_man&&!is_woman){
                                cb_redact.setChecked(true);
                                ToastUtils.show("\u8bf7\u9009\u62e9\u6027\u522b");
                            }else{
                                //判断手机号码
                                if(StringValidator.isPhone(c_tel)){
                                    //判断邮箱是否正确
                                    if(StringValidator.isEmail(c_email)){
                                        // is_man is passed as the sex flag. Reaching this call
                                        // means one of the two options is selected.
                                        redactContacts(enstr,c_certificate,c_email,c_tel,c_name,type,paperType,birth,is_man,c_id);
                                    }else{
                                        cb_redact.setChecked(true);
                                        ToastUtils.show("\u90ae\u7bb1\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                                    }
                                }else{
                                    cb_redact.setChecked(true);
                                    ToastUtils.show("\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                                }
                            }

                        }else{
                            cb_redact.setChecked(true);
                            ToastUtils.show("\u8bf7\u9009\u62e9\u51fa\u751f\u65e5\u671f");
                        }
                    }
                }else{
                    cb_redact.setChecked(true);
                    ToastUtils.show("\u8bf7\u9009\u62e9\u8bc1\u4ef6\u7c7b\u578b");
                }


            }else{
                cb_redact.setChecked(true);
                ToastUtils.show("\u59d3\u540d\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");

            }
        } catch (Exception e) {
            cb_redact.setChecked(true);
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and listeners. The arrow's tag starts at 0 because onClick casts it to
     * Integer to decide whether the type popup is open. Text changes in the number field go to
     * afterTextChanged. The complete checkbox is looked up twice: once as cb_redact and once to
     * attach this click listener.
     */
    private void findView() {

        cb_redact = (CheckBox) findViewById(R.id.contacts_redact_cb_complete);
        tv_type = (TextView) findViewById(R.id.personal_contacts_redact_tv_type);
        iv_type_arrow = (ImageView) findViewById(R.id.personal_contacts_redact_iv_type_arrow);
        tv_birth = (TextView) findViewById(R.id.personal_contacts_redact_tv_birth);
        tv_sex_man = (TextView) findViewById(R.id.personal_contacts_redact_tv_sex_man);
        tv_sex_man.setOnClickListener(this);
        tv_sex_woman = (TextView) findViewById(R.id.personal_contacts_redact_tv_sex_woman);
        tv_sex_woman.setOnClickListener(this);
        edt_name = (EditText) findViewById(R.id.personal_contacts_redact_edt_name);
        edt_paperNum = (EditText) findViewById(R.id.personal_contacts_redact_edt_identify);
        edt_tel = (EditText) findViewById(R.id.personal_contacts_redact_edt_tel);
        edt_email = (EditText) findViewById(R.id.personal_contacts_redact_edt_email);
        edt_paperNum.addTextChangedListener(this);
        tv_type.setOnClickListener(this);
        tv_birth.setOnClickListener(this);
        findViewById(R.id.contacts_redact_rl_back).setOnClickListener(this);
        findViewById(R.id.contacts_redact_cb_complete).setOnClickListener(this);
        iv_type_arrow.setTag(0);
    }

    /**
     * 提交编辑后的联系人信息
     * @param enstr
     * @param c_certificate
     * @param c_email
     * @param c_tel
     * @param c_name
     * @param type
     * @param paperType
     * @param birth
     * @param sex
     * @param c_id
     */
    private void redactContacts(String enstr, String c_certificate, String c_email, String c_tel, String c_name, String type, String paperType, String birth, boolean sex,String c_id) {
        // Shows the loading dialog, which redactContactsHandler hides when any reply arrives. Sex
        // is encoded as "1" when the first option is selected and "2" otherwise. The caller always
        // passes "2" as type.
        showLoadingDialog();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("enstr", enstr);
        mMap.put("c_certificate", c_certificate);
        mMap.put("c_email", c_email);
        mMap.put("c_tel", c_tel);
        mMap.put("c_name", c_name);
        mMap.put("type", type);
        mMap.put("paper_type", paperType);
        mMap.put("birth", birth);
        mMap.put("sex", sex?"1":"2");
        mMap.put("c_id", c_id);
        ApiManager.getInstance().updateContacts(mMap, redactContactsHandler);
    }


    /**
     * Dispatch depends on cb_redact's state after the tap, because a CompoundButton toggles itself
     * before its click listener runs. Tapping it while unchecked makes it checked, which takes the
     * first branch and enters edit mode. Tapping it while checked leaves it unchecked, so it falls
     * to the third branch and submits. Taps on type, birth and sex act only in edit mode;
     * otherwise a hint toast is shown.
     */
    @Override
    public void onClick(View view) {
        //如果是关闭页面，直接finish
        if(view.getId()==R.id.contacts_redact_rl_back){
            finish();
        }else if(cb_redact.isChecked()){
            switch (view.getId()) {
                //编辑和完成
                case R.id.contacts_redact_cb_complete:
                    cb_redact.setText("\u5b8c\u6210");
                    edt_name.setEnabled(true);
                    edt_paperNum.setEnabled(true);
                    edt_tel.setEnabled(true);
                    edt_email.setEnabled(true);
                    break;
                //证件类型
                case R.id.personal_contacts_redact_tv_type:
                    // Tag 0 means the popup is closed and 1 means it is open. setTypeState keeps
                    // the tag and the arrow icon in step.
                    switch ((Integer) iv_type_arrow.getTag()) {
                        case 0:
                            setTypeState(1);
                            mPopupPaperType.showAsDropDown(tv_type);

                            break;
                        case 1:
                            setTypeState(0);
                            if (mPopupPaperType != null && mPopupPaperType.isShowing()) {
                                mPopupPaperType.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                //出生日期
                case R.id.personal_contacts_redact_tv_birth:
                        // Opens at the date stored in calendar, which is today until a date has
                        // been picked.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                                    -1, pInsureDateListener,
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH)
                                    );

                        datePickerDialog.getWindow().setWindowAnimations(R.style.PopupAnimationCenter);

                        // Caps the selection at the start of today. The time fields are zeroed so
                        // the maximum is today at 00:00:00, which rules out future birth dates.
                        Calendar c=Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DATE);
                        c.set(year, month, day, 0, 0, 0);
                        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

                        datePickerDialog.show();
                    break;
                //男
                case R.id.personal_contacts_redact_tv_sex_man:
                    tv_sex_man.setSelected(true);
                    tv_sex_woman.setSelected(false);
                    break;
                //女
                case R.id.personal_contacts_redact_tv_sex_woman:
                    tv_sex_man.setSelected(false);
                    tv_sex_woman.setSelected(true);
                    break;
            }

        }else if(view.getId()==R.id.contacts_redact_cb_complete){
            checkInPut();
        }else {
            ToastUtils.show("\u8bf7\u70b9\u51fb\u53f3\u4e0a\u89d2\u7f16\u8f91\u6309\u94ae\u8fdb\u884c\u7f16\u8f91");
        }
    }



    /**
     * Builds the birth date from IdCardParser as year, month and day joined by dashes. It then
     * compares the parsed sex with a fixed string: a match selects the first option, and any other
     * non-null value selects the second. A null sex leaves both options as they were and shows a
     * toast.
     */
    private void setBirthAndSex(String string_identify){
        IdCardParser idCardParser = new IdCardParser(string_identify);
        String birth = idCardParser.getYear() + "-" + idCardParser.getMonth() + "-" + idCardParser.getDay();
        tv_birth.setText(birth);
        String sex = idCardParser.getSex();
        Log.d(TAG, "SEX---" + sex);
        if (sex != null) {
            if (sex.equals("\u7537")) {
                tv_sex_man.setSelected(true);
                tv_sex_woman.setSelected(false);
            } else {
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(true);
            }
        } else {
            ToastUtils.show(" \u8eab\u4efd\u8bc1\u53f7\u4e0d\u6b63\u786e");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only acts for type "1". At a length of 15 or 18, the matching validator checks the
        // number, and if it is valid, birth and sex are filled in; if it fails, nothing changes.
        // Any other length clears birth and deselects both sex options, including 0 after the type
        // popup empties the field. For example, typing the 18th character triggers parsing, and
        // deleting back to 17 clears the derived fields.
        int length = edt_paperNum.getText().length();
        if (typeKey.equals("1")) {
            if (length == 15) {
                String string_identify = edt_paperNum.getText().toString();
                boolean valid15 = idCardValidator.isValid15(string_identify);
                if (valid15) {
                    setBirthAndSex(string_identify);
                }
            } else if (length == 18) {
                String string_identify = edt_paperNum.getText().toString();
                boolean valid18 = idCardValidator.isValid18(string_identify);
                if (valid18) {
                    setBirthAndSex(string_identify);
                }
            } else {
                tv_birth.setText("");
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(false);
            }
        }
    }

    /**
     * 证件类型开关
     */
    final void setTypeState(int state) {
        // Any state other than 0 or 1 leaves the tag and the icon unchanged.
        switch (state) {
            case 0:
                iv_type_arrow.setTag(0);
                iv_type_arrow.setImageResource(R.drawable.arrow_go_small);
                break;
            case 1:
                iv_type_arrow.setTag(1);
                iv_type_arrow.setImageResource(R.drawable.arrow_down);
                break;
        }
    }

    /**
     * Receives the chosen type key in msg.obj from the popup. It clears the number, birth and sex,
     * updates the type label, dismisses the popup, and locks or unlocks birth and sex by the same
     * rule as initData. Returning false lets the Handler's own handleMessage run as well.
     */
    private android.os.Handler mPaperTypeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            typeKey = (String) msg.obj;
            String typeName = "";
            for (int i = 0; i < PaperTypeConfig.PAPER_TYPES.size(); i++) {
                if (PaperTypeConfig.PAPER_TYPES.get(i).getTypeKey().equals(typeKey)) {
                    typeName = PaperTypeConfig.PAPER_TYPES.get(i).getTypeName();
                    break;
                }
            }

            // Clearing the number fires afterTextChanged with length 0. Since typeKey is already
            // updated by then, that only clears fields that are also cleared here.
            edt_paperNum.setText("");
            edt_paperNum.setHint("请输入证件号码");
            tv_type.setText(typeName);
            tv_birth.setText("");
            tv_sex_man.setSelected(false);
            tv_sex_woman.setSelected(false);
            if (mPopupPaperType != null && mPopupPaperType.isShowing()) {
                mPopupPaperType.dismiss();
            }
            if(typeKey.equals("1")){
                tv_birth.setEnabled(false);
                tv_sex_man.setEnabled(false);
                tv_sex_woman.setEnabled(false);
            }else {
                tv_birth.setEnabled(true);
                tv_sex_man.setEnabled(true);
                tv_sex_woman.setEnabled(true);
            }
            return false;
        }
    });



    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can track time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 出生日期增加监听器
     */
    private DatePickerDialog.OnDateSetListener pInsureDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored unchanged.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            changeDate(tv_birth);
        }
    };

    /**
     * 编辑联系人信息的回调
     */
    private Handler redactContactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Hides the loading dialog shown by redactContacts on every outcome, before the reply
            // is handled.
            hideLoadingDialog();
            String result = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case ApiManager.SUCCESS:
                    // Status 0 means the update was accepted: the fields are locked and the screen
                    // closes. Any other status shows the ret_msg string from the message's data
                    // bundle.
                    Msg msgData = gson.fromJson(result, Msg.class);
                    int status = msgData.getStatus();
                    if (0 == status) {
                        ToastUtils.show("保存成功");
                        edt_name.setEnabled(false);
                        edt_paperNum.setEnabled(false);
                        edt_tel.setEnabled(false);
                        edt_email.setEnabled(false);
                        finish();
                    } else {
                        String ret_msg = msg.getData().getString("ret_msg");
                        ToastUtils.show(ret_msg);
                    }
                    break;
                case ApiManager.SERVER_ERROR:
                    ToastUtils.show("请检查当前的网络");
                    break;
                case ApiManager.BIZ_ERROR:
                    ToastUtils.show("删除失败");
                    break;
                case ApiManager.UNKNOWN_ERROR:
                    // A code of -500 gets the same network toast as SERVER_ERROR. Any other code
                    // gets the generic failure toast.
                    int code=msg.getData().getInt("code");
                    if(code==-500){
                        ToastUtils.show("请检查当前的网络");
                    }else{
                        ToastUtils.show("删除失败");
                    }

                    break;
                default:
                    break;
            }

            return false;
        }
    });

}
