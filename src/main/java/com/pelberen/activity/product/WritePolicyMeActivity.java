/*
 * Collects the insured person's details and product-specific extras for an order that already
 * exists, then submits them in two server calls. initView reads the order from JSON in the intent
 * and shows or hides sections by product number. initData sets the default start date, loads saved
 * contacts and builds the pickers. Pickers, the shared text watcher and the area handler fill
 * fields and call setSubmitBtnEnabled, which can only turn the submit button on. On submit,
 * onClick checks the visible fields in a fixed order, submitOrder posts them to the endpoint
 * chosen by getUrl, and ConfirmOrder checks the returned order id and opens the confirmation
 * screen.
 */
package com.pelberen.activity.product;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.pelberen.activity.mine.policy.NewMineWebviewListPoilcyActivity;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.model.ProfessionData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.AreaPickerDialog;
import com.pelberen.view.dialog.CityPickerDialog;
import com.pelberen.view.dialog.ContactsDialog;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.IdTypeDialog;
import com.pelberen.view.dialog.PaperTypePickerDialog;
import com.pelberen.view.span.TreatyClickableSpan;
import com.umeng.analytics.MobclickAgent;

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
 * @ 标题: 保单填写页面
 */
public class WritePolicyMeActivity extends BaseActivity implements TextWatcher, android.view.View.OnClickListener {
    /**
     * Request code for the profession list; onActivityResult matches it to read the chosen
     * profession id and name.
     */
    private static final int REPLY_FOR_PROFESSION = 1;
    /**
     * Holds this activity so anonymous callbacks and dialogs can use it as a Context without
     * writing WritePolicyMeActivity.this.
     */
    private Activity context;
    /**
     * 订单编号
     */
    private String num_id;
    /**
     * 产品ID
     */
    private String mProductId;
    /**
     * 产品编号
     */
    private String mProductNumber;
    /**
     * 购买份数
     */
    private int mBuyNumber;
    /**
     * 总价
     */
    private String mPrice_total;
    /**
     * Loaded at the end of initView and played only when the project section expands in
     * setProjectInfoLayoutState.
     */
    private Animation animation_pull_down;

    private TextView tvInsuranceName, tvPInsureBirthday, tvPriceTotal;
    private TextView tvPInsureIdNumberTitle, tvPInsureSexMan, tvPInsureSexWoman;
    private TextView tvPInsureIdType, tvBuyNumber;
    private EditText edtPInsureIdNumber, edtPInsureName, edtPInsurePhone, edtPInsureEmail, edtCarPlateNum, edtCarFrameNum;
    private LinearLayout llPInsureBirthday, llCarInfo, llPInsureSex, llProjectPullDown;
    private LinearLayout llHousePermanent, llHouseStructure, llHouseAddress, llProjectInfo, llPInsureIdType;
    /**
     * Numeric key of the chosen ID type, parsed from a ClaimsTypeMapper.idTypeList entry or from a
     * contact's paper_type. It is 0 after the clear entry is picked, and submitOrder sends it as
     * both t_paper_type and b_paper_type.
     */
    private int mIdTypeKey_insure;
    /**
     * 性别 0:未知 1:男 2:女
     */
    private int mSex_insure;

    /**
     * 联系人布局
     */
    private ContactsDialog contactsDialog_insure;
    /**
     * 证件类型布局
     */
    private IdTypeDialog idTypeDialog_insure;

    /**
     * 关系ID 1:本人
     */
    private int mRelationId;
    /**
     * Passed to contactsDialog_insure as this same object. The contact request callback clears and
     * refills it rather than replacing it, and once filled, index 0 is always the sentinel entry
     * whose selection clears the form.
     */
    private List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();

    private ScrollView mScrollView;
    private TextView tvHouseAddress, tvHousePermanent, tvHouseStructure, tvProfession;
    private LinearLayout llProfession;
    private EditText edtHouseAddressDetail, edtProjectContractNum, edtProjectCompanyName;
    private TextView tvProjectStartDate, tvProjectEndDate, tvProjectTitleState, tvProjectCityAddress;
    private EditText edtProjectDetailAddress, edtProjectContractPrice;
    private TextView tvStartDate;

    /**
     * 保险条款文本
     */
    private TextView tvTreatyInfo;
    /**
     * 提交按钮
     */
    private TextView btnSubmit;

    /**
     * 保险条款勾选框
     */
    private ImageView imgTreatyRead, imgProjectArrow, write_policy_guide_1, write_policy_guide_2,
            write_policy_guide_3, write_policy_guide_4;

