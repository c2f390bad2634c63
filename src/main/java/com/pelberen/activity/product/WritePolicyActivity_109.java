/*
 * Runs the policy-entry form for an insurance product. initView reads the order details from a
 * JSON intent extra, binds the views and shows the address rows that fit the product number.
 * initData loads the relation types, fetches the user's frequent contacts and sets up the treaty
 * links and contact pickers. The policyholder and insured panels open one at a time. Each panel's
 * "next" validation writes "已填" into its state label. setSubmitBtnEnabled reads those labels, the
 * start date and the visible address rows to enable submit. Submitting posts the order, then calls
 * a confirmation endpoint whose status decides the next screen. Panel and checkbox state live in
 * view tags, 0 or 1, next to the fields.
 */
package com.pelberen.activity.product;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.pelberen.callback.DataCallback;
import com.pelberen.data.ClaimsTypeMapper;
import com.pelberen.date.DatePickerHelper;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.model.PaperTypeData;
import com.pelberen.model.ProfessionData;
import com.pelberen.model.RelationTypeData;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardUtils;
import com.pelberen.utils.KeyboardUtil;
import com.pelberen.utils.NetworkUtils;
import com.pelberen.utils.ServiceChatLauncher;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.AreaPickerDialog;
import com.pelberen.view.dialog.ContactsDialog;
import com.pelberen.view.dialog.DatePickerDialog2;
import com.pelberen.view.dialog.PaperTypePickerDialog;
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
 * Serves as the click listener for every tappable view on the form, dispatched by view id in
 * onClick. It is also the TextWatcher for the house address detail field, where only
 * afterTextChanged does any work.
 */
public class WritePolicyActivity_109 extends BaseActivity implements TextWatcher, View.OnClickListener {

    //parent
    private ScrollView mScrollView;

    //related to insurance
    private TextView tvInsuranceName;
    private TextView tvRelation;
    private View viewDivideRelation;
    private View lineDivideRelation;

    //person to insure
    private TextView tvPInsureStateTitle;
    private TextView tvPInsureState;
    private ImageView imgPInsureStateArrow;
    private View lineDivideInsure;
    private View viewDivideInsure;
    private LinearLayout llPInsureInfo;
    private View lineDivideInsureDown;
    private TextView tvPInsureIdTitle;
    private EditText edtPInsureName;
    private LinearLayout llPInsureIdType;
    private EditText edtPInsureIdNumber;
    private LinearLayout llPInsureBirthday;
    private LinearLayout llPInsureSex;
    private EditText edtPInsurePhone;
    private EditText edtPInsureEmail;

    //person to be insured
    private LinearLayout llPInsuredState;
    private TextView tvPInsuredState;
    private ImageView imgPInsuredStateArrow;
    private LinearLayout llPInsuredInfo;
    private TextView tvPInsuredIdTitle;
    private EditText edtPInsuredName;
    private LinearLayout llPInsuredIdType;
    private EditText edtPInsuredIdNumber;
    private LinearLayout llPInsuredBirthday;
    private LinearLayout llPInsuredSex;

    //others
    private TextView tvStartDate;
    private TextView btnSubmit;
    private ImageView imgTreatyRead;
    private TextView tvTreatyInfo;

    /**
     * Set to this activity in initView; used as the context for dialogs, spans, keyboard calls and
     * intents.
     */
    private Activity context;
    /**
     * One Calendar shared by every opening of the start-date picker, so a later opening receives
     * the same object the earlier picker was given.
     */
    private Calendar calendar = Calendar.getInstance();
    private String mProductNumber;
    /**
     * Order id taken from the intent extra; sent as num_id when the policy is submitted.
     */
    private String num_id;
    private int mRelationId;// 1-本人  0-未选择关系
    /**
     * Total price as text from the intent, or "0.00" for welfare products; shown with a currency
     * sign and sent as money.
     */
    private String mPrice_total;
    /**
     * Defaults to 1 but is always replaced by the intent's buy number in initView; shown in
     * tvBuyCount and sent as buy_count.
     */
    private int mBuyNumber = 1;
    private Animation animation_pull_down;//下拉动画
    /**
     * Cleared and refilled in place by the contact request callback; once filled, index 0 is a
     * placeholder that the contact pickers treat as "clear fields".
     */
    private List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();//获取的用户常用联系人
    /**
     * Index 0 is a "clear relation" entry whose key "0" resets mRelationId; the remaining entries
     * come from ClaimsTypeMapper.
     */
    private List<RelationTypeData> mRelationList = new ArrayList<>();//关系类型
    /**
     * Picker that fills the policyholder's name, ID, phone and email from mContactList.
     */
    private ContactsDialog contactsDialog_insure;
    /**
     * Picker that fills only the insured person's name and ID from the same mContactList.
     */
    private ContactsDialog contactsDialog_insured;
    private LinearLayout llHouseAddress;
    private LinearLayout llHouseStructure;
    private TextView tvHouseAddress;
    private EditText edtHouseAddressDetail;
    private TextView tvHouseStructure;
    /**
     * Key of the chosen house structure from ClaimsTypeMapper's list; sent as structure when the
     * house section is visible.
     */
    private String mHouseStructureKey;
    /**
     * The num of the third entry the area picker returns; sent as cCitys for both the house and
     * the common address sections.
     */
    private String mArea;
    private LinearLayout llCommonAddress;
    private TextView tvCommonAddress;
    private TextView tvBuyCount;
    private TextView tvPriceTotal;
    private ImageView write_policy_guide_1;
    private ImageView write_policy_guide_2;
    private ImageView write_policy_guide_3;
    private ImageView write_policy_guide_4;

