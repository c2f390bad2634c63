/*
 * Collects the insured person's details for an insurance order, checks them and posts the order,
 * then opens the order confirmation screen. initView reads the product flags and PayPolicyData
 * from the launching intent and reveals the optional city/address, flight and destination
 * sections. It also starts two requests that fill the relation and frequent-contact lists, which
 * two drop-down popups share. The popups report picks through the two Handlers, which fill the
 * form, and the ID field's watcher sets the sex buttons from the ID characters. The submit click
 * runs the checks in order and only calls submitOrder when all pass; submitOrder merges the form
 * with the stored login user info into one POST.
 */
package com.pelberen.activity.product.old;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.model.DetailInsuredRelation;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.PayPolicyData;
import com.pelberen.model.UserInfo;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtil;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.dialog.CityPickerDialog;
import com.pelberen.view.ContactPopupWindow;
import com.pelberen.view.RelationPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_detail_person_insured)
public class PersonInsuredActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = PersonInsuredActivity.class.getName();

    @ViewInject(R.id.rl_detail_insured_relation_arrow)
    private RelativeLayout btnRelationArrow;     //投保人关系--按钮

    @ViewInject(R.id.tv_detail_insured_relation)
    private TextView tvRelation;                 //投保人关系--选项文本框

    @ViewInject(R.id.img_detail_insured_relation_arrow)
    private ImageView imgRelationArrow;           //投保人关系--按钮箭头

    @ViewInject(R.id.rl_detail_insured_contact_arrow)
    private RelativeLayout btnContactArrow;      //常用联系人--按钮

    @ViewInject(R.id.tv_detail_insured_contact)
    private TextView tvContact;                  //常用联系人--姓名文本框

    @ViewInject(R.id.img_detail_insured_contact_arrow)
    private ImageView imgContactArrow;            //常用联系人--按钮箭头

    @ViewInject(R.id.ll_detail_insured_contact)
    private LinearLayout llContact;

    @ViewInject(R.id.edt_detail_insured_name)
    private EditText edtName;                    //被保人姓名--文本编辑框

    @ViewInject(R.id.tv_detail_insured_sex_man)
    private TextView btnSexMan;                 //性别按钮--男

    @ViewInject(R.id.tv_detail_insured_sex_woman)
    private TextView btnSexWoman;               //性别按钮--女

    @ViewInject(R.id.edt_detail_insured_id)
    private EditText edtCertificateId;          //被保人证件号

    @ViewInject(R.id.edt_detail_insured_phone)
    private EditText edtPhone;                  //被保人联系电话

    @ViewInject(R.id.edt_detail_insured_email)
    private EditText edtEmail;                  //被保人邮箱

    @ViewInject(R.id.rl_detail_insured_begin_time_arrow)
    private RelativeLayout btnTimeArrow;                   //起保时间--按钮

    @ViewInject(R.id.tv_detail_insured_begin_time)
    private TextView tvBeginTime;                          //起保时间--文本框

    @ViewInject(R.id.img_detail_insured_begin_time_arrow)
    private ImageView imgTimeArrow;                     //起保时间--按钮箭头

    @ViewInject(R.id.rl_detail_insured_city_arrow)
    private RelativeLayout btnCityArrow;      //所在城市--按钮

    @ViewInject(R.id.tv_detail_insured_city)
    private TextView tvCity;

    @ViewInject(R.id.img_detail_insured_city_arrow)
    private ImageView imgCityArrow;

    @ViewInject(R.id.ll_detail_insured_city)
    private LinearLayout llCityBox;

    @ViewInject(R.id.edt_detail_insured_address)
    private EditText edtAddress;

    @ViewInject(R.id.ll_detail_insured_address)
    private LinearLayout llAddress;

    @ViewInject(R.id.edt_detail_insured_flight_number)
    private EditText edtFlight;

    @ViewInject(R.id.ll_detail_insured_flight_number)
    private LinearLayout llFlight;

    @ViewInject(R.id.ll_detail_insured_destination)
    private LinearLayout llDestination;

    @ViewInject(R.id.edt_detail_insured_destination)
    private EditText edtDestination;

    @ViewInject(R.id.tv_detail_insured_submit)
    private TextView btnSubmit;

    /**
     * Backing list for the relation popup. After a successful load, index 0 holds a placeholder
     * and the server entries follow, so a popup index n maps straight to mRelationList.get(n). It
     * is cleared and refilled in place, never reassigned, so the instance handed to
     * RelationPopupWindow stays the one being filled.
     */
    private List<DetailInsuredRelation.DataEntity> mRelationList = new ArrayList<>();

    /**
     * Backing list for the contact popup, with the same layout as mRelationList: a placeholder at
     * index 0, then the server contacts, refilled in place.
     */
    private List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();

    /**
     * Holds the chosen start date. It starts as now, seeds the DatePickerDialog each time it opens
     * and is overwritten by listener, so reopening the picker shows the last pick.
     */
    private Calendar calendar = Calendar.getInstance();

    private RelationPopupWindow mPopupRelation;

    private ContactPopupWindow mPopupName;

    /**
     * Compared with a picked contact's name; an exact match marks the relation as self with id 1.
     */
    private String mInsureName;

    /**
     * Starts at 0 and is sent as b_relation; set from the picked relation entry, or to 1 or 0 when
     * a contact is picked.
     */
    private int mRelationId;

    /**
     * Earliest allowed start time in seconds, as a decimal string; multiplied by 1000 to set the
     * picker's minimum.
     */
    private String mEarliestTime;

    /**
     * 0 means none, 1 the man button, 2 the woman button; written only by setSexState and sent as
     * b_sex, and submit rejects 0.
     */
    private int mSex;

    /**
     * Product data from the intent. Its name titles the screen, and after a successful order it
     * receives the order id and price and is forwarded to the confirmation screen.
     */
    private PayPolicyData mPayPolicyData;

    private int is_btb_addr;//是否需要投保地址,1:需要

    /**
     * Read with default 2, so a missing extra hides the flight section like any value other than
     * 1.
     */
    private int is_flight;//是否需要航班信息,1:需要

    /**
     * Kept as a string, unlike the other two flags; a null or empty value leaves the destination
     * hidden.
     */
    private String need_arraddr;//是否需要目的地,1:需要


    @Override
    public void initView() {
        // Must come before every view access below, since it fills all @ViewInject fields.
        x.view().inject(this);
        Intent intent = getIntent();
        // Absent extras default to 0 here, so the address sections stay hidden unless the caller
        // passes 1.
        is_btb_addr = intent.getIntExtra("is_btb_addr", 0);
        is_flight = intent.getIntExtra("is_flight", 2);
        need_arraddr = intent.getStringExtra("need_arraddr");
        mEarliestTime = intent.getStringExtra("earliest_time");
        mInsureName = intent.getStringExtra("insure_name");
        mPayPolicyData = (PayPolicyData) intent.getSerializableExtra("PayPolicyData");
        // These checks only make sections visible; submit validation later keys off this
        // visibility through isShown.
        if (is_btb_addr == 1) {
            llCityBox.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.VISIBLE);
        }
        if (is_flight == 1) {
            llFlight.setVisibility(View.VISIBLE);
        }
        // The emptiness check keeps equals from being called on a null extra.
        if (!TextUtils.isEmpty(need_arraddr)) {
            if (need_arraddr.equals("1")) {
                llDestination.setVisibility(View.VISIBLE);
            }
        }

        // mPayPolicyData must be present in the intent; the title comes from its product name.
        initTitle(mPayPolicyData.getP_name());

        // The arrow tags must be set before any click, because getEvent casts getTag() to int.
        setRelationState(0);
        setContactState(0);
        // Passing 0 for both values leaves page and pagesize out of the request.
        getOftenContactList(0, 0);
        // Both requests are asynchronous, so the popups below are built over lists that may still
        // be empty; the callbacks fill those same list objects later.
        getRelationList();
        mPopupRelation = new RelationPopupWindow(this, mRelationHandler, mRelationList);
        // Dismissal by any route, including a touch outside, resets the arrow tag to 0, so the
        // next click opens the popup instead of trying to close it.
        mPopupRelation.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setRelationState(0);
            }
        });

        mPopupName = new ContactPopupWindow(this, mContactHandler, mContactList);
        mPopupName.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setContactState(0);
            }
        });

        // The activity itself is the watcher, and only afterTextChanged does any work.
        edtCertificateId.addTextChangedListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Clears both selections, records i in mSex, then selects and whitens the chosen button. Any
     * value other than 1 or 2 still stores i but leaves both buttons grey and unselected, just
     * like 0.
     */
    private void setSexState(int i) {
        btnSexMan.setSelected(false);
        btnSexWoman.setSelected(false);
        mSex = i;
        switch (i) {
            case 0:
                btnSexMan.setTextColor(ContextCompat.getColor(this,R.color.gray_999999));
                btnSexWoman.setTextColor(ContextCompat.getColor(this,R.color.gray_999999));
                break;
            case 1:
                btnSexMan.setSelected(true);
                btnSexMan.setTextColor(ContextCompat.getColor(this,R.color.white_ffffff));
                btnSexWoman.setTextColor(ContextCompat.getColor(this,R.color.gray_999999));
                break;
            case 2:
                btnSexWoman.setSelected(true);
                btnSexWoman.setTextColor(ContextCompat.getColor(this,R.color.white_ffffff));
                btnSexMan.setTextColor(ContextCompat.getColor(this,R.color.gray_999999));
                break;
        }
    }

    /**
     * Tag 0 means closed with a down arrow, tag 1 open with an up arrow; the tag, not the popup's
     * own state, drives the toggle in getEvent.
     */
    private void setRelationState(int i) {
        switch (i) {
            case 0:
                imgRelationArrow.setTag(0);
                imgRelationArrow.setImageResource(R.drawable.arrow_down_red);
                break;
            case 1:
                imgRelationArrow.setTag(1);
                imgRelationArrow.setImageResource(R.drawable.arrow_up_red);
                break;
        }
    }

    /**
     * Same tag and arrow scheme as setRelationState, for the contact drop-down.
     */
    private void setContactState(int i) {
        switch (i) {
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

    /**
     * Formats the shared calendar rather than the picker's values, so listener must update
     * calendar first.
     */
    private void changeDate(TextView txt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        txt.setText(sdf.format(calendar.getTime()));
    }

    /**
     * xUtils routes clicks on these five views here, and each case is handled on its own.
     */
    @Event({R.id.tv_detail_insured_submit, R.id.rl_detail_insured_contact_arrow,
            R.id.rl_detail_insured_relation_arrow, R.id.rl_detail_insured_begin_time_arrow,
            R.id.rl_detail_insured_city_arrow})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_detail_insured_relation_arrow:
                //保险关系弹窗
                int relationInt = 0;

                // A click while the tag is 0 opens the popup under the relation text; while it is
                // 1 it closes the popup.
                relationInt = (int) imgRelationArrow.getTag();

                if (relationInt == 0) {
                    setRelationState(1);
                    mPopupRelation.showAsDropDown(tvRelation);
                } else if (relationInt == 1) {
                    setRelationState(0);
                    if (mPopupRelation != null && mPopupRelation.isShowing()) {
                        mPopupRelation.dismiss();
                    }
                }
                break;
            case R.id.rl_detail_insured_contact_arrow:
                //常用联系人弹窗
                int nameInt = 0;
                // Same toggle as the relation case, anchored under the contact text.
                nameInt = (int) imgContactArrow.getTag();
                if (nameInt == 0) {
                    setContactState(1);
                    mPopupName.showAsDropDown(tvContact);
                } else if (nameInt == 1) {
                    setContactState(0);
                    if (mPopupName != null && mPopupName.isShowing()) {
                        mPopupName.dismiss();
                    }
                }
                break;
            case R.id.rl_detail_insured_begin_time_arrow:
                //日期选择
                DatePickerDialog dateDialog = new DatePickerDialog(this, -1, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                DatePicker mDatePicker = dateDialog.getDatePicker();
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 00, 00, 00);
                // The minimum comes from seconds turned into milliseconds: for "60" the earliest
                // selectable moment is 60000 ms after the epoch.
                long mCurrentTimes = Long.parseLong(mEarliestTime) * 1000;
                mDatePicker.setMinDate(mCurrentTimes);
                dateDialog.show();
                break;
            case R.id.rl_detail_insured_city_arrow:
                // The chosen city is copied into tvCity only on confirm; cancel just closes the
                // dialog.
                final CityPickerDialog cityPicker = new CityPickerDialog(this, "选择财产所在地");
                cityPicker.show();
                cityPicker.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityPicker.dismiss();
                        tvCity.setText(cityPicker.getCity());
                    }
                });
                cityPicker.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityPicker.dismiss();
                    }
                });
                break;
            case R.id.tv_detail_insured_submit:     //下单

                // Checks run in order and stop at the first failure, showing one toast, and
                // submitOrder runs only when all pass. For example, a one-character name passes
                // the empty check but fails the length < 2 check.
                if (StringUtil.isEmpty(tvRelation.getText().toString())) {
                    ToastUtil.show("请选择与被保人关系");
                } else if (StringUtil.isEmpty(edtName.getText().toString())) {
                    ToastUtil.show("被保人姓名不能为空");
                } else if (edtName.getText().toString().length() < 2 || !StringUtil.isName(edtName.getText().toString())) {
                    ToastUtil.show("姓名格式不正确");
                } else if (StringUtil.isEmpty(edtCertificateId.getText().toString())) {
                    ToastUtil.show("被保人身份证号不能为空");
                } else if (!StringUtil.isIdCard(edtCertificateId.getText().toString())) {
                    ToastUtil.show("身份证号格式不正确");
                } else if (mSex == 0) {
                    ToastUtil.show("请选择性别");
                } else if (StringUtil.isEmpty(edtPhone.getText().toString())) {
                    ToastUtil.show("联系电话不能为空");
                } else if (!StringUtil.isPhone(edtPhone.getText().toString())) {
                    ToastUtil.show("电话格式不正确");
                } else if (StringUtil.isEmpty(edtEmail.getText().toString())) {
                    ToastUtil.show("邮箱不能为空");
                } else if (!StringUtil.isEmail(edtEmail.getText().toString())) {
                    ToastUtil.show("邮箱格式不正确");
                } else if (StringUtil.isEmpty(tvBeginTime.getText().toString())) {
                    ToastUtil.show("请选择起保时间");
                } else if (StringUtil.isEmpty(tvCity.getText().toString()) && llCityBox.isShown()) {
                    ToastUtil.show("省市不能为空");
                } else if (StringUtil.isEmpty(edtAddress.getText().toString()) && edtAddress.isShown()) {
                    ToastUtil.show("详细地址不能为空");
                } else if (StringUtil.isEmpty(edtFlight.getText().toString()) && edtFlight.isShown()) {
                    ToastUtil.show("航班号不能为空");
                } else if (!StringUtil.isFlightNumber(edtFlight.getText().toString()) && edtFlight.isShown()) {
                    ToastUtil.show("航班号格式不正确");
                } else {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Loads relation options. On status 1000 with a non-empty list, it replaces mRelationList with
     * a placeholder at index 0 plus the server entries. An empty list keeps the old contents,
     * other statuses toast the data field, and a failed request or bad JSON changes nothing.
     */
    private void getRelationList() {
       String url = "https://api.service.example/v5_5/user/get_relation";
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean success) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        int ret = jsonObject.optInt("status");
                        if (ret == 1000) {
                            DetailInsuredRelation mRelationData = GsonHelper.getInstance().getGson().fromJson((String) result, DetailInsuredRelation.class);
                            if (mRelationData.getData() != null && mRelationData.getData().size() > 0) {
                                mRelationList.clear();
                                DetailInsuredRelation.DataEntity mListData = new DetailInsuredRelation.DataEntity();
                                mListData.setRelation("--与投保人关系--");
                                mRelationList.add(0, mListData);
                                mRelationList.addAll(mRelationData.getData());
                            }
                        } else {    //提示messsge信息
                            ToastUtil.show(jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    /**
     * Loads the user's frequent contacts using the stored enstr token; page and pageSize are sent
     * only when non-zero. The contact row is shown only for a non-empty list and hidden on an
     * empty list or any parsing exception; other statuses toast the data field and leave the row
     * as it was.
     */
    private void getOftenContactList(int page, int pageSize) {
        String encrypt = UserStore.getEnstr(PersonInsuredActivity.this);
        String url ="https://api.service.example/v5_5/user/get_user_contact";
        Map<String,String> map = new HashMap<>();
        map.put("enstr",encrypt);
        if(page !=0){
            map.put("page",""+page);
        }
        if(pageSize !=0){
            map.put("pagesize",""+pageSize);
        }
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean success) {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        int ret = jsonObject.optInt("status");
                        if (ret == 1000) {
                            DetailOftenContactData mContactData = GsonHelper.getInstance().getGson().fromJson((String) result, DetailOftenContactData.class);
                            if (mContactData.getData() != null && mContactData.getData().size() > 0) {
                                llContact.setVisibility(View.VISIBLE);
                                mContactList.clear();
                                DetailOftenContactData.DataEntity mListData = new DetailOftenContactData.DataEntity();
                                mListData.setName("--选择常用联系人--");
                                mContactList.add(0, mListData);
                                mContactList.addAll(mContactData.getData());
                            } else {
                                llContact.setVisibility(View.GONE);
                            }
                        } else {    //提示messsge信息
                            ToastUtil.show("" + jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        llContact.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }
        }, map);
    }

    /**
     * Receives the relation popup's picks as what 10001 with an Integer index into mRelationList.
     * Index 0 is the placeholder: it clears the text but keeps mRelationId. Any other index sets
     * both the text and the id. The handler is created at field initialisation, before initView
     * passes it to the popup.
     */
    private Handler mRelationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001: //保险关系选择
                    int index = (int) msg.obj;
                    if (index == 0) {      //选择空值
                        tvRelation.setText("");
                    } else {
                        tvRelation.setText(mRelationList.get(index).getRelation());
                        mRelationId = mRelationList.get(index).getId();
                    }
                    break;
            }
        }
    };

    /**
     * Same message protocol for contacts. Index 0 clears the contact, relation, name, sex, ID,
     * phone and email fields. Any other index copies that contact into the form.
     */
    private Handler mContactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001: //常用联系人选择
                    int index = (int) msg.obj;
                    if (index == 0) {      //选择空值
                        tvContact.setText("");
                        tvRelation.setText("");
                        edtName.setText("");
                        setSexState(0);
                        edtCertificateId.setText("");
                        edtPhone.setText("");
                        edtEmail.setText("");
                    } else {
                        tvContact.setText(mContactList.get(index).getName());
                        // An exact, case-sensitive match with mInsureName sets the relation to 本人
                        // with id 1. Otherwise the relation is cleared and the id reset to 0, so
                        // the user must pick one.
                        if (tvContact.getText().toString().equals(mInsureName)) {
                            tvRelation.setText("本人");
                            mRelationId = 1;
                        } else {
                            tvRelation.setText("");
                            mRelationId = 0;
                        }
                        edtName.setText(mContactList.get(index).getName());
                        // Setting the ID text also fires afterTextChanged, but the explicit
                        // setSexState on the next line runs afterwards, so the contact's own sex
                        // value is what remains.
                        edtCertificateId.setText(mContactList.get(index).getCertificate().trim());
                        // The contact's sex string is parsed onto the same 0/1/2 scale used by
                        // setSexState.
                        setSexState(Integer.valueOf(mContactList.get(index).getSex()));
                        edtPhone.setText(mContactList.get(index).getTel().trim());
                        edtEmail.setText(mContactList.get(index).getEmail().trim());
                    }
                    break;
            }
        }
    };

    /**
     * DatePicker and Calendar both count months from zero, so month is stored unchanged; the text
     * is refreshed only after all three fields are set.
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            changeDate(tvBeginTime);
        }
    };

    /**
     * Shows the loading dialog, reads the logged-in user's JSON from UserStore and combines it
     * with the form into the order request; every callback path dismisses the dialog first.
     */
    private void submitOrder() {
        showLoadingDialog();
        String inputData = UserStore.getUserInfoJson(this);
        // The t_ fields and product ids come from this stored user info; the b_ fields come from
        // the form.
        UserInfo mReault = GsonHelper.getInstance().getGson().fromJson(inputData, UserInfo.class);

        //非登录信息
        final String b_name = edtName.getText().toString();//被保人姓名
        final String b_paper_num = edtCertificateId.getText().toString();//被保人证件号
        // Numeric state is sent as decimal strings, so an mRelationId of 1 becomes "1".
        final String b_relation = mRelationId + "";//与被保人关系
        final String b_tel = edtPhone.getText().toString();//被保人电话
        final String b_email = edtEmail.getText().toString();//被保人邮箱
        final String b_sex = mSex + "";//被保人性别

        //登录信息
        final String t_name = mReault.getName();//投保人姓名
        final String t_paper_num = mReault.getCertificate();//投保人证件号
        final String t_tel = mReault.getTel();//投保人电话
        final String t_email = mReault.getEmail();//投保人邮箱
        final String t_sex = mReault.getSex();//投保人性别

        String enstr = UserStore.getEnstr(this);

        final String bid = mReault.getBxId();
        final String bx_product_id = mReault.getBxProductId();
        final String grab_id = mReault.getGrabId();
        final String choose_time = tvBeginTime.getText().toString();//起保时间
        final String city = tvCity.getText().toString();//所在城市
        // Optional fields are read even when their section is hidden, so hidden sections send
        // their current text.
        final String addr_n = edtAddress.getText().toString();//详细地址
        final String flight_number = edtFlight.getText().toString();//航班号
        final String travel_addr = edtDestination.getText().toString();//旅游目的地
        final String yh_money = mReault.getYh_money();
        final String insure_time = mReault.getInsure_time();


        //开始拼接必传参数
        String url = "https://api.service.example/v5_5/order/post_order";
        Map<String,String>map = new HashMap<>();
        map.put("b_name",b_name);
        map.put("b_paper_num",b_paper_num);
        map.put("b_relation",b_relation);
        map.put("b_tel",b_tel);
        map.put("b_email",b_email);
        map.put("b_sex",b_sex);
        map.put("t_name",t_name);
        map.put("t_paper_num",t_paper_num);
        map.put("t_tel",t_tel);
        map.put("t_email",t_email);
        map.put("t_sex",t_sex);
        map.put("enstr",enstr);
        map.put("bid",bid);
        map.put("bx_product_id",bx_product_id);
        map.put("choose_time",choose_time);
        // Quantity is always one, and need_addr and flight echo the intent flags, so the request
        // states which optional fields apply.
        map.put("buy_count","1");
        map.put("need_addr",is_btb_addr + "");//是否需要地址
        map.put("flight",is_flight + "");//是否需要航班
        map.put("location",city);
        map.put("tbbd_addr",addr_n);
        map.put("flight_h",flight_number);
        map.put("travel_addr",travel_addr);
        map.put("platform","2");//设备端,Android=2
        map.put("yh_money",yh_money);
        map.put("insure_time",insure_time);
        map.put("fid",grab_id);

        // Status 1000 means data holds the order number; it is stored into mPayPolicyData with
        // yh_money as the price and passed to ConfirmOrderActivity. Status 1002 shows the message
        // and opens MinePolicyActivity. Other statuses toast the message, and a failed request
        // shows a submit-failure toast.
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        if (jsonObject.optInt("status") == 1000) {
                            String num_id = jsonObject.optString("data");
                            mPayPolicyData.setNum_id(num_id);
                            mPayPolicyData.setI_price(yh_money);
                            Intent intent = new Intent(PersonInsuredActivity.this, ConfirmOrderActivity.class);
                            intent.putExtra("PayPolicyData", mPayPolicyData);
                            intent.putExtra("order_number", num_id);
                            startActivity(intent);
                        } else if (jsonObject.optInt("status") == 1002) {
                            ToastUtil.show("" + jsonObject.optString("data"));
                            Intent intent = new Intent(PersonInsuredActivity.this, MinePolicyActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtil.show("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("提交失败,网络连接错误");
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

    /**
     * 对证件号进行剖析,由第17位判断性别
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Uses the cursor position, not the text length: at 16 the sex is cleared, and from 17 on
        // the 17th character decides it. Character codes keep the digit's parity because '0' is
        // 48, so '3' (51) is odd and selects the man button (1), while '4' (52) selects the woman
        // button (2).
        if (edtCertificateId.getSelectionEnd() == 16) {
            setSexState(0);
        }
        if (edtCertificateId.getSelectionEnd() >= 17) {
            char c = edtCertificateId.getText().toString().charAt(16);
            if (c % 2 == 0) {
                setSexState(2);
            } else {
                setSexState(1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to report page sessions to MobclickAgent analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued selection messages so none of them reaches views after the activity is
        // destroyed.
        mContactHandler.removeCallbacksAndMessages(null);
        mRelationHandler.removeCallbacksAndMessages(null);
    }
}
