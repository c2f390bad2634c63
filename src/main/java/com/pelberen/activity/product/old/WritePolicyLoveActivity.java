/*
 * Collects the policy holder, spouse, delivery and claim-method details for one insurance order,
 * then posts them to an order endpoint. initView reads the intent's JSON extra and binds views.
 * initData then uses the product number to choose one of three layouts, stored in insureType. Taps
 * on section headers expand or collapse the insure-info and send-info blocks, and only one is open
 * at a time. Each block's save button validates its fields and sets insureInfoState or
 * sendInfoState. setSubmitBtnEnabled combines these with payTypeState to enable submit, and submit
 * posts by insureType, with type 2 chaining into ConfirmOrder.
 */
package com.pelberen.activity.product.old;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.policy.MinePolicyActivity;
import com.pelberen.activity.product.ConfirmOrderActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.data.PayTypeManager;
import com.pelberen.model.IntentData_Detail2WritePolicy;
import com.pelberen.model.PaperTypeData;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ConsultUtils;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.KeyboardUtils;
import com.pelberen.utils.ScreenUtils;
import com.pelberen.utils.StringUtils2;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.AddressPickerDialog;
import com.pelberen.view.dialog.PayTypePickerDialog;
import com.pelberen.view.span.TreatyClickableSpan;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投保信息填写
 */
