/*
 * Lets the user view and edit one saved contact and send the changes to the server. The contact
 * arrives as the "data" extra; its id and name are shown, and the fields only react once the
 * top-right checkbox has been checked. Picking a document type in the popup reaches
 * mPaperTypeHandler, and for type "1" afterTextChanged fills the birth date and sex from a valid
 * 15- or 18-character number. Unchecking the box runs checkInPut, which validates the fields in a
 * fixed order and passes them to redactContacts. The reply comes back in redactContactsHandler,
 * which closes the screen on success and otherwise re-checks the box so editing can continue.
 */
package com.pelberen.activity.setting.contacts;

import android.app.DatePickerDialog;
import android.graphics.Color;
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

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.config.PaperTypeConfig;
import com.pelberen.db.UserStore;
import com.pelberen.model.ContactsData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.IdCardInfoExtractor;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.PaperTypePopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ======================================================
 *
 * @Description : 编辑常用联系人
 * ======================================================
 */
public class ContactsRedactActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = "3.0.0_OK";
    /**
     * The id of the contact being edited, taken from the list item handed in as "data"; sent as
     * "c_id" on every save.
     */
    private static String c_id = "";
    private CheckBox cb_redact;
    private ImageView iv_type_arrow;
    private TextView tv_type, edt_name, tv_birth;
    private TextView tv_sex_man, tv_sex_woman;
    private TextView edt_paperNum, edt_tel, edt_email;
    /**
     * Built in initData over PaperTypeConfig.paperTypeList; a choice comes back to
     * mPaperTypeHandler as message 10001 carrying the list position.
     */
    private PaperTypePopup mPopupPaperType = null;
    /**
     * 证件类型的key默认为身份证
     */
    private String typeKey = "1";
    /**
     * Holds the date the birth picker opens on: the current date at first, then the last date
     * picked, because onDateSet writes into it.
     */
    private Calendar calendar = Calendar.getInstance();
    IdCardValidator idCardValidator = new IdCardValidator();

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_contacts_redact);
        findView();
    }

    @Override
    public void initData() {
        // The bean is read without a null check, so the screen needs the "data" extra that the
        // list screen puts in when an item is tapped.
        ContactsData.DataBean.OtherInfoBean bean =
                (ContactsData.DataBean.OtherInfoBean) getIntent().getExtras().getSerializable("data");
        c_id = bean.getId();
        edt_name.setText(bean.getName());
        mPopupPaperType = new PaperTypePopup(this, mPaperTypeHandler, PaperTypeConfig.paperTypeList);
        // Resets the arrow to its closed state when the popup goes away by any route, such as a
        // tap outside it, so the tag read in onClick matches what is on screen.
        mPopupPaperType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTypeState(0);
            }
        });
    }

    /**
     * 需要判断证件类型是否为身份证
     * 若为身份证则禁用出生日期和性别的选择
     * 若进行类型转换则清空证件号码、出生日期和性别选中状态
     */
    private Handler mPaperTypeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj is the position of the chosen entry in PaperTypeConfig.paperTypeList, so its
            // name and key are both read from that list.
            if (msg.what == 10001) {
                int position = (int) msg.obj;
                String name = PaperTypeConfig.paperTypeList.get(position).getTypeName();
                tv_type.setText(name);
                typeKey = PaperTypeConfig.paperTypeList.get(position).getTypeKey();

                // Type "1" takes its birth date and sex from the number, so both controls are
                // locked while it is selected.
                if (typeKey.equals("1")) {
                    tv_birth.setEnabled(false);
                    tv_sex_man.setEnabled(false);
                    tv_sex_woman.setEnabled(false);

                    String idnumber = edt_paperNum.getText().toString();
                    // Setting the same text again fires afterTextChanged, which re-parses a number
                    // typed while another type was selected; for example, an 18-character number
                    // entered under another type fills birth and sex as soon as type "1" is picked
                    // again.
                    if (idnumber.length() > 5) {
                        edt_paperNum.setText(idnumber);
                    }
                } else {
                    // typeKey already holds the new key, so the afterTextChanged fired by clearing
                    // the number does nothing, and the parsed birth and sex are cleared here
                    // instead.
                    edt_paperNum.setText("");
                    tv_birth.setText("");
                    tv_sex_man.setSelected(false);
                    tv_sex_woman.setSelected(false);

                    tv_birth.setEnabled(true);
                    tv_sex_man.setEnabled(true);
                    tv_sex_woman.setEnabled(true);
                }
            }
            return false;
        }
    });

    private void findView() {
        // The same checkbox serves both as the edit switch and as the save button, depending on
        // its checked state in onClick.
        cb_redact = (CheckBox) this.findViewById(R.id.contacts_redact_cb_complete);
        tv_type = (TextView) this.findViewById(R.id.personal_contacts_redact_tv_type);
        iv_type_arrow = (ImageView) this.findViewById(R.id.personal_contacts_redact_iv_type_arrow);
        tv_birth = (TextView) this.findViewById(R.id.personal_contacts_redact_tv_birth);
        tv_sex_man = (TextView) this.findViewById(R.id.personal_contacts_redact_tv_sex_man);
        tv_sex_man.setOnClickListener(this);
        tv_sex_woman = (TextView) this.findViewById(R.id.personal_contacts_redact_tv_sex_woman);
        tv_sex_woman.setOnClickListener(this);
        edt_name = (EditText) this.findViewById(R.id.personal_contacts_redact_edt_name);
        edt_paperNum = (EditText) this.findViewById(R.id.personal_contacts_redact_edt_identify);
        edt_tel = (EditText) this.findViewById(R.id.personal_contacts_redact_edt_tel);
        edt_email = (EditText) this.findViewById(R.id.personal_contacts_redact_edt_email);

        edt_paperNum.addTextChangedListener(this);

        tv_type.setOnClickListener(this);

        tv_birth.setOnClickListener(this);
        this.findViewById(R.id.contacts_redact_rl_back).setOnClickListener(this);
        this.findViewById(R.id.contacts_redact_cb_complete).setOnClickListener(this);
        this.findViewById(R.id.title_bar_layout).setBackgroundColor(Color.parseColor("#4d72e2"));
        // Tag 0 means the type popup is closed and 1 means open; onClick reads it to decide
        // whether to show or dismiss the popup.
        iv_type_arrow.setTag(0);
    }

    /**
     * 证件号码输入框输入时触发，需要判断证件类型是否为身份证
     * 若已为身份证则进行解析
     * 否则不做任何操作
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length = edt_paperNum.getText().length();
        // Only type "1" numbers are parsed. Any other type leaves the birth date and sex to the
        // user.
        if (typeKey.equals("1")) {
            if (length == 15) {
                String idnumber = edt_paperNum.getText().toString();
                if (idCardValidator.isValid15(idnumber)) {
                    setBirthAndSex(idnumber);
                }
            } else if (length == 18) {
                String idnumber = edt_paperNum.getText().toString();
                if (idCardValidator.isValid18(idnumber)) {
                    setBirthAndSex(idnumber);
                }
            } else {
                tv_birth.setText("");
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(false);
            }
        }
    }

    /**
     * 根据身份证号码解析并设置出生日期和性别
     *
     * @param idNum 身份证号码
     */
    private void setBirthAndSex(String idNum) {
        IdCardInfoExtractor ie = new IdCardInfoExtractor(idNum);
        // The date is built from the extractor's year, month and day with "-" between them, so its
        // padding is whatever those getters return, unlike the fixed yyyy-MM-dd of changeDate.
        String birth = ie.getYear() + "-" + ie.getMonth() + "-" + ie.getDay();
        tv_birth.setText(birth);//出生日期
        String mAge = ie.getGender();//性别
        Log.d(TAG, "SEX---" + mAge);
        // Only the exact value "男" selects the male control. Any other non-null gender selects the
        // female one, and null shows an error tip.
        if (mAge != null) {
            if (mAge.equals("男")) {
                tv_sex_man.setSelected(true);
                tv_sex_woman.setSelected(false);
            } else {
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(true);
            }
        } else {
            ToastUtils.showTip(" 身份证号不正确");
        }
    }

    /**
     * 设置证件类型选择状态
     *
     * @param what 0: 隐藏; 1: 展示
     */
    private void setTypeState(int what) {
        switch (what) {
            case 0:
                iv_type_arrow.setTag(0);
                iv_type_arrow.setImageResource(R.drawable.arrow_go_small);
                break;
            case 1:
                iv_type_arrow.setTag(1);
                iv_type_arrow.setImageResource(R.drawable.arrow_down_small);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Back works in every state. A CheckBox toggles itself before its click listener runs, so
        // a click that checks the box enters the edit branch, and a click that unchecks it falls
        // through to the save branch.
        if (view.getId() == R.id.contacts_redact_rl_back) {
            finish();
        } else if (cb_redact.isChecked()) {
            switch (view.getId()) {
                case R.id.personal_contacts_redact_tv_type:
                    int statu = (int) iv_type_arrow.getTag();
                    switch (statu) {
                        case 0:
                            setTypeState(1);
                            // Shown only from the closed state. The second tap runs the branch
                            // below, and a dismissal from outside is handled by the listener set
                            // in initData.
                            mPopupPaperType.showAsDropDown(tv_type);
                            break;
                        case 1:
                            setTypeState(0);
                            if (mPopupPaperType != null && mPopupPaperType.isShowing()) {
                                mPopupPaperType.dismiss();
                            }
                            break;
                    }
                    break;
                case R.id.personal_contacts_redact_tv_birth:
                    // Passing -1 as the theme leaves the dialog's look to the platform. The picker
                    // opens on the date held in calendar.
                    DatePickerDialog pInsureDateDialog = new DatePickerDialog(this, -1, pInsureDateListener,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    pInsureDateDialog.getWindow().setWindowAnimations(R.style.PopupAnimationCenter); //使用style
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    // Sets the time to midnight today, which caps the picker at today so a future
                    // birth date cannot be chosen.
                    cal.set(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DATE),
                            0, 0, 0);
                    pInsureDateDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
                    pInsureDateDialog.show();
                    break;
                case R.id.personal_contacts_redact_tv_sex_man:
                    tv_sex_man.setSelected(true);
                    tv_sex_woman.setSelected(false);
                    break;
                case R.id.personal_contacts_redact_tv_sex_woman:
                    tv_sex_man.setSelected(false);
                    tv_sex_woman.setSelected(true);
                    break;
                case R.id.contacts_redact_cb_complete:
                    // A click that checks the box shows the text "完成" and unlocks the text fields.
                    // The next click unchecks it and saves.
                    cb_redact.setText("完成");
                    edt_name.setEnabled(true);
                    edt_paperNum.setEnabled(true);
                    edt_tel.setEnabled(true);
                    edt_email.setEnabled(true);
                    break;
                default:
                    break;
            }
        } else if (view.getId() == R.id.contacts_redact_cb_complete) {
            checkInPut();
        } else {
            ToastUtils.showTip("请点击右上角编辑按钮进行编辑");
        }
    }

    /**
     * 保存修改的信息
     */
    private void checkInPut() {
        String enstr = UserStore.getEnstr(this);
        String c_certificate = edt_paperNum.getText().toString();
        String c_email = edt_email.getText().toString();
        String c_tel = edt_tel.getText().toString();
        String c_name = edt_name.getText().toString();
        String paper_type = typeKey;
        String c_type = tv_type.getText().toString();
        String birth = tv_birth.getText().toString();
        boolean isMan = tv_sex_man.isSelected();
        boolean isWoman = tv_sex_woman.isSelected();
        try {
            // Each failed check re-checks the box. Save has just unchecked it, so this puts the
            // screen back in edit mode with the fields as typed, and the first failing field stops
            // the rest.
            if (c_name.length() <= 1 || !InputValidator.isValidName(c_name)) {
                cb_redact.setChecked(true);
                ToastUtils.showTip("姓名不正确，请重新输入");
                edt_name.requestFocus();
                return;
            }
            // Uses the shown type name rather than typeKey. A name of one character or less counts
            // as no type chosen.
            if (c_type.length() <= 1) {
                cb_redact.setChecked(true);
                ToastUtils.showTip("请选择证件类型");
                return;
            }
            // 判断证件类型
            if (!idCardValidator.isValid(c_certificate) &&
                    (typeKey.equals("1") || c_certificate.length() <= 1)) {
                cb_redact.setChecked(true);
                ToastUtils.showTip("证件号码不正确，请重新输入");
                edt_paperNum.requestFocus();
                return;
            }

            if (birth.length() <= 1) {
                cb_redact.setChecked(true);
                ToastUtils.showTip("请选择出生日期");
                return;
            }
            if (!isMan && !isWoman) {
                cb_redact.setChecked(true);
                ToastUtils.showTip("请选择性别");
                return;
            }
            if (!StringUtils.isMobile(c_tel)) {
                cb_redact.setChecked(true);
                ToastUtils.showTip("手机号码不正确，请重新输入");
                edt_tel.requestFocus();
                return;
            }
            if (!InputValidator.isValidEmail(c_email)) {
                cb_redact.setChecked(true);
                ToastUtils.showTip("邮箱不正确，请重新输入");
                edt_email.requestFocus();
                return;
            }
            // "2" is sent as the type field, and isMan is turned into the sex code inside
            // redactContacts.
            redactContacts(enstr, c_certificate, c_email, c_tel, c_name, "2", paper_type, birth, isMan, c_id);
        } catch (Exception e) {
            // Any runtime error while validating also returns the screen to edit mode instead of
            // leaving the box unchecked with nothing sent.
            cb_redact.setChecked(true);
            e.printStackTrace();
        }
    }

    /**
     * 变更日期的回调接口
     */
    private DatePickerDialog.OnDateSetListener pInsureDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The chosen date is written into the shared calendar first, so changeDate formats it
            // and the next picker opens on the same day.
            changeDate(tv_birth);
        }
    };

    private void changeDate(TextView tv) {
        // Always zero-padded, for example 1990-03-07, whatever the picker returns for month and
        // day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tv.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void redactContacts(String enstr, String c_certificate, String c_email, String c_tel, String c_name,
                                String type, String paper_type, String birth, boolean isMan, String c_id) {

        // The loading dialog is dismissed in redactContactsHandler when the request finishes,
        // whatever the outcome.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("c_certificate", c_certificate);
        map.put("c_email", c_email);
        map.put("c_tel", c_tel);
        map.put("c_name", c_name);
        map.put("type", type);
        map.put("paper_type", paper_type);
        map.put("birth", birth);
        // Only the male flag is sent: "1" when the male control is selected and "2" otherwise.
        // checkInPut has already made sure one of the two is selected.
        map.put("sex", isMan ? "1" : "2");
        map.put("c_id", c_id);
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getVersionName(this));
        // Asynchronous: the result comes back on redactContactsHandler as a message instead of as
        // a return value.
        ApiClient.getInstance().editContact(map, redactContactsHandler);
    }


    private Handler redactContactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            // A message code of 1000 means a response body arrived in msg.obj. Any other code is
            // reported as a network error.
            if (msg.what == 1000) {
                String info = (String) msg.obj;
                Log.d(TAG, "redactContactsHandler---" + info);
                if (info != null) {
                    try {
                        JSONObject object = new JSONObject(info);
                        // A JSON status of 1000 is success. On failure the server text in "data"
                        // is shown and the box is re-checked so the user can fix the fields and
                        // save again.
                        if (object.optInt("status") == 1000) {
                            ToastUtils.showToast("修改成功");
                            finish();
                        } else {
                            ToastUtils.showToast(object.optString("data"));
                            cb_redact.setChecked(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showTip("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