    private String mClaimGuide;
    /**
     * One Calendar shared by the birthday, project start, project end and policy start pickers, so
     * the date picked in one becomes the starting point of the next picker opened.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Start date carried in the intent; initData shows it as the policy start date only for
     * product 199999.
     */
    private String mStartTime;
    /**
     * 手机型号
     */
    private String mPhoneModel;
    /**
     * 手机串号
     */
    private String mPhoneSerialNumber;
    /**
     * 职业ID
     */
    private String profession_id;
    // 所选地区编码
    private String cCitys;
    /**
     * Type key of the chosen house structure, set by the structure picker and sent as "structure"
     * only while that row is visible.
     */
    private String structure;
    private View copies_line;
    private LinearLayout llCopies;

    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_write_policy_me);
        context = this;
        // The extra holds JSON that Gson maps onto IntentData_Detail2WritePolicy, and every order
        // value below is read from it. Gson returns null for a null string, so this screen needs
        // the extra to be present.
        String detail_2_write_policy = getIntent().getStringExtra("detail_2_write_policy");
        IntentData_Detail2WritePolicy detail2WritePolicy = GsonUtils.getInstance().getGson().fromJson(detail_2_write_policy, IntentData_Detail2WritePolicy.class);
        mProductNumber = detail2WritePolicy.getProductNumber();
        mProductId = detail2WritePolicy.getProductId();
        // Order id created earlier; submitOrder sends it as num_id so the server fills in that
        // existing order.
        num_id = detail2WritePolicy.getOrderNumberId();
        mPrice_total = detail2WritePolicy.getTotalPrice();
        mBuyNumber = detail2WritePolicy.getBuyNumber();
        // The two hold strings are kept as phone model and serial number; submitOrder sends them
        // only for product 107005.
        mPhoneModel = detail2WritePolicy.getHoldStr();
        mPhoneSerialNumber = detail2WritePolicy.getHoldStr2();
        mStartTime = detail2WritePolicy.getStartTime();
        mClaimGuide = detail2WritePolicy.getClaimGuide();
        String mProductName = detail2WritePolicy.getProductName();
        // Welfare products force the total to "0.00". This value is both the displayed total and
        // the money field in submitOrder, so the request also carries zero.
        if (detail2WritePolicy.getProduct_is_welfare() == 1) {
            mPrice_total = "0.00";
        }
        FrameLayout guide = findViewById(R.id.write_policy_guide_ll);
        write_policy_guide_1 = findViewById(R.id.write_policy_guide_1);
        write_policy_guide_2 = findViewById(R.id.write_policy_guide_2);
        write_policy_guide_3 = findViewById(R.id.write_policy_guide_3);
        write_policy_guide_4 = findViewById(R.id.write_policy_guide_4);
        // The first-use guide overlay appears only when succ is "2". Each of its four images hides
        // only itself when tapped in onClick.
        if (detail2WritePolicy.getSucc().equals("2")) {
            guide.setVisibility(View.VISIBLE);
            write_policy_guide_1.setOnClickListener(this);
            write_policy_guide_2.setOnClickListener(this);
            write_policy_guide_3.setOnClickListener(this);
            write_policy_guide_4.setOnClickListener(this);
        } else {
            guide.setVisibility(View.GONE);
        }
        initTitle("保单填写");
        mScrollView = (ScrollView) findViewById(R.id.scrollView_write_policy);
        tvInsuranceName = (TextView) findViewById(R.id.tv_policy_insurance_name);
        tvInsuranceName.setText(mProductName);

        edtPInsureName = (EditText) findViewById(R.id.edt_policy_person_insure_name);
        findViewById(R.id.tv_btn_policy_person_insure_contacts).setOnClickListener(this);

        llPInsureIdType = (LinearLayout) findViewById(R.id.ll_policy_person_insure_id_type);
        tvPInsureIdType = (TextView) findViewById(R.id.tv_policy_person_insure_id_type);
        tvPInsureIdType.setOnClickListener(this);

        tvPInsureIdNumberTitle = (TextView) findViewById(R.id.tv_policy_person_insure_id_number_title);
        edtPInsureIdNumber = (EditText) findViewById(R.id.edt_policy_person_insure_id_number);

        llPInsureBirthday = (LinearLayout) findViewById(R.id.ll_policy_person_insure_birthday);
        tvPInsureBirthday = (TextView) findViewById(R.id.tv_policy_person_insure_birthday);
        tvPInsureBirthday.setOnClickListener(this);

        llPInsureSex = (LinearLayout) findViewById(R.id.ll_policy_person_insure_sex);
        tvPInsureSexMan = (TextView) findViewById(R.id.tv_policy_person_insure_sex_man);
        tvPInsureSexMan.setOnClickListener(this);
        tvPInsureSexWoman = (TextView) findViewById(R.id.tv_policy_person_insure_sex_woman);
        tvPInsureSexWoman.setOnClickListener(this);

        edtPInsurePhone = (EditText) findViewById(R.id.edt_policy_person_insure_phone_number);
        edtPInsureEmail = (EditText) findViewById(R.id.edt_policy_person_insure_email);
        llHousePermanent = (LinearLayout) findViewById(R.id.ll_write_policy_common_address);
        tvHousePermanent = (TextView) findViewById(R.id.tv_write_policy_common_address);
        tvHousePermanent.setOnClickListener(this);
        llCopies = (LinearLayout) findViewById(R.id.copies_ll);
        copies_line = findViewById(R.id.copies_line);

        llHouseAddress = (LinearLayout) findViewById(R.id.ll_detail_write_policy_house_address);
        llHouseStructure = (LinearLayout) findViewById(R.id.ll_detail_write_policy_house_structure);
        tvHouseAddress = (TextView) findViewById(R.id.tv_policy_house_address);
        tvHouseStructure = (TextView) findViewById(R.id.tv_policy_house_structure);
        tvHouseAddress.setOnClickListener(this);
        tvHouseStructure.setOnClickListener(this);
        edtHouseAddressDetail = (EditText) findViewById(R.id.edt_policy_house_address_detail);
        llProfession = (LinearLayout) findViewById(R.id.ll_detail_write_policy_profession);
        tvProfession = (TextView) findViewById(R.id.tv_policy_insured_profession);
        tvProfession.setOnClickListener(this);

        llProjectInfo = (LinearLayout) findViewById(R.id.ll_detail_write_policy_project_info);
        imgProjectArrow = (ImageView) findViewById(R.id.img_policy_project_info_arrow);
        tvProjectTitleState = (TextView) findViewById(R.id.tv_policy_project_info_title_state);
        tvProjectTitleState.setOnClickListener(this);
        llProjectPullDown = (LinearLayout) findViewById(R.id.ll_polic_project_info_pull_down);
        edtProjectContractNum = (EditText) findViewById(R.id.edt_policy_project_info_contract_number);
        edtProjectCompanyName = (EditText) findViewById(R.id.edt_policy_project_info_company_name);
        tvProjectCityAddress = (TextView) findViewById(R.id.tv_policy_project_info_city_address);
        tvProjectCityAddress.setOnClickListener(this);
        edtProjectDetailAddress = (EditText) findViewById(R.id.edt_policy_project_info_project_detail_address);
        tvProjectStartDate = (TextView) findViewById(R.id.tv_policy_project_info_project_start_date);
        tvProjectStartDate.setOnClickListener(this);
        tvProjectEndDate = (TextView) findViewById(R.id.tv_policy_project_info_project_end_date);
        tvProjectEndDate.setOnClickListener(this);
        edtProjectContractPrice = (EditText) findViewById(R.id.edt_policy_project_info_contract_price);
        findViewById(R.id.edt_policy_project_info_confirm).setOnClickListener(this);
        // The project info section exists only for product 106015. Its arrow tag starts at Integer
        // 0 (collapsed), which setProjectInfoLayoutState casts and reads.
        if (mProductNumber.equals("106015")) {
            llProjectInfo.setVisibility(View.VISIBLE);
            imgProjectArrow.setTag(0);
        } else {
            llProjectInfo.setVisibility(View.GONE);
        }

        llCarInfo = (LinearLayout) findViewById(R.id.ll_detail_write_policy_car_info);
        edtCarPlateNum = (EditText) findViewById(R.id.edt_policy_car_plate_number);
        edtCarFrameNum = (EditText) findViewById(R.id.edt_policy_car_frame_number);
        // Plate and frame fields are shown only for product 105005. Their visibility later decides
        // whether onClick validates them and whether submitOrder sends carNum and frameNum.
        if (mProductNumber.equals("105005")) {
            llCarInfo.setVisibility(View.VISIBLE);
        } else {
            llCarInfo.setVisibility(View.GONE);
        }
        tvStartDate = (TextView) findViewById(R.id.tv_policy_start_date);
        // For 105005 the start date is set to tomorrow and gets no click listener, so it cannot be
        // changed. 24*60*60*1000 is 86,400,000 ms, one day. For every other product, a tap goes to
        // the start-date branch of onClick.
        if (mProductNumber.equals("105005")) {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            String dateTime = format1.format(new java.util.Date(Calendar.getInstance().getTimeInMillis()
                    + 24 * 60 * 60 * 1000));
            tvStartDate.setText(dateTime);
        } else {
            tvStartDate.setOnClickListener(this);
        }

        tvBuyNumber = (TextView) findViewById(R.id.tv_policy_buy_count_one);
        tvPriceTotal = (TextView) findViewById(R.id.tv_policy_price_total);

        tvBuyNumber.setText(mBuyNumber + "");
        // A total without a decimal point gets ".00" appended: "99" shows as "¥99.00", while
        // "99.5" is shown as given, "¥99.5".
        if (!mPrice_total.contains(".")) {
            tvPriceTotal.setText("\u00a5" + mPrice_total + ".00");
        } else {
            tvPriceTotal.setText("\u00a5" + mPrice_total);
        }
        imgTreatyRead = (ImageView) findViewById(R.id.img_policy_treaty_read);
        imgTreatyRead.setOnClickListener(this);
        tvTreatyInfo = (TextView) findViewById(R.id.tv_policyl_treaty_info);
        btnSubmit = (TextView) findViewById(R.id.tv_btn_write_policy_submit);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

        // Tag 0 means the terms box is unticked. Submission reads this tag and refuses to go on
        // until it is 1.
        imgTreatyRead.setTag(0);

        // The activity itself watches these three fields, so afterTextChanged runs for a change in
        // any of them and re-evaluates all three.
        edtPInsureIdNumber.addTextChangedListener(this);
        edtPInsureEmail.addTextChangedListener(this);
        edtHouseAddressDetail.addTextChangedListener(this);
        animation_pull_down = AnimationUtils.loadAnimation(this, R.anim.pull_down);
    }

    /**
     * Sets per-product defaults and layout. It uses tvStartDate, the house rows and the ID rows,
     * which initView must already have bound.
     */
    @Override
    public void initData() {
        // 默认为本人
        mRelationId = 1;
        // Page and limit of 0 mean neither paging parameter is added, so the server's default
        // paging applies.
        getOftenContactList(0, 0);
        setTreaty();
        // Both dialogs are built after the contact request starts. The contact dialog gets
        // mContactList itself, and the response later fills that list in place.
        initContactsDialog();
        initIdTypeDialog();

        // 设置默认保险生效日期
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = "";
        // Default start date per product: 106003 gets today plus 7 days, 106007 plus 3, and 106008
        // plus 1, and these three also show the house address row. Products 106010, 106005, 106011
        // and 106015 get an empty date that must be picked, and all others get tomorrow. The int
        // arithmetic stays in range: 7*86,400,000 is 604,800,000.
        if (mProductNumber.equals("106003") || mProductNumber.equals("106007") || mProductNumber.equals("106008")) {
            llHouseAddress.setVisibility(View.VISIBLE);
            switch (mProductNumber) {
                case "106003":
                    dateTime = format.format(new java.util.Date(calendar.getTimeInMillis()
                            + 7 * 24 * 60 * 60 * 1000));
                    break;
                case "106007":
                    dateTime = format.format(new java.util.Date(calendar.getTimeInMillis()
                            + 3 * 24 * 60 * 60 * 1000));
                    break;
                case "106008":
                    dateTime = format.format(new java.util.Date(calendar.getTimeInMillis()
                            + 24 * 60 * 60 * 1000));
                    break;
            }
        } else {
            llHouseAddress.setVisibility(View.GONE);
            if (!mProductNumber.equals("106010") && !mProductNumber.equals("106005") && !mProductNumber.equals("106011") && !mProductNumber.equals("106015")) {
                dateTime = format.format(new java.util.Date(calendar.getTimeInMillis()
                        + 24 * 60 * 60 * 1000));
            }
        }
        // Overwrites whatever initView put in the start date. Product 105005 falls into the final
        // branch and ends with tomorrow again.
        tvStartDate.setText(dateTime);

        // 199999 takes only ID cards, so the type, birthday and sex rows are hidden and the number
        // title is relabelled. onClick then still validates the number as an ID card through that
        // title text. House address, structure and profession become required rows, and the start
        // date comes from the intent.
        if (mProductNumber.equals("199999")) {
            llPInsureIdType.setVisibility(View.GONE);
            tvPInsureIdNumberTitle.setText("身份证号码");
            llPInsureBirthday.setVisibility(View.GONE);
            llPInsureSex.setVisibility(View.GONE);
            // 房屋地址、结构、职业固定显示
            llHouseAddress.setVisibility(View.VISIBLE);
            llProfession.setVisibility(View.VISIBLE);
            llHouseStructure.setVisibility(View.VISIBLE);

            tvStartDate.setText(mStartTime);
        } else if (mProductNumber.equals("200002")) {
            llPInsureIdType.setVisibility(View.GONE);
            tvPInsureIdNumberTitle.setText("身份证号码");
            llPInsureBirthday.setVisibility(View.GONE);
            llPInsureSex.setVisibility(View.GONE);
            llHousePermanent.setVisibility(View.VISIBLE);
            llCopies.setVisibility(View.GONE);
            copies_line.setVisibility(View.GONE);
            tvStartDate.setText("");
        }
    }

    /**
     * 获取常用联系人列表
     */
    private void getOftenContactList(int page, int limit) {
        // Sends the stored enstr token with the common platform and version keys. Paging keys are
        // added only for non-zero arguments.
        String enstr = UserStore.getEnstr(this);
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("enstr", enstr);
        queryMap.put("platform", "2");
        queryMap.put("api_version", "v8_7");
        queryMap.put("app_version", AppUtils.getVersionName(this));
        if (page != 0) {
            queryMap.put("page", page + "");
        }
        if (limit != 0) {
            queryMap.put("pagesize", limit + "");
        }
        String URL_FOR_CONTACT = "https://api.insurance.example/v8_7/user/oldget_user_contact";
        HttpUtils.request(URL_FOR_CONTACT, new DataCallback() {

            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        JSONObject jsonObject = new JSONObject((String) data);
                        int status = jsonObject.optInt("status");
                        // Only status 1000 with at least one contact changes the list. Any other
                        // response, or a parse error caught below, leaves the previous list,
                        // possibly still empty.
                        if (status == 1000) {
                            DetailOftenContactData mContactData = GsonUtils.getInstance().getGson().fromJson((String) data, DetailOftenContactData.class);
                            if (mContactData.getData() != null
                                    && mContactData.getData().size() > 0) {
                                // Clearing before refilling stops repeated responses from stacking
                                // duplicates. The blank entry at index 0, labelled to clear
                                // contacts, is what position 0 in the dialog refers to.
                                mContactList.clear();
                                DetailOftenContactData.DataEntity clearData = new DetailOftenContactData.DataEntity();
                                clearData.setName("--清空常用联系人--");
                                mContactList.add(0, clearData);
                                mContactList.addAll(mContactData.getData());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, queryMap);
    }

    /**
     * 初始化被保险人联系人布局
     */
    private void initContactsDialog() {
        // 被保险人联系人布局
        contactsDialog_insure = new ContactsDialog(this, mContactList);
        // Position 0, the clear entry, blanks every insured field and resets sex. Any other
        // position copies that contact into the form and then re-checks the submit button unless
        // the product is 106003.
        contactsDialog_insure.setOnContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelect(View view, int position) {
                contactsDialog_insure.dismiss();

                if (position != 0) {
                    edtPInsureName.setText(mContactList.get(position).getName());

                    // paper_type must be a numeric string. The loop shows the name of the first
                    // idTypeList entry whose key matches, and leaves the old type text if none
                    // does.
                    mIdTypeKey_insure = Integer.parseInt(mContactList.get(position).getPaper_type());
                    for (int i = 0; i < ClaimsTypeMapper.idTypeList.size(); i++) {
                        if (Integer.parseInt(ClaimsTypeMapper.idTypeList.get(i).getTypeKey()) == mIdTypeKey_insure) {
                            tvPInsureIdType.setText(ClaimsTypeMapper.idTypeList.get(i).getTypeName());
                            break;
                        }
                    }
                    // Certificate, birthday and sex are only overwritten when the contact has a
                    // value, so earlier entries stay for missing ones. Phone and email are always
                    // replaced, and blanked when the contact has none.
                    if (!StringUtils.isEmpty(mContactList.get(position).getCertificate())) {
                        edtPInsureIdNumber.setText(mContactList.get(position).getCertificate().trim());
                    }
                    if (!StringUtils.isEmpty(mContactList.get(position).getBirth())) {
                        tvPInsureBirthday.setText(mContactList.get(position).getBirth());
                    }
                    if (!StringUtils.isEmpty(mContactList.get(position).getSex())) {
                        setPInsureSexState(Integer.parseInt(mContactList.get(position).getSex()));
                    }
                    if (!StringUtils.isEmpty(mContactList.get(position).getTel())) {
                        edtPInsurePhone.setText(mContactList.get(position).getTel().trim());
                    } else {
                        edtPInsurePhone.setText("");
                    }
                    if (!StringUtils.isEmpty(mContactList.get(position).getEmail())) {
                        edtPInsureEmail.setText(mContactList.get(position).getEmail().trim());
                    } else {
                        edtPInsureEmail.setText("");
                    }
                    if (!mProductNumber.equals("106003")) {
                        setSubmitBtnEnabled();
                    }
                } else {
                    edtPInsureName.setText("");
                    mIdTypeKey_insure = 0;
                    tvPInsureIdType.setText("");
                    edtPInsureIdNumber.setText("");
                    tvPInsureBirthday.setText("");
                    setPInsureSexState(0);
                    edtPInsurePhone.setText("");
                    edtPInsureEmail.setText("");
                    if (!mProductNumber.equals("106003")) {
                        setSubmitBtnEnabled();
                    }
                }
            }
        });
    }

    /**
     * 初始化被保险人证件类型布局
     */
    private void initIdTypeDialog() {
        // 被保险人证件类型布局
        idTypeDialog_insure = new IdTypeDialog(this, ClaimsTypeMapper.idTypeList);
        idTypeDialog_insure.setOnPaperTypeSelectListener(new IdTypeDialog.OnPaperTypeSelectListener() {
            @Override
            public void onPaperTypeSelect(View view, int position) {
                idTypeDialog_insure.dismiss();
                // The old type text is read before being replaced so the two can be compared
                // below.
                String tempIdTypeText = tvPInsureIdType.getText().toString();
                String idTypeText = ClaimsTypeMapper.idTypeList.get(position).getTypeName();
                tvPInsureIdType.setText(idTypeText);
                mIdTypeKey_insure = Integer.parseInt(ClaimsTypeMapper.idTypeList.get(position).getTypeKey());
                // Only a change of type clears the number. If the previous type was ID card, the
                // birthday and sex are cleared too, because afterTextChanged derived them from
                // that number. Picking the same type keeps everything.
                if (!idTypeText.equals(tempIdTypeText)) {
                    edtPInsureIdNumber.setText("");
                    if (tempIdTypeText.equals("身份证")) {
                        tvPInsureBirthday.setText("");
                        setPInsureSexState(0);
                    }
                }
            }
        });
    }

    /**
     * 设置被保险人 性别 显示
     *
     * @param state 0:两种性别均为未选中状态; 1:选中“男”; 2:选中“女”;
     */
    private void setPInsureSexState(int state) {
        // Keeps mSex_insure, submitted as t_sex and b_sex, in step with the selected state of the
        // two buttons. Values other than 0, 1 and 2 change nothing.
        switch (state) {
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
            default:
                break;
        }
    }

    /**
     * 设置保险条款勾选框 显示
     *
     * @param state 0:未勾选; 1:已勾选;
     */
    private void setImgTreatyState(int state) {
        // onClick reads the tag, not the image, so both change together here. Other values are
        // ignored.
        switch (state) {
            case 0:
                imgTreatyRead.setTag(0);
                imgTreatyRead.setImageResource(R.drawable.unselected_square);
                break;
            case 1:
                imgTreatyRead.setTag(1);
                imgTreatyRead.setImageResource(R.drawable.selected_square);
                break;
            default:
                break;
        }
    }

    private void setTreaty() {
        SpannableString insureClause = new SpannableString("《保险条款》");
        String treatyInsureInfo = "《保险条款》";
        SpannableString impNoteClause = new SpannableString("《重要告知与申明》");
        String treatyImpNoteInfo = "《重要告知与申明》";
        TreatyClickableSpan insureClause_span;
        TreatyClickableSpan impNoteClause_span;
        if (mProductNumber.equals("199999")) {
            insureClause_span = new TreatyClickableSpan(context, treatyInsureInfo, mProductNumber, mProductId, mClaimGuide);
            impNoteClause_span = new TreatyClickableSpan(context, treatyImpNoteInfo, mProductNumber, mProductId, mClaimGuide);
        } else {
            insureClause_span = new TreatyClickableSpan(context, treatyInsureInfo, mProductNumber, null, null);
            impNoteClause_span = new TreatyClickableSpan(context, treatyImpNoteInfo, mProductNumber, null, null);
        }

        insureClause.setSpan(insureClause_span, 0, treatyInsureInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        impNoteClause.setSpan(impNoteClause_span, 0, treatyImpNoteInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTreatyInfo.setText("我已阅读并同意");
        tvTreatyInfo.append(insureClause);
        tvTreatyInfo.append("和");
        tvTreatyInfo.append(impNoteClause);
        tvTreatyInfo.append("。");
        // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
        tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置工程信息布局状态
     */
    private void setProjectInfoLayoutState() {
        // Tag 0 means collapsed and 1 means expanded. The Integer tag is only set in initView for
        // product 106015, the only product whose section is visible.
        switch ((int) imgProjectArrow.getTag()) {
            case 0:     // 收起 -> 展开
                imgProjectArrow.setTag(1);
                imgProjectArrow.setImageResource(R.drawable.arrow_down_small);
                llProjectPullDown.startAnimation(animation_pull_down);
                llProjectPullDown.setVisibility(View.VISIBLE);
                break;
            case 1:     // 展开 -> 收起
                imgProjectArrow.setTag(0);
                imgProjectArrow.setImageResource(R.drawable.arrow_go_small);
                llProjectPullDown.setVisibility(View.GONE);
                // Collapsing clears the status label unless all seven project fields have text. So
                // the "filled" mark only survives while every field is filled, and the submit
                // check in onClick depends on that mark.
                if (StringUtils.isEmpty(edtProjectContractNum.getText().toString())
                        || StringUtils.isEmpty(edtProjectCompanyName.getText().toString())
                        || StringUtils.isEmpty(tvProjectCityAddress.getText().toString())
                        || StringUtils.isEmpty(edtProjectDetailAddress.getText().toString())
                        || StringUtils.isEmpty(tvProjectStartDate.getText().toString())
                        || StringUtils.isEmpty(tvProjectEndDate.getText().toString())
                        || StringUtils.isEmpty(edtProjectContractPrice.getText().toString())) {
                    tvProjectTitleState.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示选择市对话框
     */
    private void showCityDialog(final TextView textView, String title) {
        // Shows the chosen city in the given TextView on confirm; cancel only closes the dialog.
        // Used for the non-199999 house address and for the project address. Neither path
        // re-checks the submit button.
        final CityPickerDialog cityDialog = new CityPickerDialog(context, title);
        cityDialog.show();
        cityDialog.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cityDialog.dismiss();
                textView.setText(cityDialog.getSelectedCity());
            }
        });
        cityDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cityDialog.dismiss();
            }
        });
    }

    /**
     * 选择地区
     */
    private void getArea() {
        // Fetches area data; on status 1000 with entries, it opens AreaPickerDialog with
        // addressHandler, which receives the choice as a message. An empty list shows a no-areas
        // notice, other statuses show the server's data text, and a network failure shows nothing.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("platform", "2");
        queryMap.put("api_version", "v8_7");
        queryMap.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request("https://api.insurance.example/v8_7/Cinsurance/getArea", new DataCallback() {

            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                if (isSuccess)
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            ProfessionData professionData = GsonUtils.getInstance().getGson().fromJson((String) data, ProfessionData.class);
                            if (professionData.getData() != null
                                    && professionData.getData().size() > 0) {
                                new AreaPickerDialog(context, professionData.getData(), addressHandler, "选择省市区", mProductNumber).show();
                            } else {
                                ToastUtils.show("无地区可选");
                            }
                        } else {
                            ToastUtils.show(jsonObject.optString("data") + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }, queryMap);
    }

    /**
     * Receives the area picker's result: what 10001 with the list in obj. Only a list of exactly
     * three entries is used. Their names are joined as "A-B-C" into whichever address row is
     * visible, and the third entry's num becomes the area code sent as cCitys.
     */
    private Handler addressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    List<ProfessionData.DataEntity> area_info = (List<ProfessionData.DataEntity>) msg.obj;
                    if (area_info != null && area_info.size() == 3) {
                        if (llHouseAddress.isShown()) {
                            tvHouseAddress.setText(area_info.get(0).getName() + "-" + area_info.get(1).getName() + "-" + area_info.get(2).getName());
                        }
                        if (llHousePermanent.isShown()) {
                            tvHousePermanent.setText(area_info.get(0).getName() + "-" + area_info.get(1).getName() + "-" + area_info.get(2).getName());
                        }
                        // 地区编码
                        cCitys = area_info.get(2).getNum();
                        setSubmitBtnEnabled();
                    }
                    break;
            }
        }
    };

    /**
     * Handles every tap wired in initView by view id. Picker results go to fields and state, and
     * the submit button starts the validation chain.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_write_policy_common_address:
                getArea();
                break;
            case R.id.img_btn_service_qq:
                // The service chat opens only after the inherited checkPermission reports that
                // storage, audio and camera permissions are granted.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatLauncher.startChat(WritePolicyMeActivity.this, "SERVICE_CHAT_ID_PLACEHOLDER", false, "", 0);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case R.id.tv_btn_write_policy_submit:
                // Submission first needs the terms tag to be 1. The checks then run in order, and
                // each failure shows a message and breaks out of this inner switch, so only the
                // first failing field is reported and focused.
                switch ((int) imgTreatyRead.getTag()) {
                    case 0:
                        ToastUtils.show("请同意《保险条款》和《重要告知与申明》");
                        break;
                    case 1:
                        // A name needs at least two characters and must pass
                        // StringUtils.isValidName.
                        if ((StringUtils.isEmpty(edtPInsureName.getText().toString()))
                                || edtPInsureName.getText().toString().length() < 2
                                || !StringUtils.isValidName(edtPInsureName.getText().toString())) {
                            ToastUtils.show("请填写真实的姓名");
                            edtPInsureName.requestFocus();
                            KeyboardUtils.showSoftInput(edtPInsureName, context);
                            break;
                        }
                        // The ID type, birthday and sex are required only while their rows are
                        // visible, so products 199999 and 200002 skip those three checks.
                        if (llPInsureIdType.isShown() && StringUtils.isEmpty(tvPInsureIdType.getText())) {
                            ToastUtils.show("请选择证件类型");
                            break;
                        }
                        if ((StringUtils.isEmpty(edtPInsureIdNumber.getText().toString()))) {
                            ToastUtils.show("证件号码不能为空");
                            edtPInsureIdNumber.requestFocus();
                            KeyboardUtils.showSoftInput(edtPInsureIdNumber, context);
                            break;
                        }
                        // Checks the ID card format when the type reads ID card, or when the
                        // number title was relabelled for ID-card-only products, so 199999 and
                        // 200002 numbers are checked too.
                        if ((tvPInsureIdType.getText().toString().equals("身份证") || tvPInsureIdNumberTitle.getText().toString().contains("身份证")) && !IdCardValidator.isValidIdCard(edtPInsureIdNumber.getText().toString())) {
                            ToastUtils.show("身份证号格式不正确");
                            edtPInsureIdNumber.requestFocus();
                            KeyboardUtils.showSoftInput(edtPInsureIdNumber, context);
                            break;
                        }
                        if (llPInsureBirthday.isShown() && StringUtils.isEmpty(tvPInsureBirthday.getText())) {
                            ToastUtils.show("请选择出生日期");
                            break;
                        }
                        if (llPInsureSex.isShown() && !tvPInsureSexMan.isSelected() && !tvPInsureSexWoman.isSelected()) {
                            ToastUtils.show("请选择性别");
                            break;
                        }
                        // Phone and email must be non-empty and also pass the StringUtils format
                        // checks.
                        if ((StringUtils.isEmpty(edtPInsurePhone.getText().toString()))
                                || !StringUtils.isMobileNumber(edtPInsurePhone.getText().toString())) {
                            ToastUtils.show("请填写正确的手机号");
                            edtPInsurePhone.requestFocus();
                            KeyboardUtils.showSoftInput(edtPInsurePhone, context);
                            break;
                        }
                        if ((StringUtils.isEmpty(edtPInsureEmail.getText().toString()))
                                || !StringUtils.isEmail(edtPInsureEmail.getText().toString())) {
                            ToastUtils.show("请填写正确的邮箱");
                            edtPInsureEmail.requestFocus();
                            KeyboardUtils.showSoftInput(edtPInsureEmail, context);
                            break;
                        }
                        // A visible project section needs its status label set to "filled" by the
                        // confirm button. A visible car section needs a valid plate and frame
                        // number before submitOrder. Without either section the order is submitted
                        // directly.
                        if (llProjectInfo.isShown() && !tvProjectTitleState.getText().toString().equals("已填")) {
                            ToastUtils.show("请填写完整的工程信息");
                        } else if (llCarInfo.isShown()) {
                            if ((StringUtils.isEmpty(edtCarPlateNum.getText().toString()))
                                    || !StringUtils.isCarPlateNumber(edtCarPlateNum.getText().toString())) {
                                ToastUtils.show("车牌号填写有误，请重新输入");
                                edtCarPlateNum.requestFocus();
                                KeyboardUtils.showSoftInput(edtCarPlateNum, context);
                                break;
                            }
                            if ((StringUtils.isEmpty(edtCarFrameNum.getText().toString()))
                                    || !StringUtils.isCarFrameNumber(edtCarFrameNum.getText().toString())) {
                                ToastUtils.show("车架号填写有误，请重新输入");
                                edtCarFrameNum.requestFocus();
                                KeyboardUtils.showSoftInput(edtCarFrameNum, context);
                                break;
                            }
                            submitOrder();
                        } else {
                            submitOrder();
                        }
                        break;
                }
                break;
            // Each guide image hides only itself; the overlay container stays visible.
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
            case R.id.tv_btn_policy_person_insure_contacts:
                // The list stays empty until the contact request returns at least one contact, so
                // early taps only show a no-contacts message.
                if (mContactList == null || mContactList.size() <= 0) {
                    ToastUtils.show("您暂无常用联系人");
                    return;
                }
                contactsDialog_insure.show();
                break;
            case R.id.tv_policy_person_insure_id_type:
                idTypeDialog_insure.show();
                break;
            case R.id.tv_policy_person_insure_birthday:
                // The birthday picker opens unless a birthday exists, the type is ID card and the
                // number is valid, so an ID-derived birthday stays fixed. A max offset of 0 days
                // blocks future dates.
                if (StringUtils.isEmpty(tvPInsureBirthday.getText().toString()) ||
                        !tvPInsureIdType.getText().equals("身份证") ||
                        !StringUtils.isIdCardNumber(edtPInsureIdNumber.getText().toString())) {
                    BirthDatePickerDialog datePickerDialog = new BirthDatePickerDialog(context, new CalendarTextBinder(calendar, tvPInsureBirthday), calendar);
                    datePickerDialog.setMaxDateOffset(Calendar.DAY_OF_YEAR, 0);
                    datePickerDialog.show();
                }

                break;
            case R.id.tv_policy_person_insure_sex_man:
                // Once a sex is selected and a valid ID card number is entered, taps are ignored
                // so the ID-derived sex cannot change. Otherwise the tap selects male. The female
                // button follows the same rule.
                if ((tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) &&
                        tvPInsureIdType.getText().equals("身份证") &&
                        StringUtils.isIdCardNumber(edtPInsureIdNumber.getText().toString())) {
                } else {
                    setPInsureSexState(1);
                }
                break;
            case R.id.tv_policy_person_insure_sex_woman:
                if ((tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) &&
                        tvPInsureIdType.getText().equals("身份证") &&
                        StringUtils.isIdCardNumber(edtPInsureIdNumber.getText().toString())) {
                } else {
                    setPInsureSexState(2);
                }
                break;
            case R.id.tv_policy_house_address:
                // Product 199999 uses the server area list and handler, which also yields the
                // cCitys code it submits. Other products pick only a city name.
                if (mProductNumber.equals("199999")) {
                    getArea();
                } else {
                    showCityDialog(tvHouseAddress, "选择房屋地址");
                }
                break;
            case R.id.tv_policy_house_structure: {
                // Picking fills the text, keeps the type key in structure for submission, and
                // re-checks the submit button.
                final PaperTypePickerDialog houseStructureDialog = new PaperTypePickerDialog(this, ClaimsTypeMapper.getInstance().getHouseStructureList(), "选择房屋结构");
                houseStructureDialog.setOnPaperTypeSelectListener(new PaperTypePickerDialog.PaperTypeSelectListener() {

                    @Override
                    public void onPaperTypeSelect(View view, int position) {
                        houseStructureDialog.dismiss();
                        String typeName = ClaimsTypeMapper.getInstance().getHouseStructureList().get(position).getTypeName();
                        tvHouseStructure.setText(typeName);
                        // 房屋结构
                        structure = ClaimsTypeMapper.getInstance().getHouseStructureList().get(position).getTypeKey();
                        setSubmitBtnEnabled();
                    }
                });
                houseStructureDialog.show();
            }
            break;
            case R.id.tv_policy_insured_profession:
                // Only 199999 opens the profession list. The choice comes back through
                // onActivityResult with REPLY_FOR_PROFESSION.
                if (mProductNumber.equals("199999")) {
                    Intent intent = new Intent(this, ProfessionListActivity.class);
                    intent.putExtra("product_number", mProductNumber);
                    startActivityForResult(intent, REPLY_FOR_PROFESSION);
                }
                break;

            case R.id.tv_policy_project_info_title_state:
                // 工程详情布局 展开/收起
                setProjectInfoLayoutState();
                break;
            case R.id.tv_policy_project_info_city_address:
                showCityDialog(tvProjectCityAddress, "选择工程地址");
                break;
            case R.id.tv_policy_project_info_project_start_date:
                // Project start and end dates share the page calendar and set no minimum or
                // maximum.
                new BirthDatePickerDialog(context, new CalendarTextBinder(calendar, tvProjectStartDate), calendar).show();
                break;
            case R.id.tv_policy_project_info_project_end_date:
                new BirthDatePickerDialog(context, new CalendarTextBinder(calendar, tvProjectEndDate), calendar).show();
                break;
            // Checks the seven project fields in order and reports the first empty one. When all
            // are filled, it collapses the section, which keeps the label because nothing is
            // empty, and marks it "filled".
            case R.id.edt_policy_project_info_confirm:
                if ((StringUtils.isEmpty(edtProjectContractNum.getText().toString()))) {
                    ToastUtils.show("请填写装修合同编号");
                    edtProjectContractNum.requestFocus();
                    KeyboardUtils.showSoftInput(edtProjectContractNum, context);
                } else if ((StringUtils.isEmpty(edtProjectCompanyName.getText().toString()))) {
                    ToastUtils.show("请填写施工单位名称");
                    edtProjectCompanyName.requestFocus();
                    KeyboardUtils.showSoftInput(edtProjectCompanyName, context);
                } else if ((StringUtils.isEmpty(tvProjectCityAddress.getText().toString()))) {
                    ToastUtils.show("请选择工程地址");
                } else if ((StringUtils.isEmpty(edtProjectDetailAddress.getText().toString()))) {
                    ToastUtils.show("请填写工程详细地址");
                    edtProjectDetailAddress.requestFocus();
                    KeyboardUtils.showSoftInput(edtProjectDetailAddress, context);
                } else if ((StringUtils.isEmpty(tvProjectStartDate.getText().toString()))) {
                    ToastUtils.show("请选择工程起始日期");
                } else if ((StringUtils.isEmpty(tvProjectEndDate.getText().toString()))) {
                    ToastUtils.show("请选择工程结束日期");
                } else if ((StringUtils.isEmpty(edtProjectContractPrice.getText().toString()))) {
                    ToastUtils.show("请填写工程合同金额");
                    edtProjectContractPrice.requestFocus();
                    KeyboardUtils.showSoftInput(edtProjectContractPrice, context);
                } else {
                    setProjectInfoLayoutState();
                    tvProjectTitleState.setText("已填");
                }
                break;
            case R.id.tv_policy_start_date:
                // Only these products get an editable start date; others keep the date from
                // initData or initView. Offsets count days from today: 106015 at least 7, 200002
                // from 5 to 60, the rest at least 1, and 106005 at most 30. Changing the date
                // re-checks the submit button.
                if (mProductNumber.equals("106010")
                        || mProductNumber.equals("106005")
                        || mProductNumber.equals("106011")
                        || mProductNumber.equals("106015")
                        || mProductNumber.equals("200002")) {
                    CalendarTextBinder helper = new CalendarTextBinder(calendar, tvStartDate);
                    helper.setOnDateChangeListener(new CalendarTextBinder.DateChangeListener() {
                        @Override
                        public void onDateChanged() {
                            setSubmitBtnEnabled();
                        }
                    });
                    BirthDatePickerDialog datePickerDialog = new BirthDatePickerDialog(context, helper, calendar);
                    if (mProductNumber.equals("106015")) {
                        datePickerDialog.setMinDateOffset(Calendar.DAY_OF_YEAR, 7);
                    } else if (mProductNumber.equals("200002")) {
                        datePickerDialog.setMinDateOffset(Calendar.DAY_OF_YEAR, 5);
                        datePickerDialog.setMaxDateOffset(Calendar.DAY_OF_YEAR, 60);
                    } else {
                        datePickerDialog.setMinDateOffset(Calendar.DAY_OF_YEAR, 1);
                    }
                    // 最长为30天
                    if (mProductNumber.equals("106005")) {
                        datePickerDialog.setMaxDateOffset(Calendar.DAY_OF_YEAR, 30);
                    }
                    datePickerDialog.show();
                }
                break;
            case R.id.img_policy_treaty_read:
                // Flips the terms tag and image together; unknown tag values are left as they are.
                switch ((int) imgTreatyRead.getTag()) {
                    case 0:
                        // 未勾选 -> 已勾选
                        setImgTreatyState(1);
                        break;
                    case 1:
                        // 已勾选 -> 未勾选
                        setImgTreatyState(0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after a change to the ID number, email or house detail field and re-evaluates all
     * three. The cursor position (selection end) stands in for the number of characters typed.
     */
    @Override
    public void afterTextChanged(Editable text) {
        // With the cursor back at 6 characters, the date part of an ID card number is gone, so a
        // derived birthday is cleared.
        if (edtPInsureIdNumber.getSelectionEnd() == 6
                && tvPInsureIdType.getText().equals("身份证")) {
            tvPInsureBirthday.setText("");
        }
        // 输入身份证号码 自动填入 出生日期和性别
        if (edtPInsureIdNumber.getSelectionEnd() >= 14
                && tvPInsureIdType.getText().equals("身份证")) {
            String idNumber = edtPInsureIdNumber.getText().toString();
            //获得出生日期
            String year_bir = idNumber.substring(6, 10);
            String moth_bir = idNumber.substring(10, 12);
            String day_bir = idNumber.substring(12, 14);
            String bir = year_bir + "-" + moth_bir + "-" + day_bir;
            tvPInsureBirthday.setText(bir);
            //获得性别
            if (edtPInsureIdNumber.getSelectionEnd() <= 16) {
                setPInsureSexState(0);
            } else {
                // 第17位数 奇数为男，偶数为女
                int sex_num = idNumber.charAt(16);
                if (sex_num % 2 == 0) {
                    // Product 105003 rejects an even digit by clearing the number and the birthday
                    // instead of selecting female.
                    if (mProductNumber.equals("105003")) {
                        ToastUtils.show("被保险人仅限男性");
                        edtPInsureIdNumber.setText("");
                        tvPInsureBirthday.setText("");
                    } else {
                        setPInsureSexState(2);
                    }
                } else {
                    setPInsureSexState(1);
                }
            }
        }
        // With the house address row shown, detail text of two or more characters re-checks the
        // button and shorter text disables it. Otherwise the email decides once the cursor reaches
        // 7 characters: a valid address re-checks and an invalid one disables. Shorter email text
        // changes nothing.
        if (llHouseAddress.isShown()) {
            if (edtHouseAddressDetail.getSelectionEnd() >= 2) {
                setSubmitBtnEnabled();
            } else {
                btnSubmit.setEnabled(false);
            }
        } else {
            if (edtPInsureEmail.getSelectionEnd() >= 7) {
                if (StringUtils.isEmail(edtPInsureEmail.getText().toString())) {
                    setSubmitBtnEnabled();
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        }
    }

    /**
     * 设置提交按钮的ENABLED属性
     */
    private void setSubmitBtnEnabled() {
        // Needs a start date plus, for each visible row, its value: house address with at least
        // two detail characters, a structure, and a profession id. It can only enable the button;
        // disabling happens in afterTextChanged.
        if (!StringUtils.isEmpty(tvStartDate.getText())
                && (!llHouseAddress.isShown()
                || (!StringUtils.isEmpty(tvHouseAddress.getText().toString())
                && edtHouseAddressDetail.getText().toString().length() >= 2))
                && (!llHouseStructure.isShown()
                || !StringUtils.isEmpty(tvHouseStructure.getText().toString()))
                && (!llProfession.isShown()
                || !StringUtils.isEmpty(profession_id))
                ) {
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // The loading dialog is dismissed in this request's callback and again in ConfirmOrder's
        // callback.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(context);
        final Map<String, String> queryMap = new HashMap<>();
        queryMap.put("enstr", enstr);
        queryMap.put("num_id", num_id);
        // The relation is always 1, so the insured person's details fill both the t_ and the b_
        // keys.
        queryMap.put("b_relation", mRelationId + "");
        queryMap.put("t_name", edtPInsureName.getText().toString());
        queryMap.put("t_paper_type", mIdTypeKey_insure + "");
        queryMap.put("t_paper_num", edtPInsureIdNumber.getText().toString());
        queryMap.put("t_birth", tvPInsureBirthday.getText().toString());
        queryMap.put("t_sex", mSex_insure + "");
        queryMap.put("t_tel", edtPInsurePhone.getText().toString());
        queryMap.put("t_email", edtPInsureEmail.getText().toString());
        queryMap.put("b_name", edtPInsureName.getText().toString());
        queryMap.put("b_paper_type", mIdTypeKey_insure + "");
        queryMap.put("b_paper_num", edtPInsureIdNumber.getText().toString());
        queryMap.put("b_birth", tvPInsureBirthday.getText().toString());
        queryMap.put("b_sex", mSex_insure + "");
        // Product 199999 sends the area code, the area names with hyphens removed, and the detail
        // separately. Other products send the city text and detail joined as one address.
        if (llHouseAddress.isShown()) {
            if (mProductNumber.equals("199999")) {
                queryMap.put("cCitys", cCitys);
                queryMap.put("address", tvHouseAddress.getText().toString().replaceAll("-", ""));
                queryMap.put("detailAddress", edtHouseAddressDetail.getText().toString());
            } else {
                queryMap.put("address", tvHouseAddress.getText().toString()
                        + edtHouseAddressDetail.getText().toString());
            }
        }
        // Each optional key is sent only while its row is visible, matching what
        // setSubmitBtnEnabled required.
        if (llProfession.isShown()) {
            queryMap.put("zylb", profession_id);
        }
        if (llHouseStructure.isShown()) {
            queryMap.put("structure", structure);
        }
        if (llCarInfo.isShown()) {
            queryMap.put("carNum", edtCarPlateNum.getText().toString());
            queryMap.put("frameNum", edtCarFrameNum.getText().toString());
        }
        // Only product 107005 sends the phone model and serial number from the intent.
        if (mProductNumber.equals("107005")) {
            queryMap.put("phoneType", mPhoneModel);
            queryMap.put("serialNumber", mPhoneSerialNumber);
        }
        // The permanent address block also writes cCitys and address. Because it runs after the
        // house address block, its address would replace that value if both rows were visible.
        if (llHousePermanent.isShown()) {
            // 地区编码
            queryMap.put("cCitys", cCitys);
            queryMap.put("address", tvHousePermanent.getText().toString().replaceAll("-", ""));
        }
        // Sends the start date as shown, which may be empty for 200002 until a date is picked.
        // money is the displayed total, "0.00" for welfare products.
        queryMap.put("s_time", tvStartDate.getText().toString());
        queryMap.put("money", mPrice_total);
        queryMap.put("buy_count", mBuyNumber + "");
        queryMap.put("platform", "2");
        queryMap.put("api_version", "v8_7");
        queryMap.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request(getUrl(), new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        com.orhanobut.logger.Logger.e("提交保单接口：" + "\n" + getUrl() + "\n返回：\n" + jsonObject.toString());
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            // On success, data holds the order id for the check step. Products
                            // 199999 and 200002 use one check endpoint and all others use another.
                            String numId = jsonObject.optString("data");
                            if (mProductNumber.equals("199999") || mProductNumber.equals("200002")) {
                                ConfirmOrder(numId, "https://api.insurance.example/v8_7/AssembleIsu/before_pay");
                            } else {
                                ConfirmOrder(numId, "https://api.insurance.example/v8_7/Order/check_order");
                            }
                        } else {
                            // A non-1000 status shows the server's data text; a JSON parse error
                            // is only logged, and the loading dialog was already dismissed above.
                            ToastUtils.show(jsonObject.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, queryMap);
    }

    /**
     * 校验订单
     */
    private void ConfirmOrder(final String numId, final String URL) {
        // Status 1000 opens ConfirmOrderActivity with the order and product numbers, and 1002
        // opens the policy list web page. Any other status shows the server's data text as a long
        // toast, and a network failure shows a connection error.
        Map<String, String> queryMap = new HashMap<>();
        String enstr0 = UserStore.getEnstr(getApplicationContext());
        queryMap.put("enstr", enstr0);
        queryMap.put("num_id", numId);
        queryMap.put("api_version", "v8_7");
        queryMap.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request(URL, new DataCallback() {
            @Override
            public void dataCallback(Object data, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess)
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            Intent intent = new Intent(context, ConfirmOrderActivity.class);
                            intent.putExtra("order_number", numId);
                            intent.putExtra("product_number", mProductNumber);
                            startActivity(intent);
                        } else if (jsonObject.optInt("status") == 1002) {
                            Intent intentWeb = new Intent(WritePolicyMeActivity.this, NewMineWebviewListPoilcyActivity.class);
                            intentWeb.putExtra("type", "");
                            startActivity(intentWeb);
                        } else {
                            ToastUtils.showLong(jsonObject.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                else
                    ToastUtils.show("网络连接错误");
            }
        }, queryMap);
    }

    /**
     * 获取提交订单链接
     */
    private String getUrl() {
        String URL;
        // Prefix checks come first: numbers starting with 106, 105 or 107 each have their own
        // endpoint. Then 199999 and 200002 match exactly, and anything else uses the same endpoint
        // as 105. For example, "106015" takes the first branch and "200002" the fifth.
        if (mProductNumber.startsWith("106")) {
            URL = "https://api.insurance.example/v8_7/Order/an_property_order";
        } else if (mProductNumber.startsWith("105")) {
            URL = "https://api.insurance.example/v8_7/Order/post_order";
        } else if (mProductNumber.startsWith("107")) {
            URL = "https://api.insurance.example/v8_7/order/post_fubang_order";
        } else if (mProductNumber.equals("199999")) {
            URL = "https://api.insurance.example/v8_7/AssembleIsu/post_order";
        } else if (mProductNumber.equals("200002")) {
            URL = "https://api.insurance.example/v8_7/AssembleIsu/accPostOrder";
        } else {
            URL = "https://api.insurance.example/v8_7/Order/post_order";
        }
        return URL;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page resume and pause to the analytics agent so time on this screen is counted.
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
        // Drops pending area messages so none are handled after the activity is destroyed.
        if (addressHandler != null) {
            addressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves the profession unchanged. On OK the id is kept for
        // submission as zylb, the name is shown, and the submit button is re-checked.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REPLY_FOR_PROFESSION:
                    profession_id = data.getStringExtra("result_id");
                    String profession_name = data.getStringExtra("result_name");
                    tvProfession.setText(profession_name);
                    setSubmitBtnEnabled();
                    break;
                default:
                    break;
            }
        }
    }
}
