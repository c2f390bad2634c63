/*
 * Collects policyholder and insured details for one insurance product, submits them as an order,
 * confirms that order and then opens payment or the policy list. initView reads the JSON intent
 * extra into fields and shows or hides the profession and flight rows by product number. initData
 * builds the relation list, the ID-type list and the two contact dialogs, and starts the
 * saved-contacts request. onClick drives two collapsible sections; each is marked finished by the
 * label text "已填", and setSubmitBtnEnabled reads those labels, the start date and any profession
 * or flight input before turning on submit. afterTextChanged fills birthday and sex from ID
 * numbers as they are typed.
 */
package com.pelberen.activity.product;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import androidx.core.widget.NestedScrollView;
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
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.db.UserStore;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.model.PaperTypeData;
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
import com.pelberen.view.dialog.ContactsDialog;
import com.pelberen.view.dialog.BirthDatePickerDialog;
import com.pelberen.view.dialog.IdTypeDialog;
import com.pelberen.view.dialog.RelationPickerDialog;
import com.pelberen.view.span.TreatyClickableSpan;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own TextWatcher for both ID-number fields and the flight field, and as the click
 * listener for every tappable view. Because of this, onClick tells sources apart by view id, and
 * afterTextChanged re-reads every watched field on each edit.
 */
