/*
 * Collects the policy holder's name, ID number, sex, phone and email for an insurance order.
 * Fields are prefilled from intent extras and can also be filled from a saved-contact list fetched
 * from the server. mContactHandler is handed to the contact popup and copies the contact at the
 * index in its message into the fields. Typing an ID number derives sex from its 17th character.
 * The Next button checks each field in turn; verifyInfo then posts them and, on success, saves
 * them into the stored user info and opens PersonInsuredActivity with the policy and flight extras
 * received here.
 */
package com.pelberen.activity.product.old;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.PayPolicyData;
import com.pelberen.model.UserInfo;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtil;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.ContactPopupWindow;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description : 投保人信息
 * 1 验证用户信息
 * 2 获取常用联系人列表
 * 3 校验身份证并自动填充性别
 */

@ContentView(R.layout.activity_detail_person_insure)
public class PersonInsureActivity extends BaseActivity implements TextWatcher {

    /**
     * Bound by the xUtils injection call at the start of initView; every one of these views is
     * null until that call runs.
     */
    @ViewInject(R.id.tv_detail_insure_contact)          private TextView tvContact;
    @ViewInject(R.id.edt_detail_insure_name)            private EditText edtName;
    @ViewInject(R.id.edt_detail_insure_id)              private EditText edtId;
    @ViewInject(R.id.edt_detail_insure_phone)           private EditText edtPhone;
    @ViewInject(R.id.edt_detail_insure_email)           private EditText edtEmail;
    @ViewInject(R.id.rl_detail_insure_contact_arrow)    private RelativeLayout btnContactArrow;
    @ViewInject(R.id.tv_detail_insure_sex_man)          private TextView  btnSexMan;
    @ViewInject(R.id.tv_detail_insure_sex_woman)        private TextView  btnSexWoman;
    @ViewInject(R.id.tv_detail_insure_next)             private TextView  btnNext;
    @ViewInject(R.id.img_detail_insure_contact_arrow)   private ImageView imgContactArrow;
    @ViewInject(R.id.ll_detail_insure_contact)          private LinearLayout llContact;
    /**
     * Current sex code: 0 unset, 1 male, 2 female. It starts from the sex extra, is then written
     * by setSexState, and is read by the Next button, which rejects 0.
     */
    private int mSex;                                           // 性别
    private ContactPopupWindow mPopupName;
    /**
     * Taken from the delay_days extra and sent unchanged as the earliest parameter of the
     * verification request.
     */
    private int mDelayDays;
    /**
     * After a successful load, index 0 holds a placeholder and indices from 1 on hold server
     * contacts. The field is never reassigned, so the instance passed to the popup in initView is
     * the one refilled here.
     */
    private List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();


