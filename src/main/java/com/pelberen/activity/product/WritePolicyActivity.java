/*
 * Collects policyholder and insured-person details for one insurance order and submits them.
 * initView parses a JSON extra into product number, order id, price, count and flags; these and
 * fixed product numbers decide which sections, relations, ID types and date ranges appear. Each
 * section's "next" button validates it, marks it "已填" and calls setSubmitBtnEnabled, which enables
 * submit once each required field is set. Submit posts the form to an endpoint picked by product
 * number, then confirms the returned order id. Destination arrives by broadcast, profession by
 * activity result.
 */
package com.pelberen.activity.product;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.g.TimeSetter;
import com.pelberen.model.CountryData;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.model.PaperTypeData;
import com.pelberen.model.RelationTypeData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.ContactsDialog;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.IdTypeDialog;
import com.pelberen.view.dialog.RelationPickerDialog;
import com.pelberen.view.dialog.TimePickerDialog;
import com.pelberen.view.span.TreatyClickableSpan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写保单
 */
public class WritePolicyActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * onActivityResult matches this code to know the returned intent carries result_id and
     * result_name from ProfessionListActivity.
     */
    private static final int REPLY_FOR_PROFESSION = 1;    // 选择职业的请求码
    /**
     * Holds this activity so the anonymous listeners and dialogs below can use it as their Context
     * without qualifying the outer class.
     */
    private Activity context;
    private Animation animation_pull_down;
    private ImageView write_policy_guide_1, write_policy_guide_2, write_policy_guide_3, write_policy_guide_4;                   // 各个提示
    private ScrollView mScrollView;
    private TextView tvInsuranceName, tvRelation;
    private View viewDivideRelation, lineDivideRelation;
    private TextView tvPInsureStateTitle, tvPInsureState;
    private ImageView imgPInsureStateArrow;
    private View lineDivideInsure, lineDivideInsureDown, viewDivideInsure;
    private LinearLayout llPInsureInfo;
    private EditText edtPInsureName;
    private TextView tvPInsureIdType;
    private EditText edtPInsureIdNumber;
    private TextView tvPInsureBirthday, tvPInsureSexMan, tvPInsureSexWoman, tvPInsureSexTip;
    private EditText edtPInsurePhone, edtPInsureEmail;
    private LinearLayout llPInsuredState;
    private TextView tvPInsuredState;
    private ImageView imgPInsuredStateArrow;
    private LinearLayout llPInsuredInfo;
    private EditText edtPInsuredName;
    private TextView tvPInsuredIdType;
    private EditText edtPInsuredIdNumber;
    private TextView tvPInsuredBirthday, tvPInsuredSexMan, tvPInsuredSexWoman, tvPInsuredSexTip;
    private LinearLayout llProfession; // 职业列表
    private TextView tvProfession;// 职业内容
    private LinearLayout llFlight, llFlightDate;                                    // 有无航班布局, 航班日期显示布局
    private EditText edtFlightNumber;
    private TextView tvFlightDate, tvFlightTime;
    private LinearLayout llStartDate;                                       // 有无开始时间布局
    private TextView tvStartDate;
    private LinearLayout llDestination;                                     // 有无目的地布局
    private TextView tvDestination;
    private TextView tvBuyCount, tvPriceTotal;
    private ImageView imgTreatyRead;
    private TextView tvTreatyInfo, btnSubmit;
    private ContactsDialog contactsDialog_insure;    // 投保人常用联系人
    private ContactsDialog contactsDialog_insured;   // 被保人常用联系人

    /**
     * This single Calendar instance is handed to every date and time picker the screen opens: both
     * birthdays, the flight date, the flight time and the start date.
     */
    private Calendar calendar = Calendar.getInstance();
    private String mProductNumber;                                          // 商品编号
    // 后台订单
    private String num_id;
    /**
     * Shown in tvPriceTotal with a ¥ prefix and sent as money on submit; welfare products
     * overwrite it with "0.00" before either use.
     */
    private String mPrice_total;                                            // 总价
    /**
     * Starts at 1 but is always replaced by the buy number from the launching extra in initView.
     */
    private int mBuyNumber = 1;                                             // 购买数量
    /**
     * Parsed from a string in the extra; a value other than 1 or 2 matches no switch case, so the
     * destination layout keeps its XML visibility.
     */
    private int need_travel;                                                // 1 显示目的地, 2 隐藏目的地
    /**
     * Besides controlling the flight layout, a value of 1 makes submit require a flight number and
     * adds flight_h to the request.
     */
    private int need_flightnum;                                             // 1 显示航班号, 2 隐藏航班号
    /**
     * Never read from the extra; it stays 0 unless one of the two departure-date products sets it
     * to 2, which both hides the start date and drops it from the submit checks.
     */
    private int need_startDate;                                             // 2 不需要生效日期
    // 常用联系人
    private List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();

    // 关系
    private int mRelationId;
    /**
     * Position 0 is always the clear entry with key "0", so picking it resets mRelationId to 0.
     */
    private List<RelationTypeData> mRelationList = new ArrayList<>();

    // 证件类型
    private List<PaperTypeData> typeList = new ArrayList<>();

    /**
     * Set only by a RESULT_OK reply from the profession picker; submitOrder refuses to send while
     * the profession row is shown and this is empty.
     */
    private String profession_id;                                       // 职业id
    /**
     * Numeric keys from typeList; afterTextChanged derives birthday and sex from the ID number
     * only when the key is 1.
     */
    private int mIdTypeKey_insure, mIdTypeKey_insured;
    /**
     * Written only through setPInsureSexState and setPInsuredSexState, which keep these values and
     * the selected state of the two sex buttons in step.
     */
    private int mSex_insure, mSex_insured;                              // 0未选择, 1男, 2女
    /**
     * Registered in initData and unregistered in onDestroy; the null check there covers an
     * activity destroyed before initData ran.
     */
    private CountryReceiver countryReceiver;

    /**
     * Parses the launching extra before touching views, because every visibility decision below
     * depends on its fields; the flight switch must also run before the start-date block, since it
     * may set need_startDate to 2.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_write_policy);
        context = this;

        Intent intent = getIntent();
        String data = intent.getStringExtra("detail_2_write_policy");

        IntentData_Detail2WritePolicy jsonFromIntent = GsonUtils.getInstance().getGson().fromJson(data, IntentData_Detail2WritePolicy.class);
        mProductNumber = jsonFromIntent.getProductNumber();
        num_id = jsonFromIntent.getOrderNumberId();
        mPrice_total = jsonFromIntent.getTotalPrice();
        mBuyNumber = jsonFromIntent.getBuyNumber();
        String productName = jsonFromIntent.getProductName();
        // Both flags must arrive as numeric strings; Integer.parseInt throws on anything else,
        // including null.
        need_travel = Integer.parseInt(jsonFromIntent.getNeed_travel());
        need_flightnum = Integer.parseInt(jsonFromIntent.getNeed_flightnum());
        // A welfare flag of 1 makes the displayed and submitted total "0.00" whatever price the
        // extra carried.
        if (jsonFromIntent.getProduct_is_welfare() == 1) {
            mPrice_total = "0.00";
        }
        FrameLayout layout_guide = (FrameLayout) findViewById(R.id.write_policy_guide_ll);       // 蒙层引导
        write_policy_guide_1 = (ImageView) findViewById(R.id.write_policy_guide_1);
        write_policy_guide_2 = (ImageView) findViewById(R.id.write_policy_guide_2);
        write_policy_guide_3 = (ImageView) findViewById(R.id.write_policy_guide_3);
        write_policy_guide_4 = (ImageView) findViewById(R.id.write_policy_guide_4);
        // The guide overlay appears only when getSucc returns "2"; each of the four guide images
        // hides itself when tapped, leaving the frame visible behind them.
        if( jsonFromIntent.getSucc().equals("2")) {
            layout_guide.setVisibility(View.VISIBLE);
            write_policy_guide_1.setOnClickListener(this);
            write_policy_guide_2.setOnClickListener(this);
            write_policy_guide_3.setOnClickListener(this);
            write_policy_guide_4.setOnClickListener(this);
        } else {
            layout_guide.setVisibility(View.GONE);
        }
        initTitle("保单填写");

        mScrollView = (ScrollView) findViewById(R.id.scrollView_write_policy);

        // 保险名称
        tvInsuranceName = (TextView) findViewById(R.id.tv_policy_insurance_name);
        tvInsuranceName.setText(productName);

        // 选择关系
        tvRelation = (TextView) findViewById(R.id.tv_policy_relation_name);
        tvRelation.setOnClickListener(this);

        viewDivideRelation = findViewById(R.id.view_divide_relation);
        lineDivideRelation = findViewById(R.id.line_divide_relation);

        // 投保人信息
        tvPInsureStateTitle = (TextView) findViewById(R.id.tv_policy_person_insure_title);
        tvPInsureState = (TextView) findViewById(R.id.tv_policy_person_insure_state);
        tvPInsureState.setOnClickListener(this);
        imgPInsureStateArrow = (ImageView) findViewById(R.id.img_policy_person_insure_state_arrow);
        lineDivideInsure = findViewById(R.id.line_divide_insure);
        viewDivideInsure = findViewById(R.id.view_divide_insure);

        llPInsureInfo = (LinearLayout) findViewById(R.id.ll_policy_person_insure);
        lineDivideInsureDown = findViewById(R.id.line_divide_insure_pull_down);

        edtPInsureName = (EditText) findViewById(R.id.edt_policy_person_insure_name);
        findViewById(R.id.tv_btn_policy_person_insure_contacts).setOnClickListener(this);
        tvPInsureIdType = (TextView) findViewById(R.id.tv_policy_person_insure_id_type);
        tvPInsureIdType.setOnClickListener(this);
        edtPInsureIdNumber = (EditText) findViewById(R.id.edt_policy_person_insure_id_number);
        tvPInsureBirthday = (TextView) findViewById(R.id.tv_policy_person_insure_birthday);
        tvPInsureBirthday.setOnClickListener(this);
        tvPInsureSexMan = (TextView) findViewById(R.id.tv_policy_person_insure_sex_man);
        tvPInsureSexMan.setOnClickListener(this);
        tvPInsureSexWoman = (TextView) findViewById(R.id.tv_policy_person_insure_sex_woman);
        tvPInsureSexWoman.setOnClickListener(this);
        tvPInsureSexTip = (TextView) findViewById(R.id.tv_policy_person_insure_sex_tip);
        edtPInsurePhone = (EditText) findViewById(R.id.edt_policy_person_insure_phone_number);
        edtPInsureEmail = (EditText) findViewById(R.id.edt_policy_person_insure_email);
        findViewById(R.id.tv_btn_policy_person_insure_next).setOnClickListener(this);

        llPInsuredState = (LinearLayout) findViewById(R.id.ll_policy_person_insured_state);
        tvPInsuredState = (TextView) findViewById(R.id.tv_policy_person_insured_state);
        tvPInsuredState.setOnClickListener(this);
        imgPInsuredStateArrow = (ImageView) findViewById(R.id.img_policy_person_insured_state_arrow);

        llPInsuredInfo = (LinearLayout) findViewById(R.id.ll_policy_person_insured);
        edtPInsuredName = (EditText) findViewById(R.id.edt_policy_person_insured_name);
        findViewById(R.id.tv_btn_policy_person_insured_contacts).setOnClickListener(this);
        tvPInsuredIdType = (TextView) findViewById(R.id.tv_policy_person_insured_id_type);
        tvPInsuredIdType.setOnClickListener(this);
        edtPInsuredIdNumber = (EditText) findViewById(R.id.edt_policy_person_insured_id_number);
        tvPInsuredBirthday = (TextView) findViewById(R.id.tv_policy_person_insured_birthday);
        tvPInsuredBirthday.setOnClickListener(this);
        tvPInsuredSexMan = (TextView) findViewById(R.id.tv_policy_person_insured_sex_man);
        tvPInsuredSexMan.setOnClickListener(this);
        tvPInsuredSexWoman = (TextView) findViewById(R.id.tv_policy_person_insured_sex_woman);
        tvPInsuredSexWoman.setOnClickListener(this);
        tvPInsuredSexTip = (TextView) findViewById(R.id.tv_policy_person_insured_sex_tip);
        findViewById(R.id.tv_btn_policy_person_insured_next).setOnClickListener(this);

        //职业列表

        llProfession = (LinearLayout) findViewById(R.id.ll_policy_insured_profession);
        tvProfession = (TextView) findViewById(R.id.tv_policy_insured_profession);
        tvProfession.setOnClickListener(this);
        // 航班信息
        llFlight = (LinearLayout) findViewById(R.id.detail_write_policy_flight);

        edtFlightNumber = (EditText) findViewById(R.id.edt_policy_flight_number);
        llFlightDate = (LinearLayout) findViewById(R.id.ll_policy_flight_date);
        tvFlightDate = (TextView) findViewById(R.id.tv_policy_flight_date);
        tvFlightDate.setOnClickListener(this);
        tvFlightTime = (TextView) findViewById(R.id.tv_policy_flight_time);
        tvFlightTime.setOnClickListener(this);

        switch (need_flightnum) {
            case 1: // 需要航班号
                llFlight.setVisibility(View.VISIBLE);

                // Only these two products ask for a departure date and time; they also suppress
                // the start date, so the start-date row below is hidden for them.
                if (mProductNumber.equals("106013") || mProductNumber.equals("106014")) {
                    // 需要起飞日期, 无生效日期
                    llFlightDate.setVisibility(View.VISIBLE);

                    need_startDate = 2;
                } else {
                    llFlightDate.setVisibility(View.GONE);
                }
                break;
            case 2: // 不需要航班号
                llFlight.setVisibility(View.GONE);
                break;
        }
        // 生效日期
        llStartDate = (LinearLayout) findViewById(R.id.ll_policy_start_date);
        tvStartDate = (TextView) findViewById(R.id.tv_policy_start_date);

        if (need_startDate == 2) {
            llStartDate.setVisibility(View.GONE);
        } else {
            llStartDate.setVisibility(View.VISIBLE);

            // Tomorrow is taken as now plus 24 × 3600 × 1000 = 86,400,000 ms, then formatted as
            // yyyy-MM-dd; these products get no click listener, so the user cannot change the
            // date.
            if (mProductNumber.equals("101004") || mProductNumber.equals("106006")) {
                // 自动生成生效时间: 明天
                String s = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Calendar.getInstance().getTimeInMillis() + 24 * 3600 * 1000L));
                tvStartDate.setText(s);
            } else if (mProductNumber.equals("105001") || mProductNumber.equals("105002")
                    || mProductNumber.equals("105003") || mProductNumber.equals("105007")) {
                // 自动生成生效时间: 5天后
                String s = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Calendar.getInstance().getTimeInMillis() + 5 * 24 * 3600 * 1000L));
                tvStartDate.setText(s);

                if (mProductNumber.equals("105001") || mProductNumber.equals("105003")
                        || mProductNumber.equals("105007")) {
                    llProfession.setVisibility(View.VISIBLE);
                }
            } else if (mProductNumber.equals("103002") || mProductNumber.equals("102004")
                    || mProductNumber.equals("102005") || mProductNumber.equals("102007")) {
                llProfession.setVisibility(View.VISIBLE);

                tvStartDate.setOnClickListener(this);
            } else {
                tvStartDate.setOnClickListener(this);
            }
        }
        // 目的地
        llDestination = (LinearLayout) findViewById(R.id.ll_policy_destination);
        tvDestination = (TextView) findViewById(R.id.tv_policy_destination);
        tvDestination.setOnClickListener(this);

        switch (need_travel) {
            case 1: // 需要目的地
                llDestination.setVisibility(View.VISIBLE);
                break;
            case 2: // 不需要目的地
                llDestination.setVisibility(View.GONE);
                break;
        }

        // 填写内容
        tvBuyCount = (TextView) findViewById(R.id.tv_policy_buy_count_one);
        tvPriceTotal = (TextView) findViewById(R.id.tv_policy_price_total);
        // A whole-number price gains two decimals, so "58" shows as "¥58.00"; any value containing
        // a dot, such as "58.5", is shown as it is.
        if (!mPrice_total.contains(".")) {
            tvPriceTotal.setText("¥" + mPrice_total + ".00");
        } else {
            tvPriceTotal.setText("¥" + mPrice_total);
        }
        tvBuyCount.setText(mBuyNumber + "");

        imgTreatyRead = (ImageView) findViewById(R.id.img_policy_treaty_read);
        imgTreatyRead.setOnClickListener(this);
        tvTreatyInfo = (TextView) findViewById(R.id.tv_policyl_treaty_info);
        btnSubmit = (TextView) findViewById(R.id.tv_btn_write_policy_submit);
        btnSubmit.setOnClickListener(this);

        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

        // onClick casts these tags to Integer and switches on them, so they must be set before the
        // first click: 0 means collapsed or unchecked.
        imgPInsureStateArrow.setTag(0);
        imgPInsuredStateArrow.setTag(0);
        imgTreatyRead.setTag(0);

        // The activity itself is the watcher for both ID fields, so afterTextChanged cannot tell
        // which field changed and re-checks both.
        edtPInsureIdNumber.addTextChangedListener(this);
        edtPInsuredIdNumber.addTextChangedListener(this);

        animation_pull_down = AnimationUtils.loadAnimation(this, R.anim.pull_down);

        // 106020 always starts on today's date; its start-date click is ignored in onClick, so the
        // date cannot be changed.
        if (mProductNumber.equals("106020")) {
            tvStartDate.setText(DateUtils.getCurrentDate());
        }
    }

    /**
     * Builds the product-specific relation and ID-type lists, starts the contact download,
     * registers the destination receiver and creates the contact dialogs; the dialogs are built
     * last so they receive the list objects already in place.
     */
    @Override
    public void initData() {
        // 选择关系
        mRelationList.clear();
        mRelationList.add(0, new RelationTypeData("0", "--清空关系--"));

        // 106006 and 106020 offer self and parents only; 102006 parents only; 102005 the family
        // set plus "other" (key 8); 105010 the family set with parents but without "other".
        if (mProductNumber.equals("106006") || mProductNumber.equals("106020")) {
            mRelationList.add(new RelationTypeData("1", "本人"));

            mRelationList.add(new RelationTypeData("6", "父亲"));
            mRelationList.add(new RelationTypeData("7", "母亲"));
        } else if (mProductNumber.equals("102006")) {
            // 有关系限制-父母
            mRelationList.add(new RelationTypeData("6", "父亲"));
            mRelationList.add(new RelationTypeData("7", "母亲"));
        } else if (mProductNumber.equals("102005")) {
            // 有关系限制
            mRelationList.add(new RelationTypeData("1", "本人"));
            mRelationList.add(new RelationTypeData("2", "丈夫"));
            mRelationList.add(new RelationTypeData("3", "妻子"));
            mRelationList.add(new RelationTypeData("4", "儿子"));
            mRelationList.add(new RelationTypeData("5", "女儿"));
            mRelationList.add(new RelationTypeData("8", "其他"));
        }else if (mProductNumber.equals("105010")) {
            // 不含其他
            mRelationList.add(new RelationTypeData("1", "本人"));
            mRelationList.add(new RelationTypeData("2", "丈夫"));
            mRelationList.add(new RelationTypeData("3", "妻子"));
            mRelationList.add(new RelationTypeData("4", "儿子"));
            mRelationList.add(new RelationTypeData("5", "女儿"));
            mRelationList.add(new RelationTypeData("6", "父亲"));
            mRelationList.add(new RelationTypeData("7", "母亲"));
        } else {
            // Every other product takes the shared default relation list after the clear entry.
            mRelationList.addAll(ClaimsTypeMapper.getInstance().getRelationTypes());   // 默认
        }
        // 常用联系人
        getOftenContactList(0, 0);
        countryReceiver = new CountryReceiver();
        // CountryChooseActivity's answer arrives through this "set_travel" broadcast rather than
        // through onActivityResult.
        registerReceiver(countryReceiver, new IntentFilter("set_travel"));

        // 保险条款
        setTreaty();

        // 105010 accepts only the keys 1 and 2; every other product points typeList at the shared
        // ClaimsTypeMapper list itself.
        if (mProductNumber.equals("105010")) {
            // 仅身份证和护照
            typeList.clear();
            typeList.add(new PaperTypeData("1", "身份证"));
            typeList.add(new PaperTypeData("2", "护照"));
        } else {
            typeList.clear();
            typeList = ClaimsTypeMapper.paperTypeList;
        }
        initContactsDialog();
    }

    /**
     * 获取常用联系人
     */
    private void getOftenContactList(int page, int pagesize) {
        // Posts the user's credential string and version fields; on status 1000 with a non-empty
        // data array the list is rebuilt, otherwise it keeps its previous contents, so with no
        // contacts the contact buttons show "您暂无常用联系人".
        String enstr = UserStore.encrypt(this);

        Map<String, String> param = new HashMap<>();
        param.put("enstr", enstr);
        param.put("platform", "2");
        param.put("api_version", "v8_7");
        param.put("app_version", AppUtils.getAppVersion(this));
        // page pageSize为0则不传此项
        if (page != 0) {
            param.put("page", page + "");
        }
        if (pagesize != 0) {
            param.put("pagesize", pagesize + "");
        }

        HttpUtils.post("https://api.policyshop.example/v8_7/user/oldget_user_contact", new DataCallback() {
            @Override
            public void dataCallback(Object o, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        // A non-JSON body throws here and is caught and printed below, leaving the
                        // list unchanged.
                        JSONObject object = new JSONObject((String) o);
                        if(object.optInt("status")==1000){
                            DetailOftenContactData jsonFromGson = GsonUtils.getInstance().getGson().fromJson((String) o, DetailOftenContactData.class);
                            if (jsonFromGson.getData() != null && jsonFromGson.getData().size() > 0) {
                                // The list is cleared and refilled instead of replaced because the
                                // same list object was handed to both contact dialogs in
                                // initContactsDialog.
                                mContactList.clear();

                                DetailOftenContactData.DataEntity clear = new DetailOftenContactData.DataEntity();
                                clear.setName("--清空常用联系人--");

                                mContactList.add(0, clear);
                                mContactList.addAll(jsonFromGson.getData());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, param);
    }

    /**
     * 关系 控制关系界面显示状态
     * 1.本人: 隐藏被保人信息
     * 2.非本人: 显示被保人信息
     */
    private void setRelationState(int state) {
        // The gender rule follows whoever is insured: with relation self it applies to the
        // policyholder buttons; otherwise it moves to the insured buttons and the policyholder's
        // hidden button and tip are restored. 105003 hides the female button, 105007 the male one.
        if (state == 1) {
            // 本人
            tvPInsureStateTitle.setText("本人信息");
            llPInsuredState.setVisibility(View.GONE);
            lineDivideInsure.setVisibility(View.GONE);
            // With relation self the insured state row is hidden, so the lower divider under the
            // policyholder block takes the place of the line between the two sections.
            lineDivideInsureDown.setVisibility(View.VISIBLE);
            if (mProductNumber.equals("105003")) {
                tvPInsureSexWoman.setVisibility(View.GONE);
                tvPInsureSexTip.setVisibility(View.VISIBLE);
            }
            if (mProductNumber.equals("105007")) {
                tvPInsureSexMan.setVisibility(View.GONE);
                tvPInsureSexTip.setVisibility(View.VISIBLE);
                tvPInsureSexTip.setText("仅限女性");
            }
        } else {
            // 非本人
            tvPInsureStateTitle.setText("投保人信息");
            llPInsuredState.setVisibility(View.VISIBLE);
            lineDivideInsure.setVisibility(View.VISIBLE);
            lineDivideInsureDown.setVisibility(View.GONE);
            if (mProductNumber.equals("105003")) {
                // 被保人
                tvPInsuredSexWoman.setVisibility(View.GONE);
                tvPInsuredSexTip.setVisibility(View.VISIBLE);
                // 投保人
                tvPInsureSexWoman.setVisibility(View.VISIBLE);
                tvPInsureSexTip.setVisibility(View.GONE);
            }
            if (mProductNumber.equals("105007")) {
                // 被保人
                tvPInsuredSexMan.setVisibility(View.GONE);
                tvPInsuredSexTip.setVisibility(View.VISIBLE);
                tvPInsuredSexTip.setText("仅限女性");

                // 投保人
                tvPInsureSexMan.setVisibility(View.VISIBLE);
                tvPInsureSexTip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 常用联系人弹窗(分别处理添加后逻辑)
     */
    private void initContactsDialog() {
        // 投保人
        contactsDialog_insure = new ContactsDialog(WritePolicyActivity.this, mContactList);
        // Each contact dialog gets its own listener so a pick fills only its own section; position
        // 0 empties that section and resets its ID key and sex to 0.
        contactsDialog_insure.setContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelect(View v, int clickPosition) {
                contactsDialog_insure.dismiss();

                if (clickPosition == 0) {
                    // 清空
                    edtPInsureName.setText("");

                    mIdTypeKey_insure = 0;
                    tvPInsureIdType.setText("");
                    edtPInsureIdNumber.setText("");

                    tvPInsureBirthday.setText("");

                    setPInsureSexState(0);

                    edtPInsurePhone.setText("");
                    edtPInsureEmail.setText("");
                } else {
                    // Contact sex uses the same codes as mSex_insure: "1" male, "2" female. With
                    // relation self the policyholder is the insured, so the product's gender limit
                    // applies here; a contact with no sex recorded passes.
                    if (mRelationId == 1 && mProductNumber.equals("105003") && !StringUtils.isEmpty(mContactList.get(clickPosition).getSex())
                            && !mContactList.get(clickPosition).getSex().equals("1")) {
                        ToastUtils.show("被保险人仅限男性");
                        return;
                    }
                    if (mRelationId == 1 && mProductNumber.equals("105007") && !StringUtils.isEmpty(mContactList.get(clickPosition).getSex())
                            && !mContactList.get(clickPosition).getSex().equals("2")) {
                        ToastUtils.show("被保险人仅限女性");
                        return;
                    }
                    // 给输入框赋值
                    edtPInsureName.setText(mContactList.get(clickPosition).getName());

                    // A contact's paper_type must be numeric, since Integer.parseInt throws
                    // otherwise.
                    mIdTypeKey_insure = Integer.parseInt(mContactList.get(clickPosition).getPaper_type());

                    // 证件类型
                    if (!mProductNumber.equals("105010")) {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insure) {
                                tvPInsureIdType.setText(typeList.get(i).getTypeName());
                                break;
                            }
                        }
                    } else {
                        if (mIdTypeKey_insure <= 2) {
                            for (int i = 0; i < typeList.size(); i++) {
                                if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insure) {
                                    tvPInsureIdType.setText(typeList.get(i).getTypeName());
                                    break;
                                }
                            }
                        } else {
                            edtPInsureIdNumber.setText("");
                            tvPInsureIdType.setText("");
                        }
                    }

                    // Setting the ID number fires afterTextChanged, which for key 1 may derive
                    // birthday and sex; the contact's own birthday and sex are applied after it,
                    // so they win when present.
                    if (!StringUtils.isEmpty(mContactList.get(clickPosition).getCertificate())) {
                        edtPInsureIdNumber.setText(mContactList.get(clickPosition).getCertificate().trim());
                    }
                    if (!StringUtils.isEmpty(mContactList.get(clickPosition).getBirth())) {
                        tvPInsureBirthday.setText(mContactList.get(clickPosition).getBirth());
                    }
                    if (!StringUtils.isEmpty(mContactList.get(clickPosition).getSex())) {
                        setPInsureSexState(Integer.parseInt(mContactList.get(clickPosition).getSex()));
                    }
                    // Phone and email are cleared when the contact lacks them, whereas ID number,
                    // birthday and sex keep whatever was there before.
                    if (!StringUtils.isEmpty(mContactList.get(clickPosition).getTel())) {
                        edtPInsurePhone.setText(mContactList.get(clickPosition).getTel().trim());
                    } else {
                        edtPInsurePhone.setText("");
                    }
                    if (!StringUtils.isEmpty(mContactList.get(clickPosition).getEmail())) {
                        edtPInsureEmail.setText(mContactList.get(clickPosition).getEmail().trim());
                    } else {
                        edtPInsureEmail.setText("");
                    }
                }
            }
        });

        // 被保人
        contactsDialog_insured = new ContactsDialog(WritePolicyActivity.this, mContactList);
        // This section is only reachable when the relation is not self, so the gender limit here
        // applies without checking mRelationId; the insured section has no phone or email.
        contactsDialog_insured.setContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelect(View v, int clickPosition) {
                contactsDialog_insured.dismiss();

                if (clickPosition == 0) {
                    // 清空
                    edtPInsuredName.setText("");

                    mIdTypeKey_insured = 0;
                    tvPInsuredIdType.setText("");
                    edtPInsuredIdNumber.setText("");

                    tvPInsuredBirthday.setText("");

                    setPInsuredSexState(0);
                } else {
                    // 105003 仅限男性, 105007 仅限女性
                    if (mProductNumber.equals("105003") && !StringUtils.isEmpty(mContactList.get(clickPosition).getSex())
                            && !mContactList.get(clickPosition).getSex().equals("1")) {
                        ToastUtils.show("被保险人仅限男性");
                        return;
                    }
                    if (mProductNumber.equals("105007") && !StringUtils.isEmpty(mContactList.get(clickPosition).getSex())
                            && !mContactList.get(clickPosition).getSex().equals("2")) {
                        ToastUtils.show("被保险人仅限女性");
                        return;
                    }
                    // 给输入框赋值
                    edtPInsuredName.setText(mContactList.get(clickPosition).getName());

                    // Same numeric requirement and label lookup as the policyholder branch; for
                    // 105010, keys above 2 clear both the label and the ID number.
                    mIdTypeKey_insured = Integer.parseInt(mContactList.get(clickPosition).getPaper_type());
                    
                    // 证件类型
                    if (!mProductNumber.equals("105010")) {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insured) {
                                tvPInsuredIdType.setText(typeList.get(i).getTypeName());
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (mIdTypeKey_insured > 2) {
                                tvPInsuredIdType.setText("");
                                edtPInsuredIdNumber.setText("");
                            } else {
                                if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insured) {
                                    tvPInsuredIdType.setText(typeList.get(i).getTypeName());
                                    break;
                                }
                            }
                        }
                    }

                    if (!StringUtils.isEmpty(mContactList.get(clickPosition).getCertificate())) {
                        edtPInsuredIdNumber.setText(mContactList.get(clickPosition).getCertificate().trim());
                    }
                    if (!StringUtils.isEmpty(mContactList.get(clickPosition).getBirth())) {
                        tvPInsuredBirthday.setText(mContactList.get(clickPosition).getBirth());
                    }
                    if (!StringUtils.isEmpty(mContactList.get(clickPosition).getSex())) {
                        setPInsuredSexState(Integer.parseInt(mContactList.get(clickPosition).getSex()));
                    }
                }
            }
        });
    }

    /**
     * 控制关系和信息区域分隔线显示
     */
    private void setRelationDivide(int isInsurePull) {
        // 0 shows the thin line between the relation row and the info area, 1 shows the spacer
        // view; any other value changes nothing.
        switch (isInsurePull) {
            case 0:
                viewDivideRelation.setVisibility(View.GONE);
                lineDivideRelation.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewDivideRelation.setVisibility(View.VISIBLE);
                lineDivideRelation.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 投保人信息显示和隐藏
     *
     * @param state 0:隐藏, 1:显示可输入框
     */
    private void setPInsureLayoutState(int state) {
        // Collapsing keeps "已填" only if every field is still non-empty; otherwise the state text
        // is cleared and submit disabled, so emptying a field after finishing forces the section
        // to be redone. Only emptiness is checked here, not format.
        switch (state) {
            case 0:
                imgPInsureStateArrow.setTag(0);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_go_small);

                llPInsureInfo.setVisibility(View.GONE);

                if (StringUtils.isEmpty(edtPInsureName.getText().toString()) || StringUtils.isEmpty(tvPInsureIdType.getText().toString())
                        || StringUtils.isEmpty(edtPInsureIdNumber.getText().toString()) || StringUtils.isEmpty(tvPInsureBirthday.getText().toString())
                        || mSex_insure == 0 || StringUtils.isEmpty(edtPInsurePhone.getText().toString())
                        || StringUtils.isEmpty(edtPInsureEmail.getText().toString())) {
                    tvPInsureState.setText("");
                    btnSubmit.setEnabled(false);
                }
                // isShown is true only if the view and all its ancestors are visible, so the
                // relation divider reverts to a line only when neither section is open.
                if (!llPInsuredInfo.isShown()) {
                    setRelationDivide(0);
                }
                break;
            case 1:
                imgPInsureStateArrow.setTag(1);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_down_small);

                llPInsureInfo.startAnimation(animation_pull_down);
                llPInsureInfo.setVisibility(View.VISIBLE);

                // Opening one section closes the other, keeping at most one open; the inner call
                // uses state 0, which does not call back here, so there is no loop.
                if (llPInsuredInfo.isShown()) {
                    // 关闭已打开的被保人信息
                    setPInsuredLayoutState(0);
                }
                setRelationDivide(1);
                break;
        }
    }

    /**
     * 被保人信息显示和隐藏
     *
     * @param state 0:隐藏, 1:显示可输入框
     */
    private void setPInsuredLayoutState(int state) {
        // The insured completeness check covers name, ID type, ID number, birthday and sex only,
        // matching the fields the insured section has.
        switch (state) {
            case 0:
                imgPInsuredStateArrow.setTag(0);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_go_small);

                llPInsuredInfo.setVisibility(View.GONE);

                if (StringUtils.isEmpty(edtPInsuredName.getText().toString()) || StringUtils.isEmpty(tvPInsuredIdType.getText().toString())
                        || StringUtils.isEmpty(edtPInsuredIdNumber.getText().toString()) || StringUtils.isEmpty(tvPInsuredBirthday.getText().toString())
                        || mSex_insured == 0) {
                    tvPInsuredState.setText("");
                    btnSubmit.setEnabled(false);
                }
                if (!llPInsureInfo.isShown()) {
                    setRelationDivide(0);
                }

                viewDivideInsure.setVisibility(View.GONE);
                // With relation self the line between sections stays hidden because the insured
                // block itself is hidden.
                if (mRelationId != 1) {
                    lineDivideInsure.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                imgPInsuredStateArrow.setTag(1);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_down_small);

                llPInsuredInfo.startAnimation(animation_pull_down);
                llPInsuredInfo.setVisibility(View.VISIBLE);

                if (llPInsureInfo.isShown()) {
                    // 关闭已打开的投保人信息
                    setPInsureLayoutState(0);
                }
                setRelationDivide(1);

                viewDivideInsure.setVisibility(View.VISIBLE);
                lineDivideInsure.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 投保人性别选择样式
     *
     * @param sex 0:无, 1:男性, 2:女性
     */
    private void setPInsureSexState(int sex) {
        // Any value other than 0, 1 or 2 leaves both the field and the button states unchanged, so
        // callers passing a parsed contact sex must use those codes.
        switch (sex) {
            case 0:
                mSex_insure = 0;
                tvPInsureSexMan.setSelected(false);
                tvPInsureSexWoman.setSelected(false);
                break;
            case 1:
                mSex_insure = 1;
                tvPInsureSexMan.setSelected(true);
                tvPInsureSexWoman.setSelected(false);
                break;
            case 2:
                mSex_insure = 2;
                tvPInsureSexMan.setSelected(false);
                tvPInsureSexWoman.setSelected(true);
                break;
        }
    }

    /**
     * 被保人性别选择样式
     *
     * @param sex 0:无, 1:男性, 2:女性
     */
    private void setPInsuredSexState(int sex) {
        switch (sex) {
            case 0:
                mSex_insured = 0;
                tvPInsuredSexMan.setSelected(false);
                tvPInsuredSexWoman.setSelected(false);
                break;
            case 1:
                mSex_insured = 1;
                tvPInsuredSexMan.setSelected(true);
                tvPInsuredSexWoman.setSelected(false);
                break;
            case 2:
                mSex_insured = 2;
                tvPInsuredSexMan.setSelected(false);
                tvPInsuredSexWoman.setSelected(true);
                break;
        }
    }

    /**
     * 标记是否阅读条款标记设置
     *
     * @param state 0:没选, 1:选中
     */
    private void setImgTreatyState(int state) {
        // The tag stores the checkbox state because the submit handler reads it through getTag.
        switch (state) {
            case 0:
                imgTreatyRead.setTag(0);
                imgTreatyRead.setImageResource(R.drawable.unselected_square);
                break;
            case 1:
                imgTreatyRead.setTag(1);
                imgTreatyRead.setImageResource(R.drawable.selected_square);
                break;
        }
    }


    /**
     * Builds "我已阅读并同意《保险条款》和《重要告知与申明》。", each bracketed title carrying a TreatyClickableSpan with
     * the product number; without LinkMovementMethod the spans would show but never receive taps.
     */
    private void setTreaty() {
        SpannableString notice = new SpannableString("《保险条款》");
        SpannableString important = new SpannableString("《重要告知与申明》");

        TreatyClickableSpan clickSpan_notice = new TreatyClickableSpan(context, "《保险条款》", mProductNumber, null, null);
        TreatyClickableSpan clickSpan_important = new TreatyClickableSpan(context, "《重要告知与申明》", mProductNumber, null, null);

        // Each span covers its whole string, from index 0 to the title's length.
        notice.setSpan(clickSpan_notice, 0, "《保险条款》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        important.setSpan(clickSpan_important, 0, "《重要告知与申明》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTreatyInfo.setText("我已阅读并同意");
        tvTreatyInfo.append(notice);
        tvTreatyInfo.append("和");
        tvTreatyInfo.append(important);
        tvTreatyInfo.append("。");
        tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is notified of every click before the handler dispatches on the view
        // id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_policy_relation_name:
                // Choosing a relation disables submit first, then re-evaluates it only for a
                // non-zero relation; sections already marked "已填" keep that mark, and
                // setSubmitBtnEnabled decides from them.
                if (mRelationList != null && mRelationList.size() > 0) {
                    final RelationPickerDialog relationDialog = new RelationPickerDialog(this, mRelationList);
                    relationDialog.setOnRelationSelectListener(new RelationPickerDialog.OnRelationSelectListener() {
                        @Override
                        public void onRelationSelect(View v, int clickPosition) {
                            relationDialog.dismiss();
                            if (clickPosition == 0) {
                                tvRelation.setText("");
                            } else {
                                tvRelation.setText(mRelationList.get(clickPosition).getTypeName());
                            }
                            mRelationId = Integer.parseInt(mRelationList.get(clickPosition).getTypeKey());
                            setRelationState(mRelationId);
                            btnSubmit.setEnabled(false);
                            if (mRelationId != 0) {
                                setSubmitBtnEnabled();
                            }
                        }
                    });
                    relationDialog.show();
                }
                break;
            case R.id.tv_policy_person_insure_state:
                // The policyholder section cannot open until a relation is chosen, since its
                // layout depends on whether the policyholder is also the insured.
                if (mRelationId != 0) {
                    switch ((Integer) imgPInsureStateArrow.getTag()) {
                        case 0:
                            setPInsureLayoutState(1);
                            break;
                        case 1:
                            setPInsureLayoutState(0);
                            break;
                    }
                } else {
                    ToastUtils.show("请先选择与被保险人关系");
                }
                break;
            case R.id.tv_policy_person_insured_state:
                // The insured section opens only after the policyholder section has been marked
                // "已填" by its next button.
                if (tvPInsureState.getText().equals("已填")) {
                    switch ((Integer) imgPInsuredStateArrow.getTag()) {
                        case 0:
                            setPInsuredLayoutState(1);
                            break;
                        case 1:
                            setPInsuredLayoutState(0);
                            break;
                    }
                } else {
                    ToastUtils.show("请先填写完整投保人信息");
                }
                break;
            case R.id.img_btn_service_qq:
                // The chat screen launches only from onGranted, after BaseActivity's permission
                // check for storage, audio and camera succeeds.
                checkPermission(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatLauncher.launch(WritePolicyActivity.this, "YOUR_CHAT_APP_ID", false, "", 0);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case R.id.tv_btn_write_policy_submit:
                // Submit needs the terms box ticked. When a flight number is required it must mix
                // letters and digits, so "AB123" passes while "12345" or "ABCDE" fail, and the
                // departure date and time are required only when their row is shown.
                switch ((Integer) imgTreatyRead.getTag()) {
                    case 0:
                        ToastUtils.show("请同意《保险条款》和《重要告知与申明》");
                        break;
                    case 1:
                        if (need_flightnum == 1) {
                            if (!StringUtils.isEmpty(edtFlightNumber.getText().toString())) {
                                //查看是不是全部为字母或全部为数字
                                if (StringUtils.isAllLetters(edtFlightNumber.getText().toString()) || StringUtils.isAllDigits(edtFlightNumber.getText().toString())) {
                                    ToastUtils.show("航班号应为字母和数字的组合");
                                    return;
                                }
                                if (llFlightDate.isShown()) {
                                    if (StringUtils.isEmpty(tvFlightDate.getText().toString()) || StringUtils.isEmpty(tvFlightTime.getText().toString())) {
                                        ToastUtils.show("请选择完整的起飞时间");
                                        return;
                                    }
                                }
                                submitOrder();
                            } else {
                                ToastUtils.show("航班号不能为空");
                            }
                        } else {
                            submitOrder();
                        }
                        break;
                }
                break;
            case R.id.write_policy_guide_4:
                write_policy_guide_4.setVisibility(View.GONE);
                break;
            case R.id.write_policy_guide_3:
                write_policy_guide_3.setVisibility(View.GONE);
                break;
            case R.id.write_policy_guide_2:
                write_policy_guide_2.setVisibility(View.GONE);
                break;
            case R.id.write_policy_guide_1:
                write_policy_guide_1.setVisibility(View.GONE);
                break;
            // The dialog opens only with network available and a non-empty contact list, which is
            // non-empty only after a successful download.
            case R.id.tv_btn_policy_person_insure_contacts:
                // 常用联系人
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (mContactList != null && mContactList.size() > 0) {
                        contactsDialog_insure.show();
                    } else {
                        ToastUtils.show("您暂无常用联系人");
                    }
                } else {
                    ToastUtils.show("当前网络不可用");
                }
                break;
            case R.id.tv_policy_person_insure_id_type:
                // Re-picking the same type keeps everything; a different type empties the ID
                // number, and leaving 身份证 also clears birthday and sex, since those may have been
                // derived from the old number.
                final IdTypeDialog idTypeDialog = new IdTypeDialog(this, typeList);
                idTypeDialog.setOnPaperTypeSelectListener(new IdTypeDialog.OnPaperTypeSelectListener() {
                    @Override
                    public void onPaperTypeSelect(View v, int clickPosition) {
                        idTypeDialog.dismiss();
                        String oldType = tvPInsureIdType.getText().toString();
                        String newType = typeList.get(clickPosition).getTypeName();
                        tvPInsureIdType.setText(newType);
                        mIdTypeKey_insure = Integer.parseInt(typeList.get(clickPosition).getTypeKey());

                        if (!newType.equals(oldType)) {
                            edtPInsureIdNumber.setText("");

                            // 从身份证改为别的，删除生日和性别
                            if (oldType.equals("身份证")) {
                                tvPInsureBirthday.setText("");
                                setPInsureSexState(0);
                            }
                        }
                    }
                });
                idTypeDialog.show();
                break;
            case R.id.tv_policy_person_insure_birthday:
                // Once birthday came from a complete 身份证 number, the birthday stays locked to it;
                // otherwise a picker opens whose latest allowed day is today.
                if (!StringUtils.isEmpty(tvPInsureBirthday.getText().toString()) && tvPInsureIdType.getText().equals("身份证")
                        && StringUtils.isIdCardComplete(edtPInsureIdNumber.getText().toString())) {

                } else {
                    CalendarTextBinder datePickerHelper = new CalendarTextBinder(calendar, tvPInsureBirthday);
                    BirthDatePickerDialog birthdayDialog = new BirthDatePickerDialog(context, datePickerHelper, calendar);
                    birthdayDialog.setMaxOffset(Calendar.DAY_OF_YEAR, 0);   // 出生日期不能大于今天
                    birthdayDialog.show();
                }
                break;
            case R.id.tv_policy_person_insure_sex_man:
                // Same lock as the birthday: with a complete 身份证 number and a sex already set, the
                // sex buttons ignore taps.
                if ((tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) && tvPInsureIdType.getText().equals("身份证")
                        && StringUtils.isIdCardComplete(edtPInsureIdNumber.getText().toString())) {

                } else {
                    setPInsureSexState(1);
                }
                break;
            case R.id.tv_policy_person_insure_sex_woman:
                if ((tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) && tvPInsureIdType.getText().equals("身份证")
                        && StringUtils.isIdCardComplete(edtPInsureIdNumber.getText().toString())) {

                } else {
                    setPInsureSexState(2);
                }
                break;
            case R.id.tv_policy_destination:
                // 选择目的地
                Intent intent = new Intent(context, CountryChooseActivity.class);
                intent.putExtra("product_number", mProductNumber);
                startActivity(intent);
                break;
            case R.id.tv_policy_flight_date:
                // The departure date can range from 1 to 30 days after today.
                BirthDatePickerDialog dateDialog = new BirthDatePickerDialog(context, new CalendarTextBinder(calendar, tvFlightDate), calendar);
                dateDialog.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                dateDialog.setMaxOffset(Calendar.DAY_OF_YEAR, 30);
                dateDialog.show();
                break;
            case R.id.tv_policy_flight_time:
                // TimeSetter also receives the product number, alongside the shared calendar and
                // the time field it writes to.
                new TimePickerDialog(context, new TimeSetter(calendar, tvFlightTime, mProductNumber), calendar).show();
                break;
            case R.id.tv_btn_policy_person_insure_next:
                // Checks run in order: name present, at least 2 characters and valid, ID type, ID
                // number, 身份证 format, birthday, sex, phone, email; the first failure shows a toast
                // and, for typed fields, focuses it and opens the keyboard.
                if (!StringUtils.isEmpty(edtPInsureName.getText().toString())) {
                    if (edtPInsureName.getText().toString().length() >= 2 && StringUtils.isValidName(edtPInsureName.getText().toString())) {
                        if (!StringUtils.isEmpty(tvPInsureIdType.getText())) {
                            if (!StringUtils.isEmpty(edtPInsureIdNumber.getText().toString())) {
                                // Only the 身份证 type gets a format check; any other type only needs
                                // a non-empty number.
                                if (tvPInsureIdType.getText().toString().equals("身份证") && !IdCardValidator.isValid(edtPInsureIdNumber.getText().toString())) {
                                    ToastUtils.show("身份证号格式不正确");
                                    edtPInsureIdNumber.requestFocus();
                                    KeyboardUtils.showKeyboard(edtPInsureIdNumber, context);
                                    return;
                                }
                                if (!StringUtils.isEmpty(tvPInsureBirthday.getText())) {
                                    if (tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) {
                                        if (!StringUtils.isEmpty(edtPInsurePhone.getText().toString()) && StringUtils.isValidPhone(edtPInsurePhone.getText().toString())) {
                                            if (!StringUtils.isEmpty(edtPInsureEmail.getText().toString()) && StringUtils.isValidEmail(edtPInsureEmail.getText().toString())) {
                                                if (mRelationId == 1) {
                                                    // 本人
                                                    if (mProductNumber.equals("105003") && mSex_insure == 2) {
                                                        ToastUtils.show("被保险人仅限男性");
                                                        return;
                                                    }
                                                    if (mProductNumber.equals("105007") && mSex_insure == 1) {
                                                        ToastUtils.show("被保险人仅限女性");
                                                        return;
                                                    }
                                                    // With relation self the section just closes;
                                                    // otherwise opening the insured section closes this
                                                    // one through setPInsuredLayoutState.
                                                    setPInsureLayoutState(0);
                                                } else {
                                                    // 非本人
                                                    setPInsuredLayoutState(1);
                                                }
                                                // Marked after the layout change;
                                                // setPInsureLayoutState(0) only clears this text
                                                // when a field is empty, which the checks above rule
                                                // out.
                                                tvPInsureState.setText("已填");
                                                mScrollView.smoothScrollTo(0, 0);

                                                setSubmitBtnEnabled();
                                            } else {
                                                ToastUtils.show("请输入正确的邮箱");
                                                edtPInsureEmail.requestFocus();
                                                KeyboardUtils.showKeyboard(edtPInsureEmail, context);
                                            }
                                        } else {
                                            ToastUtils.show("请输入正确的手机号");
                                            edtPInsurePhone.requestFocus();
                                            KeyboardUtils.showKeyboard(edtPInsurePhone, context);
                                        }
                                    } else {
                                        ToastUtils.show("请选择性别");
                                    }
                                } else {
                                    ToastUtils.show("请选择出生日期");
                                }
                            } else {
                                ToastUtils.show("证件号码不能为空");
                                edtPInsureIdNumber.requestFocus();
                                KeyboardUtils.showKeyboard(edtPInsureIdNumber, context);
                            }
                        } else {
                            ToastUtils.show("请选择证件类型");
                        }
                    } else {
                        ToastUtils.show("姓名格式不正确");
                        edtPInsureName.requestFocus();
                        KeyboardUtils.showKeyboard(edtPInsureName, context);
                    }
                } else {
                    ToastUtils.show("姓名不能为空");
                    edtPInsureName.requestFocus();
                    KeyboardUtils.showKeyboard(edtPInsureName, context);
                }
                break;
            case R.id.tv_btn_policy_person_insured_contacts:
                // 常用联系人
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (mContactList != null && mContactList.size() > 0) {
                        contactsDialog_insured.show();
                    } else {
                        ToastUtils.show("您暂无常用联系人");
                    }
                } else {
                    ToastUtils.show("当前网络不可用");
                }
                break;
            case R.id.tv_policy_person_insured_id_type:
                final IdTypeDialog idTypeDialog2 = new IdTypeDialog(this, typeList);
                idTypeDialog2.setOnPaperTypeSelectListener(new IdTypeDialog.OnPaperTypeSelectListener() {
                    @Override
                    public void onPaperTypeSelect(View v, int clickPosition) {
                        idTypeDialog2.dismiss();
                        String oldType = tvPInsuredIdType.getText().toString();
                        String newType = typeList.get(clickPosition).getTypeName();
                        tvPInsuredIdType.setText(newType);
                        mIdTypeKey_insured = Integer.parseInt(typeList.get(clickPosition).getTypeKey());

                        if (!newType.equals(oldType)) {
                            edtPInsuredIdNumber.setText("");

                            if (oldType.equals("身份证")) {
                                tvPInsuredBirthday.setText("");
                                setPInsuredSexState(0);
                            }
                        }
                    }
                });
                idTypeDialog2.show();
                break;
            case R.id.tv_policy_person_insured_birthday:
                if (!StringUtils.isEmpty(tvPInsuredBirthday.getText().toString()) && tvPInsuredIdType.getText().equals("身份证")
                        && StringUtils.isIdCardComplete(edtPInsuredIdNumber.getText().toString())) {

                } else {
                    CalendarTextBinder datePickerHelper = new CalendarTextBinder(calendar, tvPInsuredBirthday);
                    BirthDatePickerDialog birthdayDialog = new BirthDatePickerDialog(context, datePickerHelper, calendar);
                    birthdayDialog.setMaxOffset(Calendar.DAY_OF_YEAR, 0);
                    birthdayDialog.show();
                }
                break;
            case R.id.tv_policy_person_insured_sex_man:
                if ((tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) && tvPInsuredIdType.getText().equals("身份证")
                        && StringUtils.isIdCardComplete(edtPInsuredIdNumber.getText().toString())) {

                } else {
                    setPInsuredSexState(1);
                }
                break;
            case R.id.tv_policy_person_insured_sex_woman:
                if ((tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) && tvPInsuredIdType.getText().equals("身份证")
                        && StringUtils.isIdCardComplete(edtPInsuredIdNumber.getText().toString())) {

                } else {
                    setPInsuredSexState(2);
                }
                break;
            case R.id.tv_btn_policy_person_insured_next:
                // Same validation chain as the policyholder, without phone and email, and the
                // gender limit applies whatever the relation.
                if (!StringUtils.isEmpty(edtPInsuredName.getText().toString())) {
                    if (edtPInsuredName.getText().toString().length() >= 2 && StringUtils.isValidName(edtPInsuredName.getText().toString())) {
                        if (!StringUtils.isEmpty(tvPInsuredIdType.getText())) {
                            if (!StringUtils.isEmpty(edtPInsuredIdNumber.getText().toString())) {
                                if (tvPInsuredIdType.getText().toString().equals("身份证") && !IdCardValidator.isValid(edtPInsuredIdNumber.getText().toString())) {
                                    ToastUtils.show("身份证号格式不正确");
                                    edtPInsuredIdNumber.requestFocus();
                                    KeyboardUtils.showKeyboard(edtPInsuredIdNumber, context);
                                    return;
                                }
                                if (!StringUtils.isEmpty(tvPInsuredBirthday.getText())) {
                                    if (tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) {
                                        if (mProductNumber.equals("105003") && mSex_insured == 2) {
                                            ToastUtils.show("被保险人仅限男性");
                                            return;
                                        }
                                        if (mProductNumber.equals("105007") && mSex_insured == 1) {
                                            ToastUtils.show("被保险人仅限女性");
                                            return;
                                        }
                                        // Set before collapsing so the collapse sees complete
                                        // fields and keeps the mark; setSubmitBtnEnabled then
                                        // reads it.
                                        tvPInsuredState.setText("已填");
                                        setPInsuredLayoutState(0);

                                        setSubmitBtnEnabled();
                                    } else {
                                        ToastUtils.show("请选择性别");
                                    }
                                } else {
                                    ToastUtils.show("请选择出生日期");
                                }
                            } else {
                                ToastUtils.show("证件号码不能为空");
                                edtPInsuredIdNumber.requestFocus();
                                KeyboardUtils.showKeyboard(edtPInsuredIdNumber, context);
                            }
                        } else {
                            ToastUtils.show("请选择证件类型");
                        }
                    } else {
                        ToastUtils.show("姓名格式不正确");
                        edtPInsuredName.requestFocus();
                        KeyboardUtils.showKeyboard(edtPInsuredName, context);
                    }
                } else {
                    ToastUtils.show("被保人姓名不能为空");
                    edtPInsuredName.requestFocus();
                    KeyboardUtils.showKeyboard(edtPInsuredName, context);
                }
                break;
            case R.id.tv_policy_insured_profession:
                // The chosen profession returns through onActivityResult under
                // REPLY_FOR_PROFESSION.
                Intent intent2 = new Intent(this, ProfessionListActivity.class);
                intent2.putExtra("product_number", mProductNumber);
                startActivityForResult(intent2, REPLY_FOR_PROFESSION);
                break;
            case R.id.tv_policy_start_date:
                // Ranges by product: 103002 from 4 to 90 days ahead, 103001 from 1 to 180 days,
                // 102004 to 102007 from 3 days to 3 months, 105010 from 1 to 90 days, others from
                // 1 day to 3 years; a picked date re-checks submit.
                if (!mProductNumber.equals("106020")) {
                    CalendarTextBinder datePickerHelper = new CalendarTextBinder(calendar, tvStartDate);
                    datePickerHelper.setOnDateChangeListener(new CalendarTextBinder.DateChangeListener() {
                        @Override
                        public void onDateChanged() {
                            setSubmitBtnEnabled();
                        }
                    });
                    BirthDatePickerDialog dialog = new BirthDatePickerDialog(context, datePickerHelper, calendar);

                    if (mProductNumber.equals("103002")) {
                        dialog.setMinOffset(Calendar.DAY_OF_YEAR, 4);
                        dialog.setMaxOffset(Calendar.DAY_OF_YEAR, 90);
                    } else if (mProductNumber.equals("103001")) {
                        dialog.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                        dialog.setMaxOffset(Calendar.DAY_OF_YEAR, 180);
                    } else if (mProductNumber.equals("102004") || mProductNumber.equals("102005")
                            || mProductNumber.equals("102006") || mProductNumber.equals("102007")) {
                        dialog.setMinOffset(Calendar.DAY_OF_YEAR, 3);
                        dialog.setMaxOffset(Calendar.MONTH, 3);
                    } else if (mProductNumber.equals("105010")) {
                        dialog.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                        dialog.setMaxOffset(Calendar.DAY_OF_YEAR, 90);
                    }else {
                        dialog.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                        dialog.setMaxOffset(Calendar.YEAR, 3);
                    }

                    dialog.show();
                }
                break;
            // 保险条款
            case R.id.img_policy_treaty_read:
                // Tapping the checkbox flips its tag between 0 and 1; submit reads that tag.
                switch ((Integer) imgTreatyRead.getTag()) {
                    case 0:
                        setImgTreatyState(1);
                        break;
                    case 1:
                        setImgTreatyState(0);
                        break;
                }
                break;
        }
    }
    /**
     * 判断提交订单按钮可用状态
     */
    private void setSubmitBtnEnabled() {

        // Only ever enables submit; disabling is done by the relation picker and the section
        // collapse. Relation 1 needs the policyholder section done, any other relation needs both
        // sections, then a start date unless need_startDate is 2, a destination when need_travel
        // is 1, and a profession when its row shows.
        if (mRelationId == 1) {
            if (tvPInsureState.getText().equals("已填")) {
                if (need_startDate != 2 && StringUtils.isEmpty(tvStartDate.getText())) {
                    return;
                }
                if (need_travel == 1 && StringUtils.isEmpty(tvDestination.getText())) {
                    return;
                }
                if (llProfession.isShown()) {
                    if (StringUtils.isEmpty(tvProfession.getText().toString())) {
                        return;
                    }
                }
                btnSubmit.setEnabled(true);
            }
        } else {
            if (tvPInsureState.getText().equals("已填") && tvPInsuredState.getText().equals("已填")) {
                if (need_startDate != 2 && StringUtils.isEmpty(tvStartDate.getText())) {
                    return;
                }
                if (need_travel == 1 && StringUtils.isEmpty(tvDestination.getText())) {
                    return;
                }
                if (llProfession.isShown()) {
                    if (StringUtils.isEmpty(tvProfession.getText().toString())) {
                        return;
                    }
                }
                btnSubmit.setEnabled(true);
            }
        }
    }

    /**
     * Required by TextWatcher; all ID-number handling happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both ID number fields share this watcher, so every edit to either one re-checks both.
     * Birthday and sex follow the text length, so editing an early digit re-derives them. Only
     * paper type 1 is parsed. A cursor at exactly 6 clears the policyholder birthday.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 投保人
        if (edtPInsureIdNumber.getSelectionEnd() == 6 && mIdTypeKey_insure == 1) {
            // 身份证前6位, 清空生日
            tvPInsureBirthday.setText("");
        }
        // At a text length of 14 or more the substrings below are in
        // range. Characters 7 to 14 are read as yyyyMMdd: "19900307" becomes "1990-03-07". The
        // date is not checked for validity here.
        if (edtPInsureIdNumber.getText().length() >= 14 && mIdTypeKey_insure == 1) {
            // 身份证输满14位, 自动设置生日
            String idCardString = edtPInsureIdNumber.getText().toString();

            String mYear = idCardString.substring(6, 10);
            String mMonth = idCardString.substring(10, 12);
            String mDay = idCardString.substring(12, 14);
            tvPInsureBirthday.setText(mYear + "-" + mMonth + "-" + mDay);

            // 身份证输满17位, 自动判断性别
            if (edtPInsureIdNumber.getText().length() > 16) {
                // charAt gives the character code, and '0' is 48, so the code has the same parity
                // as the digit: '7' (55) % 2 = 1 means male, '4' (52) % 2 = 0 means female. This
                // is the 17th character, so it runs only once the text is longer than 16.
                int sex = idCardString.charAt(16) % 2;
                if (sex == 0) {
                    // 偶数
                    if (mRelationId == 1 && mProductNumber.equals("105003")) {
                        // With relation self, product 105003 takes no female ID here. Clearing the number fires this
                        // watcher again with the cursor at 0, which changes nothing further.
                        ToastUtils.show("被保险人仅限男性");
                        edtPInsureIdNumber.setText("");
                        tvPInsureBirthday.setText("");
                    } else {
                        setPInsureSexState(2);
                    }
                } else {
                    // 奇数
                    setPInsureSexState(1);
                }
            } else {
                // 不足17位
                setPInsureSexState(0);
            }
        }
        // 被保人
        if (edtPInsuredIdNumber.getSelectionEnd() == 6 && mIdTypeKey_insured == 1) {
            // Same rule for the insured field: with key 1 and the cursor at 6, the insured
            // birthday is cleared.
            tvPInsuredBirthday.setText("");
        }
        String idCardString = edtPInsuredIdNumber.getText().toString();
        // The insured field uses the same yyyyMMdd slice and parity rule; for 105003 an even digit
        // is rejected whatever the relation, because this field only ever describes the insured
        // person.
        if (edtPInsuredIdNumber.getText().length() >= 14 && mIdTypeKey_insured == 1) {
            String mYear = idCardString.substring(6, 10);
            String mMonth = idCardString.substring(10, 12);
            String mDay = idCardString.substring(12, 14);
            tvPInsuredBirthday.setText(mYear + "-" + mMonth + "-" + mDay);

            if (edtPInsuredIdNumber.getText().length() > 16) {
                int sex = idCardString.charAt(16) % 2;
                if (sex == 0) {
                    // 偶数
                    if (mProductNumber.equals("105003")) {
                        ToastUtils.show("被保险人仅限男性");
                        // Clearing the field fires this watcher again with an empty text, which is
                        // shorter than 14 and changes nothing further.
                        edtPInsuredIdNumber.setText("");
                        tvPInsuredBirthday.setText("");
                    } else {
                        setPInsuredSexState(2);
                    }
                } else {
                    // 奇数
                    setPInsuredSexState(1);
                }
            } else {
                // 不足17位
                setPInsuredSexState(0);
            }
        }
    }

    /**
     * 提交订单接口
     */
    private String getUrl() {
        // Chooses the order endpoint from the product number, checking 101004 before the prefixes
        // 106, 103 and 102: 106020 takes the 106 endpoint, while 105010 matches nothing and keeps
        // the default. It depends only on mProductNumber, so both calls in submitOrder return the
        // same address.
        String url = "https://api.policyshop.example/v8_7/Order/post_order";

        if (mProductNumber.equals("101004")) {
            url = "https://api.policyshop.example/v8_7/order/post_ping_order";
        } else if (mProductNumber.startsWith("106")) {
            url = "https://api.policyshop.example/v8_7/Order/an_property_order";
        } else if (mProductNumber.startsWith("103")) {
            url = "https://api.policyshop.example/v8_7/order/post_king_order";
        } else if (mProductNumber.startsWith("102")) {
            url = "https://api.policyshop.example/v8_7/order/post_starr_order";
        }

        return url;
    }

    /**
     * Shows the loading dialog, gathers every field into one parameter map and posts it; the
     * loading dialog must be dismissed on each path that returns early, as the profession check
     * does.
     */
    private void submitOrder() {
        showLoadingDialog();
        String enstr = UserStore.encrypt(context);

        Map<String, String> param = new HashMap<>();
        param.put("enstr", enstr);
        param.put("num_id", num_id);
        param.put("b_relation", mRelationId + "");
        param.put("t_name", edtPInsureName.getText().toString());
        param.put("t_paper_type", mIdTypeKey_insure + "");
        param.put("t_paper_num", edtPInsureIdNumber.getText().toString());
        param.put("t_birth", tvPInsureBirthday.getText().toString());
        param.put("t_sex", mSex_insure + "");
        param.put("t_tel", edtPInsurePhone.getText().toString());
        param.put("t_email", edtPInsureEmail.getText().toString());

        // With relation self the insured fields are copied from the policyholder, since the
        // insured section was never filled.
        if (mRelationId == 1) {
            // 投被保人相同
            param.put("b_name", edtPInsureName.getText().toString());
            param.put("b_paper_type", mIdTypeKey_insure + "");
            param.put("b_paper_num", edtPInsureIdNumber.getText().toString());
            param.put("b_birth", tvPInsureBirthday.getText().toString());
            param.put("b_sex", mSex_insure + "");
        } else {
            param.put("b_name", edtPInsuredName.getText().toString());
            param.put("b_paper_type", mIdTypeKey_insured + "");
            param.put("b_paper_num", edtPInsuredIdNumber.getText().toString());
            param.put("b_birth", tvPInsuredBirthday.getText().toString());
            param.put("b_sex", mSex_insured + "");
        }
        // The profession id goes out as work_num for products starting with 105 and as zylb for
        // all others.
        if (llProfession.isShown()) {
            if (StringUtils.isEmpty(profession_id)) {
                ToastUtils.show("请选择职业列表");
                dismissLoadingDialog();
                return;
            } else {
                if (mProductNumber.startsWith("105")) {
                    param.put("work_num", profession_id);
                } else {
                    param.put("zylb", profession_id);
                }
            }
        }
        if (need_flightnum == 1) {
            // Spaces are removed and letters uppercased, so "ab 123" is sent as "AB123".
            param.put("flight_h", edtFlightNumber.getText().toString().replaceAll(" ", "").toUpperCase());

            if (llFlightDate.isShown()) {
                // The date text, a space and the time text are joined and ":00" appended as
                // seconds.
                param.put("fly_time", tvFlightDate.getText().toString() + " " + tvFlightTime.getText().toString() + ":00");
            }
        }

        // 生效日期
        param.put("s_time", tvStartDate.getText().toString());
        if (need_travel == 1) {
            param.put("travel_addr", tvDestination.getText().toString());
        }
        param.put("money", mPrice_total + "");

        param.put("buy_count", mBuyNumber + "");

        param.put("platform", "2");
        param.put("api_version", "v8_7");
        param.put("app_version", AppUtils.getAppVersion(this));

        // On status 1000 the data field is the new order id, which is confirmed next; 199999 uses
        // its own confirm endpoint. Any other status shows the server's data text as the message.
        HttpUtils.post(getUrl(), new DataCallback() {
            @Override
            public void dataCallback(Object o, boolean isSuccess) {

                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) o);
                        // 日志中不输出登录凭证
                        Map<String, String> loggedParam = new HashMap<>(param);
                        loggedParam.remove("enstr");
                        Logger.e("提交保单接口：\n" + getUrl() + "\n参数：\n" + loggedParam.toString() + "\n返回:\n" + jsonObject.toString());
                        if (jsonObject.optInt("status") == 1000) {
                            final String num_id_order = jsonObject.optString("data");    // 返回订单号

                            if (mProductNumber.equals("199999")) {
                                ConfirmOrder(num_id_order, "https://api.policyshop.example/v8_7/AssembleIsu/before_pay");

                            } else {

                                ConfirmOrder(num_id_order, "https://api.policyshop.example/v8_7/Order/check_order");
                            }

                        } else {
                            ToastUtils.showMessage("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, param);
    }

    /**
     * Confirms a freshly created order: status 1000 opens ConfirmOrderActivity with the order and
     * product numbers, 1002 opens MinePolicyActivity, and any other status shows the server's data
     * text. Unlike the other requests it sends no platform field.
     */
    private void ConfirmOrder(final String orderNumber, String requestUrl) {
        Map<String, String> param = new HashMap<>();
        param.put("enstr", UserStore.encrypt(getApplicationContext()));
        param.put("num_id", orderNumber);
        param.put("api_version", "v8_7");
        param.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.post(requestUrl, new DataCallback() {
            @Override
            public void dataCallback(Object o, boolean isSuccess) {

                dismissLoadingDialog();

                if (isSuccess) {

                    try {
                        JSONObject object = new JSONObject((String) o);
                        if (object.optInt("status") == 1000) {
                            Intent intent;
                            intent = new Intent(context, ConfirmOrderActivity.class);
                            intent.putExtra("order_number", orderNumber);
                            intent.putExtra("product_number", mProductNumber);
                            startActivity(intent);
                        } else if (object.optInt("status") == 1002){
                            Intent intent = new Intent(WritePolicyActivity.this, MinePolicyActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showMessage("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is started here and stopped in onPause so the analytics session matches
        // the time the screen is in front.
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
        if (countryReceiver != null) {
            unregisterReceiver(countryReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is read, so a cancelled picker leaves the previous profession in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REPLY_FOR_PROFESSION:
                    profession_id = data.getStringExtra("result_id");
                    String name = data.getStringExtra("result_name");
                    tvProfession.setText(name);
                    // A profession can be the last missing piece, so submit is re-checked as soon
                    // as it arrives.
                    setSubmitBtnEnabled();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inner, not static, so it can write tvDestination and call setSubmitBtnEnabled. The extra is
     * a JSON array of CountryData; two countries are joined as "A、B", and a null or empty list
     * leaves the destination unchanged.
     */
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("set_travel".equals(action)) {
                String countryJson = intent.getStringExtra("array_country");

                List<CountryData> countryDatas = null;
                Gson gson = GsonUtils.getInstance().getGson();
                Type type = new TypeToken<List<CountryData>>() {
                }.getType();
                countryDatas = gson.fromJson(countryJson, type);

                if (countryDatas != null && countryDatas.size() > 0) {
                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < countryDatas.size(); i++) {
                        builder.append(countryDatas.get(i).getName_chinese());
                        // The separator goes between names only, so no "、" trails the last one.
                        if (i != countryDatas.size() - 1) {
                            builder.append("、");
                        }
                    }
                    tvDestination.setText(builder.toString());
                    setSubmitBtnEnabled();
                }
            }
        }
    }
}