public class WritePolicyActivity_110 extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * This one Calendar instance is handed to the two birthday pickers and the start-date picker,
     * and to their CalendarTextBinder objects, so all three pickers share it.
     */
    private Calendar calendar = Calendar.getInstance(); //选择日期时使用
    /**
     * Overwritten from the intent in initView, shown in tvBuyCount and sent as buy_count when the
     * order is submitted.
     */
    private int mBuyNumber = 1;                         //购买份数
    /**
     * Index 0 is a synthetic "clear" entry added by getOftenContactList. The list is cleared and
     * refilled in place rather than replaced, and this same reference is passed to both
     * ContactsDialog instances.
     */
    private List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();    //用户常用联系人列表
    /**
     * Index 0 is the "clear" entry with key "0". Choosing it sets mRelationId back to 0, which
     * blocks opening the policyholder section.
     */
    private List<RelationTypeData> mRelationList = new ArrayList<>();                    //投保人与被保人关系列表
    /**
     * Either filled with a product-specific set in initData or replaced by the
     * ClaimsTypeMapper.paperTypeList reference. The ID-type dialogs and both contact dialogs look
     * up names and keys here.
     */
    private List<PaperTypeData> typeList = new ArrayList<>();                            //证件类型列表

    /**
     * The dialog that fills the policyholder fields; contactsDialog_insured fills the insured
     * fields from the same list.
     */
    private ContactsDialog contactsDialog_insure;
    private ContactsDialog contactsDialog_insured;

    /**
     * Drives most product-specific rules: which rows show, which ID types are offered, the
     * date-picker limits, sex checks and the extra submit parameters.
     */
    private String mProductNumber;  //产品编号
    private String mPrice_total;    //总金额
    /**
     * The order id from the detail screen, sent as num_id by submitOrder.
     */
    private String num_id;

    /**
     * Set only from ProfessionListActivity's result. When the profession row is shown, submit
     * stays disabled until it is non-empty, and it is sent as zylb.
     */
    private String profession_id;   //职业Id
    /**
     * Sent as version_type only for product 110001.
     */
    private String version_type;    //版本类型

    private String fujia; //附加参数，产品110014提交时使用

    /**
     * Loaded once in initView and replayed each time a section expands.
     */
    private Animation animation_pull_down;

    private Activity context;

    /**
     * Key 1 is the value afterTextChanged checks before it parses birthday and sex from the
     * policyholder's number.
     */
    private int mIdTypeKey_insure; //证件类型，0-清空，1-身份证
    /**
     * Key 1 is the value afterTextChanged checks before it parses birthday and sex from the
     * insured's number.
     */
    private int mIdTypeKey_insured; //证件类型，0-清空，1-身份证

    /**
     * 0 means no relation is chosen yet. 1 makes the policyholder also the insured: the insured
     * section is hidden, and submitOrder copies the t_ fields into the b_ fields.
     */
    private int mRelationId;    //关系Id
    /**
     * A value of 0 also counts as "not filled" when a section collapses, so the section's "已填"
     * marker is cleared.
     */
    private int mSex_insure, mSex_insured;  //性别0-清空,1-男,2-女

    /**
     * Scrolled back to the top after the policyholder step passes validation.
     */
    private NestedScrollView mScrollView;

    /**
     * Both arrow tags and imgTreatyRead's tag hold Integer 0 or 1; onClick switches on them to
     * toggle expand/collapse and agreement.
     */
    private ImageView imgPInsureStateArrow, imgPInsuredStateArrow, imgTreatyRead;

    private TextView tvInsuranceName, tvRelation;
    private TextView tvPInsureStateTitle, tvPInsureState, tvPInsureIdType, tvPInsureBirthday, tvPInsureSexMan, tvPInsureSexWoman;
    private TextView tvPInsuredState, tvPInsuredIdType, tvPInsuredBirthday, tvPInsuredSexMan, tvPInsuredSexWoman;
    private TextView tvPInsuredProfession;
    private TextView tvDestination, tvStartDate;
    private TextView tvBuyCount, tvPriceTotal, tvTreatyInfo;
    /**
     * A TextView used as the submit button. Its enabled flag is the gate for submitting:
     * setSubmitBtnEnabled turns it on, while section collapses and short flight numbers turn it
     * off.
     */
    private TextView btnSubmit;
    private EditText edtPInsureName, edtPInsureIdNumber, edtPInsurePhone, edtPInsureEmail;
    private EditText edtPInsuredName, edtPInsuredIdNumber;
    private EditText edtFlightNum;
    private LinearLayout llPInsureInfo, llPInsuredInfo;
    private LinearLayout llDestination, llPInsuredState, llPInsuredProfession, llFlight;
    private View viewDivideRelation, lineDivideRelation, lineDivideInsure, viewDivideInsure, lineDivideInsureDown;


    /**
     * Request code that onActivityResult matches to read the chosen profession.
     */
    private static final int REPLY_FOR_PROFESSION = 1;


    /**
     * Overlay guide images; each one hides itself when tapped.
     */
    private ImageView write_policy_guide_1, write_policy_guide_2, write_policy_guide_3, write_policy_guide_4;

    /**
     * Binds every view and applies the product-specific visibility. It must run before initData,
     * which reads mProductNumber.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_detail_write_policy_110);
        context = this;
        Intent intent = getIntent();
        // The extra is JSON for IntentData_Detail2WritePolicy, and Gson parses it into the fields
        // below.
        String detail_2_write_policy = intent.getStringExtra("detail_2_write_policy"); //从详情页传入的数据

            IntentData_Detail2WritePolicy detailData_W = GsonUtils.getInstance().getGson().fromJson(detail_2_write_policy, IntentData_Detail2WritePolicy.class);
        mProductNumber = detailData_W.getProductNumber();

        num_id = detailData_W.getOrderNumberId(); //订单 id
        mPrice_total = detailData_W.getTotalPrice(); //总价
        mBuyNumber = detailData_W.getBuyNumber(); //份数
        String productName = detailData_W.getProductName(); //产品名称

        // A welfare flag of 1 forces the total to "0.00". That value is both displayed and sent as
        // money in submitOrder.
        int product_is_welfare = detailData_W.getProduct_is_welfare();
        if (product_is_welfare == 1) { //福利产品价格为0
            mPrice_total = "0.00";
        }

        FrameLayout write_policy_guide = (FrameLayout) findViewById(R.id.write_policy_guide_ll);
        write_policy_guide_1 = (ImageView) findViewById(R.id.write_policy_guide_1);
        write_policy_guide_2 = (ImageView) findViewById(R.id.write_policy_guide_2);
        write_policy_guide_3 = (ImageView) findViewById(R.id.write_policy_guide_3);
        write_policy_guide_4 = (ImageView) findViewById(R.id.write_policy_guide_4);
        String succ = detailData_W.getSucc();
        fujia = detailData_W.getFujia();

        version_type=detailData_W.getVersion_type();
        // Only a succ value of "2" shows the guide overlay and wires its four images to onClick.
        if (succ.equals("2")) { //显示填写引导
            write_policy_guide.setVisibility(View.VISIBLE);
            write_policy_guide_1.setOnClickListener(this);
            write_policy_guide_2.setOnClickListener(this);
            write_policy_guide_3.setOnClickListener(this);
            write_policy_guide_4.setOnClickListener(this);
        } else {
            write_policy_guide.setVisibility(View.GONE);
        }

        initTitle("保单填写");

        mScrollView = (NestedScrollView) findViewById(R.id.scrollView_write_policy);

        //保险信息
        tvInsuranceName = (TextView) findViewById(R.id.tv_policy_insurance_name);
        tvInsuranceName.setText(productName);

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
        findViewById(R.id.tv_btn_policy_person_insured_next).setOnClickListener(this);

        //被保人职业
        llPInsuredProfession = (LinearLayout) findViewById(R.id.ll_policy_insured_profession);
        tvPInsuredProfession = (TextView) findViewById(R.id.tv_policy_insured_profession);
        // For these product codes the profession row is shown and clickable. A visible row makes
        // setSubmitBtnEnabled require profession_id and makes submitOrder send zylb; a hidden row
        // skips both.
        if (mProductNumber.equals("110001") || mProductNumber.equals("110002") || mProductNumber.equals("110003") || mProductNumber.equals("110004") || mProductNumber.equals("110010") || mProductNumber.equals("110012") || mProductNumber.equals("110013") || mProductNumber.equals("110014") || mProductNumber.equals("110016")) { //这些产品显示被保人职业信息
            llPInsuredProfession.setVisibility(View.VISIBLE);
            tvPInsuredProfession.setOnClickListener(this);
        } else {
            llPInsuredProfession.setVisibility(View.GONE);
        }

        llDestination = (LinearLayout) findViewById(R.id.ll_policy_destination);        //目的地
        tvDestination = (TextView) findViewById(R.id.tv_policy_destination);
        tvDestination.setOnClickListener(this);

        llFlight = (LinearLayout) findViewById(R.id.ll_write_policy_flight);        //航班号
        edtFlightNum = (EditText) findViewById(R.id.edt_policy_flight_number);
        // The flight row shows for 110008 and 110009. While it is visible, afterTextChanged and
        // setSubmitBtnEnabled hold submit back until seven characters are entered, and submitOrder
        // sends the number upper-cased.
        if (mProductNumber.equals("110008") || mProductNumber.equals("110009")) {
            llFlight.setVisibility(View.VISIBLE);
        } else {
            llFlight.setVisibility(View.GONE);
        }

        tvStartDate = (TextView) findViewById(R.id.tv_policy_start_date);
        tvStartDate.setOnClickListener(this);
        tvBuyCount = (TextView) findViewById(R.id.tv_policy_buy_count_one);
        tvPriceTotal = (TextView) findViewById(R.id.tv_policy_price_total);
        // Adds ".00" only when the total has no decimal point. For example, "128" shows as
        // "¥128.00", while "128.5" shows as "¥128.5" unchanged.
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

        // These tags must be set before any click: onClick casts getTag() to Integer and switches
        // on it, and unboxing a null tag would throw.
        imgPInsureStateArrow.setTag(0);
        imgPInsuredStateArrow.setTag(0);

        imgTreatyRead.setTag(0);

        // One watcher serves all three fields, so any keystroke in any of them re-runs every
        // branch of afterTextChanged.
        edtPInsureIdNumber.addTextChangedListener(this);
        edtPInsuredIdNumber.addTextChangedListener(this);
        edtFlightNum.addTextChangedListener(this);

        animation_pull_down = AnimationUtils.loadAnimation(this, R.anim.pull_down);
    }

    /**
     * Fills the relation and ID-type lists, starts the contacts request and builds the contact
     * dialogs. It uses mProductNumber, so initView has to run first.
     */
    @Override
    public void initData() {
        //获取投保人与被保人关系
        mRelationList.clear();
        // Key "0" here is what lets the relation dialog reset mRelationId to 0.
        mRelationList.add(0, new RelationTypeData("0", "--清空关系--")); //第0项数据位清空数据
        mRelationList.addAll(ClaimsTypeMapper.getInstance().getRelationList());

        // For these products the last relation from the shared mapper list is dropped, which makes
        // that option unavailable.
        if (mProductNumber.equals("110001") || mProductNumber.equals("110002") || mProductNumber.equals("110013") || mProductNumber.equals("110014") || mProductNumber.equals("110016")) {
            mRelationList.remove(mRelationList.size() - 1);
        }

        // Page and pagesize of 0 mean neither parameter is added to the request.
        getOftenContactList(0, 0);
        setTreaty();

        // 110011 and 110012 offer keys 1, 2 and 8; 110013, 110014 and 110016 offer keys 1 and 2.
        // The contact dialogs rely on these being the last and largest keys when they map
        // unsupported ID types.
        if (mProductNumber.equals("110011") || mProductNumber.equals("110012")) {
            typeList.clear();
            typeList.add(new PaperTypeData("1", "身份证"));
            typeList.add(new PaperTypeData("2", "护照"));
            typeList.add(new PaperTypeData("8", "其他"));
        } else if (mProductNumber.equals("110013") || mProductNumber.equals("110014") || mProductNumber.equals("110016")) {
            typeList.clear();
            typeList.add(new PaperTypeData("1", "身份证"));
            typeList.add(new PaperTypeData("2", "护照"));
        } else {
            typeList.clear();
            // The other products use the shared mapper list directly rather than a copy.
            typeList = ClaimsTypeMapper.paperTypeList;
        }

        // The dialogs are built right after the request starts and share mContactList, whose
        // contents arrive later in the request callback.
        initContactsDialog();
    }

    /**
     * Loads the user's saved contacts into mContactList. A zero page or pagesize leaves that
     * parameter out of the request.
     */
    private void getOftenContactList(int page, int pagesize) {
        String enstr = UserStore.getEnstr(this);

        Map map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("platform", "2");
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));
        if (page != 0) {
            map.put("page", page + "");
        }
        if (pagesize != 0) {
            map.put("pagesize", pagesize + "");
        }
        // The callback runs after the request finishes; until then mContactList stays empty, and
        // the contact buttons show the "no contacts" toast.
        HttpUtils.request("https://api.example/v8_7/user/oldget_user_contact", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        JSONObject oftenObj = new JSONObject((String) result);
                        // Only status 1000 replaces the list. Any other status, a failed request
                        // or an empty data array leaves the current contents as they are.
                        if (oftenObj.optInt("status") == 1000) {
                            DetailOftenContactData contactData = GsonUtils.getInstance().getGson().fromJson((String) result, DetailOftenContactData.class);
                            if (contactData.getData() != null && contactData.getData().size() > 0) {
                                mContactList.clear();

                                // This entry has only a name set. Both contact dialogs treat
                                // position 0 as "clear the fields" and never read its other
                                // values.
                                DetailOftenContactData.DataEntity contactEntity = new DetailOftenContactData.DataEntity();
                                contactEntity.setName("--清空常用联系人--");
                                mContactList.add(0, contactEntity);

                                mContactList.addAll(contactData.getData());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, map);
    }

    /**
     * Relation 1 retitles the first section as the user's own details and hides the insured
     * section and its divider. Any other value, including 0, shows the insured row again.
     */
    private void setRelationState(int relationId) {
        if (relationId == 1) {
            tvPInsureStateTitle.setText("本人信息");
            llPInsuredState.setVisibility(View.GONE);
            lineDivideInsure.setVisibility(View.GONE);
            lineDivideInsureDown.setVisibility(View.VISIBLE);
        } else {
            tvPInsureStateTitle.setText("投保人信息");
            llPInsuredState.setVisibility(View.VISIBLE);
            lineDivideInsure.setVisibility(View.VISIBLE);
            lineDivideInsureDown.setVisibility(View.GONE);
        }
    }

    /**
     * Builds both contact dialogs. Each dismisses itself on selection; position 0 clears its
     * section's fields, and any other position copies that contact in.
     */
    private void initContactsDialog() {
        contactsDialog_insure = new ContactsDialog(this, mContactList);
        contactsDialog_insure.setContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelected(View view, int position) { //选中了某项
                contactsDialog_insure.dismiss();
                // The synthetic first entry clears every policyholder field, and
                // setPInsureSexState(0) deselects both sex buttons.
                if (position == 0) {
                    edtPInsureName.setText("");
                    mIdTypeKey_insure = 0;
                    tvPInsureIdType.setText("");
                    edtPInsureIdNumber.setText("");
                    tvPInsureBirthday.setText("");
                    setPInsureSexState(0);
                    edtPInsurePhone.setText("");
                    edtPInsureEmail.setText("");
                } else {
                    edtPInsureName.setText(mContactList.get(position).getName()); //姓名

                    // The contact's paper_type must be a numeric string for Integer.parseInt; any
                    // other text throws NumberFormatException.
                    mIdTypeKey_insure = Integer.parseInt(mContactList.get(position).getPaper_type()); //证件类型

                    // For products with the shared type list, the label is found by matching the
                    // key. If no entry matches, the key is updated but the label keeps its
                    // previous text.
                    if (!mProductNumber.equals("110011") && !mProductNumber.equals("110012") && !mProductNumber.equals("110013") && !mProductNumber.equals("110014") && !mProductNumber.equals("110016")) {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insure) {
                                tvPInsureIdType.setText(typeList.get(i).getTypeName());
                                break;
                            }
                        }
                    } else {
                        // A key above 2 is outside the narrow lists. For 110013, 110014 and 110016
                        // the type is cleared to 0 so the user must pick again. For 110011 and
                        // 110012 it maps to the last entry; for example, paper_type 3 becomes key
                        // 8.
                        if (mIdTypeKey_insure > 2) {
                            if (mProductNumber.equals("110013") || mProductNumber.equals("110014") || mProductNumber.equals("110016")) {
                                tvPInsureIdType.setText("");
                                mIdTypeKey_insure = 0;
                            } else {
                                tvPInsureIdType.setText(typeList.get(typeList.size() - 1).getTypeName());
                                mIdTypeKey_insure = Integer.parseInt(typeList.get(typeList.size() - 1).getTypeKey());
                            }
                        } else {
                            for (int i = 0; i < typeList.size(); i++) {
                                if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insure) {
                                    tvPInsureIdType.setText(typeList.get(i).getTypeName());
                                    break;
                                }
                            }
                        }
                    }

                    // Setting the ID number fires afterTextChanged, which may fill birthday and
                    // sex from it when the key is 1. The contact's own birth and sex are applied
                    // afterwards, so they win when present.
                    if (!StringUtils.isEmpty(mContactList.get(position).getCertificate())) {
                        edtPInsureIdNumber.setText(mContactList.get(position).getCertificate().trim()); //证件号码
                    }
                    // Birthday, ID number and sex are overwritten only when the contact has a
                    // value, so earlier entries stay otherwise. Phone and email are cleared
                    // instead.
                    if (!StringUtils.isEmpty(mContactList.get(position).getBirth())) {
                        tvPInsureBirthday.setText(mContactList.get(position).getBirth());    //出生日期
                    }
                    if (!StringUtils.isEmpty(mContactList.get(position).getSex())) {
                        setPInsureSexState(Integer.parseInt(mContactList.get(position).getSex())); //性别
                    }
                    if (!StringUtils.isEmpty(mContactList.get(position).getTel())) {
                        edtPInsurePhone.setText(mContactList.get(position).getTel().trim()); //手机号
                    } else {
                        edtPInsurePhone.setText("");
                    }
                    if (!StringUtils.isEmpty(mContactList.get(position).getEmail())) {
                        edtPInsureEmail.setText(mContactList.get(position).getEmail().trim());   //电子邮箱
                    } else {
                        edtPInsureEmail.setText("");
                    }
                }
            }
        });

        // Works like the policyholder dialog but for the insured section, which has no phone or
        // email fields.
        contactsDialog_insured = new ContactsDialog(this, mContactList);
        contactsDialog_insured.setContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelected(View view, int position) {
                contactsDialog_insured.dismiss();
                if (position == 0) {
                    edtPInsuredName.setText("");
                    mIdTypeKey_insured = 0;
                    tvPInsuredIdType.setText("");
                    edtPInsuredIdNumber.setText("");
                    tvPInsuredBirthday.setText("");
                    setPInsuredSexState(0);
                } else {
                    edtPInsuredName.setText(mContactList.get(position).getName());

                    mIdTypeKey_insured = Integer.parseInt(mContactList.get(position).getPaper_type());
                    if (!mProductNumber.equals("110011") && !mProductNumber.equals("110012") && !mProductNumber.equals("110013") && !mProductNumber.equals("110014") && !mProductNumber.equals("110016")) {
                        for (int i = 0; i < typeList.size(); i++) {
                            if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insured) {
                                tvPInsuredIdType.setText(typeList.get(i).getTypeName());
                                break;
                            }
                        }
                    } else {
                        // Unsupported keys map the same way as for the policyholder: cleared to 0
                        // for 110013, 110014 and 110016, otherwise set to the last list entry.
                        // Supported keys are matched by value to set the label.
                        for (int i = 0; i < typeList.size(); i++) {
                            if (mIdTypeKey_insured > 2) {
                                if (mProductNumber.equals("110013") || mProductNumber.equals("110014") || mProductNumber.equals("110016")) {
                                    tvPInsuredIdType.setText("");
                                    mIdTypeKey_insured = 0;
                                } else {
                                    tvPInsuredIdType.setText(typeList.get(typeList.size() - 1).getTypeName());
                                    mIdTypeKey_insured = Integer.parseInt(typeList.get(typeList.size() - 1).getTypeKey());
                                }
                            } else {
                                if (Integer.parseInt(typeList.get(i).getTypeKey()) == mIdTypeKey_insured) {
                                    tvPInsuredIdType.setText(typeList.get(i).getTypeName());
                                    break;
                                }
                            }
                        }
                    }

                    // As with the policyholder, the ID number goes in first so that a non-empty
                    // contact birth or sex can overwrite the parsed values.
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

    /**
     * 0 shows the thin line under the relation row and 1 shows the spacer instead; any other value
     * changes nothing.
     */
    private void setRelationDivide(int visibility) {
        switch (visibility) {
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
     * 0 collapses the policyholder section and 1 expands it. Only one of the two sections is open
     * at a time.
     */
    private void setPInsureLayoutState(int what) {
        switch (what) {
            case 0:
                imgPInsureStateArrow.setTag(0);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_go_small);
                llPInsureInfo.setVisibility(View.GONE);
                // Collapsing with any of the seven inputs empty, or with no sex selected, removes
                // the "已填" marker and disables submit. Editing a finished section back to
                // incomplete therefore revokes readiness. A complete section is not re-marked
                // here.
                if (StringUtils.isEmpty(edtPInsureName.getText().toString()) || StringUtils.isEmpty(tvPInsureIdType.getText().toString()) || StringUtils.isEmpty(edtPInsureIdNumber.getText().toString()) || StringUtils.isEmpty(tvPInsureBirthday.getText().toString()) || mSex_insure == 0 || StringUtils.isEmpty(edtPInsurePhone.getText().toString()) || StringUtils.isEmpty(edtPInsureEmail.getText().toString())) {
                    tvPInsureState.setText("");
                    btnSubmit.setEnabled(false);
                }
                // The relation divider goes back to a line only when the other section is not open
                // too.
                if (!llPInsuredInfo.isShown()) {
                    setRelationDivide(0);
                }
                break;

            case 1:
                imgPInsureStateArrow.setTag(1);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_down_small);
                // The section becomes visible before the insured section is collapsed. That way
                // the collapse sees this section as shown and keeps the spacer divider.
                llPInsureInfo.startAnimation(animation_pull_down);
                llPInsureInfo.setVisibility(View.VISIBLE);
                if (llPInsuredInfo.isShown()) {
                    setPInsuredLayoutState(0);
                }
                setRelationDivide(1);
                break;
        }
    }

    /**
     * Mirrors setPInsureLayoutState for the insured section. Its completeness check covers five
     * inputs, because the insured has no phone or email.
     */
    private void setPInsuredLayoutState(int what) {
        switch (what) {
            case 0:
                imgPInsuredStateArrow.setTag(0);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_go_small);
                llPInsuredInfo.setVisibility(View.GONE);
                if (StringUtils.isEmpty(edtPInsuredName.getText().toString()) || StringUtils.isEmpty(tvPInsuredIdType.getText().toString()) || StringUtils.isEmpty(edtPInsuredIdNumber.getText().toString()) || StringUtils.isEmpty(tvPInsuredBirthday.getText().toString()) || mSex_insured == 0) {
                    tvPInsuredState.setText("");
                    btnSubmit.setEnabled(false);
                }
                if (!llPInsureInfo.isShown()) {
                    setRelationDivide(0);
                }

                viewDivideInsure.setVisibility(View.GONE);
                // lineDivideInsure stays hidden under relation 1, because setRelationState hides
                // the insured row in that case.
                if (mRelationId != 1) { //关系不为本人 才显示分割线
                    lineDivideInsure.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                imgPInsuredStateArrow.setTag(1);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_down_small);
                llPInsuredInfo.startAnimation(animation_pull_down);
                llPInsuredInfo.setVisibility(View.VISIBLE);
                if (llPInsureInfo.isShown()) {
                    setPInsureLayoutState(0);
                }
                setRelationDivide(1);

                // An open insured section swaps the line under the policyholder row for a spacer;
                // collapsing it swaps them back.
                viewDivideInsure.setVisibility(View.VISIBLE);
                lineDivideInsure.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 0 clears, 1 selects male and 2 selects female. Any other value, such as a contact sex of
     * "3", leaves both the buttons and mSex_insure unchanged.
     */
    private void setPInsureSexState(int what) {
        switch (what) {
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

    private void setPInsuredSexState(int what) {
        switch (what) {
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
     * The tag is what the submit handler reads; the image only mirrors it.
     */
    private void setImgTreatyState(int what) {
        switch (what) {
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
     * Builds the agreement text from two clickable spans, each covering its whole bracketed title
     * and each given the product number.
     */
    private void setTreaty() {
        SpannableString spanMain = new SpannableString("《保险条款》");
        SpannableString spanNotice = new SpannableString("《重要告知与申明》");

        TreatyClickableSpan mainClick = new TreatyClickableSpan(context, "《保险条款》", mProductNumber, null, null);
        TreatyClickableSpan noticeClick = new TreatyClickableSpan(context, "《重要告知与申明》", mProductNumber, null, null);
        spanMain.setSpan(mainClick, 0, "《保险条款》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanNotice.setSpan(noticeClick, 0, "《重要告知与申明》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTreatyInfo.setText("我已阅读并同意");
        tvTreatyInfo.append(spanMain);
        tvTreatyInfo.append("和");
        tvTreatyInfo.append(spanNotice);
        tvTreatyInfo.append("。");
        // Without LinkMovementMethod the spans would be drawn but would not receive taps.
        tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is passed to VdsAgent before the switch dispatches on view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_policy_relation_name:      //与被保人关系
                final RelationPickerDialog relationDialog;
                // After initData the list holds at least the "clear" entry, so the dialog can open
                // even if the mapper list is empty.
                if (mRelationList != null && mRelationList.size() > 0) {
                    relationDialog = new RelationPickerDialog(this, mRelationList);
                    relationDialog.setOnRelationSelectListener(new RelationPickerDialog.OnRelationSelectListener() {
                        @Override
                        public void onRelationSelected(View view, int post) {
                            relationDialog.dismiss();
                            // Position 0 blanks the label, and its key "0" resets mRelationId.
                            // setRelationState(0) then shows the insured row again. Neither
                            // section's "已填" marker is reset here.
                            if (post == 0) {
                                tvRelation.setText("");
                            } else {
                                tvRelation.setText(mRelationList.get(post).getTypeName());
                            }
                            mRelationId = Integer.parseInt(mRelationList.get(post).getTypeKey());
                            setRelationState(mRelationId);
                        }
                    });

                    relationDialog.show();
                }
                break;

            case R.id.img_btn_service_qq:
                // The chat opens only after BaseActivity's checkPermission reports the storage,
                // audio and camera permissions as granted.
                checkPermission(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        //启动对话界面
                        ServiceChatLauncher.openChat(
                                WritePolicyActivity_110.this, "YOUR_CHAT_GROUP_ID", false, "", 0);
                    }
                }, com.pelberen.R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA);
                break;

            // Only the tapped image is hidden; the enclosing guide frame keeps its visibility.
            case R.id.write_policy_guide_1:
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

            case R.id.tv_policy_person_insure_state:    //投保人信息
                // The policyholder section cannot open until a relation is chosen, because
                // relation 1 changes which sections exist.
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


            case R.id.tv_btn_policy_person_insure_contacts:         //投保人常用联系人
                // The list count includes the "clear" entry, so any successful non-empty fetch
                // gives at least two items.
                if (NetworkUtils.isAvailable(context)) {
                    if (mContactList != null && mContactList.size() > 0) {
                        contactsDialog_insure.show();
                    } else {
                        ToastUtils.show("您暂无常用联系人");
                    }
                } else {
                    ToastUtils.show("当前网络不可用");
                }
                break;


            case R.id.tv_policy_person_insure_id_type:              //投保人证件类型
                // A new dialog is built on every tap, so it reads the current typeList.
                final IdTypeDialog idDialog = new IdTypeDialog(this, typeList);
                idDialog.setOnPaperTypeSelectListener(new IdTypeDialog.OnPaperTypeSelectListener() {
                    @Override
                    public void onPaperTypeSelected(View view, int postion) {
                        idDialog.dismiss();
                        String oldType = tvPInsureIdType.getText().toString();
                        String idType = typeList.get(postion).getTypeName();

                        tvPInsureIdType.setText(idType);
                        mIdTypeKey_insure = Integer.parseInt(typeList.get(postion).getTypeKey()); //证件类型

                        // Types are compared by displayed name. A change clears the ID number, and
                        // that setText fires afterTextChanged with empty text. When the old type
                        // was "身份证", the birthday and sex parsed from it are cleared as well.
                        if (!idType.equals(oldType)) {
                            edtPInsureIdNumber.setText("");
                            if (oldType.equals("身份证")) {
                                tvPInsureBirthday.setText("");
                                setPInsureSexState(0);
                            }
                        }
                    }
                });
                idDialog.show();
                break;

            case R.id.tv_policy_person_insure_birthday:             //投保人出生日期
                // The picker is skipped when the birthday is already filled, the type is "身份证" and
                // the number passes isIdCardNumber, which keeps the ID-derived birthday. Otherwise
                // the picker opens with an offset of 0 days passed to setMaxDate.
                if (!StringUtils.isEmpty(tvPInsureBirthday.getText().toString()) && tvPInsureIdType.getText().equals("身份证") && StringUtils.isIdCardNumber(edtPInsureIdNumber.getText().toString())) {
                    return;
                }
                BirthDatePickerDialog mDatePickerDialog2;
                CalendarTextBinder timeHelper2 = new CalendarTextBinder(calendar, tvPInsureBirthday);
                mDatePickerDialog2 = new BirthDatePickerDialog(context, timeHelper2, calendar);
                mDatePickerDialog2.setMaxDate(Calendar.DAY_OF_YEAR, 0);
                mDatePickerDialog2.show();
                break;

            case R.id.tv_policy_person_insure_sex_man:              //投保人男
                // A sex tap is accepted when no sex is selected, when the type is not "身份证", or
                // when the number fails isIdCardNumber. A sex parsed from a valid ID number
                // therefore cannot be changed by tapping.
                if (!(tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) || !(tvPInsureIdType.getText().equals("身份证")) || !StringUtils.isIdCardNumber(edtPInsureIdNumber.getText().toString())) {
                    setPInsureSexState(1);
                }
                break;

            case R.id.tv_policy_person_insure_sex_woman:            //投保人女
                if (!(tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) || !(tvPInsureIdType.getText().equals("身份证")) || !StringUtils.isIdCardNumber(edtPInsureIdNumber.getText().toString())) {
                    setPInsureSexState(2);
                }
                break;

            // Checks run in order: name non-empty, then at least two characters and isValidName,
            // type, number, ID validity for "身份证", birthday, sex, the 110012 rule, phone and
            // email. The first failure shows a toast, and most failures also focus the field and
            // open the keyboard.
            case R.id.tv_btn_policy_person_insure_next:             //投保人信息first
                if (!StringUtils.isEmpty(edtPInsureName.getText().toString())) {
                    if (edtPInsureName.getText().toString().length() >= 2 && StringUtils.isValidName(edtPInsureName.getText().toString())) {
                        if (!StringUtils.isEmpty(tvPInsureIdType.getText())) {
                            if (!StringUtils.isEmpty(edtPInsureIdNumber.getText().toString())) {
                                //当证件类型为身份证时 进行身份证号验证
                                if (tvPInsureIdType.getText().toString().equals("身份证") && !IdCardValidator.isValid(edtPInsureIdNumber.getText().toString())) {
                                    ToastUtils.show("身份证号格式不正确");
                                    edtPInsureIdNumber.requestFocus();
                                    KeyboardUtils.showSoftInput(edtPInsureIdNumber, context);
                                    return;
                                }
                                if (!StringUtils.isEmpty(tvPInsureBirthday.getText())) {
                                    if (tvPInsureSexMan.isSelected() || tvPInsureSexWoman.isSelected()) {

                                        // Under relation 1 the policyholder is also the insured,
                                        // so for 110012 the policyholder's sex must be female (2).
                                        if (mRelationId == 1 && mProductNumber.equals("110012")) {  //110012
                                            if (mSex_insure != 2) {
                                                ToastUtils.show("被保人必须为女性");
                                                return;
                                            }
                                        }

                                        if (!StringUtils.isEmpty(edtPInsurePhone.getText().toString()) && StringUtils.isMobile(edtPInsurePhone.getText().toString())) {
                                            if (!StringUtils.isEmpty(edtPInsureEmail.getText().toString()) && StringUtils.isEmail(edtPInsureEmail.getText().toString())) {
                                                // Relation 1 simply collapses this section.
                                                // Otherwise the insured section opens, and opening
                                                // it collapses this one.
                                                if (mRelationId == 1) {
                                                    setPInsureLayoutState(0);
                                                } else {
                                                    setPInsuredLayoutState(1);
                                                }
                                                // The "已填" marker is what lets the insured section
                                                // open and what setSubmitBtnEnabled checks.
                                                tvPInsureState.setText("已填");
                                                mScrollView.smoothScrollTo(0, 0);
                                                setSubmitBtnEnabled();
                                            } else {
                                                ToastUtils.show("请输入正确的邮箱");
                                                edtPInsureEmail.requestFocus();
                                                KeyboardUtils.showSoftInput(edtPInsureEmail, context);
                                            }
                                        } else {
                                            ToastUtils.show("请输入正确的手机号");
                                            edtPInsurePhone.requestFocus();
                                            KeyboardUtils.showSoftInput(edtPInsurePhone, context);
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
                                KeyboardUtils.showSoftInput(edtPInsureIdNumber, context);
                            }
                        } else {
                            ToastUtils.show("请选择证件类型");
                        }
                    } else {
                        ToastUtils.show("姓名格式不正确");
                        edtPInsureName.requestFocus();
                        KeyboardUtils.showSoftInput(edtPInsureName, context);
                    }
                } else {
                    ToastUtils.show("姓名不能为空");
                    edtPInsureName.requestFocus();
                    KeyboardUtils.showSoftInput(edtPInsureName, context);
                }
                break;


            case R.id.tv_policy_person_insured_state:    //被保人信息
                // The insured section stays locked until the policyholder section is marked "已填".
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

            case R.id.tv_btn_policy_person_insured_contacts:        //被保险人常用联系人
                if (NetworkUtils.isAvailable(context)) {
                    if (mContactList != null && mContactList.size() > 0) {
                        contactsDialog_insured.show();
                    } else {
                        ToastUtils.show("您暂无常用联系人");
                    }
                } else {
                    ToastUtils.show("当前网络不可用");
                }
                break;

            case R.id.tv_policy_person_insured_id_type:             //被保险人证件类型
                final IdTypeDialog idInsuredDialog = new IdTypeDialog(this, typeList);
                idInsuredDialog.setOnPaperTypeSelectListener(new IdTypeDialog.OnPaperTypeSelectListener() {
                    @Override
                    public void onPaperTypeSelected(View view, int postion) {
                        idInsuredDialog.dismiss();
                        String oldType = tvPInsuredIdType.getText().toString();
                        String idType = typeList.get(postion).getTypeName();
                        tvPInsuredIdType.setText(idType);

                        mIdTypeKey_insured = Integer.parseInt(typeList.get(postion).getTypeKey()); //证件类型

                        if (!idType.equals(oldType)) {
                            edtPInsuredIdNumber.setText("");
                            if (oldType.equals("身份证")) {
                                tvPInsuredBirthday.setText("");
                                setPInsuredSexState(0);
                            }
                        }
                    }
                });
                idInsuredDialog.show();
                break;

            case R.id.tv_policy_person_insured_birthday:            //被保险人出生日期
                if (!StringUtils.isEmpty(tvPInsuredBirthday.getText().toString()) && tvPInsuredIdType.getText().equals("身份证") && StringUtils.isIdCardNumber(edtPInsuredIdNumber.getText().toString())) {
                    return;
                }
                BirthDatePickerDialog mDatePickerDialog3;
                CalendarTextBinder timeHelper3 = new CalendarTextBinder(calendar, tvPInsuredBirthday);
                mDatePickerDialog3 = new BirthDatePickerDialog(context, timeHelper3, calendar);
                mDatePickerDialog3.setMaxDate(Calendar.DAY_OF_YEAR, 0);
                mDatePickerDialog3.show();
                break;

            case R.id.tv_policy_person_insured_sex_man:             //被保险人男
                if (!(tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) || !(tvPInsuredIdType.getText().equals("身份证")) || !StringUtils.isIdCardNumber(edtPInsuredIdNumber.getText().toString())) {
                    setPInsuredSexState(1);
                }
                break;

            case R.id.tv_policy_person_insured_sex_woman:           //被保险人女
                if (!(tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) || !(tvPInsuredIdType.getText().equals("身份证")) || !StringUtils.isIdCardNumber(edtPInsuredIdNumber.getText().toString())) {
                    setPInsuredSexState(2);
                }
                break;

            // Uses the same validation order as the policyholder step, without the phone and email
            // checks. The 110012 female rule applies here for every relation.
            case R.id.tv_btn_policy_person_insured_next:            //被保险人信息完成
                if (!StringUtils.isEmpty(edtPInsuredName.getText().toString())) {
                    if (edtPInsuredName.getText().toString().length() >= 2 && StringUtils.isValidName(edtPInsuredName.getText().toString())) {
                        if (!StringUtils.isEmpty(tvPInsuredIdType.getText())) {
                            if (!StringUtils.isEmpty(edtPInsuredIdNumber.getText().toString())) {
                                //当证件类型为身份证时 进行身份证号验证
                                if (tvPInsuredIdType.getText().toString().equals("身份证") && !IdCardValidator.isValid(edtPInsuredIdNumber.getText().toString())) {
                                    ToastUtils.show("身份证号格式不正确");
                                    edtPInsuredIdNumber.requestFocus();
                                    KeyboardUtils.showSoftInput(edtPInsuredIdNumber, context);
                                    return;
                                }
                                if (!StringUtils.isEmpty(tvPInsuredBirthday.getText())) {
                                    if (tvPInsuredSexMan.isSelected() || tvPInsuredSexWoman.isSelected()) {
                                        if (mProductNumber.equals("110012")) {
                                            if (mSex_insured != 2) {
                                                ToastUtils.show("被保人必须为女性");
                                                return;
                                            }
                                        }

                                        // The marker is set before collapsing, and the collapse
                                        // then re-checks the fields. A completed section keeps
                                        // "已填".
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
                                KeyboardUtils.showSoftInput(edtPInsuredIdNumber, context);
                            }
                        } else {
                            ToastUtils.show("请选择证件类型");
                        }
                    } else {
                        ToastUtils.show("姓名格式不正确");
                        edtPInsuredName.requestFocus();
                        KeyboardUtils.showSoftInput(edtPInsuredName, context);
                    }
                } else {
                    ToastUtils.show("被保人姓名不能为空");
                    edtPInsuredName.requestFocus();
                    KeyboardUtils.showSoftInput(edtPInsuredName, context);
                }
                break;


            case R.id.tv_policy_insured_profession:             //选择职业
                // The product number is passed on, and the result comes back to onActivityResult
                // under REPLY_FOR_PROFESSION.
                Intent intent = new Intent(this, ProfessionListActivity.class);
                intent.putExtra("product_number", mProductNumber);
                startActivityForResult(intent, REPLY_FOR_PROFESSION);
                break;

            case R.id.tv_policy_start_date:                     //生效日期
                BirthDatePickerDialog startDatePickerDialog;
                CalendarTextBinder timeHelper = new CalendarTextBinder(calendar, tvStartDate);
                // Picking a start date re-runs setSubmitBtnEnabled, because the start date is one
                // of its conditions.
                timeHelper.setDateChangeListener(new CalendarTextBinder.DateChangeListener() {
                    @Override
                    public void onDateChanged() {
                        setSubmitBtnEnabled();
                    }
                });
                startDatePickerDialog = new BirthDatePickerDialog(context, timeHelper, calendar);
                // Offsets in days go to setMinDate and setMaxDate: a minimum of 2 for the flight
                // products and 1 for the rest, and a maximum of 90 for 110007 and 30 for the rest.
                if (mProductNumber.equals("110008") || mProductNumber.equals("110009")) {
                    startDatePickerDialog.setMinDate(Calendar.DAY_OF_YEAR, 2);
                } else {
                    startDatePickerDialog.setMinDate(Calendar.DAY_OF_YEAR, 1);
                }
                if (mProductNumber.equals("110007")) {
                    startDatePickerDialog.setMaxDate(Calendar.DAY_OF_YEAR, 90);
                } else {
                    startDatePickerDialog.setMaxDate(Calendar.DAY_OF_YEAR, 30);
                }
                startDatePickerDialog.show();
                break;

            case R.id.img_policy_treaty_read:
                // Toggles the agreement between 0 and 1 through setImgTreatyState, so the tag and
                // the checkbox image stay in step.
                switch ((Integer) imgTreatyRead.getTag()) {
                    case 0:
                        setImgTreatyState(1);
                        break;

                    case 1:
                        setImgTreatyState(0);
                        break;
                }
                break;

            case R.id.tv_btn_write_policy_submit:
                // Submitting needs the agreement tag to be 1. A tag of 0 only shows a toast.
                switch ((Integer) imgTreatyRead.getTag()) {
                    case 0:
                        ToastUtils.show("请同意《保险条款》和《重要告知与申明》");
                        break;

                    case 1:

                        //剔除春秋航班
                        if (mProductNumber.equals("110008")) {
                            if (edtFlightNum.getText().toString().startsWith("9C") || edtFlightNum.getText().toString().startsWith("9c")) {
                                ToastUtils.show("不支持春秋航班，请输入其他航班号");
                                return;
                            }
                        }

                        submitOrder();      //提交保单
                        break;
                }
                break;
        }
    }

    /**
     * Only ever enables submit. Disabling happens in the section collapse methods and in
     * afterTextChanged. For example, with relation 2, both sections marked, a start date set, the
     * profession row visible and profession_id still null, it returns without enabling.
     */
    private void setSubmitBtnEnabled() {
        if (mRelationId == 1) { //本人
            if (tvPInsureState.getText().equals("已填")) {
                if (!StringUtils.isEmpty(tvStartDate.getText())) {
                    if (llPInsuredProfession.isShown()) {
                        if (StringUtils.isEmpty(profession_id)) {
                            return;
                        }
                    }
                    if (llFlight.isShown()) {
                        // Uses the text length, while afterTextChanged gates on the cursor
                        // position.
                        if (edtFlightNum.getText().toString().length() < 7) {
                            return;
                        }
                    }
                    btnSubmit.setEnabled(true);
                }
            }
        } else {
            // For any relation other than 1, both sections must be marked "已填".
            if (tvPInsureState.getText().equals("已填") && tvPInsuredState.getText().equals("已填")) {
                if (!StringUtils.isEmpty(tvStartDate.getText())) {

                    if (llPInsuredProfession.isShown()) {
                        if (StringUtils.isEmpty(profession_id)) {
                            return;
                        }
                    }
                    if (llFlight.isShown()) {
                        if (edtFlightNum.getText().toString().length() < 7) {
                            return;
                        }
                    }
                    btnSubmit.setEnabled(true);
                }
            }
        }
    }

    /**
     * Left empty; only afterTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * Runs after an edit to any of the three watched fields and re-evaluates the policyholder ID,
     * the insured ID and the flight number each time.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // The cursor sitting right after the sixth character, with type key 1, clears the
        // birthday, so a date parsed earlier does not linger while the date digits are retyped.
        if (edtPInsureIdNumber.getSelectionEnd() == 6 && mIdTypeKey_insure == 1) {
            tvPInsureBirthday.setText("");
        }
        // Parses an 18-digit ID number while it is typed, but only when the ID type key is 1.
        // Characters 6–9 are the year, 10–11 the month and 12–13 the day. Character 16 gives the
        // sex: odd means 1 (male) and even means 2 (female). The char code has the same parity as
        // the digit, because '0' is 48. Example: "110101199001011234" gives 1990-01-01, and
        // character 16 is '3', which is odd, so sex is 1. The checks use the text length, so
        // substring(6, 14) and charAt(16) stay in range.
        if (edtPInsureIdNumber.getText().length() >= 14 && mIdTypeKey_insure == 1) { //证件类型为身份证时 解析生日和性别
            String id = edtPInsureIdNumber.getText().toString();
            String year = id.substring(6, 10);
            String month = id.substring(10, 12);
            String day = id.substring(12, 14);
            tvPInsureBirthday.setText(year + "-" + month + "-" + day);
            // The sex stays cleared until a seventeenth character exists.
            if (edtPInsureIdNumber.getText().length() <= 16) {
                setPInsureSexState(0);
            } else {
                if (id.charAt(16) % 2 == 0) {
                    // For product 105003 an even sex digit is rejected: the number and the
                    // birthday are cleared. Clearing the number re-enters this method with empty
                    // text.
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


        // This does the same clearing and parsing for the insured's ID number, keyed
        // on mIdTypeKey_insured.
        if (edtPInsuredIdNumber.getSelectionEnd() == 6 && mIdTypeKey_insured == 1) {
            tvPInsuredBirthday.setText("");
        }
        if (edtPInsuredIdNumber.getText().length() >= 14 && mIdTypeKey_insured == 1) { //证件类型为身份证时 解析生日和性别
            String id = edtPInsuredIdNumber.getText().toString();
            String year = id.substring(6, 10);
            String month = id.substring(10, 12);
            String day = id.substring(12, 14);
            tvPInsuredBirthday.setText(year + "-" + month + "-" + day);
            if (edtPInsuredIdNumber.getText().length() <= 16) {
                setPInsuredSexState(0);
            } else {
                // Applies the same 105003 rule as the policyholder branch: an even digit clears
                // the insured's number and birthday instead of selecting female.
                if (id.charAt(16) % 2 == 0) {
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

        // Only when the flight row is visible: a cursor before the seventh character disables
        // submit, and otherwise the full check in setSubmitBtnEnabled runs. For example, cursor
        // position 6 after typing "MU5101" disables submit.
        if (llFlight.isShown()) {
            if (edtFlightNum.getSelectionEnd() >= 7) {
                setSubmitBtnEnabled();
            } else {
                btnSubmit.setEnabled(false);
            }
        }
    }

    /**
     * 提交保单
     */
    private void submitOrder() {
        // The loading dialog is dismissed in this request's callback and again in ConfirmOrder's.
        showLoadingDialog();
        final String enstr = UserStore.getEnstr(context);

        final Map params = new HashMap<>();
        params.put("enstr", enstr);
        params.put("num_id", num_id);

        // The t_ keys carry the policyholder and the b_ keys the insured, and mRelationId is sent
        // as b_relation.
        params.put("b_relation", mRelationId + "");     //被保人与投保人关系
        params.put("t_name", edtPInsureName.getText().toString());
        params.put("t_paper_type", mIdTypeKey_insure + "");
        params.put("t_paper_num", edtPInsureIdNumber.getText().toString());
        params.put("t_birth", tvPInsureBirthday.getText().toString());
        params.put("t_sex", mSex_insure + "");
        params.put("t_tel", edtPInsurePhone.getText().toString());
        params.put("t_email", edtPInsureEmail.getText().toString());

        // Under relation 1 the insured fields are taken from the policyholder inputs, because the
        // insured section was never filled.
        if (mRelationId == 1) {
            params.put("b_name", edtPInsureName.getText().toString());
            params.put("b_paper_type", mIdTypeKey_insure + "");
            params.put("b_paper_num", edtPInsureIdNumber.getText().toString());
            params.put("b_birth", tvPInsureBirthday.getText().toString());
            params.put("b_sex", mSex_insure + "");
        } else {
            params.put("b_name", edtPInsuredName.getText().toString());
            params.put("b_paper_type", mIdTypeKey_insured + "");
            params.put("b_paper_num", edtPInsuredIdNumber.getText().toString());
            params.put("b_birth", tvPInsuredBirthday.getText().toString());
            params.put("b_sex", mSex_insured + "");
        }

        // Optional fields are sent only when their row is visible or the product matches, so
        // hidden rows add nothing to the request.
        if (llPInsuredProfession.isShown()) { //职业信息
            params.put("zylb", profession_id);
        }

        if (llFlight.isShown()) {
            params.put("flight_h", edtFlightNum.getText().toString().toUpperCase()); //航班号
        }

        if (mProductNumber.equals("110014")) {
            params.put("fujia", fujia);
        }

        if (mProductNumber.equals("110001")) {
            params.put("version_type", version_type);
        }

        params.put("s_time", tvStartDate.getText().toString());

        // The total already reflects the welfare override from initView.
        params.put("money", mPrice_total + "");
        params.put("buy_count", mBuyNumber + "");
        params.put("platform", "2");
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(this));

        // On status 1000, data holds the new order id, which is confirmed at a product-dependent
        // endpoint: the AssembleIsu path for 199999 and check_order for the rest. Other statuses
        // show data as a message.
        HttpUtils.request("https://api.example/v8_7/order/post_allianz_order", new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject statusObj = new JSONObject((String) result);
                        // The full response is logged before the status is checked.
                        com.orhanobut.logger.Logger.e("提交保单接口：\nhttps://api.example/v8_7/order/post_allianz_order\n返回:\n" + statusObj.toString());
                        if (statusObj.optInt("status") == 1000) {
                            String orderNumber = statusObj.optString("data"); //订单id
                            if (mProductNumber.equals("199999")) {
                                ConfirmOrder(orderNumber, "https://api.example/v8_7/AssembleIsu/before_pay");
                            } else {
                                ConfirmOrder(orderNumber, "https://api.example/v8_7/Order/check_order");
                            }
                        } else {
                            ToastUtils.showMessage("" + statusObj.optString("data"));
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
     * Confirms the created order. Status 1000 opens ConfirmOrderActivity with the order and
     * product numbers, status 1002 opens the policy list, and anything else shows data as a
     * message. This activity stays on the back stack in every case.
     */
    private void ConfirmOrder(final String orderNumber, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("num_id", orderNumber);
        params.put("api_version", "v8_7");
        params.put("app_version", AppUtils.getVersionName(this));

        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object result, boolean isSuccess) {
                dismissLoadingDialog();
                if (isSuccess) {
                    try {
                        JSONObject statusObj = new JSONObject((String) result);
                        if (statusObj.optInt("status") == 1000) {
                            Intent mIntent_pay = new Intent(context, ConfirmOrderActivity.class);
                            mIntent_pay.putExtra("order_number", orderNumber);
                            mIntent_pay.putExtra("product_number", mProductNumber);
                            startActivity(mIntent_pay);
                        } else if (statusObj.optInt("status") == 1002) {    //跳转至保单列表
                            Intent mIntent_order = new Intent(WritePolicyActivity_110.this, MinePolicyActivity.class);
                            startActivity(mIntent_order);
                        } else {
                            ToastUtils.showMessage("" + statusObj.optString("data"));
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
     * Starts the Umeng analytics page session; onPause ends it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * Only calls super; nothing here is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only results with RESULT_OK are used, so cancelling the profession list keeps the previous
     * choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REPLY_FOR_PROFESSION:
                    // Stores the chosen profession and shows its name, then re-checks submit,
                    // since profession_id may have been the last missing condition.
                    profession_id = data.getStringExtra("result_id");    //职业id
                    String profession_name = data.getStringExtra("result_name");  //职业名
                    tvPInsuredProfession.setText(profession_name);
                    setSubmitBtnEnabled();
                    break;
            }
        }
    }
}