public class WritePolicyLoveActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * The activity itself, kept for dialogs, intents, keyboard calls and the stored login string.
     */
    private Activity context;
    private TextView tvInsuranceName;          // 保险名
    private LinearLayout llInsureInfoState;    // 投保状态布局 用于隐藏显示
    private TextView tvInsureInfoState;        // 投保状态
    /**
     * Its tag holds the insure block's expand flag, 0 for collapsed and 1 for expanded, which
     * onClick reads to decide whether to expand or collapse.
     */
    private ImageView imgInsureInfoStateArrow; // 状态
    private LinearLayout llInsureInfo;         // 投保信息
    private LinearLayout llInsureInfoPullDown; // 下拉布局
    private EditText edtLoverName;             // 爱人姓名
    private EditText edtBuyName;               // 投保人姓名
    private EditText edtBuyIdNumber;           // 投保人身份证号
    private EditText edtBuyPhone;              // 投保人手机号
    private EditText edtBuyEmail;              // 投保人Email
    private LinearLayout llInsureInfoBtnHold;  // 投保信息保存按钮布局
    private LinearLayout llSendInfo;           // 接收信息布局
    private TextView tvSendInfoState;          // 接送信息编辑状态
    /**
     * Its tag is the send block's expand flag (0 collapsed, 1 expanded), read by the header click
     * handler.
     */
    private ImageView imgSendInfoStateArrow;   // 箭头
    private LinearLayout llSendPullDown;       // 下拉布局
    private EditText edtReceiverName;          // 接收人姓名
    private EditText edtReceiverPhone;         // 接收人手机号
    private TextView tvReceiverAddress;        // 接收人地址
    private EditText edtReceiverAddressDetail; // 接收人详细地址
    private LinearLayout llPayType;            // 理赔方式
    private TextView tvPayType;                // 理赔方式
    private LinearLayout llBuyNumber;          // 购买数量
    private TextView tvPrice;                  // 价格
    private TextView tvBuyNumber;              // 购买数量
    /**
     * Its tag holds the agreement flag (0 not agreed, 1 agreed), which the submit handler checks
     * before anything is posted.
     */
    private ImageView imgTreatyRead;           // 条件阅读同意
    private TextView tvTreatyInfo;             // 同意服务条款
    private TextView btnSubmit;                // 提交

    private String mProductNumber;  // 产品码
    private String mProductName;    // 产品名称
    /**
     * Order id taken from the intent, and posted as "utmExternalNumber" in both order requests.
     */
    private String num_id;
    /**
     * Total price as a string from the intent, shown with a ¥ prefix and posted as "amount" or
     * "money" depending on the endpoint.
     */
    private String mPrice;          // 价格
    /**
     * Posted as "productCount" by submitOrder_an and as "amount" by submitOrder_sky.
     */
    private int mBuyNumber;         // 购买数量
    /**
     * Only read for the 105004 layout: 0 selects the normal list with its first entry preselected,
     * and any other value selects the special list, which the user must pick from.
     */
    private int mAgeKey;            // 决定理赔方式列表

    /**
     * Set to 0, 1 or 2 in initData from the product number, and for any other product number it
     * keeps its default of 0; it drives setSubmitBtnEnabled and the submit branch.
     */
    private int insureType;         // 投保状态
    /**
     * Each of these three flags is 1 once its part is validated or chosen and 0 otherwise, and
     * setSubmitBtnEnabled combines them.
     */
    private int insureInfoState;    // 投保信息填写状态
    private int sendInfoState;      // 送件信息填写状态
    private int payTypeState;       // 理赔方式选择状态

    /**
     * Starts empty and is only replaced for insureType 2, where the pay-type dialog lists it and
     * its entries are looked up by index.
     */
    private List<PaperTypeData> mPayTypeList = new ArrayList<>();

    /**
     * Integer form of the chosen entry's type key, posted as "claimsType".
     */
    private int mPayTypeKey; // 理赔方式代码

    /**
     * Overlay images of the first-use guide, each hidden on its own tap.
     */
    private ImageView write_policy_guide_1, write_policy_guide_2, write_policy_guide_3, write_policy_guide_4;

    /**
     * Loaded in initData and started whenever a section expands, so it must be loaded before
     * either section can be opened.
     */
    private Animation animation_pull_down;

    @Override
    public void initView() {
        // Everything below reads the intent extra "detail_2_write_policy" as JSON, and that extra
        // must be present. Gson returns null for a null string, and the lines after it dereference
        // the result straight away.
        setContentView(R.layout.activity_write_policy_love);
        initTitle("保单填写");
        context = this;
        String strEntity = getIntent().getStringExtra("detail_2_write_policy");
        IntentData_Detail2WritePolicy intentData = GsonHelper.getInstance().getGson().fromJson(strEntity, IntentData_Detail2WritePolicy.class);
        mProductNumber = intentData.getProductNumber();
        mProductName = intentData.getProductName();
        num_id = intentData.getOrderNumberId();
        mPrice = intentData.getTotalPrice();
        mBuyNumber = intentData.getBuyNumber();
        mAgeKey = intentData.getAgeKey();

        FrameLayout write_policy_guide_ll = (FrameLayout) findViewById(R.id.write_policy_guide_ll);
        write_policy_guide_1 = (ImageView) findViewById(R.id.write_policy_guide_1);
        write_policy_guide_2 = (ImageView) findViewById(R.id.write_policy_guide_2);
        write_policy_guide_3 = (ImageView) findViewById(R.id.write_policy_guide_3);
        write_policy_guide_4 = (ImageView) findViewById(R.id.write_policy_guide_4);
        // The guide overlay and its tap handlers are set up only when getSucc() is exactly "2";
        // otherwise the whole frame is GONE and its images get no listeners.
        if (intentData.getSucc().equals("2")) {
            write_policy_guide_ll.setVisibility(View.VISIBLE);
            write_policy_guide_1.setOnClickListener(this);
            write_policy_guide_2.setOnClickListener(this);
            write_policy_guide_3.setOnClickListener(this);
            write_policy_guide_4.setOnClickListener(this);
        } else {
            write_policy_guide_ll.setVisibility(View.GONE);
        }

        tvInsuranceName = (TextView) findViewById(R.id.tv_policy_insurance_name);
        tvInsuranceName.setText(mProductName);
        llInsureInfoState = (LinearLayout) findViewById(R.id.ll_policy_insure_info_state);
        tvInsureInfoState = (TextView) findViewById(R.id.tv_policy_insure_info_state);
        // Tapping this label toggles the insure block through the arrow's tag; the label sits
        // inside llInsureInfoState, which is only visible for insureType 1 and 2.
        tvInsureInfoState.setOnClickListener(this);
        imgInsureInfoStateArrow = (ImageView) findViewById(R.id.img_policy_insure_info_state_arrow);
        llInsureInfo = (LinearLayout) findViewById(R.id.ll_policy_insure_info);
        llInsureInfoPullDown = (LinearLayout) findViewById(R.id.ll_policy_insure_info_pull_down);
        edtLoverName = (EditText) findViewById(R.id.edt_policy_person_lover_name);
        edtBuyName = (EditText) findViewById(R.id.edt_policy_person_buy_name);
        edtBuyIdNumber = (EditText) findViewById(R.id.edt_policy_person_buy_id_number);
        edtBuyPhone = (EditText) findViewById(R.id.edt_policy_person_buy_phone_number);
        edtBuyEmail = (EditText) findViewById(R.id.edt_policy_person_buy_email);
        llInsureInfoBtnHold = (LinearLayout) findViewById(R.id.ll_btn_policy_insure_info_hold);
        // The save button needs no field because only its click handler is used.
        findViewById(R.id.tv_btn_policy_insure_info_hold).setOnClickListener(this);
        llSendInfo = (LinearLayout) findViewById(R.id.ll_policy_send_info);
        tvSendInfoState = (TextView) findViewById(R.id.tv_policy_send_info_state);
        tvSendInfoState.setOnClickListener(this);
        imgSendInfoStateArrow = (ImageView) findViewById(R.id.img_policy_send_info_state_arrow);
        llSendPullDown = (LinearLayout) findViewById(R.id.ll_policy_send_info_pull_down);
        edtReceiverName = (EditText) findViewById(R.id.edt_policy_send_receiver_name);
        edtReceiverPhone = (EditText) findViewById(R.id.edt_policy_send_receiver_phone);
        tvReceiverAddress = (TextView) findViewById(R.id.tv_policy_send_receiver_address);
        // The address is chosen in a picker dialog rather than typed, so this is a clickable
        // TextView and not an EditText.
        tvReceiverAddress.setOnClickListener(this);
        edtReceiverAddressDetail = (EditText) findViewById(R.id.edt_policy_send_receiver_address_detail);
        findViewById(R.id.tv_btn_policy_send_hold).setOnClickListener(this);
        llPayType = (LinearLayout) findViewById(R.id.ll_policy_pay_type);
        tvPayType = (TextView) findViewById(R.id.tv_policy_pay_type);
        llBuyNumber = (LinearLayout) findViewById(R.id.ll_policy_love_buy_number);
        tvPrice = (TextView) findViewById(R.id.tv_policy_love_price);
        tvBuyNumber = (TextView) findViewById(R.id.tv_policy_love_buy_count);
        imgTreatyRead = (ImageView) findViewById(R.id.img_policy_love_treaty_read);
        imgTreatyRead.setOnClickListener(this);
        tvTreatyInfo = (TextView) findViewById(R.id.tv_policy_love_treaty_info);
        btnSubmit = (TextView) findViewById(R.id.tv_btn_write_policy_love_submit);
        btnSubmit.setOnClickListener(this);
        // Opens the customer consultation screen; see the matching case in onClick.
        findViewById(R.id.img_btn_service_qq).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 价格显示
        if (mPrice.contains(".")) {
            tvPrice.setText("¥" + mPrice);
        } else {
            tvPrice.setText("¥" + mPrice + ".00");
        }
        // 不同产品不同投保方式
        if (mProductNumber.equals("106002")) {
            insureType = 0;
            llInsureInfoState.setVisibility(View.GONE);
            llInsureInfo.setVisibility(View.VISIBLE);
            llInsureInfoBtnHold.setVisibility(View.GONE);
            llSendInfo.setVisibility(View.GONE);
            llPayType.setVisibility(View.GONE);
            tvBuyNumber.setText(mBuyNumber + "");
            // The TextWatcher is registered only here, so afterTextChanged runs only for this
            // layout.
            edtBuyEmail.addTextChangedListener(this);
            // 动态改变下拉布局的边距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(llInsureInfoPullDown.getLayoutParams());
            layoutParams.setMargins(ScreenUtils.dp2px(context, 16.0F), 0, ScreenUtils.dp2px(context, 16.0F), 0);
            llInsureInfoPullDown.setLayoutParams(layoutParams);
        }
        else if (mProductNumber.equals("106001")) {
            // Layout 1: both blocks start collapsed behind their headers and no claim method is
            // needed, so submit needs insureInfoState and sendInfoState to be 1.
            insureType = 1;
            llInsureInfoState.setVisibility(View.VISIBLE);
            llInsureInfo.setVisibility(View.GONE);
            llInsureInfoBtnHold.setVisibility(View.VISIBLE);
            llSendInfo.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.GONE);
            tvBuyNumber.setText(mBuyNumber + "");
            // Both arrow tags must be set before any header tap, because onClick casts getTag() to
            // int; they are set only in layouts 1 and 2, where the headers are visible.
            imgInsureInfoStateArrow.setTag(0);
            imgSendInfoStateArrow.setTag(0);
        }
        else if (mProductNumber.equals("105004")) {
            // Layout 2 is like layout 1, with the pay-type row added, so submit also needs
            // payTypeState to be 1.
            insureType = 2;
            llInsureInfoState.setVisibility(View.VISIBLE);
            llInsureInfo.setVisibility(View.GONE);
            llInsureInfoBtnHold.setVisibility(View.VISIBLE);
            llSendInfo.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.VISIBLE);
            tvBuyNumber.setText(mBuyNumber + "");
            imgInsureInfoStateArrow.setTag(0);
            imgSendInfoStateArrow.setTag(0);
            // With mAgeKey 0, the first normal entry is shown, its key is parsed and payTypeState
            // is set to 1 at once. The label gets no click listener, so the choice is fixed, and
            // get(0) needs the list to be non-empty.
            if (mAgeKey == 0) {
                mPayTypeList = PayTypeManager.getInstance().getNormalPayTypes();
                tvPayType.setText(mPayTypeList.get(0).getTypeName());
                mPayTypeKey = Integer.parseInt(mPayTypeList.get(0).getTypeKey());
                payTypeState = 1;
            } else {
                // The special list is only offered through the dialog, so payTypeState stays 0 and
                // submit stays disabled until the user picks an entry.
                mPayTypeList = PayTypeManager.getInstance().getSpecialPayTypes();
                tvPayType.setOnClickListener(this);
            }
        }
        // 默认未选择同意协议
        imgTreatyRead.setTag(0);
        // 滑动出来的动画
        animation_pull_down = AnimationUtils.loadAnimation(this, R.anim.pull_down);
        // 处理协议文字
        setTreaty();
    }

    private void setTreaty() {
        // Builds "我已阅读并同意《保险条款》和《重要告知与申明》。", where each bracketed title is a separate clickable
        // span. Each span is given its title and the product number.
        SpannableString clause = new SpannableString("《保险条款》");
        SpannableString notice = new SpannableString("《重要告知与申明》");
        TreatyClickableSpan clauseSpan = new TreatyClickableSpan(context, "《保险条款》", mProductNumber, null,null);
        TreatyClickableSpan noticeSpan = new TreatyClickableSpan(context, "《重要告知与申明》", mProductNumber, null,null);
        // The span covers the whole bracketed title, so a tap anywhere on it reaches
        // TreatyClickableSpan.
        clause.setSpan(clauseSpan, 0, "《保险条款》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        notice.setSpan(noticeSpan, 0, "《重要告知与申明》".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // setText replaces any earlier text before the appends, so calling setTreaty again does
        // not duplicate the sentence.
        tvTreatyInfo.setText("我已阅读并同意");
        tvTreatyInfo.append(clause);
        tvTreatyInfo.append("和");
        tvTreatyInfo.append(notice);
        tvTreatyInfo.append("。");

        /**
         * 如果不设置这个属性,默认情况下,点击spannable文字是不起作用的
         */
        tvTreatyInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置投保信息块的状态效果
     *
     * @param state 0:收起来；1:展开
     */
    private void setInsureInfoLayoutState(int state) {
        // Only states 0 and 1 are handled, and any other value does nothing. The arrow tag is
        // updated together with the image so the next header tap reads the right state.
        switch (state) {
            case 0:
                // Collapsing never sets the state to 1; only the save button does that, after full
                // validation. With all five fields non-empty and the ID, phone and email valid, the
                // earlier state is kept. Otherwise the section reverts to unfilled, the "已填" label
                // is cleared and the submit button is re-evaluated.
                imgInsureInfoStateArrow.setTag(0);
                imgInsureInfoStateArrow.setImageResource(R.drawable.arrow_go_small);
                llInsureInfo.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(edtLoverName.getText().toString()) && !StringUtils2.isEmpty(edtBuyName.getText().toString()) && !StringUtils2.isEmpty(edtBuyIdNumber.getText().toString()) && !StringUtils2.isEmpty(edtBuyPhone.getText().toString()) && !StringUtils2.isEmpty(edtBuyEmail.getText().toString())
                        && IdCardValidator.isValidIdCard(edtBuyIdNumber.getText().toString()) && StringUtils2.isPhoneNumber(edtBuyPhone.getText().toString()) && StringUtils2.isEmail(edtBuyEmail.getText().toString())) {

                } else {
                    insureInfoState = 0;
                    tvInsureInfoState.setText("");
                    setSubmitBtnEnabled(insureInfoState, sendInfoState, payTypeState);
                }
                break;
            case 1:
                imgInsureInfoStateArrow.setTag(1);
                imgInsureInfoStateArrow.setImageResource(R.drawable.arrow_down_small);
                // The pull-down animation starts before the block becomes visible, so it plays as
                // the block appears.
                llInsureInfo.startAnimation(animation_pull_down);
                llInsureInfo.setVisibility(View.VISIBLE);
                // 另外一个状态开着的话
                if (llSendInfo.isShown()) {
                    setSendInfoLayoutState(0);
                }
                break;
        }
    }

    /**
     * 设置送件信息块的状态效果
     *
     * @param state 0:收起来；1:展开
     */
    private void setSendInfoLayoutState(int state) {
        switch (state) {
            // Collapsing keeps sendInfoState when all four fields are non-empty. Unlike the insure
            // check, it does not recheck the phone format here. Example: if the detail address is
            // cleared after saving and the block is collapsed, sendInfoState becomes 0, the "已填"
            // label is cleared and submit is disabled.
            case 0:
                imgSendInfoStateArrow.setTag(0);
                imgSendInfoStateArrow.setImageResource(R.drawable.arrow_go_small);
                llSendPullDown.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty(edtReceiverName.getText().toString()) && !StringUtils2.isEmpty(edtReceiverPhone.getText().toString()) && !StringUtils2.isEmpty(tvReceiverAddress.getText().toString()) && !StringUtils2.isEmpty(edtReceiverAddressDetail.getText().toString())) {

                } else {
                    sendInfoState = 0;
                    tvSendInfoState.setText("");
                    setSubmitBtnEnabled(insureInfoState, sendInfoState, payTypeState);
                }
                break;
            case 1:
                imgSendInfoStateArrow.setTag(1);
                imgSendInfoStateArrow.setImageResource(R.drawable.arrow_down_small);
                // Same order as the insure block: the animation starts, then the pull-down is
                // shown.
                llSendPullDown.startAnimation(animation_pull_down);
                llSendPullDown.setVisibility(View.VISIBLE);
                // 另外一个状态开着的话
                if (llInsureInfo.isShown()) {
                    setInsureInfoLayoutState(0);
                }
                break;
        }
    }

    /**
     * 设置阅读同意条款状态专用
     *
     * @param state 0：未选择；1：已选择；
     */
    private void setImgTreatyState(int state) {
        // Tag and image always change together, so the tag read by onClick matches what the user
        // sees. Values other than 0 and 1 change nothing.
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
     * 提交按钮的使能
     */
    private void setSubmitBtnEnabled(int insureInfoState, int sendInfoState, int payTypeState) {
        // The parameters shadow the fields of the same names, and every caller passes those
        // fields. Example: in layout 2, with insure and send saved but the special pay type not
        // yet chosen, (1, 1, 0) leaves the button disabled.
        switch (insureType) {
            case 0:
                if (insureInfoState == 1) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
                break;
            case 1:
                if (insureInfoState == 1 && sendInfoState == 1) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
                break;
            case 2:
                if (insureInfoState == 1 && sendInfoState == 1 && payTypeState == 1) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 订单提交
     */
    private void submitOrder_an() {
        // The loading dialog is dismissed first thing in the callback, on success, on a failed
        // request and before any JSON is parsed.
        showLoadingDialog();
        String enstr = UserStore.getEnstr(context);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("amount", mPrice);
        // The receiver fields are sent as whatever text they hold, even in layout 0, where the
        // send block is never shown.
        map.put("spouse", edtLoverName.getText().toString());
        map.put("userName", edtBuyName.getText().toString());
        map.put("userIdNo", edtBuyIdNumber.getText().toString());
        map.put("userPhone", edtBuyPhone.getText().toString());
        map.put("userEmail", edtBuyEmail.getText().toString());
        map.put("consignee", edtReceiverName.getText().toString());
        map.put("consigneeTel", edtReceiverPhone.getText().toString());
        map.put("provinceCity", tvReceiverAddress.getText().toString());
        map.put("address", edtReceiverAddressDetail.getText().toString());
        map.put("utmExternalNumber", num_id);
        map.put("productCount", mBuyNumber + "");
        // Both order requests send the same constant platform value.
        map.put("platform", "2");
        HttpUtils.post("https://newapi.insure.example/v7_9/order/post_an_order", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean is) {
                dismissLoadingDialog();
                // is is true when the request succeeded, and obj is then cast to String and parsed
                // as a JSON object.
                if (is) {
                    try {
                        JSONObject jsonObj = new JSONObject((String) obj);
                        int status = jsonObj.optInt("status");
                        // Status 1000 means "data" holds the new order number, which opens
                        // ConfirmLoveOrderActivity. Any other status shows "data" as the error
                        // text.
                        if (status == 1000) {
                            String order_number = jsonObj.optString("data");
                            Intent intent = new Intent(context, ConfirmLoveOrderActivity.class);
                            intent.putExtra("order_number", order_number);
                            intent.putExtra("product_number", mProductNumber);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("" + jsonObj.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * 订单提交接口
     */
    private void submitOrder_sky() {
        // Posts the same person and delivery fields as submitOrder_an, but the price goes under
        // "money", the count under "amount", and the chosen claim key is added as "claimsType".
        showLoadingDialog();
        String enstr = UserStore.getEnstr(context);
        Map<String, String> map = new HashMap<>();
        map.put("enstr", enstr);
        map.put("money", mPrice);
        map.put("spouse", edtLoverName.getText().toString());
        map.put("userName", edtBuyName.getText().toString());
        map.put("userIdNo", edtBuyIdNumber.getText().toString());
        map.put("userPhone", edtBuyPhone.getText().toString());
        map.put("userEmail", edtBuyEmail.getText().toString());
        map.put("consignee", edtReceiverName.getText().toString());
        map.put("consigneeTel", edtReceiverPhone.getText().toString());
        map.put("provinceCity", tvReceiverAddress.getText().toString());
        map.put("address", edtReceiverAddressDetail.getText().toString());
        map.put("claimsType", mPayTypeKey + "");
        map.put("utmExternalNumber", num_id);
        map.put("amount", mBuyNumber + "");
        map.put("platform", "2");
        HttpUtils.post("https://newapi.insure.example/v7_9/order/post_sky_order", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean is) {
                // This dismisses the loading dialog before ConfirmOrder posts its request.
                // ConfirmOrder does not show it again, and its own callback dismisses it once
                // more.
                dismissLoadingDialog();
                if (is) {
                    try {
                        JSONObject jsonObj = new JSONObject((String) obj);
                        int status = jsonObj.optInt("status");
                        if (status == 1000) {
                            String orderNumber = jsonObj.optString("data");
                            // The product number selects which confirmation endpoint receives the
                            // new order number.
                            if (mProductNumber.equals("199999")) {
                                ConfirmOrder(orderNumber, "https://newapi.insure.example/v7_9/AssembleIsu/before_pay");
                            } else {
                                ConfirmOrder(orderNumber, "https://newapi.insure.example/v7_9/Order/check_order");
                            }
                        } else {
                            ToastUtils.show("" + jsonObj.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    /**
     * 订单确认接口
     *
     * @param number 订单号
     * @param url    确认接口地址
     */
    private void ConfirmOrder(String number, String url) {
        // Second request in the 105004 flow. It posts the stored login string and the order number
        // as "num_id" and routes on the returned status.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("num_id", number);
        HttpUtils.post(url, new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean is) {
                dismissLoadingDialog();
                if (is) {
                    try {
                        JSONObject jsonObj = new JSONObject((String) obj);
                        int status = jsonObj.optInt("status");
                        // 1000 opens ConfirmOrderActivity with the order and product numbers. 1002
                        // opens the user's policy list with no extras. Any other status shows
                        // "data" in a long toast.
                        if (status == 1000) {
                            // 跳转
                            Intent intent = new Intent(context, ConfirmOrderActivity.class);
                            // number is an effectively final parameter, so the anonymous callback
                            // can capture it and still use it when the response arrives.
                            intent.putExtra("order_number", number);
                            intent.putExtra("product_number", mProductNumber);
                            startActivity(intent);
                        } else if (status == 1002) {
                            Intent bx_order = new Intent(WritePolicyLoveActivity.this, MinePolicyActivity.class);
                            startActivity(bx_order);

                        } else {
                            ToastUtils.showLong("" + jsonObj.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("网络连接错误");
                }
            }
        }, map);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before the view id is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            //客服
            case R.id.img_btn_service_qq:
                // Opens the consultation screen with this sid and records a "Customer_service"
                // analytics event.
                String sid = "YOUR_CONSULT_SID";
                ConsultUtils.startConsult(this, sid);
                MobclickAgent.onEvent(context, "Customer_service");
                break;
            // 新手引导
            case R.id.write_policy_guide_4:
                // Each tap hides only the tapped guide image, and the surrounding frame stays
                // visible.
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
            // 投保状态点击
            case R.id.tv_policy_insure_info_state:
                // The arrow tag decides the direction: 0 expands the block and 1 collapses it, and
                // the tag is then updated inside setInsureInfoLayoutState.
                switch ((int) imgInsureInfoStateArrow.getTag()) {
                    case 0:
                        // 展开
                        setInsureInfoLayoutState(1);
                        break;
                    case 1:
                        // 收起
                        setInsureInfoLayoutState(0);
                        break;
                }
                break;
            // 理赔方式
            case R.id.tv_policy_pay_type:
                // Clickable only in layout 2 when mAgeKey is non-zero. The listener's index points
                // into mPayTypeList, and the key goes through Integer.parseInt, which throws on a
                // non-numeric key.
                final PayTypePickerDialog dialog = new PayTypePickerDialog(this, mPayTypeList, "选择理赔方式");
                dialog.setOnPayTypeSelectListener(new PayTypePickerDialog.OnPayTypeSelectListener() {
                    @Override
                    public void onPayTypeSelect(View view, int payType) {
                        dialog.dismiss();
                        String typeName = mPayTypeList.get(payType).getTypeName();
                        tvPayType.setText(typeName);
                        mPayTypeKey = Integer.parseInt(mPayTypeList.get(payType).getTypeKey());
                        // Choosing an entry marks the claim method as set and rechecks submit, so
                        // picking last can be the step that enables the button.
                        payTypeState = 1;
                        setSubmitBtnEnabled(insureInfoState, sendInfoState, payTypeState);
                    }
                });
                dialog.show();
                break;
            // 协议同意勾选按钮
            case R.id.img_policy_love_treaty_read:
                // Flips the agreement flag through setImgTreatyState, so tag and image stay in
                // step.
                switch ((int) imgTreatyRead.getTag()) {
                    case 0:
                        // 选中协议
                        setImgTreatyState(1);
                        break;
                    case 1:
                        // 不选中协议
                        setImgTreatyState(0);
                        break;
                }
                break;
            // 提交订单
            case R.id.tv_btn_write_policy_love_submit:
                // An unticked agreement stops submission with a toast whatever the layout; only a
                // tag of 1 reaches the layout-specific branch.
                switch ((int) imgTreatyRead.getTag()) {
                    case 0:
                        ToastUtils.show("请同意《保险条款》和《重要告知与申明》");
                        break;
                    case 1:
                        // Layout 0 has no save button, so the names, ID and phone are checked here
                        // in order and the first failure wins. Example: a spouse name of "张" is
                        // one character, fails the length of at least 2 and focuses that field.
                        // The email is not rechecked here, because the watcher only enables the
                        // button for a valid email.
                        switch (insureType) {
                            case 0:
                                // 爱人姓名
                                if (!StringUtils2.isEmpty(edtLoverName.getText().toString()) && edtLoverName.getText().toString().length() >= 2 && StringUtils2.isValidName(edtLoverName.getText().toString())) {
                                    // 购买人姓名
                                    if (!StringUtils2.isEmpty(edtBuyName.getText().toString()) && edtBuyName.getText().toString().length() >= 2 && StringUtils2.isValidName(edtBuyName.getText().toString())) {
                                        // 投保人身份证号
                                        if (!StringUtils2.isEmpty(edtBuyIdNumber.getText().toString()) && IdCardValidator.isValidIdCard(edtBuyIdNumber.getText().toString())) {
                                            // 手机号
                                            if (!StringUtils2.isEmpty(edtBuyPhone.getText().toString()) && StringUtils2.isPhoneNumber(edtBuyPhone.getText().toString())) {
                                                // 后台提交订单信息,本地提交
                                                submitOrder_an();
                                            } else {
                                                // Each failing check shows its message, moves focus
                                                // to the offending field and opens the keyboard on
                                                // it.
                                                ToastUtils.show("请输入正确的手机号");
                                                edtBuyPhone.requestFocus();
                                                KeyboardUtils.showKeyboard(edtBuyPhone, context);
                                            }
                                        } else {
                                            ToastUtils.show("请输入正确的身份证号");
                                            edtBuyIdNumber.requestFocus();
                                            KeyboardUtils.showKeyboard(edtBuyIdNumber, context);
                                        }
                                    } else {
                                        ToastUtils.show("请填写真实的购买人姓名");
                                        edtBuyName.requestFocus();
                                        KeyboardUtils.showKeyboard(edtBuyName, context);
                                    }
                                } else {
                                    ToastUtils.show("请填写真实的心上人姓名");
                                    edtLoverName.requestFocus();
                                    KeyboardUtils.showKeyboard(edtLoverName, context);
                                }
                                break;
                            case 1:
                                // 后台提交订单信息，本地提交
                                submitOrder_an();
                                break;
                            case 2:
                                submitOrder_sky();
                                break;
                        }
                        break;
                }
                break;
            // 投保信息编辑完成按钮
            case R.id.tv_btn_policy_insure_info_hold:
                // 爱人姓名
                if (!StringUtils2.isEmpty(edtLoverName.getText().toString()) && edtLoverName.getText().toString().length() >= 2 && StringUtils2.isValidName(edtLoverName.getText().toString())) {
                    // 购买人姓名
                    if (!StringUtils2.isEmpty(edtBuyName.getText().toString()) && edtBuyName.getText().toString().length() >= 2 && StringUtils2.isValidName(edtBuyName.getText().toString())) {
                        // 投保人身份证号
                        if (!StringUtils2.isEmpty(edtBuyIdNumber.getText().toString()) && IdCardValidator.isValidIdCard(edtBuyIdNumber.getText().toString())) {
                            // 手机号
                            if (!StringUtils2.isEmpty(edtBuyPhone.getText().toString()) && StringUtils2.isPhoneNumber(edtBuyPhone.getText().toString())) {
                                // 邮箱非空
                                if (!StringUtils2.isEmpty(edtBuyEmail.getText().toString()) && StringUtils2.isEmail(edtBuyEmail.getText().toString())) {
                                    // Reached only after all five checks pass; the save button is
                                    // visible only in layouts 1 and 2.
                                    insureInfoState = 1;
                                    tvInsureInfoState.setText("已填");
                                    // 如果送件信息填好了，只收起投保信息布局
                                    if (sendInfoState == 1) {
                                        setInsureInfoLayoutState(0);
                                    } else {
                                        setSendInfoLayoutState(1);
                                    }
                                    // The submit button is re-evaluated after the layout change,
                                    // so it reflects the newly set insureInfoState.
                                    setSubmitBtnEnabled(insureInfoState, sendInfoState, payTypeState);
                                } else {
                                    ToastUtils.show("请输入正确的邮箱");
                                    edtBuyEmail.requestFocus();
                                    KeyboardUtils.showKeyboard(edtBuyEmail, context);
                                }
                            } else {
                                ToastUtils.show("请输入正确的手机号");
                                edtBuyPhone.requestFocus();
                                KeyboardUtils.showKeyboard(edtBuyPhone, context);
                            }
                        } else {
                            ToastUtils.show("请输入正确的身份证号");
                            edtBuyIdNumber.requestFocus();
                            KeyboardUtils.showKeyboard(edtBuyIdNumber, context);
                        }
                    } else {
                        ToastUtils.show("请填写真实的购买人姓名");
                        edtBuyName.requestFocus();
                        KeyboardUtils.showKeyboard(edtBuyName, context);
                    }
                } else {
                    ToastUtils.show("请填写真实的心上人姓名");
                    edtLoverName.requestFocus();
                    KeyboardUtils.showKeyboard(edtLoverName, context);
                }
                break;
            // 送件信息点击展开按钮
            case R.id.tv_policy_send_info_state:
                switch ((int) imgSendInfoStateArrow.getTag()) {
                    case 0:
                        // 展开
                        setSendInfoLayoutState(1);
                        break;
                    case 1:
                        // 收起
                        setSendInfoLayoutState(0);
                        break;
                }
                break;
            // 收件地址
            case R.id.tv_policy_send_receiver_address:
                // The dialog is shown before its listeners are set. Confirm copies getAddress()
                // into the label and cancel only dismisses, leaving any earlier address in place.
                final AddressPickerDialog addressDialog = new AddressPickerDialog(context, "选择收货地址");
                addressDialog.show();
                addressDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        addressDialog.dismiss();
                        tvReceiverAddress.setText(addressDialog.getAddress());
                    }
                });
                addressDialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        addressDialog.dismiss();
                    }
                });
                break;
            // 收件信息填写完毕按钮
            case R.id.tv_btn_policy_send_hold:
                // 收件人姓名
                if (!StringUtils2.isEmpty(edtReceiverName.getText().toString()) && edtReceiverName.getText().toString().length() >= 2 && StringUtils2.isValidName(edtReceiverName.getText().toString())) {
                    // 收件人手机号
                    if (!StringUtils2.isEmpty(edtReceiverPhone.getText().toString()) && StringUtils2.isPhoneNumber(edtReceiverPhone.getText().toString())) {
                        // 收件地址非空
                        if (!StringUtils2.isEmpty(tvReceiverAddress.getText().toString())) {
                            // 收件详细地址
                            if (!StringUtils2.isEmpty(edtReceiverAddressDetail.getText().toString())) {
                                // Reached only after the receiver name (at least 2 characters and
                                // valid), phone, chosen region and detail address all pass.
                                sendInfoState = 1;
                                tvSendInfoState.setText("已填");
                                // 收起输入布局
                                setSendInfoLayoutState(0);
                                setSubmitBtnEnabled(insureInfoState, sendInfoState, payTypeState);
                            } else {
                                ToastUtils.show("详细地址不能为空");
                                edtReceiverAddressDetail.requestFocus();
                                KeyboardUtils.showKeyboard(edtReceiverAddressDetail, context);
                            }
                        } else {
                            // No focus or keyboard here, because the region is a TextView filled
                            // by the picker dialog.
                            ToastUtils.show("省市区不能为空");
                        }
                    } else {
                        ToastUtils.show("请输入正确的手机号");
                        edtReceiverPhone.requestFocus();
                        KeyboardUtils.showKeyboard(edtReceiverPhone, context);
                    }
                } else {
                    ToastUtils.show("请填写真实的收货人姓名");
                    edtReceiverName.requestFocus();
                    KeyboardUtils.showKeyboard(edtReceiverName, context);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 邮箱每次输入后校验格式，决定提交按钮是否可用
        if (insureType == 0) {
            // Runs after every edit of the email field. In layout 0, email format alone sets
            // insureInfoState, so submit toggles while the user types; the other fields are only
            // checked when submit is tapped.
            if (StringUtils2.isEmail(edtBuyEmail.getText().toString())) {
                insureInfoState = 1;
            } else {
                insureInfoState = 0;
            }
            setSubmitBtnEnabled(insureInfoState, sendInfoState, payTypeState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics sessions are paired: resumed here and paused in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
