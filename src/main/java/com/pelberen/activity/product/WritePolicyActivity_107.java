/*
 * Runs one insurance policy entry form. initView reads the product and order data from a JSON
 * intent extra and shows or hides rows by product number. initData then builds the relation and ID
 * type choices, starts the frequent-contact fetch, registers the destination receiver and presets
 * some start dates. The applicant and insured sections open one at a time; each next button
 * validates its section and marks it 已填, and setSubmitBtnEnabled turns submit on once every shown
 * requirement is met. Submitting posts to an endpoint picked by product-number prefix, then
 * confirms the returned order number before opening the confirmation screen. mProductNumber, set
 * in initView, is compared with equals almost everywhere, so initView has to run before initData
 * and any click.
 */
package com.pelberen.activity.product;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.core.widget.NestedScrollView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.model.CountryData;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.model.PaperTypeData;
import com.pelberen.model.ProfessionData;
import com.pelberen.model.RelationTypeData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.AreaPickerDialog;
import com.pelberen.view.dialog.ContactsDialog;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.IdTypeDialog;
import com.pelberen.view.dialog.PaperTypePickerDialog;
import com.pelberen.view.dialog.RelationPickerDialog;
import com.pelberen.view.span.TreatyClickableSpan;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写保单
 */
public class WritePolicyActivity_107 extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Request code for ProfessionListActivity; onActivityResult matches it to read back the chosen
     * profession id and name.
     */
    private static final int REPLY_FOR_PROFESSION = 1;

    /**
     * This activity itself, set in initView and used as the Context for dialogs, intents, spans
     * and the network check.
     */
    private Activity context;

    /**
     * Shared by every CalendarTextBinder and date picker created in onClick, so the birthday,
     * hotel and start-date pickers all start from and write to this one Calendar instance.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * The product number decides which rows show, which lists and rules apply and which endpoint
     * is used. socialSecFlag is read from the intent only for 106018 and submit_sex only for
     * 111010; every other product keeps the defaults "" and "0".
     */
    private String mProductNumber, num_id, socialSecFlag="", submit_sex = "0";

    /**
     * mBuyNumber is shown in tvBuyCount and sent as buy_count. product_is_welfare equal to 1 makes
     * the shown total ¥0.00, and its value is sent as user_register_largess.
     */
    private int mBuyNumber = 1, product_is_welfare;

    /**
     * mPrice_total is the total as text from the intent. profession_id stays null until
     * ProfessionListActivity returns one, and submit stays blocked while the profession row is
     * shown and it is empty.
     */
    private String mPrice_total, profession_id;

    /**
     * Guide overlay images, shown only when the intent's succ value is "2"; each one hides itself
     * when clicked.
     */
    private ImageView write_policy_guide_1, write_policy_guide_2, write_policy_guide_3,
            write_policy_guide_4;

    /**
     * Frequent contacts from the server. Once filled, index 0 is a placeholder named --清空常用联系人--
     * whose selection clears the section, so real contacts start at index 1. The list is cleared
     * and refilled in place and never reassigned, so both contact dialogs keep the same list
     * object.
     */
    private List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();

    /**
     * Relation choices. Index 0 is the clear entry with key "0"; picking it sets mRelationId back
     * to 0.
     */
    private List<RelationTypeData> mRelationList = new ArrayList<>();

    private ContactsDialog contactsDialog_insure, contactsDialog_insured;

    /**
     * Registered in initData for the set_travel action and unregistered in onDestroy.
     */
    private CountryReceiver countryReceiver;

    private NestedScrollView mScrollView;

    private TextView tvInsuranceName, tvRelation, tvPInsureStateTitle, tvPInsureState,
            tvPInsureBirthday, tvPInsureIdType, tvPInsureSexMan, tvPInsureSexWoman,
            tvPInsuredState, tvPInsuredBirthday, tvPInsuredIdType, tvPInsuredSexMan,
            tvPInsuredSexWoman, tvPInsuredProfession,tvDestination, tvHouseAddress, tvHouseStructure, tvHotelBookDate,
            tvHotelCheckInDate, tvHotelCheckOutDate, tvStartDate, tvBuyCount, tvPriceTotal,
            tvTreatyInfo, btnSubmit;

    /**
     * Address detail and car plate inputs. The detail field is watched by afterTextChanged; the
     * plate is checked with StringUtils.isCarPlate before submit.
     */
    private EditText edtHouseAddressDetail, edt_policy_car_plate_pingan_number;

    /**
     * Row containers whose visibility initView sets per product. Later checks and submitOrder test
     * isShown on them, so their visibility records which fields apply. isShown also needs every
     * ancestor visible, so a row inside a hidden parent counts as not shown.
     */
    private LinearLayout llDestination,llPInsureInfo, llPInsuredInfo, llPInsuredState, llPInsuredProfession, llHouseAddress, llHouseStructure,
            llHotel, llHotelBookDate, llHotelAdvancePayment, llHotelCity, ll_policy_car_pinganinfo;

    /**
     * Dividers switched by setRelationDivide and the two section layout methods, so lines do not
     * double up when a section opens or the relation is 本人.
     */
    private View viewDivideRelation, lineDivideRelation, lineDivideInsure, lineDivideInsureDown,
            viewDivideInsure;

    /**
     * The two arrow images and imgTreatyRead carry a 0/1 Integer tag that onClick reads as
     * collapsed/expanded or unread/read. initView sets each tag to 0 because casting a null tag to
     * int would throw.
     */
    private ImageView imgPInsureStateArrow, imgPInsuredStateArrow, imgTreatyRead;

	/**
	 * Loaded once in initView and replayed each time a section expands.
	 */
	private Animation animation_pull_down;

    private EditText edtPInsureName, edtPInsureEnglishName, edtPInsureIdNumber, edtPInsurePhone,
            edtPInsureEmail, edtPInsuredName, edtPInsuredEnglishName, edtPInsuredIdNumber,
            edtPInsuredPhoneNumber, edtPInsuredUrgentName, edtPInsuredUrgentPhone, edtHotelAdvancePayment, edtHotelName,
            edtHotelCity;

    private LinearLayout llPInsureEnglishName, llPInsuredEnglishName, llPInsuredPhoneNumber, llPInsuredUrgent;

    private TextView tvHouseAddressName;

    /**
     * mRelationId is the chosen relation key: 0 for none, 1 when the applicant is the insured.
     * mSex_* is 0 for unset, 1 for male and 2 for female. mIdTypeKey_* is the numeric key of the
     * chosen ID type and 0 when cleared; afterTextChanged treats key 1 as 身份证.
     */
    private int mRelationId, mSex_insure, mSex_insured, mIdTypeKey_insure, mIdTypeKey_insured;

    /**
     * mHouseStructureKey comes from the structure picker and mArea from the third entry of the
     * area picker result. Both are sent only while the house address row is shown.
     */
    private String mHouseStructureKey, mArea;

    /**
     * ID types offered by the ID type dialogs. initData rebuilds or replaces this list per
     * product, and the key lookups in the contact and ID dialogs depend on what it ends up
     * holding.
     */
    private List<PaperTypeData> typeList = new ArrayList<>();

    @Override
    public void initView() {

        setContentView(R.layout.activity_detail_write_policy_107);
        context = this;

        // The previous screen passes all product and order data as one JSON string under
        // detail_2_write_policy. The parsed product number must be non-null, since every product
        // check below calls equals on it.
        String json = getIntent().getStringExtra("detail_2_write_policy");
        IntentData_Detail2WritePolicy certificateIntentData = GsonUtils.getInstance().getGson().fromJson(json,
                IntentData_Detail2WritePolicy.class);
        mProductNumber = certificateIntentData.getProductNumber();
        num_id = certificateIntentData.getOrderNumberId();
        mPrice_total = certificateIntentData.getTotalPrice();
        mBuyNumber = certificateIntentData.getBuyNumber();
        String product_name = certificateIntentData.getProductName();
        // Only 106018 takes socialSecFlag; submitOrder maps it to Y or N.
        if(mProductNumber.equals("106018")){
            socialSecFlag = certificateIntentData.getSocialSecFlag();
        }
        // Only 111010 takes submit_sex. In the sex checks, "1" requires a male insured and "0" a
        // female one.
        if(mProductNumber.equals("111010")){
            submit_sex = certificateIntentData.getSubmit_sex();
        }
        product_is_welfare = certificateIntentData.getProduct_is_welfare();
        FrameLayout write_policy_guide_ll = (FrameLayout) findViewById(R.id.write_policy_guide_ll);
        write_policy_guide_1 = (ImageView) findViewById(R.id.write_policy_guide_1);
        write_policy_guide_2 = (ImageView) findViewById(R.id.write_policy_guide_2);
        write_policy_guide_3 = (ImageView) findViewById(R.id.write_policy_guide_3);
        write_policy_guide_4 = (ImageView) findViewById(R.id.write_policy_guide_4);
        // succ equal to "2" shows the guide overlay and wires each image to hide itself; any other
        // value hides the overlay and leaves its images without listeners.
        if (certificateIntentData.getSucc().equals("2")) {
            write_policy_guide_ll.setVisibility(View.VISIBLE);
            write_policy_guide_1.setOnClickListener(this);
            write_policy_guide_2.setOnClickListener(this);
            write_policy_guide_3.setOnClickListener(this);
            write_policy_guide_4.setOnClickListener(this);
        } else {
            write_policy_guide_ll.setVisibility(View.GONE);
        }

        initTitle("保单填写");

        mScrollView = (NestedScrollView) findViewById(R.id.scrollView_write_policy);

        tvInsuranceName = (TextView) findViewById(R.id.tv_policy_insurance_name);
        // The product name comes only from the intent and is not fetched again.
        tvInsuranceName.setText(product_name);

        tvRelation = (TextView) findViewById(R.id.tv_policy_relation_name);
        tvRelation.setOnClickListener(this);
        viewDivideRelation = findViewById(R.id.view_divide_relation);
        lineDivideRelation = findViewById(R.id.line_divide_relation);

        tvPInsureStateTitle = (TextView) findViewById(R.id.tv_policy_person_insure_title);
        tvPInsureState = (TextView) findViewById(R.id.tv_policy_person_insure_state);
        tvPInsureState.setOnClickListener(this);
        imgPInsureStateArrow = (ImageView) findViewById(R.id.img_policy_person_insure_state_arrow);
        lineDivideInsure = findViewById(R.id.line_divide_insure);
        viewDivideInsure = findViewById(R.id.view_divide_insure);
        llPInsureInfo = (LinearLayout) findViewById(R.id.ll_policy_person_insure);
        lineDivideInsureDown = findViewById(R.id.line_divide_insure_pull_down);
        edtPInsureName = (EditText) findViewById(R.id.edt_policy_person_insure_name);
        llPInsureEnglishName = (LinearLayout) findViewById(R.id.ll_policy_person_insure_english_name);
        edtPInsureEnglishName = (EditText) findViewById(R.id.edt_policy_person_insure_english_name);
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
        edtPInsurePhone = (EditText) findViewById(R.id.edt_policy_person_insure_phone_number);
        edtPInsureEmail = (EditText) findViewById(R.id.edt_policy_person_insure_email);
        findViewById(R.id.tv_btn_policy_person_insure_next).setOnClickListener(this);

        llPInsuredState = (LinearLayout) findViewById(R.id.ll_policy_person_insured_state);
        tvPInsuredState = (TextView) findViewById(R.id.tv_policy_person_insured_state);
        tvPInsuredState.setOnClickListener(this);
        imgPInsuredStateArrow = (ImageView) findViewById(R.id.img_policy_person_insured_state_arrow);
        llPInsuredInfo = (LinearLayout) findViewById(R.id.ll_policy_person_insured);
        edtPInsuredName = (EditText) findViewById(R.id.edt_policy_person_insured_name);
        llPInsuredEnglishName = (LinearLayout) findViewById(R.id.ll_policy_person_insured_english_name);
        edtPInsuredEnglishName = (EditText) findViewById(R.id.edt_policy_person_insured_english_name);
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
        llPInsuredPhoneNumber = (LinearLayout) findViewById(R.id.ll_policy_person_insured_phone_number);
        edtPInsuredPhoneNumber = (EditText) findViewById(R.id.edt_policy_person_insured_phone_number);
        findViewById(R.id.tv_btn_policy_person_insured_next).setOnClickListener(this);
        // The insured English name row is shown only for 107001. The applicant's English name row
        // for 107001 is toggled later, by relation, in setRelationState.
        if (mProductNumber.equals("107001")) {
            llPInsuredEnglishName.setVisibility(View.VISIBLE);
        } else {
            llPInsuredEnglishName.setVisibility(View.GONE);
        }
        // The insured phone row is shown only for 111001, and submitOrder sends b_tel only for
        // that product.
        if (mProductNumber.equals("111001")) {
            llPInsuredPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            llPInsuredPhoneNumber.setVisibility(View.GONE);
        }



        llPInsuredProfession = (LinearLayout) findViewById(R.id.ll_policy_insured_profession);
        tvPInsuredProfession = (TextView) findViewById(R.id.tv_policy_insured_profession);
        // Products that need an occupation get a clickable profession row. While that row is
        // shown, setSubmitBtnEnabled keeps submit off until profession_id is set.
        if (mProductNumber.equals("107004")||mProductNumber.equals("111002")||mProductNumber.equals("106018")
                ||mProductNumber.equals("111007")||mProductNumber.equals("111008")||mProductNumber.equals("111010")||mProductNumber.equals("111011")
                ||mProductNumber.equals("111014")) {
            llPInsuredProfession.setVisibility(View.VISIBLE);
            tvPInsuredProfession.setOnClickListener(this);
        } else {
            llPInsuredProfession.setVisibility(View.GONE);
        }
        llPInsuredUrgent = (LinearLayout) findViewById(R.id.ll_policy_person_insured_urgent);
        edtPInsuredUrgentName = (EditText) findViewById(R.id.edt_policy_person_insured_urgent_name);
        edtPInsuredUrgentPhone = (EditText) findViewById(R.id.edt_policy_person_insured_urgent_phone);
        // The urgent contact rows apply only to 107001 and 107002. The submit click checks them,
        // and submitOrder sends them as urgencyName and urgencyPhone.
        if (mProductNumber.equals("107001")||mProductNumber.equals("107002")) {
            llPInsuredUrgent.setVisibility(View.VISIBLE);
        } else {
            llPInsuredUrgent.setVisibility(View.GONE);
        }

        llDestination = (LinearLayout) findViewById(R.id.ll_policy_destination);
        tvDestination = (TextView) findViewById(R.id.tv_policy_destination);
        // The destination row applies only to 107001. CountryReceiver fills it, and submit stays
        // off while it is empty.
        if (mProductNumber.equals("107001")) {
            llDestination.setVisibility(View.VISIBLE);
            tvDestination.setOnClickListener(this);
        } else {
            llDestination.setVisibility(View.GONE);
        }

        llHouseAddress = (LinearLayout) findViewById(R.id.ll_detail_write_policy_house_address);
        llHouseStructure = (LinearLayout) findViewById(R.id.ll_policy_house_structure);
        tvHouseAddressName = (TextView) findViewById(R.id.tv_policy_house_address_name);
        tvHouseAddress = (TextView) findViewById(R.id.tv_policy_house_address);
        edtHouseAddressDetail = (EditText) findViewById(R.id.edt_policy_house_address_detail);
        tvHouseStructure = (TextView) findViewById(R.id.tv_policy_house_structure);
        tvHouseAddress.setOnClickListener(this);
        tvHouseStructure.setOnClickListener(this);
        // House address for 107003, 111001 and 111002. 107003 and 111001 also show the structure
        // row. 111001 gets fixed structure text, which meets the non-empty structure check in
        // setSubmitBtnEnabled, since onClick opens no structure picker for it. For 111002 the
        // label becomes 联系地址 and the address row ends up hidden again.
        if (mProductNumber.equals("107003")||mProductNumber.equals("111001")||mProductNumber.equals("111002")) {
            llHouseAddress.setVisibility(View.VISIBLE);
            if (mProductNumber.equals("107003")||mProductNumber.equals("111001")) {
                llHouseStructure.setVisibility(View.VISIBLE);
                if (mProductNumber.equals("111001")) {
                    tvHouseStructure.setText("钢筋混泥土建筑房屋");
                }
            }else if (mProductNumber.equals("111002")) {
                tvHouseAddressName.setText("联系地址");
                llHouseAddress.setVisibility(View.GONE);
            }

        } else {
            llHouseAddress.setVisibility(View.GONE);
            llHouseStructure.setVisibility(View.GONE);
        }

        llHotel = (LinearLayout) findViewById(R.id.ll_detail_write_policy_hotel);
        edtHotelName = (EditText) findViewById(R.id.edt_policy_hotel_name);
        llHotelBookDate = (LinearLayout) findViewById(R.id.ll_policy_hotel_book_date);
        tvHotelBookDate = (TextView) findViewById(R.id.tv_policy_hotel_book_date);
        tvHotelBookDate.setOnClickListener(this);
        tvHotelCheckInDate = (TextView) findViewById(R.id.tv_policy_hotel_check_in_date);
        tvHotelCheckInDate.setOnClickListener(this);
        tvHotelCheckOutDate = (TextView) findViewById(R.id.tv_policy_hotel_check_out_date);
        tvHotelCheckOutDate.setOnClickListener(this);
        llHotelAdvancePayment = (LinearLayout) findViewById(R.id.ll_policy_hotel_advance_payment);
        edtHotelAdvancePayment = (EditText) findViewById(R.id.edt_policy_hotel_advance_payment);
        llHotelCity = (LinearLayout) findViewById(R.id.ll_policy_hotel_city);
        edtHotelCity = (EditText) findViewById(R.id.edt_policy_hotel_city);
        // Hotel rows apply to 106016 and 106017. Only 106016 also shows booking date, advance
        // payment and city; the submit checks and submitOrder's hotel fields follow the same
        // split.
        if (mProductNumber.equals("106016") || mProductNumber.equals("106017")) {
            llHotel.setVisibility(View.VISIBLE);
            if (mProductNumber.equals("106016")) {
                llHotelBookDate.setVisibility(View.VISIBLE);
                llHotelAdvancePayment.setVisibility(View.VISIBLE);
                llHotelCity.setVisibility(View.VISIBLE);
            }else{
                llHotelBookDate.setVisibility(View.GONE);
                llHotelAdvancePayment.setVisibility(View.GONE);
                llHotelCity.setVisibility(View.GONE);
            }

        } else {
            llHotel.setVisibility(View.GONE);
        }
        // 车牌号填写
        ll_policy_car_pinganinfo = (LinearLayout) findViewById(R.id.ll_policy_car_pinganinfo);
        edt_policy_car_plate_pingan_number = (EditText) findViewById(R.id.edt_policy_car_plate_pingan_number);
        // The plate row applies only to 101006. It is validated on submit and sent trimmed as
        // carNum.
        if(mProductNumber.equals("101006"))
        {
            ll_policy_car_pinganinfo.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_policy_car_pinganinfo.setVisibility(View.GONE);
        }

        tvStartDate = (TextView) findViewById(R.id.tv_policy_start_date);
        tvStartDate.setOnClickListener(this);
        tvBuyCount = (TextView) findViewById(R.id.tv_policy_buy_count_one);
        tvPriceTotal = (TextView) findViewById(R.id.tv_policy_price_total);
        // 福利产品显示价格为0
        if (product_is_welfare == 1) {
            tvPriceTotal.setText("¥0.00");
        } else {
            // Whole amounts get .00 appended: "12" shows as ¥12.00, while "12.5" is shown as
            // given, ¥12.5.
            if (!mPrice_total.contains(".")) {
                tvPriceTotal.setText("¥" + mPrice_total + ".00");
            } else {
                tvPriceTotal.setText("¥" + mPrice_total);
            }
        }
        tvBuyCount.setText(mBuyNumber + "");

        imgTreatyRead = (ImageView) findViewById(R.id.img_policy_treaty_read);
        imgTreatyRead.setOnClickListener(this);
        tvTreatyInfo = (TextView) findViewById(R.id.tv_policyl_treaty_info);
        btnSubmit = (TextView) findViewById(R.id.tv_btn_write_policy_submit);
        btnSubmit.setOnClickListener(this);
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);

        // The initial 0 tags mean collapsed and unread; onClick casts these tags to int, so they
        // must be set before any click.
        imgPInsureStateArrow.setTag(0);
        imgPInsuredStateArrow.setTag(0);
        imgTreatyRead.setTag(0);

        // All three fields share this activity as TextWatcher, so whichever one changes,
        // afterTextChanged re-runs both ID derivations and the address check.
        edtPInsureIdNumber.addTextChangedListener(this);
        edtPInsuredIdNumber.addTextChangedListener(this);
        edtHouseAddressDetail.addTextChangedListener(this);

		animation_pull_down = AnimationUtils.loadAnimation(this,R.anim.pull_down);
	}

    @Override
    public void initData() {
        // Clearing first keeps the placeholder as the only entry at index 0 if initData runs
        // again.
        mRelationList.clear();
        mRelationList.add(0, new RelationTypeData("0", "--清空关系--"));
        // Relation keys by product group. These products offer only 父亲, 母亲 and 其他 (keys 6, 7, 8),
        // 111009 only 6 and 7, and the next group keys 1 to 7 with 本人 as 1. All others take
        // ClaimsTypeMapper's relation types.
        if(mProductNumber.equals("107006")||mProductNumber.equals("111006")||mProductNumber.equals("101009")
                ||mProductNumber.equals("101010")||mProductNumber.equals("101011")||mProductNumber.equals("101012")) {
            mRelationList.add(new RelationTypeData("6", "父亲"));
            mRelationList.add(new RelationTypeData("7", "母亲"));
            mRelationList.add(new RelationTypeData("8", "其他"));
        }else if(mProductNumber.equals("111009")){
            mRelationList.add(new RelationTypeData("6", "父亲"));
            mRelationList.add(new RelationTypeData("7", "母亲"));
        }else if(mProductNumber.equals("111007")||mProductNumber.equals("111008")||mProductNumber.equals("111010")||mProductNumber.equals("111011")
                ||mProductNumber.equals("111012")||mProductNumber.equals("111013")||mProductNumber.equals("101005")||mProductNumber.equals("101007")
                ||mProductNumber.equals("101008")||mProductNumber.equals("101006")||mProductNumber.equals("101014")||mProductNumber.equals("111014")
                ||mProductNumber.equals("111015")||mProductNumber.equals("101016")) {
            mRelationList.add(new RelationTypeData("1", "本人"));
            mRelationList.add(new RelationTypeData("2", "丈夫"));
            mRelationList.add(new RelationTypeData("3", "妻子"));
            mRelationList.add(new RelationTypeData("4", "儿子"));
            mRelationList.add(new RelationTypeData("5", "女儿"));
            mRelationList.add(new RelationTypeData("6", "父亲"));
            mRelationList.add(new RelationTypeData("7", "母亲"));
        }else {
            mRelationList.addAll(ClaimsTypeMapper.getInstance().getRelationTypes());
        }

        // Zero page and page size are left out of the request, so this fetch sends neither.
        getOftenContactList(0, 0);
        setTreaty();
        // ID type lists. The first group offers 身份证, 护照 and 其他 (keys 1, 2, 8); 101009 to 101011
        // add 户口本 (key 4). The contact dialogs map a contact's paper type onto exactly these
        // lists.
        if(mProductNumber.equals("106018")||
           mProductNumber.equals("111006")||
           mProductNumber.equals("111007")||
           mProductNumber.equals("111008")||
           mProductNumber.equals("111009")||
           mProductNumber.equals("111010")||
           mProductNumber.equals("111011")||
           mProductNumber.equals("111012")||
           mProductNumber.equals("111013")||
           mProductNumber.equals("101005")||
           mProductNumber.equals("101007")||
           mProductNumber.equals("101008")||
           mProductNumber.equals("111014")||
           mProductNumber.equals("111015")||
           mProductNumber.equals("101006")||
           mProductNumber.equals("101014")||
           mProductNumber.equals("101016")) {
            typeList.clear();
            typeList.add(new PaperTypeData("1", "身份证"));
            typeList.add(new PaperTypeData("2", "护照"));
            typeList.add(new PaperTypeData("8", "其他"));
        }else if(mProductNumber.equals("101009")||mProductNumber.equals("101010")||mProductNumber.equals("101011")){
            typeList.clear();
            typeList.add(new PaperTypeData("1", "身份证"));
            typeList.add(new PaperTypeData("2", "护照"));
            typeList.add(new PaperTypeData("4", "户口本"));
            typeList.add(new PaperTypeData("8", "其他"));
        }else {
            typeList.clear();
            // Here the field is pointed at ClaimsTypeMapper.paperTypeList itself; the clear()
            // above only empties the list the field held before.
            typeList = ClaimsTypeMapper.paperTypeList;
        }

        // Both dialogs are built with mContactList while it may still be empty; the network
        // callback fills that same list object later.
        initContactsDialog();

        countryReceiver = new CountryReceiver();
        // CountryReceiver picks up the set_travel broadcasts that the destination screen answers
        // with.
        IntentFilter filter = new IntentFilter("set_travel");
        registerReceiver(countryReceiver, filter);

        Calendar calendar = Calendar.getInstance();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // 111001 is preset to tomorrow (86,400,000 ms after now) and its start-date row opens no
        // picker. 111002 is preset three days ahead (259,200,000 ms), matching the 3-day minimum
        // of its picker in onClick.
        if (mProductNumber.equals("111001")) {
            long tomorrow = calendar.getTimeInMillis() + 1 * 24 * 60 * 60 * 1000;
            String s = format.format(new Date(tomorrow));
            tvStartDate.setText(s);
        } else if (mProductNumber.equals("111002")) {
            long tomorrow = calendar.getTimeInMillis() + 3 * 24 * 60 * 60 * 1000;
            String s = format.format(new Date(tomorrow));
            tvStartDate.setText(s);
        }

    }

    // 获取投保人常用联系人
    private void getOftenContactList(final int page, final int pageSize) {

        // enstr from UserStore identifies the logged-in user to the server.
        String enstr = UserStore.getEnstr(WritePolicyActivity_107.this);

        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getAppVersion(this));
        // A zero page or page size means the parameter is omitted, letting the server use its own
        // default.
        if (page != 0) {
            params.put("page", page + "");
        }
        if (pageSize != 0) {
            params.put("pagesize", pageSize + "");
        }

        HttpUtils.request("https://newapi.policy-app.example/v8_7/user/oldget_user_contact", new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean isSucceed) {
                try {
                    if (isSucceed) {
                        JSONObject jsonObject = new JSONObject((String) json);
                        // Only status 1000 with a non-empty data list replaces the contacts. Any
                        // other reply, a failed request or a parse error leaves the previous list
                        // as it was, and the contact buttons then report no contacts if it is
                        // still empty.
                        if (jsonObject.optInt("status") == 1000) {
                            DetailOftenContactData data = GsonUtils.getInstance().getGson().fromJson(
                                    (String) json, DetailOftenContactData.class);
                            if (data.getData() != null && data.getData().size() > 0) {
                                mContactList.clear();
                                // Placeholder inserted at index 0 so that position 0 in either
                                // contact dialog means clear the section.
                                DetailOftenContactData.DataEntity dataEntity = new DetailOftenContactData.DataEntity();
                                dataEntity.setName("--清空常用联系人--");
                                mContactList.add(0, dataEntity);
                                mContactList.addAll(data.getData());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    private void setRelationState(int relationId) {
        // Key 1 means the applicant and the insured are the same person. The insured section row
        // is hidden, the applicant title reads 本人信息, and for 107001 the applicant English name row
        // shows because it now stands for the insured. Any other key, including 0, restores the
        // two-person layout.
        if (relationId == 1) {
            tvPInsureStateTitle.setText("本人信息");
            llPInsuredState.setVisibility(View.GONE);
            lineDivideInsure.setVisibility(View.GONE);
            lineDivideInsureDown.setVisibility(View.VISIBLE);
            if (mProductNumber.equals("107001")) {
                llPInsureEnglishName.setVisibility(View.VISIBLE);
            }
        } else {
            tvPInsureStateTitle.setText("投保人信息");
            llPInsuredState.setVisibility(View.VISIBLE);
            lineDivideInsure.setVisibility(View.VISIBLE);
            lineDivideInsureDown.setVisibility(View.GONE);
            if (mProductNumber.equals("107001")) {
                llPInsureEnglishName.setVisibility(View.GONE);
            }

        }
    }

    private void initContactsDialog() {
        // Both dialogs share mContactList, and in each one position 0 is the clearing placeholder.
        contactsDialog_insure = new ContactsDialog(this, mContactList);
        contactsDialog_insure.setContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelected(View v, int position) {
                contactsDialog_insure.dismiss();
                if(position==0){
                    //清空数据
                    edtPInsureName.setText("");
                    // With the key at 0 and the type text empty, the applicant next button fails
                    // its ID type check until a type is chosen again.
                    mIdTypeKey_insure = 0;
                    tvPInsureIdType.setText("");
                    edtPInsureIdNumber.setText("");
                    tvPInsureBirthday.setText("");
                    setPInsureSexState(0);
                    edtPInsurePhone.setText("");
                    edtPInsureEmail.setText("");
                }else{
                    edtPInsureName.setText(mContactList.get(position).getName());
                    // The contact's paper type string goes through Integer.parseInt; a non-numeric
                    // value throws NumberFormatException.
                    mIdTypeKey_insure = Integer.parseInt(mContactList.get(position).getPaper_type());
                    if(mProductNumber.equals("106018")||mProductNumber.equals("111006")||mProductNumber.equals("111007")||
                            mProductNumber.equals("111008")||mProductNumber.equals("111009")||mProductNumber.equals("111010")||
                            mProductNumber.equals("111011")||mProductNumber.equals("111012")||mProductNumber.equals("111013")||mProductNumber.equals("101005")||mProductNumber.equals("101007")||
                            mProductNumber.equals("101008")||mProductNumber.equals("111014")||
                            mProductNumber.equals("111015")||mProductNumber.equals("101006")||mProductNumber.equals("101014")||mProductNumber.equals("101016")) {
                        // Here typeList holds keys 1, 2 and 8. Keys up to 2 are looked up and
                        // shown by name, so 2 shows 护照. A higher key such as 4 falls back to the
                        // last entry, 其他, and the stored key becomes 8 so the submitted type
                        // matches the label.
                        if(mIdTypeKey_insure<=2){
                            //只能是身份证或护照
                            for (int j = 0; j < typeList.size(); j++) {
                                if (Integer.parseInt(typeList.get(j).getTypeKey()) == mIdTypeKey_insure) {
                                    tvPInsureIdType.setText(typeList.get(j).getTypeName());
                                    break;
                                }
                            }
                        }else{
                            //设置为列表最后一项
                            tvPInsureIdType.setText(typeList.get(typeList.size()-1).getTypeName());
                            mIdTypeKey_insure = Integer.parseInt(typeList.get(typeList.size()-1).getTypeKey());
                        }
                    }else if(mProductNumber.equals("101009")||mProductNumber.equals("101010")||mProductNumber.equals("101011")){
                        // Here typeList holds 1, 2, 4 and 8. Key 3 or anything above 4 maps to 其他
                        // with key 8, while 1, 2 and 4 are looked up directly.
                        if(mIdTypeKey_insure==3||mIdTypeKey_insure>4){
                            //设置为列表最后一项
                            tvPInsureIdType.setText(typeList.get(typeList.size()-1).getTypeName());
                            mIdTypeKey_insure = Integer.parseInt(typeList.get(typeList.size()-1).getTypeKey());
                        }else{
                            for (int j = 0; j < typeList.size(); j++) {
                                if (Integer.parseInt(typeList.get(j).getTypeKey()) == mIdTypeKey_insure) {
                                    tvPInsureIdType.setText(typeList.get(j).getTypeName());
                                    break;
                                }
                            }
                        }
                    }else{
                        // With the shared list, a key that matches no entry leaves the type text
                        // as it was while mIdTypeKey_insure still takes the contact's key.
                        for (int j = 0; j < typeList.size(); j++) {
                            if (Integer.parseInt(typeList.get(j).getTypeKey()) == mIdTypeKey_insure) {
                                tvPInsureIdType.setText(typeList.get(j).getTypeName());
                                break;
                            }
                        }
                    }
                    // Setting the ID number fires afterTextChanged, which for key 1 derives
                    // birthday and sex from the number. The contact's own birth and sex then
                    // overwrite them below, but only when present.
                    if (!StringUtils.isEmpty(mContactList.get(position).getCertificate())) {
                        edtPInsureIdNumber.setText(mContactList.get(position).getCertificate().trim());
                    }

                    if (!StringUtils.isEmpty(mContactList.get(position).getBirth())) {
                        tvPInsureBirthday.setText(mContactList.get(position).getBirth());
                    }

                    if (!StringUtils.isEmpty(mContactList.get(position).getSex())) {
                        setPInsureSexState(Integer.parseInt(mContactList.get(position).getSex()));
                    }

                    // Phone and email are cleared when the contact has none, unlike the ID,
                    // birthday and sex, which keep earlier values.
                    if (!StringUtils.isEmpty(mContactList.get(position).getTel())) {
                        edtPInsurePhone.setText(mContactList.get(position).getTel().trim());
                    }else{
                        edtPInsurePhone.setText("");
                    }

                    if (!StringUtils.isEmpty(mContactList.get(position).getEmail())) {
                        edtPInsureEmail.setText(mContactList.get(position).getEmail().trim());
                    }else{
                        edtPInsureEmail.setText("");
                    }
                }
            }
        });

        // Same flow as the applicant dialog, but it fills only name, ID, birthday and sex, the
        // fields the insured next button checks.
        contactsDialog_insured = new ContactsDialog(this, mContactList);
        contactsDialog_insured.setContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelected(View v, int position) {
                contactsDialog_insured.dismiss();
                if(position==0){
                    //清空数据
                    edtPInsuredName.setText("");
                    mIdTypeKey_insured = 0;
                    tvPInsuredIdType.setText("");
                    edtPInsuredIdNumber.setText("");
                    tvPInsuredBirthday.setText("");
                    setPInsuredSexState(0);
                }else {
                    edtPInsuredName.setText(mContactList.get(position).getName());
                    mIdTypeKey_insured = Integer.parseInt(mContactList.get(position).getPaper_type());
                    if(mProductNumber.equals("106018")||mProductNumber.equals("111006")||mProductNumber.equals("111007")||
                            mProductNumber.equals("111008")||mProductNumber.equals("111009")||mProductNumber.equals("111010")||
                            mProductNumber.equals("111011")||mProductNumber.equals("111012")||mProductNumber.equals("111013")||mProductNumber.equals("101005")||mProductNumber.equals("101007")||
                            mProductNumber.equals("101008")||mProductNumber.equals("111014")||
                            mProductNumber.equals("111015") ||mProductNumber.equals("101006")||mProductNumber.equals("101014")||mProductNumber.equals("101016")) {
                        //只能是身份证或护照
                        for (int j = 0; j < typeList.size(); j++) {
                            // For these products, a key above 2 makes each pass set the last
                            // entry, 其他, with key 8. Keys 1 and 2 stop at their matching entry.
                            if(mIdTypeKey_insured>2){
                                //设置为列表最后一项
                                tvPInsuredIdType.setText(typeList.get(typeList.size()-1).getTypeName());
                                mIdTypeKey_insured = Integer.parseInt(typeList.get(typeList.size()-1).getTypeKey());
                            }else if (Integer.parseInt(typeList.get(j).getTypeKey()) == mIdTypeKey_insured) {
                                tvPInsuredIdType.setText(typeList.get(j).getTypeName());
                                break;
                            }

                        }
                    }else if(mProductNumber.equals("101009")||mProductNumber.equals("101010")||mProductNumber.equals("101011")){
                        // Same mapping as the applicant for 101009 to 101011: 3 or above 4 becomes
                        // 其他 (key 8), and 1, 2 and 4 are looked up.
                        if(mIdTypeKey_insured==3||mIdTypeKey_insured>4){
                            //设置为列表最后一项
                            tvPInsuredIdType.setText(typeList.get(typeList.size()-1).getTypeName());
                            mIdTypeKey_insured = Integer.parseInt(typeList.get(typeList.size()-1).getTypeKey());
                        }else{
                            for (int j = 0; j < typeList.size(); j++) {
                                if (Integer.parseInt(typeList.get(j).getTypeKey()) == mIdTypeKey_insured) {
                                    tvPInsuredIdType.setText(typeList.get(j).getTypeName());
                                    break;
                                }
                            }
                        }
                    }else{
                        for (int j = 0; j < typeList.size(); j++) {
                            if (Integer.parseInt(typeList.get(j).getTypeKey()) == mIdTypeKey_insured) {
                                tvPInsuredIdType.setText(typeList.get(j).getTypeName());
                                break;
                            }
                        }
                    }
                    // Setting the number also fires afterTextChanged, which derives birthday and
                    // sex for key 1 before the contact's own values are applied.
                    if (!StringUtils.isEmpty(mContactList.get(position).getCertificate())) {
                        edtPInsuredIdNumber.setText(mContactList.get(position).getCertificate().trim());
                    }

                    if (!StringUtils.isEmpty(mContactList.get(position).getBirth())) {
                        tvPInsuredBirthday.setText(mContactList.get(position).getBirth());
                    }

                    if (!StringUtils.isEmpty(mContactList.get(position).getSex())) {
                        setPInsuredSexState(Integer.parseInt(mContactList.get(position).getSex()));
                    }
                }
            }
        });
    }

    // 是否隐藏关系选择的分割线,保证视图没有tvRelation没有选择时
// 分割线同铺满布局,选择后关系view分割线与投被保险信息出现的边界线重叠.
    private void setRelationDivide(int divideType) {
        // 0, used when neither section is open, shows the full-width line. 1, used when one
        // section is open, shows the relation's own divider. Any other value changes nothing.
        switch (divideType) {
            case 0:
                viewDivideRelation.setVisibility(View.GONE);
                lineDivideRelation.setVisibility(View.VISIBLE);
                break;

            case 1:
                viewDivideRelation.setVisibility(View.VISIBLE);
                lineDivideRelation.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 0 collapses and 1 expands; the arrow tag mirrors the state so the next click toggles it.
     */
    private void setPInsureLayoutState(int stateNumber) {
        switch (stateNumber) {
            case 0:// 隐藏layout
                imgPInsureStateArrow.setTag(0);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_go_small);
                llPInsureInfo.setVisibility(View.GONE);
                // Collapsing while any applicant field is empty or no sex is chosen clears the 已填
                // mark and disables submit. So editing a finished section and collapsing it
                // invalidates it; a complete section keeps its state text.
                if (StringUtils.isEmpty(edtPInsureName.getText().toString())
                        || StringUtils.isEmpty(tvPInsureIdType.getText().toString())
                        || StringUtils.isEmpty(edtPInsureIdNumber.getText().toString())
                        || StringUtils.isEmpty(tvPInsureBirthday.getText().toString())
                        || mSex_insure == 0
                        || StringUtils.isEmpty(edtPInsurePhone.getText().toString())
                        || StringUtils.isEmpty(edtPInsureEmail.getText().toString())) {
                    tvPInsureState.setText("");
                    btnSubmit.setEnabled(false);
                }
                // The relation divider goes back to full width only when the insured section is
                // closed as well.
                if (!llPInsuredInfo.isShown()) {
                    setRelationDivide(0);
                }
                break;

            case 1:// 显示layout
                imgPInsureStateArrow.setTag(1);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_down_small);
				// The shared pull-down animation plays just before the section becomes visible.
				llPInsureInfo.startAnimation(animation_pull_down);
                llPInsureInfo.setVisibility(View.VISIBLE);
                // Only one section is open at a time: expanding the applicant collapses the
                // insured section, which also rechecks the insured fields.
                if (llPInsuredInfo.isShown()) {
                    setPInsuredLayoutState(0);
                }
                setRelationDivide(1);
                break;
            default:
                break;
        }
    }

    private void setPInsuredLayoutState(int stateNumber) {
        switch (stateNumber) {
            case 0:// 隐藏layout
                imgPInsuredStateArrow.setTag(0);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_go_small);
                llPInsuredInfo.setVisibility(View.GONE);
                // The insured completeness check covers five items, without the phone and email
                // that the applicant check also needs.
                if (StringUtils.isEmpty(edtPInsuredName.getText().toString())
                        || StringUtils.isEmpty(tvPInsuredIdType.getText().toString())
                        || StringUtils.isEmpty(edtPInsuredIdNumber.getText().toString())
                        || StringUtils.isEmpty(tvPInsuredBirthday.getText().toString())
                        || mSex_insured == 0) {
                    tvPInsuredState.setText("");
                    btnSubmit.setEnabled(false);
                }
                if (!llPInsureInfo.isShown()) {
                    setRelationDivide(0);
                }
                viewDivideInsure.setVisibility(View.GONE);
                // The line under the applicant row comes back only in the two-person layout; for
                // relation 1 setRelationState keeps it hidden.
                if (mRelationId != 1) {
                    lineDivideInsure.setVisibility(View.VISIBLE);
                }
                break;
            case 1:// 显示layout
                imgPInsuredStateArrow.setTag(1);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_down_small);
				llPInsuredInfo.startAnimation(animation_pull_down);
                llPInsuredInfo.setVisibility(View.VISIBLE);
                // Expanding the insured section collapses the applicant section, running its
                // completeness check.
                if (llPInsureInfo.isShown()) {
                    setPInsureLayoutState(0);
                }
                setRelationDivide(1);
                // The insured divider replaces the applicant line while this section is open, so
                // only one line separates them.
                viewDivideInsure.setVisibility(View.VISIBLE);
                lineDivideInsure.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps mSex_insure and the two selectable labels in step: 0 clears both, 1 selects man and 2
     * selects woman. Other values change nothing, so t_sex in submitOrder is whatever was last set
     * here.
     */
    private void setPInsureSexState(int sexNumber) {
        switch (sexNumber) {
            case 0:// 清除性别select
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
     * Same mapping for the insured; mSex_insured is sent as b_sex in the two-person path.
     */
    private void setPInsuredSexState(int sexNumber) {
        switch (sexNumber) {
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
     * The tag and the square image change together; the submit click reads the tag, 1 meaning the
     * terms were accepted.
     */
    private void setImgTreatyState(int stateNumber) {
        switch (stateNumber) {
            case 0:// 清除图片select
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
        // Builds 我已阅读并同意《保险条款》和《重要告知与申明》。 with each title as a clickable span that carries
        // mProductNumber.
        SpannableString stringClauseTip = new SpannableString("《保险条款》");
        SpannableString stringNoticeTip = new SpannableString("《重要告知与申明》");

        TreatyClickableSpan clauseTipClickableSpan = new TreatyClickableSpan(context,
                "《保险条款》", mProductNumber, null, null);
        TreatyClickableSpan noticeTipClickableSpan = new TreatyClickableSpan(context,
                "《重要告知与申明》", mProductNumber, null, null);

        // Each span covers its whole title: 6 characters for 《保险条款》 and 9 for 《重要告知与申明》.
        stringClauseTip.setSpan(clauseTipClickableSpan, 0, "《保险条款》".length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringNoticeTip.setSpan(noticeTipClickableSpan, 0, "《重要告知与申明》".length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTreatyInfo.setText("我已阅读并同意");
        tvTreatyInfo.append(stringClauseTip);
        tvTreatyInfo.append("和");
        tvTreatyInfo.append(stringNoticeTip);
        tvTreatyInfo.append("。");
        // Without a LinkMovementMethod the TextView would not pass clicks on to the
        // ClickableSpans.
        tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getArea() {
        Map params = new HashMap();
        params.put("city_pcode", "0");
        // 平台
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getAppVersion(this));
        // 111001 reads its area list from a different endpoint. Both replies are parsed as
        // ProfessionData and handed to the same AreaPickerDialog along with addressHandler, whose
        // what 10001 message sets the address text and mArea.
        if(mProductNumber.equals("111001")) {
            HttpUtils.request("https://newapi.policy-app.example/v8_7/Order/get_yian_city", new DataCallback() {
                @Override
                public void dataCallback(Object json, boolean isSucceed) {
                    if (isSucceed) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) json);
                            if (jsonObject.optInt("status") == 1000) {
                                Log.e("城市列表", (String) json);
                                ProfessionData data = GsonUtils.getInstance().getGson().fromJson((String) json, ProfessionData.class);
                                if (data.getData() != null && data.getData().size() > 0) {
                                    new AreaPickerDialog(context, data.getData(), addressHandler, "选择省市区", mProductNumber).show();
                                } else {
                                    ToastUtils.show("无地区可选");
                                }
                            } else {
                                // A non-1000 status shows the server's data field as the message;
                                // a failed request shows nothing, and a parse error is only
                                // printed.
                                ToastUtils.show("" + jsonObject.optString("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, params);
        }else{
            HttpUtils.request("https://newapi.policy-app.example/v8_7/Fubang/fubang_city", new DataCallback() {
                @Override
                public void dataCallback(Object json, boolean isSucceed) {
                    if (isSucceed) {
                        try {
                            JSONObject jsonObject = new JSONObject((String) json);
                            if (jsonObject.optInt("status") == 1000) {
                                Log.e("城市列表", (String) json);
                                ProfessionData data = GsonUtils.getInstance().getGson().fromJson((String) json, ProfessionData.class);
                                if (data.getData() != null && data.getData().size() > 0) {
                                    new AreaPickerDialog(context, data.getData(), addressHandler, "选择省市区", mProductNumber).show();
                                } else {
                                    ToastUtils.show("无地区可选");
                                }
                            } else {
                                ToastUtils.show("" + jsonObject.optString("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, params);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Click tracking call from the instrumentation library, made before the switch handles the
        // click.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_policy_relation_name:
                // Position 0 empties the relation text but still stores key 0, which blocks the
                // applicant section until a real relation is picked.
                if (mRelationList != null && mRelationList.size() > 0) {
                    final RelationPickerDialog relationDialog = new RelationPickerDialog(this,
                            mRelationList);
                    relationDialog
                            .setOnRelationSelectListener(new RelationPickerDialog.OnRelationSelectListener() {
                                @Override
                                public void onRelationSelected(View v, int position) {
                                    relationDialog.dismiss();
                                    if(position==0){
                                        tvRelation.setText("");
                                    }else{
                                        tvRelation.setText(mRelationList.get(position).getTypeName());
                                    }
                                    mRelationId = Integer.parseInt(mRelationList.get(position)
                                            .getTypeKey());
                                    // The layout switches between one-person and two-person
                                    // immediately after each pick.
                                    setRelationState(mRelationId);
                                }
                            });

                    relationDialog.show();
                }
                break;

            case R.id.tv_policy_person_insure_state:
                // The applicant section toggles only after a relation is chosen; the arrow tag
                // gives its current state.
                if(mRelationId!=0){
                    switch ((int) imgPInsureStateArrow.getTag()) {
                        case 0: // 展开
                            setPInsureLayoutState(1);
                            break;

                        case 1:// 隐藏
                            setPInsureLayoutState(0);
                            break;

                        default:
                            break;
                    }
                }else{
                    ToastUtils.show("请先选择与被保险人关系");
                }
                break;

            case R.id.tv_policy_person_insured_state:
                // The insured section opens only after the applicant next button has marked the
                // applicant section 已填.
                if (tvPInsureState.getText().equals("已填")) {
                    switch ((int) imgPInsuredStateArrow.getTag()) {
                        case 0: // 展开
                            setPInsuredLayoutState(1);
                            break;

                        case 1:// 隐藏
                            setPInsuredLayoutState(0);
                            break;

                        default:
                            break;
                    }
                } else {
                    ToastUtils.show("请先填写完整投保人信息");
                }
                break;

            case R.id.img_btn_service_qq:
                // The chat launcher runs only from onGranted, after storage, audio and camera
                // permissions are granted.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatLauncher.launch(WritePolicyActivity_107.this, "YOUR_SERVICE_CHAT_ID", false, "", 0);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case R.id.tv_btn_write_policy_submit:
                // Tag 0 means the terms box is unticked; nothing is validated or sent until it is
                // ticked.
                switch ((int) imgTreatyRead.getTag()) {
                    case 0: // 未阅读
                        ToastUtils.show("请同意《保险条款》和《重要告知与申明》");
                        break;

                    case 1:// 已阅读
                        // Hotel products only go through these hotel checks, each showing one
                        // message and stopping at the first failure. The urgent contact, plate and
                        // sex checks in the other branch do not run for them.
                        if (llHotel.isShown()) {
                            if (StringUtils.isEmpty(edtHotelName.getText().toString())) {
                                ToastUtils.show("请填写酒店名称");
                            } else {
                                if (llHotelBookDate.isShown() && StringUtils.isEmpty(tvHotelBookDate.getText().toString())) {
                                    ToastUtils.show("请选择预订酒店日期");
                                } else {
                                    if (StringUtils.isEmpty(tvHotelCheckInDate.getText().toString())) {
                                        ToastUtils.show("请选择入住日期");
                                    } else {
                                        if (StringUtils.isEmpty(tvHotelCheckOutDate.getText().toString())) {
                                            ToastUtils.show("请选择离店日期");
                                        } else {
                                            if (llHotelAdvancePayment.isShown() && StringUtils.isEmpty(edtHotelAdvancePayment.getText().toString())) {
                                                ToastUtils.show("请输入预付款金额");
                                            } else {
                                                if (llHotelCity.isShown() && StringUtils.isEmpty(edtHotelCity.getText().toString())) {
                                                    ToastUtils.show("请填写酒店所在城市");
                                                } else {
                                                    submitOrder();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Each break in this branch leaves the inner treaty switch and so
                            // skips submitOrder; the outer break then ends the click.
                            if(llPInsuredUrgent.isShown()){
                                if(StringUtils.isEmpty(edtPInsuredUrgentName.getText().toString())){
                                    ToastUtils.show("请填写正确的投保人紧急联络人姓名");
                                    break;
                                }else if(StringUtils.isEmpty(edtPInsuredUrgentPhone.getText().toString())||!StringUtils.isMobile(edtPInsuredUrgentPhone.getText().toString())){
                                    ToastUtils.show("请填写正确的投保人紧急联络人手机号");
                                    break;
                                }else{
                                    // The urgent contact must differ from the insured person: for
                                    // relation 1 that is the applicant's name, otherwise the
                                    // insured's name. Names are compared exactly as typed.
                                    if(mRelationId==1){
                                        if(edtPInsureName.getText().toString().equals(edtPInsuredUrgentName.getText().toString())){
                                            ToastUtils.show("紧急联络人与被保险人不能为同一人");
                                            break;
                                        }
                                    }else if(edtPInsuredName.getText().toString().equals(edtPInsuredUrgentName.getText().toString())){
                                        ToastUtils.show("紧急联络人与被保险人不能为同一人");
                                        break;
                                    }
                                }

                            }
                            if(ll_policy_car_pinganinfo.isShown())
                            {
                                // The plate check runs only while the plate row is shown, so only
                                // for 101006.
                                if(!StringUtils.isCarPlate(edt_policy_car_plate_pingan_number.getText().toString()))
                                {
                                    ToastUtils.show("请输入正确的车牌号");
                                    break;
                                }
                            }
                            // && binds tighter than ||, so each line is one product rule, applied
                            // only for relation 1 where the applicant is the insured. 107007,
                            // 111007 and 101007 need female (2); 111008 needs male (1). For 111008
                            // with mSex_insure 2, the third line matches and the male message
                            // shows.
                            if(mRelationId==1&&mProductNumber.equals("107007")&&mSex_insure!=2||
                                    mRelationId==1&&mProductNumber.equals("111007")&&mSex_insure!=2||
                                    mRelationId==1&&mProductNumber.equals("111008")&&mSex_insure!=1||
                                    mRelationId==1&&mProductNumber.equals("101007")&&mSex_insure!=2) {

                                if(mProductNumber.equals("111008")){
                                    ToastUtils.show("被保人必须为男性");
                                    break;
                                }else{
                                    ToastUtils.show("被保人必须为女性");
                                    break;
                                }

                            }
                            else if(mRelationId==1&&mProductNumber.equals("111010")&&mSex_insure!=1&&submit_sex.equals("1")||
                            mRelationId==1&&mProductNumber.equals("111010")&&mSex_insure!=2&&submit_sex.equals("0"))
                            {
                                // For 111010 the rule follows submit_sex: "1" needs mSex_insure 1
                                // and "0" needs 2. With submit_sex "0" and a male applicant, the
                                // female message shows.
                                if(submit_sex.equals("0"))
                                {
                                    ToastUtils.show("被保人必须为女性");
                                    break;
                                }
                                else
                                {
                                    ToastUtils.show("被保人必须为男性");
                                    break;
                                }
                            }
                            else {
                                // Reached only when every shown check has passed.
                                submitOrder();
                            }
                        }
                        break;
                }

                break;

            case R.id.write_policy_guide_1:
                // Each guide image hides only itself, so the overlay is dismissed one image at a
                // time.
                write_policy_guide_1.setVisibility(View.GONE);
                break;
            case R.id.write_policy_guide_2:
                write_policy_guide_2.setVisibility(View.GONE);
                break;
            case R.id.write_policy_guide_3:
                write_policy_guide_3.setVisibility(View.GONE);
                break;
            case R.id.write_policy_guide_4:
                write_policy_guide_4.setVisibility(View.GONE);
                break;

            case R.id.tv_btn_policy_person_insure_contacts:
                // 弹框选择联系人
                if (NetworkUtils.isConnected(context)) {
                    // An empty list means the fetch failed or returned nothing; a filled list
                    // holds the placeholder plus at least one contact.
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
                final IdTypeDialog idTypeDialog = new IdTypeDialog(this, typeList);
                idTypeDialog.setOnPaperTypeSelectListener(new IdTypeDialog.OnPaperTypeSelectListener() {
                    @Override
                    public void onPaperTypeSelected(View v, int position) {
                        idTypeDialog.dismiss();
                        // Picking a different type clears the number; if the old type was 身份证,
                        // birthday and sex are cleared too because they were derived from the
                        // number. Picking the same type keeps everything.
                        String oldType = tvPInsureIdType.getText().toString();
                        String newType = typeList.get(position).getTypeName();
                        tvPInsureIdType.setText(newType);
                        mIdTypeKey_insure = Integer.parseInt(typeList.get(position).getTypeKey());
                        if (!newType.equals(oldType)) {
                            edtPInsureIdNumber.setText("");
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
                // The picker opens unless the type is 身份证 with a number that StringUtils.isIdCard
                // accepts and a birthday already set; in that case the derived birthday stays
                // locked.
                if (StringUtils.isEmpty(tvPInsureBirthday.getText().toString())
                        || !tvPInsureIdType.getText().equals("身份证")
                        || !StringUtils.isIdCard(edtPInsureIdNumber.getText().toString())) {
                    // 证件类型非身份证,或生日部分为空白,生日可点击.
                    CalendarTextBinder helper = new CalendarTextBinder(calendar, tvPInsureBirthday);
                    BirthDatePickerDialog dialog = new BirthDatePickerDialog(context, helper, calendar);
                    // The maximum offset of 0 days of the year caps the birthday range, the same
                    // cap the insured birthday uses.
                    dialog.setMaxOffset(Calendar.DAY_OF_YEAR, 0);
                    dialog.show();
                }
                break;

            case R.id.tv_policy_person_insure_sex_man:
                // Once a sex is chosen, clicks are ignored while the type is 身份证 with a number
                // StringUtils.isIdCard accepts, since afterTextChanged sets sex from that number.
                // Otherwise the click sets man (1).
                if (tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) {
                    // 已经选择了男女中的一个
                    if (tvPInsureIdType.getText().equals("身份证")
                            && StringUtils.isIdCard(edtPInsureIdNumber.getText().toString())) {
                        // 性别由身份证号决定
                    } else {
                        setPInsureSexState(1);
                    }
                } else {
                    setPInsureSexState(1);
                }
                break;

            case R.id.tv_policy_person_insure_sex_woman:
                // Same rule for woman (2): a valid 身份证 keeps the derived sex once one is selected.
                if (tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) {
                    if (tvPInsureIdType.getText().equals("身份证")
                            && StringUtils.isIdCard(edtPInsureIdNumber.getText().toString())) {
                    } else {
                        setPInsureSexState(2);
                    }
                } else {
                    setPInsureSexState(2);
                }
                break;

            case R.id.tv_policy_destination:
                // The destination screen is started without a result; the chosen countries come
                // back through the set_travel broadcast that CountryReceiver handles.
                Intent intent = new Intent(context, CountryChooseActivity.class);
                intent.putExtra("product_number", mProductNumber);
                startActivity(intent);
                break;

            case R.id.tv_policy_hotel_book_date:
                // Booking dates are allowed from 30 days before to 30 days after. Check-in and
                // check-out are cleared as soon as the picker is shown because their limits depend
                // on the booking date.
                CalendarTextBinder hotelBookDateOhlper = new CalendarTextBinder(calendar, tvHotelBookDate);
                BirthDatePickerDialog hotelBookDateDialog = new BirthDatePickerDialog(context, hotelBookDateOhlper, calendar);
                hotelBookDateDialog.setMinOffset(Calendar.DAY_OF_YEAR, -30);
                hotelBookDateDialog.setMaxOffset(Calendar.DAY_OF_YEAR, 30);
                hotelBookDateDialog.show();
                tvHotelCheckInDate.setText("");
                tvHotelCheckOutDate.setText("");
                break;

            case R.id.tv_policy_hotel_check_in_date:
                // For 106016 the check-in limits come from the booking date through StToDt.
                // Booking today gives -1, allowing offset 0; a result of 0 allows offset 1; a
                // later result such as 1 allows offset 2. The upper bound is 90 days in each case,
                // and check-out is cleared since it depends on check-in.
                if (mProductNumber.startsWith("106016")) {
                    String hotelBookDateStr = tvHotelBookDate.getText().toString();
                    if (hotelBookDateStr.isEmpty()) {
                        ToastUtils.show("请先选择预订日期");
                    } else {
                        int startDt = StToDt(hotelBookDateStr);
                        CalendarTextBinder hotelCheckInDateOhlper = new CalendarTextBinder(calendar, tvHotelCheckInDate);
                        BirthDatePickerDialog hotelCheckInDateDialog = new BirthDatePickerDialog(context, hotelCheckInDateOhlper, calendar);
                        if (startDt == 0) {
                            hotelCheckInDateDialog.setMinOffset(Calendar.DAY_OF_YEAR, startDt + 1);
                            hotelCheckInDateDialog.setMaxOffset(Calendar.DAY_OF_YEAR, 90);
                        } else if (startDt < 0) {
                            hotelCheckInDateDialog.setMinOffset(Calendar.DAY_OF_YEAR, 0);
                            hotelCheckInDateDialog.setMaxOffset(Calendar.DAY_OF_YEAR, 90);
                        } else {
                            hotelCheckInDateDialog.setMinOffset(Calendar.DAY_OF_YEAR, startDt + 1);
                            hotelCheckInDateDialog.setMaxOffset(Calendar.DAY_OF_YEAR, 90);
                        }
                        hotelCheckInDateDialog.show();
                        tvHotelCheckOutDate.setText("");
                    }
                } else {
                    // 106017 has no booking date, so check-in may be picked from offset 0 to 90.
                    CalendarTextBinder hotelCheckInDateOhlper = new CalendarTextBinder(calendar, tvHotelCheckInDate);
                    BirthDatePickerDialog hotelCheckInDateDialog = new BirthDatePickerDialog(context, hotelCheckInDateOhlper, calendar);
                    hotelCheckInDateDialog.setMinOffset(Calendar.DAY_OF_YEAR, 0);
                    hotelCheckInDateDialog.setMaxOffset(Calendar.DAY_OF_YEAR, 90);
                    hotelCheckInDateDialog.show();
                    tvHotelCheckOutDate.setText("");
                }
                break;

            case R.id.tv_policy_hotel_check_out_date:
                // Check-out's minimum comes from check-in the same way: a check-in of today (-1)
                // allows offset 0, and a result n of 0 or more allows n + 1. No upper bound is
                // set.
                String checkInDtStr = tvHotelCheckInDate.getText().toString();
                if (checkInDtStr.isEmpty()) {
                    ToastUtils.show("请先选择入住日期");
                } else {
                    int checkInDt = StToDt(checkInDtStr);
                    CalendarTextBinder hotelCheckOutDateOhlper = new CalendarTextBinder(calendar, tvHotelCheckOutDate);
                    BirthDatePickerDialog hotelCheckOutDateDialog = new BirthDatePickerDialog(context, hotelCheckOutDateOhlper, calendar);
                    if (checkInDt == 0) {
                        hotelCheckOutDateDialog.setMinOffset(Calendar.DAY_OF_YEAR, checkInDt + 1);
                    } else if (checkInDt < 0) {
                        hotelCheckOutDateDialog.setMinOffset(Calendar.DAY_OF_YEAR, 0);
                    } else {
                        hotelCheckOutDateDialog.setMinOffset(Calendar.DAY_OF_YEAR, checkInDt + 1);
                    }
                    hotelCheckOutDateDialog.show();
                }
                break;

            case R.id.tv_policy_house_address:
                // The area list is fetched anew on every tap before the picker opens.
                getArea();
                break;

            case R.id.tv_policy_house_structure:
                // 111001 keeps its fixed structure text and opens no picker, so mHouseStructureKey
                // stays unset for it.
                if(!mProductNumber.equals("111001")) {
                    final PaperTypePickerDialog houseStructureDialog = new PaperTypePickerDialog(
                            this, ClaimsTypeMapper.getInstance().getHouseStructureList(), "选择房屋结构");
                    houseStructureDialog
                            .setPaperTypeSelectListener(new PaperTypePickerDialog.PaperTypeSelectListener() {
                                @Override
                                public void onPaperTypeSelected(View v, int position) {
                                    houseStructureDialog.dismiss();
                                    tvHouseStructure.setText(ClaimsTypeMapper.getInstance()
                                            .getHouseStructureList().get(position).getTypeName());
                                    mHouseStructureKey = ClaimsTypeMapper.getInstance()
                                            .getHouseStructureList().get(position).getTypeKey();
                                    // A picked structure can complete the house requirements, so
                                    // the submit state is rechecked.
                                    setSubmitBtnEnabled();
                                }
                            });
                    houseStructureDialog.show();
                }
                break;

            // Validation runs in this order and stops at the first failure. The steps are: name
            // (at least 2 characters and Chinese), English name if its row is shown, ID type, ID
            // number, 身份证 check via IdCardValidator, birthday, sex, product sex rules, mobile, email.
            // Only a full pass marks the section "已填" and scrolls back to the top.
            case R.id.tv_btn_policy_person_insure_next:
                if (!StringUtils.isEmpty(edtPInsureName.getText().toString())) {
                    // The name must be at least 2 characters and pass StringUtils.isChineseName,
                    // so a one-character name fails with 姓名格式不正确.
                    if (edtPInsureName.getText().toString().length() >= 2
                            && StringUtils.isChineseName(edtPInsureName.getText().toString())) {

                        if (llPInsureEnglishName.isShown()
                                && StringUtils.isEmpty(edtPInsureEnglishName.getText()
                                .toString())) {
                            ToastUtils.show("请填写英文姓名");
                            edtPInsureEnglishName.requestFocus();
                            KeyboardUtils.showKeyboard(edtPInsureEnglishName, context);
                        } else if (!StringUtils.isEmpty(tvPInsureIdType.getText())) {
                            // 可以校验证件类型
                            if (!StringUtils
                                    .isEmpty(edtPInsureIdNumber.getText().toString())) {
                                // Only 身份证 numbers go through IdCardValidator; any other type just
                                // needs a non-empty number.
                                if (tvPInsureIdType.getText().toString().equals("身份证")
                                        && !IdCardValidator.isValid(edtPInsureIdNumber
                                        .getText().toString())) {
                                    ToastUtils.show("身份证号格式不正确");
                                    edtPInsureIdNumber.requestFocus();
                                    KeyboardUtils.showKeyboard(edtPInsureIdNumber, context);
                                } else {
                                    if (!StringUtils.isEmpty(tvPInsureBirthday.getText())) {
                                        // 可以校验出生日期
                                        if (!tvPInsureSexMan.isSelected()
                                                && !tvPInsureSexWoman.isSelected()) {
                                            ToastUtils.show("请选择性别");
                                        } else if(mRelationId==1&&mProductNumber.equals("107007")&&mSex_insure!=2||
                                                mRelationId==1&&mProductNumber.equals("111007")&&mSex_insure!=2||
                                                mRelationId==1&&mProductNumber.equals("111008")&&mSex_insure!=1||
                                                mRelationId==1&&mProductNumber.equals("101007")&&mSex_insure!=2)
                                        {
                                            // Reached for relation 1 when the applicant's sex
                                            // breaks the product rule; the section stays open and
                                            // is not marked 已填. 111008 needs male and the other
                                            // three female.
                                            if(mProductNumber.equals("111008")){
                                                ToastUtils.show("被保人必须为男性");
                                            }else{
                                                ToastUtils.show("被保人必须为女性");
                                            }

                                        }
                                        else if(mRelationId==1&&mProductNumber.equals("111010")&&mSex_insure!=1&&submit_sex.equals("1")||
                                                mRelationId==1&&mProductNumber.equals("111010")&&mSex_insure!=2&&submit_sex.equals("0"))
                                    {
                                        // For 111010 the message follows submit_sex: "0" means a
                                        // female insured is required, "1" a male one.
                                        if(submit_sex.equals("0"))
                                        {
                                            ToastUtils.show("被保人必须为女性");
                                        }
                                        else
                                        {
                                            ToastUtils.show("被保人必须为男性");
                                            break;
                                        }
                                    }
                                        else {
                                            // Phone and email must both be present and pass
                                            // StringUtils.isMobile and isEmail; a failure focuses
                                            // the field and opens the keyboard.
                                            if (!StringUtils.isEmpty(edtPInsurePhone
                                                    .getText().toString())
                                                    && StringUtils.isMobile(edtPInsurePhone
                                                    .getText().toString())) {
                                                // 可以校验电话号码
                                                if (!StringUtils.isEmpty(edtPInsureEmail
                                                        .getText().toString())
                                                        && StringUtils.isEmail(edtPInsureEmail
                                                        .getText().toString())) {
                                                    // For relation 1 there is no insured section, so
                                                    // this one just closes. Otherwise, opening the
                                                    // insured section also collapses this one through
                                                    // setPInsuredLayoutState.
                                                    if (mRelationId == 1) {
                                                        setPInsureLayoutState(0);
                                                    } else {
                                                        setPInsuredLayoutState(1);
                                                    }
                                                    // The insured section checks for 已填 before it may
                                                    // open, and setSubmitBtnEnabled requires it.
                                                    tvPInsureState.setText("已填");
                                                    mScrollView.smoothScrollTo(0, 0);
                                                    setSubmitBtnEnabled();
                                                } else {
                                                    ToastUtils.show("请输入正确的邮箱");
                                                    edtPInsureEmail.requestFocus();
                                                    KeyboardUtils.showKeyboard(
                                                            edtPInsureEmail, context);
                                                }
                                            } else {
                                                ToastUtils.show("请输入正确的手机号");
                                                edtPInsurePhone.requestFocus();
                                                KeyboardUtils.showKeyboard(edtPInsurePhone,
                                                        context);
                                            }
                                        }
                                    } else {
                                        ToastUtils.show("请选择出生日期");
                                    }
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
                // 弹框选择联系人
                if (NetworkUtils.isConnected(context)) {
                    if (mContactList != null && mContactList.size() > 0) {
                        // Opens the same contact list as the applicant, but the selection only
                        // fills insured fields.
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
                    public void onPaperTypeSelected(View v, int position) {
                        // Same rule as the applicant ID type: changing the type clears the number,
                        // and leaving 身份证 also clears the derived birthday and sex.
                        idTypeDialog2.dismiss();
                        String oldType = tvPInsuredIdType.getText().toString();
                        String newType = typeList.get(position).getTypeName();
                        tvPInsuredIdType.setText(newType);
                        mIdTypeKey_insured = Integer.parseInt(typeList.get(position).getTypeKey());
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
                // The insured birthday locks the same way once a valid 身份证 number has supplied it.
                if (StringUtils.isEmpty(tvPInsuredBirthday.getText().toString())
                        || !tvPInsuredIdType.getText().equals("身份证")
                        || !StringUtils.isIdCard(edtPInsuredIdNumber.getText().toString())) {
                    // 证件类型非身份证,或生日部分为空白,生日可点击.
                    CalendarTextBinder helper = new CalendarTextBinder(calendar, tvPInsuredBirthday);
                    BirthDatePickerDialog dialog = new BirthDatePickerDialog(context, helper, calendar);
                    dialog.setMaxOffset(Calendar.DAY_OF_YEAR, 0);
                    dialog.show();
                }
                break;

            case R.id.tv_policy_person_insured_sex_man:
                // Insured sex follows the same lock: a valid 身份证 number with a sex already chosen
                // ignores the click.
                if (tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) {
                    // 已经选择了男女中的一个
                    if (tvPInsuredIdType.getText().equals("身份证")
                            && StringUtils.isIdCard(edtPInsuredIdNumber.getText().toString())) {
                        // 性别由身份证号决定
                    } else {
                        setPInsuredSexState(1);
                    }
                } else {
                    setPInsuredSexState(1);
                }
                break;

            case R.id.tv_policy_person_insured_sex_woman:
                if (tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) {
                    if (tvPInsuredIdType.getText().equals("身份证")
                            && StringUtils.isIdCard(edtPInsuredIdNumber.getText().toString())) {
                    } else {
                        setPInsuredSexState(2);
                    }
                } else {
                    setPInsuredSexState(2);
                }
                break;

            case R.id.tv_btn_policy_person_insured_next:
                // Same steps as the applicant next button, but without phone and email. The
                // product sex rules here check mSex_insured for any relation.
                if (!StringUtils.isEmpty(edtPInsuredName.getText().toString())) {
                    if (edtPInsuredName.getText().toString().length() >= 2
                            && StringUtils.isChineseName(edtPInsuredName.getText().toString())) {
                        if (llPInsuredEnglishName.isShown()
                                && StringUtils.isEmpty(edtPInsuredEnglishName.getText()
                                .toString())) {
                            ToastUtils.show("请填写英文姓名");
                            edtPInsuredEnglishName.requestFocus();
                            KeyboardUtils
                                    .showKeyboard(edtPInsuredEnglishName, context);
                        } else if (!StringUtils.isEmpty(tvPInsuredIdType.getText())) {
                            // 可以校验证件类型
                            if (!StringUtils
                                    .isEmpty(edtPInsuredIdNumber.getText().toString())) {
                                if (tvPInsuredIdType.getText().toString().equals("身份证")
                                        && !IdCardValidator.isValid(edtPInsuredIdNumber
                                        .getText().toString())) {
                                    ToastUtils.show("身份证号格式不正确");
                                    edtPInsuredIdNumber.requestFocus();
                                    KeyboardUtils.showKeyboard(edtPInsuredIdNumber,
                                            context);
                                } else {
                                    if (!StringUtils.isEmpty(tvPInsuredBirthday.getText())) {
                                        // 可以校验出生日期
                                        if (!tvPInsuredSexMan.isSelected()
                                                && !tvPInsuredSexWoman.isSelected()) {
                                            ToastUtils.show("请选择性别");

                                        } else if(mProductNumber.equals("107007")&&mSex_insured!=2||
                                                mProductNumber.equals("111007")&&mSex_insured!=2||
                                                mProductNumber.equals("111008")&&mSex_insured!=1||
                                                mProductNumber.equals("101007")&&mSex_insured!=2||
                                                mProductNumber.equals("111010")&&mSex_insured!=1&&submit_sex.equals("1")||
                                                mProductNumber.equals("111010")&&mSex_insured!=2&&submit_sex.equals("0"))
                                        {
                                            // 111008 gets the male message. Otherwise submit_sex
                                            // decides: "0" gives female and "1" male. For 107007,
                                            // 111007 and 101007, submit_sex keeps its default "0",
                                            // so they get the female message.
                                            if(mProductNumber.equals("111008")){
                                                ToastUtils.show("被保人必须为男性");
                                            }else if(submit_sex.equals("0")){
                                                ToastUtils.show("被保人必须为女性");
                                            }else{
                                                ToastUtils.show("被保人必须为男性");
                                            }

                                        }else{
                                            // Phone is required only while its row is shown, so
                                            // only for 111001.
                                            if (llPInsuredPhoneNumber.isShown() && StringUtils.isEmpty(edtPInsuredPhoneNumber
                                                    .getText().toString())) {
                                                ToastUtils.show("手机号码不能为空");
                                                edtPInsuredPhoneNumber.requestFocus();
                                               KeyboardUtils.showKeyboard(edtPInsuredPhoneNumber, context);
                                            } else {
                                                // The state text is set before collapsing, so the
                                                // collapse check finds a complete section and keeps
                                                // it.
                                                tvPInsuredState.setText("已填");
                                                setPInsuredLayoutState(0);
                                                setSubmitBtnEnabled();
                                            }
                                        }


                                    } else {
                                        ToastUtils.show("请选择出生日期");
                                    }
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
                //跳转到职业列表
                Intent intent_profession = new Intent(this, ProfessionListActivity.class);
                intent_profession.putExtra("product_number", mProductNumber);
                startActivityForResult(intent_profession, REPLY_FOR_PROFESSION);
                break;

            case R.id.tv_policy_start_date:
                // 111001 keeps the tomorrow date preset in initData and opens no picker.
                if (!mProductNumber.equals("111001")) {
                    CalendarTextBinder helperDate = new CalendarTextBinder(calendar, tvStartDate);
                    //新建改变日期监听
                    helperDate.setDateChangeListener(new CalendarTextBinder.DateChangeListener() {
                        @Override
                        public void onDateChanged() {
                            setSubmitBtnEnabled();
                        }
                    });
                    final BirthDatePickerDialog dialogDate = new BirthDatePickerDialog(context, helperDate, calendar);
                    // Start date ranges in days from today by product. 106 and 107 products get 1
                    // to 90, except 106018 with 1 to 30; 101 products get 1 to 30, except 101005
                    // and 101016 with 1 to 90; 111002 gets 3 to 30; the listed 111 products get 1
                    // to 30; anything else has only a minimum of 1.
                    if (mProductNumber.startsWith("106") || mProductNumber.startsWith("107")) {
                        if (mProductNumber.equals("106018")) {
                            dialogDate.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                            dialogDate.setMaxOffset(Calendar.DAY_OF_YEAR, 30);
                        } else {
                            dialogDate.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                            dialogDate.setMaxOffset(Calendar.DAY_OF_YEAR, 90);
                        }
                    } else if (mProductNumber.startsWith("101")) {
                        if (mProductNumber.equals("101005")||mProductNumber.equals("101016")) {
                            dialogDate.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                            dialogDate.setMaxOffset(Calendar.DAY_OF_YEAR, 90);
                        } else {
                            dialogDate.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                            dialogDate.setMaxOffset(Calendar.DAY_OF_YEAR, 30);
                        }
                    } else if (mProductNumber.equals("111002")) {
                        dialogDate.setMinOffset(Calendar.DAY_OF_YEAR, 3);
                        dialogDate.setMaxOffset(Calendar.DAY_OF_YEAR, 30);
                    } else if (mProductNumber.equals("111006")||mProductNumber.equals("111007")||mProductNumber.equals("111008")||mProductNumber.equals("111009")
                            ||mProductNumber.equals("111010")||mProductNumber.equals("111011")||mProductNumber.equals("111012")||mProductNumber.equals("111013")
                            ||mProductNumber.equals("111014")||mProductNumber.equals("111015")) {
                        dialogDate.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                        dialogDate.setMaxOffset(Calendar.DAY_OF_YEAR, 30);
                    }else {
                        dialogDate.setMinOffset(Calendar.DAY_OF_YEAR, 1);
                    }
                    dialogDate.show();
                }
                break;

            case R.id.img_policy_treaty_read:
                // Each tap flips the terms box between unread (0) and read (1).
                switch ((int) imgTreatyRead.getTag()) {
                    case 0: // 未阅读--转为"已阅读"状态
                        setImgTreatyState(1);
                        break;

                    case 1:// 已阅读--转为"未阅读"状态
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

    // 设置提交按钮可选
    private void setSubmitBtnEnabled() {
        // Only ever enables; disabling is left to the section collapse checks and
        // afterTextChanged. Relation 1 needs just the applicant 已填, other relations need both
        // sections. A start date is always required. Product rows count only while shown: the
        // house address needs area text, structure text and at least 2 detail characters,
        // profession needs profession_id, and destination needs text.
        if (mRelationId == 1) {
            if (tvPInsureState.getText().equals("已填")
                    && !StringUtils.isEmpty(tvStartDate.getText())
                    && !(llHouseAddress.isShown() && (StringUtils.isEmpty(tvHouseAddress.getText().toString()) || StringUtils.isEmpty(tvHouseStructure
                    .getText().toString()) || !(edtHouseAddressDetail.getText().toString().length() >= 2)))
                    && !(llPInsuredProfession.isShown() && StringUtils.isEmpty(profession_id))
                    && !(llDestination.isShown() && StringUtils.isEmpty(tvDestination.getText().toString()))) {
                btnSubmit.setEnabled(true);
            }
        } else {
            if (tvPInsureState.getText().equals("已填")
                    && tvPInsuredState.getText().equals("已填")
                    && !StringUtils.isEmpty(tvStartDate.getText())
                    && !(llHouseAddress.isShown() && (StringUtils.isEmpty(tvHouseAddress.getText().toString()) || StringUtils.isEmpty(tvHouseStructure
                    .getText().toString()) || !(edtHouseAddressDetail.getText().toString().length() >= 2)))
                    && !(llPInsuredProfession.isShown() && StringUtils.isEmpty(profession_id))
                    && !(llDestination.isShown() && StringUtils.isEmpty(tvDestination.getText().toString()))) {
                btnSubmit.setEnabled(true);
            }
        }

    }

    // TextWatcher的回调,统一在afterTextChanged内处理
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Runs for each of the three watched fields and re-evaluates both ID blocks every time, so
        // typing an address also re-derives birthday and sex from the ID numbers.
        int sex = -1;
        // A cursor end of 6, just before the birth digits, clears a 身份证 birthday so a shortened
        // number leaves no stale date.
        if (edtPInsureIdNumber.getSelectionEnd() == 6) {
            if (mIdTypeKey_insure == 1) {// 如果证件类型为身份证
                tvPInsureBirthday.setText("");
            }
        }
        // A text length of 14 or more guarantees that the substring calls up to index 14 are in
        // range. Characters 6–13 are read as
        // yyyyMMdd and shown as yyyy-MM-dd; for example 19900101 becomes 1990-01-01.
        if (edtPInsureIdNumber.getText().length() >= 14) {// 如果证件类型为身份证,用身份证号中的生日取代出生日期
            if (mIdTypeKey_insure == 1) {
                String year = edtPInsureIdNumber.getText().toString().substring(6, 10);
                String month = edtPInsureIdNumber.getText().toString().substring(10, 12);
                String day = edtPInsureIdNumber.getText().toString().substring(12, 14);
                tvPInsureBirthday.setText(year + "-" + month + "-" + day);
                // 取得第17位,性别.
                if (edtPInsureIdNumber.getText().length() <= 16) {// 不足17位,清空性别
                    setPInsureSexState(0);
                } else {
                    // charAt returns a char widened to its code. Digit codes 48 to 57 share the
                    // digit's parity, so '3' (51) is odd and sets male, and '4' (52) is even and
                    // sets female. A non-digit is judged by its code the same way.
                    sex = edtPInsureIdNumber.getText().toString().charAt(16);
                    if (sex % 2 == 0) {// 双数为女
                        // For 105003 an even digit clears the number and birthday instead of
                        // setting female. Clearing the text fires afterTextChanged again with an
                        // empty field, which derives nothing.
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
        }
        // -----------------被保险人部分------------------
        int sex2 = -1;
        if (edtPInsuredIdNumber.getSelectionEnd() == 6) {
            if (mIdTypeKey_insured == 1) {// 如果证件类型为身份证
                tvPInsuredBirthday.setText("");
            }
        }
        // Same rules for the insured, keyed on mIdTypeKey_insured, so a number typed under a
        // non-身份证 type derives nothing.
        if (edtPInsuredIdNumber.getText().length() >= 14) {// 如果证件类型为身份证,用身份证号中的生日取代出生日期
            if (mIdTypeKey_insured == 1) {
                String year = edtPInsuredIdNumber.getText().toString().substring(6, 10);
                String month = edtPInsuredIdNumber.getText().toString().substring(10, 12);
                String day = edtPInsuredIdNumber.getText().toString().substring(12, 14);
                tvPInsuredBirthday.setText(year + "-" + month + "-" + day);
                // 取得第17位,性别.
                if (edtPInsuredIdNumber.getText().length() <= 16) {// 不足17位,清空性别
                    setPInsuredSexState(0);
                } else {
                    // Same derivation as the applicant block: character 17 (index 16) sets sex,
                    // and a length of 16 or less clears it.
                    sex2 = edtPInsuredIdNumber.getText().toString().charAt(16);
                    if (sex2 % 2 == 0) {// 双数为女
                        // 105003 rejects an even digit for the insured as well, clearing that
                        // number and birthday.
                        if (mProductNumber.equals("105003")) {
                            ToastUtils.show("被保险人仅限男性");
                            edtPInsuredIdNumber.setText("");
                            tvPInsuredBirthday.setText("");
                        } else {
                            setPInsuredSexState(2);
                        }
                    } else {
                        setPInsuredSexState(1);
                    }
                }
            }
        }
        // Address detail counts as filled from a cursor end of 2; below that, submit is disabled
        // while the address row is shown. The check follows the cursor position, not the text
        // length.
        if (llHouseAddress.isShown()) {
            if (edtHouseAddressDetail.getSelectionEnd() >= 2) {
                setSubmitBtnEnabled();
            } else {
                btnSubmit.setEnabled(false);
            }
        }
    }

    private void submitOrder() {
        // The loading dialog stays up through this request. Its callback dismisses it, and
        // ConfirmOrder dismisses it again after the second request.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(context);

        final Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("num_id", num_id);
        // b_relation carries the relation key, with 1 meaning the applicant is the insured.
        params.put("b_relation", mRelationId + "");
        // 投保人信息
        params.put("t_name", edtPInsureName.getText().toString());
        params.put("t_paper_type", mIdTypeKey_insure + "");
        params.put("t_paper_num", edtPInsureIdNumber.getText().toString());
        params.put("t_birth", tvPInsureBirthday.getText().toString());
        params.put("t_sex", mSex_insure + "");
        params.put("t_tel", edtPInsurePhone.getText().toString());
        params.put("t_email", edtPInsureEmail.getText().toString());
        // 被保险人信息
        if (mRelationId == 1) {
            params.put("b_name", edtPInsureName.getText().toString());
            params.put("b_paper_type", mIdTypeKey_insure + "");
            params.put("b_paper_num", edtPInsureIdNumber.getText().toString());
            params.put("b_birth", tvPInsureBirthday.getText().toString());
            params.put("b_sex", mSex_insure + "");
            if (llPInsureEnglishName.isShown()) {
                params.put("EnglishName", edtPInsureEnglishName.getText().toString());
            }
            if(mProductNumber.equals("111001")){
                params.put("b_tel", edtPInsurePhone.getText().toString());
            }
        } else {
            params.put("b_name", edtPInsuredName.getText().toString());
            params.put("b_paper_type", mIdTypeKey_insured + "");
            params.put("b_paper_num", edtPInsuredIdNumber.getText().toString());
            params.put("b_birth", tvPInsuredBirthday.getText().toString());
            params.put("b_sex", mSex_insured + "");
            if (llPInsuredEnglishName.isShown()) {
                params.put("EnglishName", edtPInsuredEnglishName.getText().toString());
            }
            if(mProductNumber.equals("111001")){
                params.put("b_tel", edtPInsuredPhoneNumber.getText().toString());
            }

        }


        // Optional fields are added only while their rows are shown, so the visibility set in
        // initView decides the request's shape.
        if (llDestination.isShown()) {
            params.put("flightAddr", tvDestination.getText().toString());
        }
        if (llPInsuredUrgent.isShown()) {
            params.put("urgencyName", edtPInsuredUrgentName.getText().toString());
            params.put("urgencyPhone", edtPInsuredUrgentPhone.getText().toString());

        }

        if (llPInsuredProfession.isShown()) {
            // Products with a 111 prefix send the profession code as zylbRef3; all others send it
            // as zylb.
            if(mProductNumber.startsWith("111"))
            {
                params.put("zylbRef3", profession_id); //职业代码
            }else {
                params.put("zylb", profession_id); //职业代码
            }
        }

        if (llHouseAddress.isShown()) {
            // 111 products send areaCode and the detail text alone. Others send city_code, the
            // address text with its dashes removed plus the detail, and structureType; for example
            // X-Y-Z with detail D gives XYZD.
            if(mProductNumber.startsWith("111"))
            {
                params.put("areaCode", mArea);
                params.put("addressDetail", edtHouseAddressDetail.getText().toString());
            }else {
                params.put("city_code", mArea);
                params.put("addressVal", tvHouseAddress.getText().toString().replaceAll("-", "") + edtHouseAddressDetail.getText().toString());
                params.put("structureType", mHouseStructureKey + "");
            }
        }

        if (llHotel.isShown()) {
            // 106016 sends all six hotel fields; 106017 sends only name, check-in and check-out,
            // matching the rows it shows.
            if (mProductNumber.startsWith("106")) {
                if (mProductNumber.equals("106016")) {
                    params.put("shopName", edtHotelName.getText().toString());
                    params.put("bookTime", tvHotelBookDate.getText().toString());
                    params.put("checkTime", tvHotelCheckInDate.getText().toString());
                    params.put("leaveTime", tvHotelCheckOutDate.getText().toString());
                    params.put("shopMoney", edtHotelAdvancePayment.getText().toString());
                    params.put("shopCity", edtHotelCity.getText().toString());
                } else if (mProductNumber.equals("106017")) {
                    params.put("shopName", edtHotelName.getText().toString());
                    params.put("checkTime", tvHotelCheckInDate.getText().toString());
                    params.put("leaveTime", tvHotelCheckOutDate.getText().toString());
                }
            }
        }

        params.put("s_time", tvStartDate.getText().toString());
        // money is the intent's total even for welfare products, where only the display shows
        // ¥0.00; the welfare flag travels in user_register_largess.
        params.put("money", mPrice_total + "");
        params.put("buy_count", mBuyNumber + "");
        params.put("platform", "2");
        if(mProductNumber.equals("106018")){
            params.put("esheng_pro_num", "106018");
            // socialSecFlag "0" becomes Y and any other value becomes N.
            if(socialSecFlag.equals("0")){
                params.put("socialSecFlag", "Y");
            }else{
                params.put("socialSecFlag", "N");
            }
        }
        params.put("user_register_largess", product_is_welfare + "");
        // The plate is trimmed before sending, so spaces around it do not reach the server.
        if(mProductNumber.equals("101006")) { params.put("carNum", "" + edt_policy_car_plate_pingan_number.getText().toString().trim());}
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.request(getSubmitUrl(), new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean isSucceed) {
                dismissLoadingDialog();
                if (isSucceed) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) json);
                        com.orhanobut.logger.Logger.e("提交保单接口：\n" + getSubmitUrl() + "\n返回:\n" + jsonObject.toString());
                        // Status 1000 returns the order number in data, which is confirmed next;
                        // 199999 uses its own confirm endpoint. 1002 opens MinePolicyActivity, any
                        // other status shows the server's data text, and a failed request shows
                        // 网络连接错误.
                        if (jsonObject.optInt("status") == 1000) {
                            final String orderNumber = jsonObject.optString("data");
                            if(mProductNumber.equals("199999")){
                                ConfirmOrder(orderNumber, "https://newapi.policy-app.example/v8_7/AssembleIsu/before_pay");
                            }else{
                                ConfirmOrder(orderNumber, "https://newapi.policy-app.example/v8_7/Order/check_order");
                            }
                        } else if(jsonObject.optInt("status") ==1002){
                            Intent intent = new Intent(WritePolicyActivity_107.this,MinePolicyActivity.class);
                            startActivity(intent);
                        }else{
                            ToastUtils.showLong(""+jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    /**
     * Second step of submission: sends the order number from submitOrder as num_id. Status 1000
     * opens ConfirmOrderActivity with it, 1002 opens the policy list, and any other status shows
     * the server text.
     */
    private void ConfirmOrder(final String orderNumber, String url) {
        String enstr = UserStore.getEnstr(getApplicationContext());

        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("num_id", orderNumber);
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getAppVersion(this));

        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object json, boolean isSucceed) {
                dismissLoadingDialog();
                if (isSucceed) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) json);

                        if (jsonObject.optInt("status") == 1000) {
                            Intent intent = new Intent(context, ConfirmOrderActivity.class);
                            intent.putExtra("order_number", orderNumber);
                            startActivity(intent);
                        }else if(jsonObject.optInt("status") ==1002){
                            Intent intent = new Intent(WritePolicyActivity_107.this,MinePolicyActivity.class);
                            startActivity(intent);
                        }else{
                            ToastUtils.showLong("" + jsonObject.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, params);
    }

    // 按产品编号选择提交订单url
    private String getSubmitUrl() {
        String url = "";
        // Only the first three digits matter: 101, 107, 106 and 111 each have their own endpoint,
        // so 106016 and 106018 share one. Any other prefix, such as 105, uses the default order
        // endpoint.
        if (mProductNumber.startsWith("101")) {
            url = "https://newapi.policy-app.example/v8_7/order/post_ping_order";
        } else if (mProductNumber.startsWith("107")) {
            url = "https://newapi.policy-app.example/v8_7/order/post_fubang_order";
        } else if (mProductNumber.startsWith("106")) {
            url = "https://newapi.policy-app.example/v8_7/Order/an_property_order";
        }else if (mProductNumber.startsWith("111")) {
            url = "https://newapi.policy-app.example/v8_7/Order/post_yian_order";
        }else {
            url = "https://newapi.policy-app.example/v8_7/Order/post_order";
        }
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver is created only in initData.
        if (countryReceiver != null) {
            unregisterReceiver(countryReceiver);
        }
        // Drops queued area messages so none is handled after the views are gone.
        if (addressHandler != null) {
            addressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving any earlier profession in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REPLY_FOR_PROFESSION:
                    profession_id = data.getStringExtra("result_id");
                    String profession_name = data.getStringExtra("result_name");
                    tvPInsuredProfession.setText(profession_name);
                    setSubmitBtnEnabled();
                    break;
                default:
                    break;
            }
        }
    }
    // 输入日期与当前时间之间相差几天,输入为今天时返回-1
    private int StToDt(String dateTime){
        // Returns 0 when parsing fails, which callers treat the same as a date 0 days away.
        int outInt = 0;
        try{
            //获取当前时间
            Date curTime=new Date();
            //将字符串转为时间日期格式
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
            Date dtime = formatter.parse(dateTime);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(curTime);
            // Adding 0 days leaves the time unchanged, so curTime keeps the current time of day,
            // not midnight.
            calendar.add(calendar.DATE,0);
            curTime=calendar.getTime();
            //求出来两个日期相差天数
            long dif = dtime.getTime() - curTime.getTime();
            // Whole days, truncated toward zero, between the parsed date at midnight and now. At
            // 14:00, tomorrow is 10 hours ahead and gives 0, the day after is 34 hours and gives
            // 1, and yesterday is -38 hours and gives -1.
            int dayNums=(int)(dif / (1000 * 60 * 60 * 24));
            // Today would truncate to 0 (minus 14 hours at 14:00), so it is forced to -1 to tell
            // it apart from tomorrow.
            if(dateTime.equals(formatter.format(curTime))){
                dayNums=-1;
            }
            outInt = dayNums;
        } catch(Exception e){
            e.printStackTrace();
        }
        return outInt;
    }

    // 接收选择的目的地国家
    public class CountryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the set_travel action is handled; the country list arrives as a JSON array
            // string under array_country.
            if ("set_travel".equals(intent.getAction())) {
                String array_country = intent.getStringExtra("array_country");
                List<CountryData> countryList = GsonUtils.getInstance().getGson().fromJson(array_country, new TypeToken<List<CountryData>>() {
                }.getType());
                if (countryList != null && countryList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < countryList.size(); i++) {
                        // Each entry is its Chinese name followed directly by its English name,
                        // and entries are joined with 、. Two countries give cn1en1、cn2en2 followed
                        // by the suffix below.
                        builder.append(countryList.get(i).getName_chinese() + countryList.get(i).getName_english());
                        if (i != countryList.size() - 1) {
                            builder.append("、");// 分隔符
                        }
                    }
                    // The suffix is appended whatever the chosen countries are; an empty or
                    // missing list leaves the destination text unchanged.
                    builder.append(" 申根国家Schengen countries");
                    tvDestination.setText(builder.toString());
                    setSubmitBtnEnabled();
                }
            }
        }
    }
    /**
     * Built with the no-argument Handler constructor, so it handles messages on the thread that
     * creates the activity, and it acts only on what 10001.
     */
    private Handler addressHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    List<ProfessionData.DataEntity> addressList = (List<ProfessionData.DataEntity>) msg.obj;
                    // Exactly three entries are expected, in the order named by the picker title
                    // 选择省市区. The text joins the three names with dashes, which submitOrder strips
                    // again for non-111 products, and mArea takes the third entry's num.
                    if (addressList != null && addressList.size() == 3) {
                        if (llHouseAddress.isShown()) {
                            tvHouseAddress.setText(addressList.get(0).getName() + "-" + addressList.get(1).getName() + "-" + addressList.get(2).getName());
                            }
                        // 地区编码
                        mArea = addressList.get(2).getNum();
                        setSubmitBtnEnabled();
                    }
                    break;
            }
        }
    };
}