    @Override
    public void initView() {
        // Expects a "detail_2_write_policy" string extra holding JSON for
        // IntentData_Detail2WritePolicy; every order field below comes from that one parse.
        setContentView(R.layout.activity_detail_write_policy);
        context = this;
        String intentData = getIntent().getStringExtra("detail_2_write_policy");
        IntentData_Detail2WritePolicy dataModel = GsonUtils.getInstance().getGson().fromJson(intentData, IntentData_Detail2WritePolicy.class);
        mProductNumber = dataModel.getProductNumber();
        num_id = dataModel.getOrderNumberId();
        mPrice_total = dataModel.getTotalPrice();
        mBuyNumber = dataModel.getBuyNumber();
        String productName = dataModel.getProductName();
        // A welfare flag of 1 replaces the total with "0.00" before it is displayed or submitted.
        if (dataModel.getProduct_is_welfare() == 1) {
            mPrice_total = "0.00";
        }

        FrameLayout write_policy_guide_ll = (FrameLayout) findViewById(R.id.write_policy_guide_ll);
        write_policy_guide_1 = (ImageView) findViewById(R.id.write_policy_guide_1);
        write_policy_guide_2 = (ImageView) findViewById(R.id.write_policy_guide_2);
        write_policy_guide_3 = (ImageView) findViewById(R.id.write_policy_guide_3);
        write_policy_guide_4 = (ImageView) findViewById(R.id.write_policy_guide_4);
        // Only a succ value of "2" shows the guide overlay; each of the four guide images hides
        // itself when tapped (see onClick).
        String succ = dataModel.getSucc();
        if (succ.equals("2")) {
            write_policy_guide_ll.setVisibility(View.VISIBLE);
            write_policy_guide_1.setOnClickListener(this);
            write_policy_guide_2.setOnClickListener(this);
            write_policy_guide_3.setOnClickListener(this);
            write_policy_guide_4.setOnClickListener(this);
        } else {
            write_policy_guide_ll.setVisibility(View.GONE);
        }


        initTitle("保单填写");
        mScrollView = (ScrollView) findViewById(R.id.scrollView_write_policy);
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
        llPInsureIdType = (LinearLayout) findViewById(R.id.ll_policy_person_insure_id_type);
        tvPInsureIdTitle = (TextView) findViewById(R.id.tv_policy_person_insure_id_title);
        edtPInsureIdNumber = (EditText) findViewById(R.id.edt_policy_person_insure_id_number);
        llPInsureBirthday = (LinearLayout) findViewById(R.id.ll_policy_person_insure_birthday);
        llPInsureSex = (LinearLayout) findViewById(R.id.ll_policy_person_insure_sex);
        edtPInsurePhone = (EditText) findViewById(R.id.edt_policy_person_insure_phone_number);
        edtPInsureEmail = (EditText) findViewById(R.id.edt_policy_person_insure_email);
        findViewById(R.id.tv_btn_policy_person_insure_next).setOnClickListener(this);
        // ID type, birthday and sex rows stay hidden because submitOrder fixes the paper type to
        // "1" and derives birth and sex from the 18-character ID number.
        llPInsureIdType.setVisibility(View.GONE);
        llPInsureBirthday.setVisibility(View.GONE);
        llPInsureSex.setVisibility(View.GONE);
        tvPInsureIdTitle.setText("身份证号");

        llPInsuredState = (LinearLayout) findViewById(R.id.ll_policy_person_insured_state);
        tvPInsuredState = (TextView) findViewById(R.id.tv_policy_person_insured_state);
        tvPInsuredState.setOnClickListener(this);
        imgPInsuredStateArrow = (ImageView) findViewById(R.id.img_policy_person_insured_state_arrow);
        llPInsuredInfo = (LinearLayout) findViewById(R.id.ll_policy_person_insured);
        edtPInsuredName = (EditText) findViewById(R.id.edt_policy_person_insured_name);
        findViewById(R.id.tv_btn_policy_person_insured_contacts).setOnClickListener(this);
        llPInsuredIdType = (LinearLayout) findViewById(R.id.ll_policy_person_insured_id_type);
        tvPInsuredIdTitle = (TextView) findViewById(R.id.tv_policy_person_insured_id_title);
        edtPInsuredIdNumber = (EditText) findViewById(R.id.edt_policy_person_insured_id_number);
        llPInsuredBirthday = (LinearLayout) findViewById(R.id.ll_policy_person_insured_birthday);
        llPInsuredSex = (LinearLayout) findViewById(R.id.ll_policy_person_insured_sex);
        findViewById(R.id.tv_btn_policy_person_insured_next).setOnClickListener(this);
        llPInsuredIdType.setVisibility(View.GONE);
        llPInsuredBirthday.setVisibility(View.GONE);
        llPInsuredSex.setVisibility(View.GONE);
        tvPInsuredIdTitle.setText("身份证号");

        llHouseAddress = (LinearLayout) findViewById(R.id.ll_detail_write_policy_house_address);
        llHouseStructure = (LinearLayout) findViewById(R.id.ll_policy_house_structure);
        tvHouseAddress = (TextView) findViewById(R.id.tv_policy_house_address);
        edtHouseAddressDetail = (EditText) findViewById(R.id.edt_policy_house_address_detail);
        tvHouseStructure = (TextView) findViewById(R.id.tv_policy_house_structure);
        // Product numbers 109001 to 109003 show the house address and structure rows, whose taps
        // open the area and structure pickers.
        if (mProductNumber.equals("109001") || mProductNumber.equals("109002") || mProductNumber.equals("109003")) {
            llHouseAddress.setVisibility(View.VISIBLE);
            llHouseStructure.setVisibility(View.VISIBLE);
            tvHouseAddress.setOnClickListener(this);
            tvHouseStructure.setOnClickListener(this);
        }

        llCommonAddress = (LinearLayout) findViewById(R.id.ll_write_policy_common_address);
        tvCommonAddress = (TextView) findViewById(R.id.tv_write_policy_common_address);
        // Product 109004 shows the common address row instead; the area handler checks which
        // section is shown to decide where to write.
        if (mProductNumber.equals("109004")) {
            llCommonAddress.setVisibility(View.VISIBLE);
            tvCommonAddress.setOnClickListener(this);
        }

        tvStartDate = (TextView) findViewById(R.id.tv_policy_start_date);
        tvStartDate.setOnClickListener(this);

        tvBuyCount = (TextView) findViewById(R.id.tv_policy_buy_count_one);
        tvPriceTotal = (TextView) findViewById(R.id.tv_policy_price_total);

        // Pads a whole-number total to two decimals: "128" shows as "¥128.00", while "12.5"
        // already contains a dot and shows as "¥12.5".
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

        // Tags are seeded with 0 (collapsed / unread) before any click can happen, because onClick
        // unboxes them with an int cast and a null tag would throw.
        imgPInsureStateArrow.setTag(0);
        imgPInsuredStateArrow.setTag(0);
        imgTreatyRead.setTag(0);

        // Only the house address detail field is watched; its length takes part in the submit
        // check.
        edtHouseAddressDetail.addTextChangedListener(this);

        // Loaded once and replayed on whichever panel is expanded.
        animation_pull_down = AnimationUtils.loadAnimation(this, R.anim.pull_down);
    }


