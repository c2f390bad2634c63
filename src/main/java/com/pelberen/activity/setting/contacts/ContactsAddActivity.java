/*
 * Collects a new frequent contact's name, certificate type and number, birth date, sex, phone and
 * email, checks them, and posts them to the server through ApiClient. The certificate type is
 * chosen in a PaperTypePopup, and the choice arrives on mPaperTypeHandler, which sets typeKey.
 * When typeKey is "1", typing the number makes afterTextChanged fill in birth and sex from the
 * number; for other types the user picks them with the date dialog and the sex toggles. Pressing
 * complete runs checkInPut, which calls addContacts when every field passes. The server reply
 * comes back on addContactsHandler, which closes the loading dialog and finishes the screen when
 * the status is 1000.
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
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.config.PaperTypeConfig;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.IdCardInfoExtractor;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.PaperTypePopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsAddActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = "3.0.0_OK";
    private List<String> paperTypeList = new ArrayList<>();
    private PaperTypePopup mPopupPaperType = null;
    private TextView tv_sex_man, tv_sex_woman;
    private TextView edt_name, edt_identify, edt_email, edt_tel;
    private TextView tv_birth, tv_type;
    private ImageView iv_type_arrow;
    /**
     * Key of the chosen certificate type, sent as paper_type. The value "1" is treated as an ID
     * card throughout: validation, auto-fill of birth and sex, and locking of those controls. It
     * starts as "1" before any choice is made.
     */
    private String typeKey = "1";
    /**
     * Holds the last birth date picked in the dialog. It starts at the current time, so the first
     * dialog opens on today and later dialogs reopen on the previous pick.
     */
    private Calendar calendar = Calendar.getInstance();


    /**
     * Used both while typing, through the 15- and 18-character checks, and on submit through
     * isValid.
     */
    IdCardValidator idCardValidator = new IdCardValidator();

    /**
     * 证件类型弹窗回调
     */
    private Handler mPaperTypeHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 10001 carries in obj the index of the chosen entry in
            // PaperTypeConfig.paperTypes; other codes are ignored.
            switch (msg.what) {
                case 10001: {
                    int selectValue = (int) msg.obj;
                    String text = PaperTypeConfig.paperTypes.get(selectValue).getTypeName();
                    tv_type.setText(text);

                    typeKey = PaperTypeConfig.paperTypes.get(selectValue).getTypeKey();
                    // For type "1", birth and sex come from the number, so their controls are
                    // locked.
                    if (typeKey.equals("1")) {
                        tv_birth.setEnabled(false);
                        tv_sex_man.setEnabled(false);
                        tv_sex_woman.setEnabled(false);
                        // Writing the same text back fires afterTextChanged again, so a number
                        // typed under another type is re-parsed for birth and sex now that the
                        // type is "1". Inputs of five or fewer characters are skipped.
                        String idCard = edt_identify.getText().toString();
                        if (idCard.length() > 5) {
                            edt_identify.setText(idCard);
                        }
                    } else {
                        tv_birth.setEnabled(true);
                        tv_sex_man.setEnabled(true);
                        tv_sex_woman.setEnabled(true);
                    }
                }
                break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * TextView改变
     */
    private void changeDate(TextView addText) {
        // Formats the shared calendar, so 7 March 1990 becomes "1990-03-07".
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        addText.setText(dateformat.format(calendar.getTime()));
    }

    /**
     * 时间监听器
     */
    private DatePickerDialog.OnDateSetListener pInsureDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear from the picker is zero-based like Calendar.MONTH, so it is stored as
            // is. Updating the field also makes the next dialog start on this date.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            changeDate(tv_birth);
        }
    };


    private Handler addContactsHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 means a reply string is in obj; any other code is treated as a
            // network failure. In every branch the loading dialog opened by addContacts is
            // dismissed afterwards.
            if (msg.what == 1000) {
                String strresult = (String) msg.obj;
                Log.d(TAG, "addContactsHandler-----" + " " + strresult);

                if (strresult != null) {
                    try {
                        JSONObject object = new JSONObject(strresult);
                        // A status of 1000 is success and closes the screen; any other status
                        // shows the server's data field as the message. A null reply or
                        // unparseable JSON only logs, and the screen stays open.
                        if (object.optInt("status") == 1000) {
                            ToastUtils.show("常用联系人添加成功");
                            finish();
                        } else {
                            ToastUtils.show(object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showError("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });

    /**
     * Binds the views and wires the click and text listeners. The ID field's watcher is this
     * activity itself, which drives the auto-fill in afterTextChanged.
     */
    private void findView() {
        tv_type = (TextView) findViewById(R.id.personal_contacts_tv_type);
        iv_type_arrow = (ImageView) findViewById(R.id.personal_contacts_iv_type_arrow);
        tv_birth = (TextView) findViewById(R.id.personal_contacts_tv_birth);

        tv_sex_man = (TextView) findViewById(R.id.personal_contacts_tv_sex_man);
        tv_sex_man.setOnClickListener(this);
        tv_sex_woman = (TextView) findViewById(R.id.personal_contacts_tv_sex_woman);
        tv_sex_woman.setOnClickListener(this);

        edt_name = (EditText) findViewById(R.id.personal_contacts_edt_name);
        edt_identify = (EditText) findViewById(R.id.personal_contacts_edt_identify);
        edt_tel = (EditText) findViewById(R.id.personal_contacts_edt_tel);
        edt_email = (EditText) findViewById(R.id.personal_contacts_edt_email);

        edt_identify.addTextChangedListener(this);
        tv_type.setOnClickListener(this);
        tv_birth.setOnClickListener(this);

        findViewById(R.id.contacts_rl_back).setOnClickListener(this);
        findViewById(R.id.contacts_rl_complete).setOnClickListener(this);

        findViewById(R.id.title_bar_layout)
                .setBackgroundColor(Color.parseColor("#4d72e2"));

        // The arrow's tag records whether the type popup is open (1) or closed (0). It must be set
        // here because onClick unboxes it with an int cast.
        iv_type_arrow.setTag(0);
    }

    /**
     * 设置证件类型弹窗状态
     *
     * @param status 状态标识，1为证件类型弹窗打开状态，0为证件类型弹窗关闭状态
     */
    private void setTypeState(int status) {
        // Keeps the tag and the arrow icon in step. onClick reads only the tag, and any status
        // other than 0 or 1 leaves both unchanged.
        switch (status) {
            case 0:
                iv_type_arrow.setTag(0);
                iv_type_arrow.setImageResource(R.drawable.arrow_go_small);
                break;
            case 1:
                iv_type_arrow.setTag(1);
                iv_type_arrow.setImageResource(R.drawable.arrow_down_small);
                break;
            default:
                break;
        }
    }

    /**
     * 提交前校验输入
     */
    private void checkInPut() {
        String enstr = UserStore.getEnstr(this);
        String c_certificate = edt_identify.getText().toString();
        String c_email = edt_email.getText().toString();
        String c_tel = edt_tel.getText().toString();
        String c_name = edt_name.getText().toString();
        String paper_type_key = typeKey;
        String paper_type_name = tv_type.getText().toString();
        String birth = tv_birth.getText().toString();

        boolean sexMan = tv_sex_man.isSelected();
        boolean sexWoman = tv_sex_woman.isSelected();

        // Checks run in a fixed order and stop at the first failure, which shows one message and,
        // for text fields, moves focus there. addContacts is called only when all checks pass. Any
        // exception is printed and nothing is sent.
        try {
            if (c_name.length() > 1 && InputValidator.isValidName(c_name)) {
                if (paper_type_name.length() > 1) {
                    // && binds tighter than ||. A number passes if the ID validator accepts it,
                    // or, for any type other than "1", if it has more than three characters. For
                    // example, "E1234" passes by length under a passport-style type, but the same
                    // text under type "1" fails.
                    if (idCardValidator.isValid(c_certificate) || !typeKey.equals("1") && c_certificate.length() > 3) {
                        // The birth text must be non-empty; it is filled either from the dialog or
                        // from the ID number.
                        if (birth.length() > 1) {
                            if (sexMan || sexWoman) {
                                if (StringUtils.isMobileNumber(c_tel)) {
                                    if (InputValidator.isEmail(c_email)) {
                                        // The fixed "1" is sent as the type field. isMan comes
                                        // from the man toggle, and the checks above ensure at
                                        // least one toggle is selected.
                                        addContacts(enstr, c_certificate, c_email, c_tel, c_name, "1", paper_type_key, birth, sexMan);

                                    } else {
                                        ToastUtils.showError("邮箱不正确，请重新输入");
                                        edt_email.requestFocus();
                                    }
                                } else {
                                    ToastUtils.showError("手机号码不正确，请重新输入");
                                    edt_tel.requestFocus();
                                }
                            } else {
                                ToastUtils.showError("请选择性别");
                            }
                        } else {
                            ToastUtils.showError("请选择出生日期");
                        }
                    } else {
                        ToastUtils.showError("证件号码不正确，请重新输入");
                        edt_identify.requestFocus();
                    }
                } else {
                    ToastUtils.showError("请选择证件类型");
                }
            } else {
                ToastUtils.showError("姓名不正确，请重新输入");
                edt_name.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交添加常用联系人信息
     */
    private void addContacts(String enstr, String c_certificate, String c_email, String c_tel, String c_name, String type, String paper_type, String birth, boolean isMan) {
        showLoadingDialog();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("enstr", enstr);
        dataMap.put("c_certificate", c_certificate);
        dataMap.put("c_email", c_email);
        dataMap.put("c_tel", c_tel);
        dataMap.put("c_name", c_name);
        dataMap.put("type", type);
        dataMap.put("paper_type", paper_type);
        dataMap.put("birth", birth);
        // Sex is encoded as "1" for man and "2" otherwise.
        String sex = "1";
        if (!isMan) {
            sex = "2";
        }
        dataMap.put("sex", sex);
        // platform, api_version and app_version are sent with every request alongside the form
        // fields.
        dataMap.put("platform", "2");
        dataMap.put("api_version", "v9_6");
        dataMap.put("app_version", AppUtils.getVersionName(this));

        Log.d(TAG, "c_certificate=" + c_certificate);
        Log.d(TAG, "c_email=" + c_email);
        Log.d(TAG, "c_tel=" + c_tel);
        Log.d(TAG, "c_name=" + c_name);
        Log.d(TAG, "type=" + type);
        Log.d(TAG, "paper_type=" + paper_type);
        Log.d(TAG, "birth=" + birth);
        Log.d(TAG, "sex=" + sex);
        // The reply is handled by addContactsHandler, which dismisses the loading dialog shown
        // above.
        ApiClient.getInstance().addContacts(dataMap, addContactsHandler);
    }

    private void setBirthAndSex(String idCard) {
        IdCardInfoExtractor ie = new IdCardInfoExtractor(idCard);
        // The birth text is the extractor's year, month and day joined with hyphens. It is written
        // before the gender check, so a null gender still leaves a birth date showing beside the
        // error.
        String birth = ie.getYear() + "-" + ie.getMonth() + "-" + ie.getDay();
        tv_birth.setText(birth);
        String SEX = ie.getGender();
        Log.d(TAG, "SEX---" + SEX);
        if (SEX != null) {
            // Only the exact value "男" selects man; any other non-null gender selects woman. The
            // two toggles are always set opposite to each other.
            if (SEX.equals("男")) {
                tv_sex_man.setSelected(true);
                tv_sex_woman.setSelected(false);
            } else {
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(true);
            }
        } else {
            ToastUtils.showError(" 身份证号不正确");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable argument is not used; length and text are read again from edt_identify.
        // Auto-fill applies only to type "1". At 15 or 18 characters, the matching validator must
        // accept the number before birth and sex are derived. At any other length they are
        // cleared, so values from an earlier number do not remain. Other types leave birth and sex
        // to the user.
        int identifyLength = edt_identify.getText().length();
        if (typeKey.equals("1")) {//身份证
            if (identifyLength == 15) {
                String idCard = edt_identify.getText().toString();
                boolean isOK15 = idCardValidator.isValid15(idCard);
                if (isOK15) {
                    setBirthAndSex(idCard);
                }
            } else if (identifyLength == 18) {
                String idCard = edt_identify.getText().toString();
                boolean isOK18 = idCardValidator.isValid18(idCard);
                if (isOK18) {
                    setBirthAndSex(idCard);
                }
            } else {
                tv_birth.setText("");
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(false);
            }
        }
    }

    @Override
    public void initData() {
        // The popup gets mPaperTypeHandler, so a selection reaches the type handler above.
        mPopupPaperType = new PaperTypePopup(this, mPaperTypeHandler, PaperTypeConfig.paperTypes);
        // Resetting the state on dismiss keeps the arrow tag correct however the popup closes.
        // Otherwise the next tap on the type field would try to close it instead of opening it.
        mPopupPaperType.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setTypeState(0);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal_contacts_add);
        findView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_contacts_tv_type:
                // The tag toggles the popup: 0 opens it below the type field, and 1 closes it.
                int tag = (int) iv_type_arrow.getTag();
                switch (tag) {
                    case 0:
                        setTypeState(1);
                        //证件类型弹窗
                        mPopupPaperType.showAsDropDown(tv_type);
                        break;
                    case 1:
                        setTypeState(0);
                        if (mPopupPaperType != null && mPopupPaperType.isShowing()) {
                            mPopupPaperType.dismiss();// 关闭
                        }

                        break;
                }
                break;
            case R.id.personal_contacts_tv_birth:
                DatePickerDialog pInsureDialog = new DatePickerDialog(
                        this,
                        -1,
                        pInsureDateListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                Window window = pInsureDialog.getWindow();
                window.setWindowAnimations(R.style.PopupAnimationCenter);
                // This local Calendar shadows the field and is set to today at midnight. It only
                // caps the picker so no date after today can be chosen, and it leaves the field's
                // saved date untouched.
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                pInsureDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                pInsureDialog.show();
                break;
            // The two sex toggles are mutually exclusive. Their selected state is what checkInPut
            // and addContacts read.
            case R.id.personal_contacts_tv_sex_man:
                tv_sex_man.setSelected(true);
                tv_sex_woman.setSelected(false);
                break;
            case R.id.personal_contacts_tv_sex_woman:
                tv_sex_man.setSelected(false);
                tv_sex_woman.setSelected(true);
                break;
            case R.id.contacts_rl_back:
                finish();
                break;
            // The contact is submitted only after checkInPut accepts every field.
            case R.id.contacts_rl_complete:
                checkInPut();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