    private Handler mContactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is an index into mContactList. Index 0 is the placeholder, so choosing
                // it clears every field and the sex selection. For example, obj 2 fills the form
                // from the second server contact.
                case 10001:
                    int item = (int) msg.obj;
                    if (item == 0) {
                        tvContact.setText("");
                        edtName.setText("");
                        edtId.setText("");
                        setSexState(0);
                        edtPhone.setText("");
                        edtEmail.setText("");
                    } else {
                        tvContact.setText(mContactList.get(item).getName());
                        edtName.setText(mContactList.get(item).getName());
                        edtId.setText(mContactList.get(item).getCertificate().trim());
                        // The contact's sex arrives as a string; 1 and 2 select a button, and any
                        // other value, including one that does not parse, leaves both unselected.
                        int sex = 0;
                        try {
                            sex = Integer.parseInt(mContactList.get(item).getSex());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        setSexState(sex);
                        edtPhone.setText(mContactList.get(item).getTel().trim());
                        edtEmail.setText(mContactList.get(item).getEmail().trim());
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        org.xutils.x.view().inject(this);
        Intent       intent       = getIntent();
        is_btb_addr =intent.getIntExtra("is_btb_addr",0);
        is_flight =intent.getIntExtra("is_flight",0);
        need_arraddr =intent.getStringExtra("need_arraddr");
        mDelayDays = intent.getIntExtra("delay_days", 0);
        // The PayPolicyData extra must be present, because its product name becomes the title
        // straight away.
        mPayPolicyData = (PayPolicyData) intent.getSerializableExtra("PayPolicyData");
        initTitle(mPayPolicyData.getP_name());
        String insureName = intent.getStringExtra("insure_name");
        String cardid = intent.getStringExtra("certificate_number");
        // The sex extra defaults to 0 when absent, which leaves both sex buttons unselected.
        mSex = intent.getIntExtra("sex", 0);
        String phone = intent.getStringExtra("phone");
        String email = intent.getStringExtra("email");

        edtName.setText(insureName);                   //投保人姓名
        edtId.setText(cardid);                      //身份证
        setSexState(mSex);
        edtPhone.setText(phone);                        //电话
        edtEmail.setText(email);                        //email

        // 常用联系人
        setContactState(0);
        // Page and size 0 mean neither parameter is added, so this request carries only enstr.
        getOftenContactList(0, 0);
        mPopupName = new ContactPopupWindow(this, mContactHandler, mContactList);
        // Resets the arrow to the down state however the popup closes. This keeps the tag read by
        // the click handler in step with the popup's visibility.
        mPopupName.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setContactState(0);
            }
        });
        // Registered after the fields are prefilled, so setting the ID above does not trigger sex
        // derivation and the sex extra stands.
        edtId.addTextChangedListener(this);
    }

    /***
     * 获取常用联系人列表
     *
     * @param page     页号
     * @param pageSize 每页记录数
     */
    private void getOftenContactList(int page, int pageSize) {
        String enstr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("enstr", enstr);
        if (page != 0)
            map.put("page", page + "");
        if (pageSize != 0)
            map.put("pagesize", pageSize + "");
        HttpUtils.request("https://newapi.insure.example/v5_5/user/get_user_contact", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccesss) {
                if (isSuccesss) {
                    try {
                        JSONObject result      = new JSONObject((String) data);
                        int        status_code = result.optInt("status");
                        // Status 1000 is the success code that both requests in this class check.
                        // Any other status shows the reply's data field as a toast.
                        if (status_code == 1000) {

                            Gson gson = GsonHelper.getInstance().getGson();
                            DetailOftenContactData contactlist = gson.fromJson((String) data, DetailOftenContactData.class);
                            // A non-empty reply replaces the list with the placeholder followed by
                            // every contact, so server entry n (from 0) lands at index n+1. An
                            // empty or missing list hides the whole contact row instead.
                            if (contactlist.getData() != null && contactlist.getData().size() > 0) {
                                mContactList.clear();
                                DetailOftenContactData.DataEntity dataEntity = new DetailOftenContactData.DataEntity();
                                dataEntity.setName("--选择常用联系人--");
                                mContactList.add(0, dataEntity);
                                mContactList.addAll(contactlist.getData());

                            } else {
                                llContact.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.show("" + result.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, map);
    }

    /***
     *
     * 常用联系人按钮状态设置
     *
     * @param action 0 向下，1 向上
     */
    private void setContactState(int action) {
        // The image's tag records the arrow direction. The click handler reads this tag to decide
        // whether to open or close the popup, so initView must set it before any tap.
        switch (action) {
            // 状态判断
            case 0:
                imgContactArrow.setTag(0);
                imgContactArrow.setImageResource(R.drawable.arrow_down_red);
                break;
            case 1:
                imgContactArrow.setTag(1);
                imgContactArrow.setImageResource(R.drawable.arrow_up_red);
                break;
        }
    }

    @Override
    public void initData() {

    }

    /***
     * 设置性別狀態
     *
     * @param sex 性别：0 未设置，1 男， 2 女
     */
    private void setSexState(int sex) {
        // Both buttons are deselected first so that at most one ends up selected. A code other
        // than 0, 1 or 2 leaves both deselected and the text colors unchanged, but it is still
        // stored in mSex.
        btnSexMan.setSelected(false);
        btnSexWoman.setSelected(false);
        mSex = sex;
        switch (sex) {
            // 状态判断
            case 0:
                btnSexMan.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                btnSexWoman.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 1:
                btnSexMan.setSelected(true);
                btnSexMan.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
                btnSexWoman.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
            case 2:
                btnSexWoman.setSelected(true);
                btnSexWoman.setTextColor(ContextCompat.getColor(this, R.color.white_ffffff));
                btnSexMan.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                break;
        }
    }


    /***
     * 控件点击事件
     *
     * @param view view
     */
    @Event({R.id.tv_detail_insure_next, R.id.rl_detail_insure_contact_arrow})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_detail_insure_next:                            // 下一步
                // The loading dialog opens before validation, so every failing check below must
                // dismiss it before breaking out of the switch. When all checks pass, verifyInfo's
                // callback dismisses it.
                showLoadingDialog();
                String name = edtName.getText().toString();
                String certificate = edtId.getText().toString();
                String phone = edtPhone.getText().toString();
                String email = edtEmail.getText().toString();
                // Checks run in on-screen order and stop at the first failure, so only one toast
                // appears. A name must be non-empty, at least two characters long and pass
                // isValidName.
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.show("请填写投保人姓名");
                    dismissLoadingDialog();
                    break;
                }
                if (name.length() < 2 || !StringUtil.isValidName(name)) {
                    ToastUtil.show("姓名格式不正确");
                    dismissLoadingDialog();
                    break;
                }
                if (StringUtil.isEmpty(certificate)) {
                    ToastUtil.show("请填写身份证号");
                    dismissLoadingDialog();
                    break;
                }
                if (!StringUtil.isValidIdCard(certificate)) {
                    ToastUtil.show("身份证号格式不正确");
                    dismissLoadingDialog();
                    break;
                }
                // Sex is checked through mSex, which holds the extra, contact or ID-derived value,
                // not through the button views.
                if (mSex == 0) {
                    ToastUtil.show("请选择性别");
                    dismissLoadingDialog();
                    break;
                }

                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.show("联系电话不能为空");
                    dismissLoadingDialog();
                    break;
                }
                if (!StringUtil.isValidPhone(phone)) {
                    ToastUtil.show("电话格式不正确");
                    dismissLoadingDialog();
                    break;
                }
                if (StringUtil.isEmpty(email)) {
                    ToastUtil.show("邮箱不能为空");
                    dismissLoadingDialog();
                    break;
                }

                if (!StringUtil.isValidEmail(email)) {
                    ToastUtil.show("邮箱格式不正确");
                    dismissLoadingDialog();
                    break;
                }
                verifyInfo(name, certificate, phone, email, mSex);
                break;
            case R.id.rl_detail_insure_contact_arrow:                              // 常用联系人
                // The list is non-empty only after a successful load, when it holds the
                // placeholder plus at least one contact.
                if (mContactList != null && mContactList.size() > 0) {
                    // Tag 0 means closed, so a tap opens the popup under the contact text. Tag 1
                    // means open, so a tap closes it.
                    int action = (int) imgContactArrow.getTag();
                    if (action == 0) {
                        setContactState(1);
                        mPopupName.showAsDropDown(tvContact);
                    } else if (action == 1) {
                        setContactState(0);
                        if (mPopupName != null && mPopupName.isShowing()) {
                            mPopupName.dismiss();
                        }
                    }
                } else {
                    ToastUtil.show("无常用联系人，请手动输入");
                }
                break;

        }
    }

    /*验证用户信息*/
    private void verifyInfo(String name, String certificate, String tel, String email, int sex) {
        String enstr = UserStore.getEnstr(this);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        // The delay days go out as earliest, and the reply's earliest_time is forwarded to the
        // next screen.
        map.put("earliest", "" + mDelayDays);
        map.put("t_name", name);
        map.put("t_paper_num", certificate);
        map.put("t_tel", tel);
        map.put("t_email", email);
        map.put("t_sex", "" + sex);

        HttpUtils.request("https://newapi.insure.example/v5_5/order/verify_applicant_info", new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccesss) {
                if (isSuccesss) {
                    try {
                        JSONObject jsonObject  = new JSONObject((String) data);
                        int        status_code = jsonObject.optInt("status");
                        if (status_code == 1000) {
                            // On success the entered values are merged into the stored user-info
                            // JSON and saved back. Other stored fields keep their values.
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            String     earliest    = jsonObject1.optString("earliest_time");

                            //更新用户信息
                            String   userInfoStr = UserStore.getUserInfo(PersonInsureActivity.this);
                            UserInfo userInfo    = GsonHelper.getInstance().getGson().fromJson(userInfoStr, UserInfo.class);
                            userInfo.setName(name);
                            userInfo.setCertificate(certificate);
                            userInfo.setTel(tel);
                            userInfo.setEmail(email);
                            userInfo.setSex("" + sex);
                            UserStore.saveUserInfo(PersonInsureActivity.this, GsonHelper.getInstance().getGson().toJson(userInfo));

                            dismissLoadingDialog();
                            // The next screen receives the flight extras as they came in, the
                            // earliest time from the reply, the holder's name and the policy data.
                            Intent intent = new Intent(PersonInsureActivity.this, PersonInsuredActivity.class);
                            intent.putExtra("is_btb_addr", is_btb_addr);
                            intent.putExtra("is_flight", is_flight);
                            intent.putExtra("need_arraddr", need_arraddr);//航班到达地址
                            intent.putExtra("earliest_time", earliest);



                            intent.putExtra("insure_name", name);
                            intent.putExtra("PayPolicyData", mPayPolicyData);
                            startActivity(intent);
                        } else {
                            dismissLoadingDialog();
                            ToastUtil.show("" + jsonObject.optString("data"));

                        }
                    } catch (JSONException e) {
                        dismissLoadingDialog();
                        e.printStackTrace();
                    }
                } else {
                    // A failed request only closes the dialog and shows no message.
                    dismissLoadingDialog();
                }
            }
        }, map);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sex follows the cursor position rather than the text length. With the cursor at 16, the
        // 17th character is absent or behind the cursor, so sex is cleared.
        if (edtId.getSelectionEnd() == 16) {
            setSexState(0);
        }

        // From position 17 on, the character at index 16 decides. A digit character has the same
        // parity as its value because '0' is code 48, so '3' (51) gives male (1) and '4' (52)
        // gives female (2). This runs on every edit.
        if (edtId.getSelectionEnd() >= 17) {
            //判断性别
            if (edtId.getText().toString().charAt(16) % 2 == 0) {
                setSexState(2);
            } else {
                setSexState(1);
            }
        }
    }

    /**
     * These are read from intent extras in initView and passed on unchanged to
     * PersonInsuredActivity.
     */
    private PayPolicyData mPayPolicyData;
    private int is_btb_addr;
    private int is_flight;
    private String need_arraddr;//航班到达地址


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library records the period this screen
        // is visible.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // After this, queued contact messages are dropped, so the handler cannot write to this
        // activity's views once it is destroyed.
        super.onDestroy();
        //销毁所有的消息
        mContactHandler.removeCallbacksAndMessages(null);
    }
}