    @Override
    public void initData() {
        // Rebuilt from scratch so a repeated initData does not duplicate entries; the "clear"
        // entry must stay at index 0, because the relation dialog handler treats position 0
        // specially.
        mRelationList.clear();
        mRelationList.add(0, new RelationTypeData("0", "--清空关系--"));
        mRelationList.addAll(ClaimsTypeMapper.getInstance().getRelationList());
        // Passing 0 for both arguments leaves page and pagesize out of the request.
        getOftenContactList(0, 0);
        setTreaty();
        // Built after the contact request is started; both pickers receive the same list object,
        // which the callback clears and refills rather than replaces.
        initContactsDialog();
    }

    /**
     * Requests the user's frequent contacts with the stored enstr credential; page and pagesize
     * are added only when non-zero.
     */
    private void getOftenContactList(int pindex, int psize) {
        String enstr = UserStore.getEnstr(this);
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("enstr", enstr);
        paramsMap.put("platform", "2");
        paramsMap.put("api_version", "v8_7");
        paramsMap.put("app_version", AppUtils.getVersionName(this));
        if (pindex != 0) {
            paramsMap.put("page", "" + pindex);
        }
        if (psize != 0){
            paramsMap.put("pagesize", "" + psize);
        }
        // mContactList is replaced only when the response has status 1000 and a non-empty data
        // array; any other outcome keeps the previous contents, and parse errors are only printed.
        HttpUtils.request("https://api.policyshop.example/v8_7/user/oldget_user_contact", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean tag) {
                try {
                    if (tag) {
                        JSONObject json = new JSONObject((String) obj);
                        int status = json.optInt("status");
                        if (status == 1000) {
                            DetailOftenContactData dataModel = GsonUtils.getInstance().getGson().fromJson((String) obj, DetailOftenContactData.class);
                            if (dataModel.getData() != null&& dataModel.getData().size()> 0) {
                                mContactList.clear();
                                // The placeholder has only a name set; the contact pickers clear
                                // their fields when position 0 is chosen, so this entry must stay
                                // first.
                                DetailOftenContactData.DataEntity firstNullModel = new DetailOftenContactData.DataEntity();
                                firstNullModel.setName("--清空常用联系人--");
                                mContactList.add(0,firstNullModel);
                                mContactList.addAll(dataModel.getData());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, paramsMap);
    }

    /**
     * 按关系数据,设置投保人显示
     *
     * @param typeKey 关系类型key
     */
    private void setRelationState(int typeKey) {
        // Key 1 means the policyholder is the insured person, so the insured section is hidden.
        // Every other key, including 0 for no choice, shows it.
        if (typeKey == 1) {//为本人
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

    private void initContactsDialog() {
        contactsDialog_insure = new ContactsDialog(WritePolicyActivity_109.this, mContactList);
        contactsDialog_insure.setOnContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelected(View view, int pos) {
                contactsDialog_insure.dismiss();
                // Position 0 is the placeholder entry added by getOftenContactList.
                if (pos == 0) {//清空数据
                    edtPInsureName.setText("");
                    edtPInsureIdNumber.setText("");
                    edtPInsurePhone.setText("");
                    edtPInsureEmail.setText("");
                } else {
                    edtPInsureName.setText(mContactList.get(pos).getName());
                    // The ID is written only when the contact has one, so an earlier ID stays in
                    // place; phone and email, by contrast, are cleared when the contact lacks
                    // them.
                    if (!StringUtils.isEmpty(mContactList.get(pos).getCertificate())) {
                        edtPInsureIdNumber.setText(mContactList.get(pos).getCertificate().trim());
                    }
                    if (!StringUtils.isEmpty(mContactList.get(pos).getTel())) {
                        edtPInsurePhone.setText(mContactList.get(pos).getTel().trim());
                    } else {
                        edtPInsurePhone.setText("");
                    }
                    if (!StringUtils.isEmpty(mContactList.get(pos).getEmail())) {
                        edtPInsureEmail.setText(mContactList.get(pos).getEmail().trim());
                    } else {
                        edtPInsureEmail.setText("");
                    }
                }

            }
        });
        contactsDialog_insured = new ContactsDialog(WritePolicyActivity_109.this, mContactList);
        contactsDialog_insured.setOnContactSelectListener(new ContactsDialog.ContactSelectListener() {
            @Override
            public void onContactSelected(View view, int pos) {
                contactsDialog_insured.dismiss();
                if (pos == 0) {//清空数据
                    edtPInsuredName.setText("");
                    edtPInsuredIdNumber.setText("");
                } else {
                    // Only name and ID are copied, because the insured panel has no phone or email
                    // fields.
                    edtPInsuredName.setText(mContactList.get(pos).getName());
                    if (!StringUtils.isEmpty(mContactList.get(pos).getCertificate())) {
                        edtPInsuredIdNumber.setText(mContactList.get(pos).getCertificate().trim());
                    }
                }

            }
        });
    }

    /**
     * 1 shows the spacer view under the relation row and hides its divider line; 0 does the
     * reverse; any other value changes nothing.
     */
    private void setRelationDivide(int state) {
        switch (state) {
            case 1:
                viewDivideRelation.setVisibility(View.VISIBLE);
                lineDivideRelation.setVisibility(View.GONE);
                break;
            case 0:
                viewDivideRelation.setVisibility(View.GONE);
                lineDivideRelation.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置投保人布局状态
     *
     * @param state 1-展开  0-收缩
     */
    private void setPInsureLayoutState(int state) {
        // Expanding this panel collapses the insured panel if it is open, so at most one panel is
        // expanded. The mutual calls end because the collapse path never expands the other panel.
        switch (state) {
            case 1:
                imgPInsureStateArrow.setTag(1);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_down_small);
                llPInsureInfo.startAnimation(animation_pull_down);
                llPInsureInfo.setVisibility(View.VISIBLE);
                if (llPInsuredInfo.isShown()) {
                    setPInsuredLayoutState(0);
                }
                setRelationDivide(1);
                break;
            case 0:
                imgPInsureStateArrow.setTag(0);
                imgPInsureStateArrow.setImageResource(R.drawable.arrow_go_small);
                llPInsureInfo.setVisibility(View.GONE);
                // Collapsing with any of the four fields empty clears the "已填" label and disables
                // submit, so "next" has to pass validation again before submit can be enabled.
                if (StringUtils.isEmpty(edtPInsureName.getText().toString())
                        || StringUtils.isEmpty(edtPInsureIdNumber.getText().toString())
                        || StringUtils.isEmpty(edtPInsurePhone.getText().toString())
                        || StringUtils.isEmpty(edtPInsureEmail.getText().toString())) {
                    tvPInsureState.setText("");
                    btnSubmit.setEnabled(false);
                }
                //收缩时，若被保人布局也是收缩状态，则显示关系栏分割线
                if (!llPInsuredInfo.isShown()) {
                    setRelationDivide(0);
                }
                break;
        }
    }

    /**
     * 设置被保人布局状态
     *
     * @param state 1-展开  0-收缩
     */
    private void setPInsuredLayoutState(int state) {
        // Mirror of setPInsureLayoutState for the insured panel: expanding collapses the
        // policyholder panel and swaps the insure divider for the spacer.
        switch (state) {
            case 1:
                imgPInsuredStateArrow.setTag(1);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_down_small);
                llPInsuredInfo.startAnimation(animation_pull_down);
                llPInsuredInfo.setVisibility(View.VISIBLE);
                if (llPInsureInfo.isShown()) {
                    setPInsureLayoutState(0);
                }
                setRelationDivide(1);
                viewDivideInsure.setVisibility(View.VISIBLE);
                lineDivideInsure.setVisibility(View.GONE);
                break;
            case 0:
                imgPInsuredStateArrow.setTag(0);
                imgPInsuredStateArrow.setImageResource(R.drawable.arrow_go_small);
                llPInsuredInfo.setVisibility(View.GONE);
                // Only name and ID are required for the insured person; either one empty clears
                // the label and disables submit.
                if (StringUtils.isEmpty(edtPInsuredName.getText().toString())
                        || StringUtils.isEmpty(edtPInsuredIdNumber.getText().toString())) {
                    tvPInsuredState.setText("");
                    btnSubmit.setEnabled(false);
                }
                //收缩时，若投保人布局也是收缩状态，则显示关系栏分割线
                if (!llPInsureInfo.isShown()) {
                    setRelationDivide(0);
                }

                // The insure divider line comes back only when the relation is not self, matching
                // setRelationState, which hides it for self.
                viewDivideInsure.setVisibility(View.GONE);
                if (mRelationId != 1){
                    lineDivideInsure.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 设置已读状态
     *
     * @param state 1-已读  0-未读
     */
    private void setImgTreatyState(int state) {
        // The tag set here is what the submit click reads to decide whether the treaty has been
        // accepted.
        switch (state) {
            case 1:
                imgTreatyRead.setTag(1);
                imgTreatyRead.setImageResource(R.drawable.selected_square);
                break;
            case 0:
                imgTreatyRead.setTag(0);
                imgTreatyRead.setImageResource(R.drawable.unselected_square);
                break;
        }
    }

    /**
     * 设置条款点击事件
     */
    private void setTreaty() {
        // Each title string is wrapped in a TreatyClickableSpan that gets the title and the
        // product number; the span covers the whole title from 0 to its length.
        SpannableString spannableString_1 = new SpannableString("《保险条款》");
        SpannableString spannableString_2 = new SpannableString("《重要告知与申明》");
        TreatyClickableSpan clickableSpan_1 = new TreatyClickableSpan(context, "《保险条款》", mProductNumber, null, null);
        TreatyClickableSpan clickableSpan_2 = new TreatyClickableSpan(context, "《重要告知与申明》", mProductNumber, null, null);
        spannableString_1.setSpan(clickableSpan_1, 0, "《保险条款》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString_2.setSpan(clickableSpan_2, 0, "《重要告知与申明》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTreatyInfo.setText("我已阅读并同意");
        tvTreatyInfo.append(spannableString_1);
        tvTreatyInfo.append("和");
        tvTreatyInfo.append(spannableString_2);
        tvTreatyInfo.append("。");
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fetches a fresh area list on every call and opens a new AreaPickerDialog. The picker reports
     * the chosen entries back through addressHandler as message 10001.
     */
    private void getArea() {
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("platform", "2");
        paramsMap.put("api_version", "v8_7");
        paramsMap.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request("https://api.policyshop.example/v8_7/Cinsurance/getArea", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean tag) {
                if (tag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            ProfessionData mData = GsonUtils.getInstance().getGson().fromJson((String) obj, ProfessionData.class);
                            if (mData.getData() != null && mData.getData().size() > 0) {
                                AreaPickerDialog areaDialog = new AreaPickerDialog(context, mData.getData(), addressHandler, "选择省市区",mProductNumber);
                                areaDialog.show();
                            } else {
                                ToastUtils.show("无地区可选");
                            }
                        } else {
                            // On a non-1000 status, the response's data field is shown as the
                            // error text.
                            ToastUtils.show(jsonObject.optString("data") + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, paramsMap);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the analytics SDK before the normal dispatch below.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_policy_relation_name://选择关系
                if (mRelationList != null && mRelationList.size() > 0) {
                        final RelationPickerDialog relationDialog = new RelationPickerDialog(WritePolicyActivity_109.this, mRelationList);
                        relationDialog.setOnRelationSelectListener(new RelationPickerDialog.OnRelationSelectListener() {
                            @Override
                            public void onRelationSelected(View view, int pos) {
                                relationDialog.dismiss();
                                // Position 0 clears the label, and its key "0" is still parsed
                                // into mRelationId, which returns the form to the no-relation
                                // state.
                                if (pos != 0){
                                    tvRelation.setText(mRelationList.get(pos).getTypeName());
                                }else {
                                    tvRelation.setText("");
                                }
                                mRelationId = Integer.parseInt(mRelationList.get(pos).getTypeKey());
                                setRelationState(mRelationId);
                                // Submit is disabled first because setSubmitBtnEnabled can only
                                // enable it. A relation change alters which labels are required:
                                // self needs only the policyholder label.
                                btnSubmit.setEnabled(false);
                                setSubmitBtnEnabled();
                            }
                        });
                        relationDialog.show();
                    }
                break;
            case R.id.tv_policy_person_insure_state://点击切换投保人布局收缩状态
            // The policyholder panel cannot be opened until a relation has been chosen, meaning
            // mRelationId is not 0.
            if (mRelationId != 0) {
                int imgState = (int) imgPInsureStateArrow.getTag();
                switch (imgState) {
                    case 1://当前展开状态 -- 点击后收缩
                        setPInsureLayoutState(0);
                        break;
                    case 0://当前收缩状态 -- 点击后展开
                        setPInsureLayoutState(1);
                        break;
                }
            } else {
                ToastUtils.show("请先选择与被保险人关系");
            }
                break;
            case R.id.tv_policy_person_insured_state://点击切换被保人布局收缩状态
                // The insured panel opens only after the policyholder panel has passed validation
                // and shows "已填".
                if (tvPInsureState.getText().equals("已填")) {
                    int imgState = (int) imgPInsuredStateArrow.getTag();
                    switch (imgState) {
                        case 1://当前展开状态 -- 点击后收缩
                            setPInsuredLayoutState(0);
                            break;
                        case 0://当前收缩状态 -- 点击后展开
                            setPInsuredLayoutState(1);
                            break;
                    }
                } else {
                    ToastUtils.show("请先填写完整投保人信息");
                }
                break;
            case R.id.tv_write_policy_common_address:
                getArea();
                break;
            case R.id.img_btn_service_qq: // QQ客服
                // The chat is launched only from onGranted, that is after the requested storage,
                // audio and camera permissions are granted.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatLauncher.startChat(WritePolicyActivity_109.this, "YOUR_CHAT_SERVICE_ID", false, "", 0);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case R.id.tv_btn_write_policy_submit: //提交按钮点击
                // The read-checkbox tag gates submission; 0 shows a reminder and 1 calls
                // submitOrder.
                int isChecked = (int) imgTreatyRead.getTag();
                switch (isChecked) {
                    case 0:
                        ToastUtils.show("请同意《保险条款》和《重要告知与申明》");
                        break;
                    case 1:
                        submitOrder();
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
            case R.id.tv_btn_policy_person_insure_contacts://投保人 - 联系人
                // Requires a connection first; an empty mContactList means the contact request
                // returned no contacts.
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
            case R.id.tv_policy_house_address:
                getArea();
                break;
            case R.id.tv_policy_house_structure:
                // The picked position indexes ClaimsTypeMapper's house structure list, whose
                // entries are cast to PaperTypeData. The name is displayed and the key is stored
                // for submitOrder.
                final PaperTypePickerDialog paperTypeDialog_model = new PaperTypePickerDialog(WritePolicyActivity_109.this, ClaimsTypeMapper.getInstance().getHouseStructureList(),"选择房屋结构");
                paperTypeDialog_model.setPaperTypeSelectListener(new PaperTypePickerDialog.PaperTypeSelectListener() {
                    @Override
                    public void onPaperTypeSelected(View view, int pos) {
                        paperTypeDialog_model.dismiss();
                        String keyName = ((PaperTypeData) ClaimsTypeMapper.getInstance().getHouseStructureList().get(pos)).getTypeName();
                        tvHouseStructure.setText(keyName);
                        mHouseStructureKey = ((PaperTypeData) ClaimsTypeMapper.getInstance().getHouseStructureList().get(pos)).getTypeKey();
                        setSubmitBtnEnabled();
                    }
                });
                paperTypeDialog_model.show();
                break;
            case R.id.tv_btn_policy_person_insure_next://投保人 - 点击下一步
                //姓名
                if (!StringUtils.isEmpty(edtPInsureName.getText().toString())) {
                    if (edtPInsureName.getText().toString().length() >= 2 && StringUtils.isValidName(edtPInsureName.getText().toString())) {
                        //身份证号
                        if (!StringUtils.isEmpty(edtPInsureIdNumber.getText().toString())) {
                            if (IdCardUtils.isValidIdCard(edtPInsureIdNumber.getText().toString())) {
                                //手机号
                                if (!StringUtils.isEmpty(edtPInsurePhone.getText().toString()) && StringUtils.isMobileNumber(edtPInsurePhone.getText()
                                        .toString())) {

                                    //email
                                    if (!StringUtils.isEmpty(edtPInsureEmail.getText().toString()) && StringUtils.isEmail(edtPInsureEmail.getText()
                                            .toString())) {
                                        // For self the panel simply collapses. Otherwise the
                                        // insured panel opens, and that collapses this panel
                                        // through the one-open-at-a-time logic.
                                        if (mRelationId == 1) {
                                            setPInsureLayoutState(0);
                                        } else {
                                            setPInsuredLayoutState(1);
                                        }
                                        // The label is written after the collapse. That is
                                        // harmless, because collapse clears the label only when a
                                        // field is empty, which validation has just ruled out.
                                        tvPInsureState.setText("已填");
                                        mScrollView.smoothScrollTo(0, 0);
                                        setSubmitBtnEnabled();
                                    } else {
                                        ToastUtils.show("请输入正确的邮箱");
                                        edtPInsureEmail.requestFocus();
                                        KeyboardUtil.showKeyboard(edtPInsureEmail, context);
                                    }
                                } else {
                                    ToastUtils.show("请输入正确的手机号");
                                    edtPInsurePhone.requestFocus();
                                    KeyboardUtil.showKeyboard(edtPInsurePhone, context);
                                }
                            } else {
                                ToastUtils.show("身份证号格式不正确");
                                edtPInsureIdNumber.requestFocus();
                                KeyboardUtil.showKeyboard(edtPInsureIdNumber, context);
                            }
                        } else {
                            ToastUtils.show("身份证号不能为空");
                            edtPInsureIdNumber.requestFocus();
                            KeyboardUtil.showKeyboard(edtPInsureIdNumber, context);
                        }
                    } else {
                        ToastUtils.show("姓名格式不正确");
                        edtPInsureName.requestFocus();
                        KeyboardUtil.showKeyboard(edtPInsureName, context);
                    }
                } else {
                    ToastUtils.show("姓名不能为空");
                    edtPInsureName.requestFocus();
                    KeyboardUtil.showKeyboard(edtPInsureName, context);
                }
                break;
            case R.id.tv_btn_policy_person_insured_contacts://被保人 - 联系人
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
            case R.id.tv_btn_policy_person_insured_next://被保人 -- 点击下一步
                //姓名
                if (!StringUtils.isEmpty(edtPInsuredName.getText().toString())) {
                    if (edtPInsuredName.getText().toString().length() >= 2 && StringUtils.isValidName(edtPInsuredName.getText().toString())) {
                        //身份证号
                        if (!StringUtils.isEmpty(edtPInsuredIdNumber.getText().toString())) {
                            if (IdCardUtils.isValidIdCard(edtPInsuredIdNumber.getText().toString())) {
                                // The label is set before collapsing, so setSubmitBtnEnabled sees
                                // "已填" when it runs right after.
                                tvPInsuredState.setText("已填");
                                setPInsuredLayoutState(0);
                                setSubmitBtnEnabled();
                            } else {
                                ToastUtils.show("身份证号格式不正确");
                                edtPInsuredIdNumber.requestFocus();
                                KeyboardUtil.showKeyboard(edtPInsuredIdNumber, context);
                            }
                        } else {
                            ToastUtils.show("身份证号不能为空");
                            edtPInsuredIdNumber.requestFocus();
                            KeyboardUtil.showKeyboard(edtPInsuredIdNumber, context);
                        }
                    } else {
                        ToastUtils.show("姓名格式不正确");
                        edtPInsuredName.requestFocus();
                        KeyboardUtil.showKeyboard(edtPInsuredName, context);
                    }
                } else {
                    ToastUtils.show("被保人姓名不能为空");
                    edtPInsuredName.requestFocus();
                    KeyboardUtil.showKeyboard(edtPInsuredName, context);
                }

                break;
            case R.id.tv_policy_start_date://起保日期选择
                // The helper gets the shared calendar and the start-date label; its change
                // listener re-runs the submit check once a date is picked.
                DatePickerHelper dateHelper = new DatePickerHelper(calendar, tvStartDate);
                dateHelper.setDateChangeListener(new DatePickerHelper.DateChangeListener() {
                    @Override
                    public void onDateChanged() {
                        setSubmitBtnEnabled();
                    }
                });
                DatePickerDialog2 datePickerDialog = new DatePickerDialog2(context, dateHelper, calendar);
                // The bounds 1 and 90 are passed together with the Calendar.DAY_OF_YEAR field.
                datePickerDialog.setMinDate(Calendar.DAY_OF_YEAR, 1);//设置开始时间
                datePickerDialog.setMaxDate(Calendar.DAY_OF_YEAR, 90);
                datePickerDialog.show();
                break;
            case R.id.img_policy_treaty_read://点击已阅读的图片按钮切换状态
                // Flips the tag between 0 and 1 and swaps the checkbox image to match.
                int isRead = (int) imgTreatyRead.getTag();
                switch (isRead) {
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
     * Can only enable submit; all disabling happens elsewhere. Self needs the policyholder "已填"
     * label and a start date. Other relations also need the insured "已填" label. Any early return
     * leaves the button as it was. For example, with relation 3, the policyholder filled and the
     * insured empty, nothing is enabled.
     */
    private void setSubmitBtnEnabled() {
        if (mRelationId == 1) {
            if (tvPInsureState.getText().equals("已填") && !StringUtils.isEmpty(tvStartDate.getText
                    ())) {//submit button state
                // A visible house section also requires an area, a structure and at least 2
                // characters of address detail.
                if (llHouseAddress.isShown()) {
                    if (StringUtils.isEmpty(tvHouseAddress.getText().toString()) || StringUtils.isEmpty(tvHouseStructure.getText().toString()) || edtHouseAddressDetail.getText().toString().length() < 2) {
                        return;
                    }
                }

                // A visible common address section requires only that an area has been picked.
                if (llCommonAddress.isShown()) {
                    if (StringUtils.isEmpty(tvCommonAddress.getText().toString())) {
                        return;
                    }
                }
                btnSubmit.setEnabled(true);//提交按钮可点击
            }
        } else {
            if (tvPInsureState.getText().equals("已填") && tvPInsuredState.getText()
                    .equals("已填") && !StringUtils.isEmpty(tvStartDate
                    .getText())) {//submit button state
                if (llHouseAddress.isShown()) {
                    if (StringUtils.isEmpty(tvHouseAddress.getText().toString()) || StringUtils.isEmpty(tvHouseStructure.getText().toString()) || edtHouseAddressDetail.getText().toString().length() < 2) {
                        return;
                    }
                }

                if (llCommonAddress.isShown()) {
                    if (StringUtils.isEmpty(tvCommonAddress.getText().toString())) {
                        return;
                    }
                }
                btnSubmit.setEnabled(true);//提交按钮可点击
            }
        }
    }

    /**
     * Created by the field initializer on the activity's thread, and receives the three-level
     * selection from AreaPickerDialog.
     */
    private Handler addressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    List<ProfessionData.DataEntity> mAddressList = (List<ProfessionData.DataEntity>) msg.obj;
                    // Only a list of exactly three entries is used; anything else is ignored.
                    if (mAddressList != null && mAddressList.size() == 3) {
                        // The house label takes priority when both rows are visible. The picked
                        // names are joined as "first-second-third".
                        if (llHouseAddress.isShown()) {
                            tvHouseAddress.setText(mAddressList.get(0).getName() + "-" + mAddressList.get(1).getName() + "-" + mAddressList.get(2).getName());
                        } else if (llCommonAddress.isShown()) {
                            tvCommonAddress.setText(mAddressList.get(0).getName() + "-" + mAddressList.get(1).getName() + "-" + mAddressList.get(2).getName());
                        }
                        // Only the last entry's num is kept; submitOrder sends it as cCitys.
                        mArea = mAddressList.get(2).getNum();
                        setSubmitBtnEnabled();
                    }
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only while the house section is visible: a short detail disables submit, otherwise
        // the full check in setSubmitBtnEnabled decides.
        if (llHouseAddress.isShown()) {
            if (edtHouseAddressDetail.getSelectionEnd() >= 2) {
                setSubmitBtnEnabled();
            } else {
                btnSubmit.setEnabled(false);
            }
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // The loading dialog opened here is dismissed in this request's callback and again in
        // ConfirmOrder's callback.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(context);

        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("enstr", enstr);
        paramsMap.put("num_id", num_id);
        paramsMap.put("b_relation", mRelationId + "");
        //投保人信息
        paramsMap.put("t_name", edtPInsureName.getText().toString());
        paramsMap.put("t_paper_num", edtPInsureIdNumber.getText().toString());
        paramsMap.put("t_tel", edtPInsurePhone.getText().toString());
        paramsMap.put("t_email", edtPInsureEmail.getText().toString());
        // The paper type is fixed to "1". Birth and sex come from the ID number, and an ID that is
        // not 18 characters long sends "" and 0.
        paramsMap.put("t_paper_type", "1");
        String birthday = CheckBirth(edtPInsureIdNumber);
        paramsMap.put("t_sex", CheckSex(edtPInsureIdNumber) + "");
        paramsMap.put("t_birth", birthday);

        // For self, the policyholder's own fields are copied into every b_ parameter.
        if (mRelationId == 1) {//本人
            //被保险人信息
            paramsMap.put("b_name", edtPInsureName.getText().toString());
            paramsMap.put("b_paper_num", edtPInsureIdNumber.getText().toString());
            paramsMap.put("b_tel", edtPInsurePhone.getText().toString());
            paramsMap.put("b_email", edtPInsureEmail.getText().toString());
            paramsMap.put("b_paper_type", "1");
            String b_birthday = CheckBirth(edtPInsureIdNumber);
            paramsMap.put("b_sex", CheckSex(edtPInsureIdNumber) + "");
            paramsMap.put("b_birth", b_birthday);
        } else {//等于0（未选择）和大于1（非本人），都去被保险人的填写
            paramsMap.put("b_name", edtPInsuredName.getText().toString());
            paramsMap.put("b_paper_num", edtPInsuredIdNumber.getText().toString());
            // The insured panel has no phone or email fields, so these are sent empty.
            paramsMap.put("b_tel", "");
            paramsMap.put("b_email", "");
            paramsMap.put("b_paper_type", "1");
            String b_birthday = CheckBirth(edtPInsuredIdNumber);
            paramsMap.put("b_sex", CheckSex(edtPInsuredIdNumber) + "");
            paramsMap.put("b_birth", b_birthday);
        }

        // The dashes are removed from the picked area label and the detail is appended: "A-B-C"
        // plus "Room 5" becomes "ABCRoom 5".
        if (llHouseAddress.isShown()) {
            paramsMap.put("cCitys", mArea);
            paramsMap.put("address", tvHouseAddress.getText().toString().replaceAll("-", "") + edtHouseAddressDetail.getText().toString());
            paramsMap.put("structure", mHouseStructureKey + "");
        }

        // The common address section sends only the area num, with no address text or structure.
        if (llCommonAddress.isShown()) {
            paramsMap.put("cCitys", mArea);
        }

        paramsMap.put("s_time", tvStartDate.getText().toString());
        // Uses the stored total, which is already "0.00" for welfare products.
        paramsMap.put("money", mPrice_total + "");
        paramsMap.put("buy_count", mBuyNumber + "");
        paramsMap.put("platform", "2");
        paramsMap.put("api_version", "v8_7");
        paramsMap.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request("https://api.policyshop.example/v8_7/order/post_ci_order", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean tag) {
                dismissLoadingDialog();
                if (tag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // 请求参数含登录凭证和个人信息，不写入日志
                        com.orhanobut.logger.Logger.e("提交保单接口：\nhttps://api.policyshop.example/v8_7/order/post_ci_order\n返回:\n" + jsonObject.toString());
                        // On status 1000 the data field holds the new order number. Product 199999
                        // is confirmed through a different endpoint from all other products.
                        if (jsonObject.optInt("status") == 1000) {
                            String order_number = jsonObject.optString("data");
                            if (mProductNumber.equals("199999")){
                                ConfirmOrder(order_number, "https://api.policyshop.example/v8_7/AssembleIsu/before_pay");
                            }else {
                                ConfirmOrder(order_number, "https://api.policyshop.example/v8_7/Order/check_order");
                            }
                        } else {
                            ToastUtils.showLong(jsonObject.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, paramsMap);
    }

    /**
     * 根据身份证获取birthday
     */
    private String CheckBirth(EditText editText) {
        // Reads the date from an 18-character ID: characters 6 to 13 give year, month and day. For
        // example, "19900315" there yields "1990-03-15". Any other length returns "".
        String t_birthday = "";
        if (editText.getText().toString().length() == 18) {
            String t_idNumber = editText.getText().toString();
            String t_year = t_idNumber.substring(6, 10);
            String t_month = t_idNumber.substring(10, 12);
            String t_day = t_idNumber.substring(12, 14);
            t_birthday = t_year + "-" + t_month + "-" + t_day;
        }
        return t_birthday;
    }

    /**
     * 根据身份证获取性别
     */
    private int CheckSex(EditText editText) {
        int sex = 0; // 1-男 2-女
        if (editText.getText().toString().length() == 18) {
            // Character 16 (the 17th) decides sex. Its char code has the same parity as its digit,
            // since '0' is code 48: '7' is 55, which is odd, giving 1, while '4' is 52, giving 2.
            String MSex = editText.getText().toString().charAt(16) + "";
            sex = (int) MSex.charAt(0);
            sex %= 2;
            if (sex == 0) {
                sex = 2;
            } else {
                sex = 1;
            }
        }
        return sex;
    }

    /**
     * Confirms the order number from submitOrder at the given endpoint. Status 1000 opens
     * ConfirmOrderActivity with the order and product numbers, 1002 opens MinePolicyActivity, and
     * anything else shows the data field.
     */
    private void ConfirmOrder(final String order_number, String url) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("enstr", UserStore.getEnstr(getApplicationContext()));
        paramsMap.put("num_id", order_number);
        paramsMap.put("api_version", "v8_7");
        paramsMap.put("app_version", AppUtils.getVersionName(this));
        HttpUtils.request(url, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean tag) {
                // Closes the loading dialog opened in submitOrder; the submit callback's earlier
                // dismiss has already run.
                dismissLoadingDialog();
                if (tag) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        if (jsonObject.optInt("status") == 1000) {
                            Intent i = new Intent(context, ConfirmOrderActivity.class);
                            i.putExtra("order_number", order_number);
                            i.putExtra("product_number", mProductNumber);
                            startActivity(i);
                        }else if (jsonObject.optInt("status") == 1002){
                            Intent i = new Intent(WritePolicyActivity_109.this,MinePolicyActivity.class);
                            startActivity(i);
                        }
                        else {
                            ToastUtils.showLong(jsonObject.optString("data") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                } else {
                    ToastUtils.show("网络连接错误");
                }

            }
        }, paramsMap);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause so the analytics SDK can track the screen's
        // active time.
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
    }


}
