/*
 * Drives a form for adding, editing or deleting one contact record that holds a name, a document
 * type and number, sex, birth date, phone, email, emergency contact and a social-security choice.
 * The intent extras pick the mode: type "2" loads the stored record through getdata and may lock
 * identity fields, while any other type starts an empty form. Choice dialogs in onViewClicked turn
 * the picked index into the numeric codes id_number_type, id_sex_type and id_social_type.
 * checkInPut later reads these codes, and addContacts or DelelContant sends them. Save goes
 * through checkInPut and then addContacts; delete asks for confirmation and then calls
 * DelelContant. Both send through ApiClient and report back on a Handler that closes the loading
 * dialog.
 */
package com.pelberen.activity.mine.commonapplic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.ConfirmDialog4;
import com.pelberen.view.dialog.SingleChoiceDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAppliEditActivity extends BaseActivity {

    private static final String TAG = "CommonAppliEditActivity";

    /**
     * These rows are looked up by hand in initView. ll_sex uses the same id as llSex, so both
     * fields point at one view.
     */
    private LinearLayout ll_data, ll_sex;
    /**
     * These views are shown or hidden together with ll_data and ll_sex every time those rows
     * change visibility.
     */
    private View ll_data_xian, ll_sex_xian;

    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_tv_rightText)
    TextView titleBarBackRightTextTvRightText;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;

    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.ll_card_num)
    LinearLayout llCardNum;
    @BindView(R.id.ed_cardId)
    EditText edCardId;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.Ed_tellNum)
    EditText EdTellNum;
    @BindView(R.id.Ed_emils)
    EditText EdEmils;
    @BindView(R.id.Ed_sos_iphone)
    EditText EdSosIphone;
    @BindView(R.id.Ed_sos_name)
    EditText EdSosName;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_auth)
    TextView llAuth;


    @BindView(R.id.tv_social)
    TextView tvSocial;


    private final static int ONANCTIVITYRESULT_EDIT_RESULT = 0x02;

    /**
     * Label arrays for the three SingleChoiceDialogs. Their lengths (3, 2, 2) set how many choices
     * each dialog offers, and the picked index is turned into a code in the listeners.
     */
    final String[] id_number = {"", "", ""};
    final String[] id_sex = {"", ""};
    final String[] id_social = {"", ""};
    /**
     * The date picker and CalendarTextBinder share this Calendar, so a picked date is written into
     * tvData.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Record key read from the extras. It goes with the load, save and delete requests.
     */
    private String id;
    /**
     * "2" selects edit mode in initData. The value is also sent unchanged as "type" on save, so
     * one request adds or edits depending on the extra. Delete sends "3" instead.
     */
    private String type;
    /**
     * Only read in edit mode. When true, the sex, date and document-type pickers ignore clicks,
     * and selfInfo blocks typing in the name and number fields.
     */
    private boolean IsDelel;
    /**
     * Code sent as paper_type, either 1, 2 or 8. It starts at 1, which matches the first document
     * option, the one that hides the sex and date rows.
     */
    private int id_number_type = 1;
    /**
     * 0 means no sex chosen. The sex dialog sets 1 for the first entry and 2 for the second.
     */
    private int id_sex_type = 0;
    /**
     * 0 means nothing chosen. The social dialog sets 1 for the first entry and 2 for any other. It
     * is sent as securityType.
     */
    private int id_social_type = 0;

    /**
     * Checks the document number only when id_number_type is 1.
     */
    IdCardValidator idCardValidator = new IdCardValidator();


    /**
     * Sets the layout and binds views. initData uses these views, so it depends on the binding
     * done here.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_common_appli_edit);
        // Fills the @BindView fields and wires the @OnClick method onViewClicked to the listed
        // view ids.
        ButterKnife.bind(this);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_data = (LinearLayout) findViewById(R.id.ll_data);
        ll_sex_xian = (View) findViewById(R.id.ll_sex_xian);
        ll_data_xian = (View) findViewById(R.id.ll_data_xian);
    }


    @Override
    public void initData() {
        // The extras carry the record id, the mode in "type" and, in edit mode, the lock flag
        // "IsDelel".
        Bundle extras = getIntent().getExtras();
        id = extras.getString("");
        type = extras.getString("type");
        if ("2".equals(type)) { //修改
            IsDelel = extras.getBoolean("IsDelel", false);
            // Locked edit: name and number can't be typed in, the delete action is hidden, llAuth
            // is shown and the identity rows are grayed.
            if (IsDelel) {
                selfInfo();
                titleBarBackRightTextTvRightText.setVisibility(View.GONE);
                llAuth.setVisibility(View.VISIBLE);
                llName.setBackgroundResource(R.color.gray_F7F7F7);
                llType.setBackgroundResource(R.color.gray_F7F7F7);
                llCardNum.setBackgroundResource(R.color.gray_F7F7F7);
                ll_sex.setBackgroundResource(R.color.gray_F7F7F7);
                ll_data.setBackgroundResource(R.color.gray_F7F7F7);

            }
            // Loads the stored record in the background. The callback later overwrites the form
            // fields with the server values.
            getdata();
            titleBarBackRightTextTvCenterText.setText("");
            titleBarBackRightTextTvRightText.setText("");
        } else {
            titleBarBackRightTextTvCenterText.setText("");
            titleBarBackRightTextTvRightText.setVisibility(View.GONE);

            edName.setText("");
            edCardId.setText("");
            EdTellNum.setText("");
            tvIdNumber.setText("");
            ll_data.setVisibility(View.GONE);
            ll_sex.setVisibility(View.GONE);
            ll_data_xian.setVisibility(View.GONE);
            ll_sex_xian.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One click handler for the title bar, the pickers and the save button. It switches on the
     * clicked view's id.
     */
    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_tv_rightText, R.id.tv_id_number, R.id.tv_data, R.id.btn_save, R.id.ll_sex, R.id.tv_social})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            // Delete shows a confirm dialog. Its positive button sends the delete request and
            // closes the dialog; its negative button only closes it.
            case R.id.titleBar_back_rightText_tv_rightText://删除联系人
                final ConfirmDialog4 dialog = new ConfirmDialog4(this);
                dialog.setTitle(getResources().getString(R.string.bind_phone_confirm));
                dialog.setMessage("");
                dialog.setPositiveText("");
                dialog.setTitle("");
                dialog.show();
                dialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DelelContant();
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            // Skipped when locked. Otherwise the picker writes the chosen date into calendar, and
            // the binder copies it to tvData, where checkInPut reads it as text.
            case R.id.tv_data:
                if (!IsDelel) {
                    CalendarTextBinder binder = new CalendarTextBinder(calendar, tvData);
                    BirthDatePickerDialog datePicker = new BirthDatePickerDialog(this, binder, calendar);
                    datePicker.setRange(6, 0);
                    datePicker.show();
                }
                break;
            // Skipped when locked. The choice re-enables clicks on the sex row and date text,
            // undoing setSex_Data(false) from getdata, shows the label and clears the number
            // field.
            case R.id.tv_id_number:
                if (!IsDelel) {
                    final SingleChoiceDialog idTypeDialog = new SingleChoiceDialog(this, id_number);
                    idTypeDialog.show();
                    idTypeDialog.setListener(new SingleChoiceDialog.Listener() {
                        @Override
                        public void onSelected(int which) {
                            llSex.setClickable(true);
                            tvData.setClickable(true);
                            tvIdNumber.setText(id_number[which]);
                            // The number is cleared so a value typed for the old type isn't kept.
                            // For example, text entered for another type would otherwise be
                            // checked by idCardValidator after a switch back to index 0.
                            edCardId.setText("");
                            // Index 0 gives code 1 and hides the sex and date rows. Index 1 gives
                            // 2 and index 2 gives 8, and both show the rows. For example, picking
                            // the third entry sets 8, so checkInPut then requires sex and birth
                            // date.
                            switch (which) {
                                case 0:
                                    id_number_type = 1;
                                    ll_data.setVisibility(View.GONE);
                                    ll_sex.setVisibility(View.GONE);
                                    ll_data_xian.setVisibility(View.GONE);
                                    ll_sex_xian.setVisibility(View.GONE);

                                    break;
                                case 1:
                                    id_number_type = 2;
                                    ll_data.setVisibility(View.VISIBLE);
                                    ll_sex.setVisibility(View.VISIBLE);
                                    ll_data_xian.setVisibility(View.VISIBLE);
                                    ll_sex_xian.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    id_number_type = 8;
                                    ll_data.setVisibility(View.VISIBLE);
                                    ll_sex.setVisibility(View.VISIBLE);
                                    ll_data_xian.setVisibility(View.VISIBLE);
                                    ll_sex_xian.setVisibility(View.VISIBLE);
                                    break;
                            }

                        }
                    });
                }
                break;

            // Unlike the other pickers, this one has no IsDelel check, so the social choice stays
            // editable on a locked record.
            case R.id.tv_social://是否有社保
                final SingleChoiceDialog socialDialog = new SingleChoiceDialog(this, id_social);
                socialDialog.show();
                socialDialog.setListener(new SingleChoiceDialog.Listener() {

                    @Override
                    public void onSelected(int which) {
                        if (which == 0) {
                            id_social_type = 1;
                        } else {
                            id_social_type = 2;
                        }
                        tvSocial.setText(id_social[which]);

                    }
                });
                break;
            case R.id.btn_save:
                checkInPut();
                break;
            // Skipped when locked. The picked index becomes id_sex_type (0 gives 1, 1 gives 2),
            // and the label goes into tvSex.
            case R.id.ll_sex:
                if (!IsDelel) {
                    final SingleChoiceDialog sexDialog = new SingleChoiceDialog(this, id_sex);
                    sexDialog.show();
                    sexDialog.setListener(new SingleChoiceDialog.Listener() {
                        @Override
                        public void onSelected(int which) {
                            tvSex.setText(id_sex[which]);
                            switch (which) {
                                case 0:
                                    id_sex_type = 1;
                                    break;
                                case 1:
                                    id_sex_type = 2;
                                    break;
                            }


                        }
                    });
                }
                break;

        }
    }

    /**
     * Only clickability changes here. Visibility and the IsDelel checks are separate, so a row can
     * still show while it ignores taps.
     */
    private void setSex_Data(boolean isTrue) {
        llSex.setClickable(isTrue);
        tvData.setClickable(isTrue);
    }

    /**
     * Checks run in a fixed order. The first failure shows a toast, usually moves focus to the bad
     * field, and returns before any request is sent. The name, number and phone are read without
     * trimming and are sent exactly as typed.
     */
    private void checkInPut() {
        String tv_sex = tvSex.getText().toString().trim();
        String tv_data = tvData.getText().toString().trim();
        String tv_emils = EdEmils.getText().toString().trim();
        String tv_social_str = tvSocial.getText().toString().trim();
        // Session token from UserStore. It is sent as "enstr".
        String _token = UserStore.getEnstr(CommonAppliEditActivity.this);
        String ed_cardId_str = edCardId.getText().toString();
        String EdTell_str = EdTellNum.getText().toString();
        String edName_str = edName.getText().toString();
        String EdSosName_str = EdSosName.getText().toString().trim();
        String EdSosIphone_str = EdSosIphone.getText().toString().trim();
        // The name is required and must pass StringUtils.isIllegalText as not illegal.
        if (TextUtils.isEmpty(edName_str) || StringUtils.isIllegalText(edName_str)) {
            Toast.makeText(CommonAppliEditActivity.this, "", Toast.LENGTH_SHORT).show();
            edName.requestFocus();
            return;
        }
        // Code 1 needs a number that idCardValidator accepts. Other codes only need a non-empty
        // number. For example, code 1 with an empty field shows a toast and focuses edCardId.
        if (id_number_type == 1) {
            if (TextUtils.isEmpty(ed_cardId_str) || !idCardValidator.validate(ed_cardId_str)) {

                Toast.makeText(CommonAppliEditActivity.this, "", Toast.LENGTH_SHORT).show();
                edCardId.requestFocus();
                return;
            }
        } else {
            if (TextUtils.isEmpty(ed_cardId_str)) {
                Toast.makeText(CommonAppliEditActivity.this, "", Toast.LENGTH_SHORT).show();
                edCardId.requestFocus();
                return;
            }
        }
        // Sex and date are required only for codes 2 and 8, the types that show those rows. For
        // code 1 they are not checked, but their values are still passed to addContacts.
        if (id_number_type == 2 || id_number_type == 8) {
            if (TextUtils.isEmpty(tv_sex)) {
                Toast.makeText(CommonAppliEditActivity.this, "", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(tv_data)) {
                Toast.makeText(CommonAppliEditActivity.this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        // Phone, email, emergency name and emergency phone are optional. Each is checked only when
        // not empty.
        if (!TextUtils.isEmpty(EdTell_str) && StringUtils.isMobileNumber(EdTell_str) == false) {
            Toast.makeText(CommonAppliEditActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            EdTellNum.requestFocus();
            return;
        }

        if (!TextUtils.isEmpty(tv_emils) && InputValidator.isEmail(tv_emils) == false) {
            Toast.makeText(CommonAppliEditActivity.this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
            EdEmils.requestFocus();
            return;
        }
        if (!TextUtils.isEmpty(EdSosName_str) && InputValidator.isValidName(EdSosName_str) == false) {
            Toast.makeText(CommonAppliEditActivity.this, "请输入正确格式的紧急联系人姓名", Toast.LENGTH_SHORT).show();
            EdSosName.requestFocus();
            return;
        }
        if (!TextUtils.isEmpty(EdSosIphone_str) && StringUtils.isMobileNumber(EdSosIphone_str) == false) {
            Toast.makeText(CommonAppliEditActivity.this, "请输入正确的紧急人手机号码", Toast.LENGTH_SHORT).show();
            EdSosIphone.requestFocus();
            return;
        }

        // The int codes become strings by concatenation, so id_number_type 8 is sent as "8". The
        // type extra goes in as flag.
        addContacts(_token, ed_cardId_str, EdTell_str, edName_str, type, "" + id_number_type, "" + id_sex_type, tv_data, tv_emils, EdSosName_str, EdSosIphone_str);
    }

    /**
     * Builds the save request and sends it through ApiClient.editContact. The loading dialog shown
     * here is closed by addContactsHandler. securityType comes straight from the id_social_type
     * field, not from a parameter, and platform is always "2".
     */
    private void addContacts(String _token, String certificate, String Etel_number, String name, String flag, String paper_type, String sex_id_type,
                             String birth, String emails, String urgentPerson, String urgentTel) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", _token);
        params.put("type", flag);
        params.put("", id);
        params.put("c_certificate", certificate);
        params.put("", Etel_number);
        params.put("c_name", name);
        params.put("paper_type", paper_type);
        params.put("securityType", id_social_type + "");
        params.put("", sex_id_type);
        params.put("birth", birth);
        params.put("c_email", emails);
        params.put("urgentPerson", urgentPerson);
        params.put("urgentTel", urgentTel);
        params.put("platform", 2 + "");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(CommonAppliEditActivity.this));
        // the token is left out of the log
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("enstr");
        Log.e(TAG, "" + logParams.toString());
        ApiClient.getInstance().editContact(params, addContactsHandler);
    }

    /**
     * Built when the activity is constructed, so the Handler runs on the looper of that thread. It
     * handles the result of the save request.
     */
    private Handler addContactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1000 means a response string arrived. Any other what shows a generic error.
            // Inside the body, status 1000 means success: a toast, then the activity finishes. Any
            // other status shows the server's "data" text.
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Log.d(TAG, "addContactsHandler----- " + json);
                if (json != null) {
                    try {
                        JSONObject object = new JSONObject(json);
                        int status = object.optInt("status");
                        if (status == 1000) {
                            ToastUtils.show("");
                            finish();
                        } else {
                            ToastUtils.show(object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showError("");
            }
            // Runs after every branch above, so the loading dialog opened by addContacts closes on
            // success, failure and parse errors.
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

    /**
     * Loads one record by id and fills the form from its "data" object. The callback closes the
     * loading dialog first, so it also closes when the request fails.
     */
    private void getdata() {

        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("", id);
        params.put("platform", 2 + "");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(CommonAppliEditActivity.this));
        // the token is left out of the log
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("enstr");
        com.orhanobut.logger.Logger.d("" + logParams.toString());
        HttpUtils.post("https://api.service.example/v9_6/user/get_contact_one", new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) object);
                        com.orhanobut.logger.Logger.d("" + jsonObject);
                        // getInt and getString throw JSONException when a key is missing. A single
                        // missing field then skips all filling, and the error is only printed.
                        int status = jsonObject.getInt("status");
                        if (status == 1000) {
                            JSONObject object1 = jsonObject.getJSONObject("data");
                            String c_name = object1.getString("name");
                            String paper_type = object1.getString("paper_type");
                            String certificate = object1.getString("certificate");
                            String sex = object1.getString("");
                            String birth = object1.getString("birth");
                            String tel_number = object1.getString("");
                            String email = object1.getString("email");
                            String securityType = object1.getString("social_security");
                            String urgent_name = object1.getString("urgent_name");
                            String urgent_tel = object1.getString("urgent_tel");
                            edName.setText(c_name);// 姓名
                            // paper_type "0" and "1" both map to code 1; "2" and "8" keep their
                            // value. Only "1" turns off clicks on sex and date. Any other value
                            // leaves the code and label as they were. Row visibility is not
                            // changed here.
                            switch (paper_type) {

                                case "0":
                                    tvIdNumber.setText("");
                                    id_number_type = 1;
                                    setSex_Data(true);
                                    break;

                                case "2":
                                    tvIdNumber.setText("");
                                    id_number_type = 2;
                                    setSex_Data(true);
                                    break;

                                case "8":

                                    id_number_type = 8;
                                    tvIdNumber.setText("");

                                    setSex_Data(true);
                                    break;
                                case "1":

                                    id_number_type = 1;
                                    tvIdNumber.setText("");
                                    setSex_Data(false);

                                    break;
                            }


                            // "1" and "2" become codes 1 and 2. Anything else resets the code to
                            // 0, which checkInPut treats as no sex chosen for types 2 and 8.
                            switch (sex) {
                                case "1":
                                    tvSex.setText("");
                                    id_sex_type = 1;
                                    break;
                                case "2":
                                    tvSex.setText("");
                                    id_sex_type = 2;
                                    break;
                                default:
                                    id_sex_type = 0;
                                    tvSex.setText("");
                                    tvSex.setHint("");
                                    break;
                            }
                            // Maps the stored social-security value the same way: "1" gives 1, "2"
                            // gives 2, and anything else gives 0.
                            switch (securityType) {
                                case "1":
                                    id_social_type = 1;
                                    tvSocial.setText("");
                                    break;
                                case "2":
                                    id_social_type = 2;
                                    tvSocial.setText("");
                                    break;

                                default:
                                    id_social_type = 0;
                                    tvSocial.setText("");
                                    tvSocial.setHint("");
                                    break;
                            }

                            // Text fields are filled last, exactly as received. tvData takes the
                            // birth string as given, so its format comes from the response.
                            edCardId.setText(certificate);
                            tvData.setText(birth);
                            EdTellNum.setText(tel_number);
                            EdEmils.setText(email);
                            EdSosName.setText(urgent_name);
                            EdSosIphone.setText(urgent_tel);
                        } else {
                            ToastUtils.showError(jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.showError("");
                }

            }

        }, params);


    }

    //不可编辑
    private void selfInfo() {
        // Turning off both focus flags keeps the keyboard out of the name and number fields. In
        // locked mode the text is still shown and still sent.
        edName.setFocusable(false);
        edName.setFocusableInTouchMode(false);
        edCardId.setFocusable(false);
        edCardId.setFocusableInTouchMode(false);
    }

    /**
     * Delete request: the same ApiClient call as save, but with type "3" and only the id and
     * client details. Its result goes to DelelContactsHandler.
     */
    private void DelelContant() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("enstr", UserStore.getEnstr(CommonAppliEditActivity.this));
        params.put("type", "3");
        params.put("", id);
        params.put("platform", 2 + "");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getVersionName(CommonAppliEditActivity.this));
        ApiClient.getInstance().editContact(params, DelelContactsHandler);
    }

    /**
     * Handles the delete result the same way addContactsHandler handles a save: what 1000 with
     * status 1000 shows a toast and finishes, and other results show the server text or a generic
     * error.
     */
    private Handler DelelContactsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                dismissLoadingDialog();
                String json = (String) msg.obj;
                Log.d(TAG, "DelelContactsHandler----- " + json);
                if (json != null) {
                    try {
                        JSONObject object = new JSONObject(json);
                        int status = object.optInt("status");
                        if (status == 1000) {
                            ToastUtils.show("");
                            finish();
                        } else {
                            ToastUtils.show(object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtils.showError("");
            }
            dismissLoadingDialog();
            return false;
        }
    });
}
