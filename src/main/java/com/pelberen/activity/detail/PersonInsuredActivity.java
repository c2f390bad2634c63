/*
 * Collects details of the insured person, checks them in a fixed order and posts them as an order,
 * then opens SureOrderActivity with the returned payment data. Intent extras read in initView
 * decide which optional rows appear and set the earliest start date. Two lists, contacts and
 * relations, are fetched when the screen opens. Their network callbacks refill shared lists and
 * then message a Handler, which tells the matching popup to refresh. Sex is not picked by hand in
 * the code shown here; afterTextChanged derives it from the 17th ID character. Each arrow
 * ImageView keeps an int tag (0 closed, 1 open) that the click handler reads and flips.
 */
package com.pelberen.activity.detail;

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
import com.pelberen.b.b;
import com.pelberen.model.DetailInsuredRelation;
import com.pelberen.model.DetailOftenContactData;
import com.pelberen.model.PayPolicyData;
import com.pelberen.model.ReceiveOrderData;
import com.pelberen.model.UserInfo;
import com.pelberen.utils.h;
import com.pelberen.utils.l;
import com.pelberen.utils.p;
import com.pelberen.view.b.c;
import com.pelberen.view.o;
import com.pelberen.view.y;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description:输入被保人信息并生成订单
 */
@ContentView(R.layout.activity_detail_person_insured)
public class PersonInsuredActivity extends BaseActivity implements TextWatcher {

    /**
     * Prefix for the order response log in submitOrder.
     */
    private static final String TAG = PersonInsuredActivity.class.getName();

    //是否需要保险地址(默认0不需要,1需要)
    private int is_btb_addr;
    //是否需要航班号(1需要,默认2不需要)
    private int is_flight;
    //是否需要目的地("1"需要)
    private String need_arraddr;
    //最早起保时间(秒)
    private String mEarliestTime;
    @ViewInject(R.id.ll_detail_insured_contact)
    LinearLayout llContact;
    @ViewInject(R.id.ll_detail_insured_flight_number)
    private LinearLayout llFlight;
    @ViewInject(R.id.ll_detail_insured_address)
    private LinearLayout llAddress;
    @ViewInject(R.id.ll_detail_insured_destination)
    private LinearLayout llDestination;
    @ViewInject(R.id.ll_detail_insured_city)
    private LinearLayout llCityBox;
    @ViewInject(R.id.edt_detail_insured_name)
    EditText edtName;
    @ViewInject(R.id.edt_detail_insured_id)
    EditText edtCertificateId;
    @ViewInject(R.id.edt_detail_insured_phone)
    EditText edtPhone;
    @ViewInject(R.id.edt_detail_insured_email)
    EditText edtEmail;
    @ViewInject(R.id.edt_detail_insured_flight_number)
    private EditText edtFlight;
    @ViewInject(R.id.edt_detail_insured_address)
    private EditText edtAddress;
    @ViewInject(R.id.edt_detail_insured_destination)
    private EditText edtDestination;
    @ViewInject(R.id.tv_detail_insured_contact)
    TextView tvContact;
    @ViewInject(R.id.tv_detail_insured_begin_time)
    TextView tvBeginTime;
    @ViewInject(R.id.tv_detail_insured_relation)
    TextView tvRelation;
    @ViewInject(R.id.tv_detail_insured_city)
    TextView tvCity;
    @ViewInject(R.id.tv_detail_insured_sex_man)
    private TextView btnSexMan;
    @ViewInject(R.id.tv_detail_insured_sex_woman)
    private TextView btnSexWoman;
    @ViewInject(R.id.tv_detail_insured_submit)
    private TextView btnSubmit;
    @ViewInject(R.id.rl_detail_insured_contact_arrow)
    private RelativeLayout btnContactArrow;
    @ViewInject(R.id.rl_detail_insured_begin_time_arrow)
    private RelativeLayout btnTimeArrow;
    @ViewInject(R.id.rl_detail_insured_relation_arrow)
    private RelativeLayout btnRelationArrow;
    @ViewInject(R.id.rl_detail_insured_city_arrow)
    private RelativeLayout btnCityArrow;
    @ViewInject(R.id.img_detail_insured_contact_arrow)
    private ImageView imgContactArrow;
    @ViewInject(R.id.img_detail_insured_begin_time_arrow)
    private ImageView imgTimeArrow;
    @ViewInject(R.id.img_detail_insured_relation_arrow)
    private ImageView imgRelationArrow;
    @ViewInject(R.id.img_detail_insured_city_arrow)
    private ImageView imgCityArrow;
    /**
     * In the code shown, only setSexState writes this, and only afterTextChanged calls
     * setSexState, so it stays 0 until an ID of 17 or more characters has been entered; submit
     * rejects 0.
     */
    private int mSex;//0未选择,1男,2女,
    private o mPopupName;
    private y mPopupRelation;

    String mInsureName;
    PayPolicyData mPayPolicyData;
    /**
     * Stays 0 until mRelationHandler receives a selected relation; it is sent as b_relation.
     */
    int mRelationId;
    /**
     * These same list instances are passed to the popup constructors in initView, so clear() and
     * addAll() in the callbacks change the popups' data in place before the handlers ask them to
     * refresh.
     */
    List<DetailInsuredRelation.DataEntity> mRelationList = new ArrayList<>();
    List<DetailOftenContactData.DataEntity> mContactList = new ArrayList<>();
    /**
     * Holds the last picked start date. It is shared by the date listener, changeDate, and the
     * initial date of the date dialog, so reopening the dialog starts at the previous choice.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Each paging value is sent only when it is nonzero; initView calls this with (0, 0), so the
     * request carries enstr alone.
     */
    private void getOftenContactList(int page, int pagesize) {
        String enstr = com.pelberen.d.a.f(PersonInsuredActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("enstr", enstr);
        if (page != 0l) {
            params.put("page", page + "");
        }

        if (pagesize != 0l) {
            params.put("pagesize", pagesize + "");
        }

        h.a("http://newapi.insurer.example/v3_1/user/get_user_contact", new b() {

            @Override
            public void requestSuccess(String result) {
                com.pelberen.utils.m.e("常用联系人：" + result);
                DetailOftenContactData oftenContactData = com.pelberen.utils.d.a().b().a(result,
                        DetailOftenContactData.class);
                // On code 1 the whole list is replaced, not appended to, and message 1 is posted.
                // Any other code passes the server's msg to p.a and leaves the list untouched.
                if (oftenContactData.getCode() == 1) {
                    mContactList.clear();
                    mContactList.addAll(oftenContactData.getData());
                    mContactHandler.sendEmptyMessage(1);
                } else {
                    p.a(oftenContactData.getMsg());
                }
            }

            @Override
            public void requestFailure(String error, String msg) {
                p.a(msg);
            }
        }, params);
    }

    /**
     * Sends no parameters (null map); the result lands in mRelationList.
     */
    private void getRelationList() {
        h.a("http://newapi.insurer.example/v3_1/user/get_relation", new b() {
            @Override
            public void requestSuccess(String result) {
                com.pelberen.utils.m.e("与被保人关系：" + result);
                DetailInsuredRelation insuredRelation = com.pelberen.utils.d.a().b().a(result,
                        DetailInsuredRelation.class);
                if (insuredRelation.getCode() == 1) {
                    mRelationList.clear();
                    mRelationList.addAll(insuredRelation.getData());
                    // This message has no obj, so mRelationHandler takes its refresh branch rather
                    // than its selection branch.
                    mRelationHandler.sendEmptyMessage(0);
                } else {
                    p.a(insuredRelation.getMsg());
                }
            }

            @Override
            public void requestFailure(String error, String msg) {
                p.a(msg);
            }
        }, null);
    }

    private Handler mRelationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //下拉框选中的关系随消息带回(msg.obj),列表加载完成的消息不带
            if (msg.obj instanceof DetailInsuredRelation.DataEntity) {
                DetailInsuredRelation.DataEntity relation = (DetailInsuredRelation.DataEntity) msg.obj;
                // The shown text is what submit validation checks; the id is what submitOrder
                // sends.
                tvRelation.setText(relation.getRelation());
                mRelationId = relation.getId();
                return;
            }
            // Reached for list-loaded messages; the popup is told to reread mRelationList.
            mPopupRelation.notifyListener();
        }
    };

    /**
     * Ignores the message's what and obj; every message just refreshes the contact popup.
     */
    private Handler mContactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mPopupName.notifyListener();
        }
    };

    @Override
    public void initView() {
        // Injection must run first, because every later line here touches @ViewInject fields.
        x.view().inject(this);
        Intent intent = getIntent();
        //获取后台控制是否需要保险地址
        is_btb_addr = intent.getIntExtra("is_btb_addr", 0);
        //获取后台控制是否需要航班号
        is_flight = intent.getIntExtra("is_flight", 2);
        //获取是否需要目的地
        need_arraddr = intent.getStringExtra("need_arraddr");
        //最早起保时间
        mEarliestTime = intent.getStringExtra("earliest_time");
        mInsureName = intent.getStringExtra("insure_name");
        // mPayPolicyData is dereferenced on the next lines and again after the order succeeds, so
        // this extra must be present.
        mPayPolicyData = (PayPolicyData) intent.getSerializableExtra("PayPolicyData");

        // Rows are only made visible here, never hidden. A value other than 1 leaves their layout
        // visibility as it is, and submit validation then skips them through isShown().
        if (is_btb_addr == 1) {
            llCityBox.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.VISIBLE);
        }

        if (is_flight == 1) {
            llFlight.setVisibility(View.VISIBLE);
        }

        // The emptiness check keeps a missing extra (null) from reaching equals().
        if (!TextUtils.isEmpty(need_arraddr) && need_arraddr.equals("1")) {
            llDestination.setVisibility(View.VISIBLE);
        }

        initTitle(mPayPolicyData.getP_name());
        // Setting the tags to 0 before any click matters: getEvent casts getTag() to int, and
        // unboxing a null tag would throw NullPointerException.
        setRelationState(0);

        setContactState(0);
        getOftenContactList(0, 0);
        getRelationList();

        mPopupRelation = new y(PersonInsuredActivity.this, mRelationHandler, mRelationList);
        // Whatever closes the popup, the arrow tag returns to 0, so the next click opens it again
        // instead of trying to close it.
        mPopupRelation.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setRelationState(0);
            }
        });

        mPopupName = new o(PersonInsuredActivity.this, mContactHandler, mContactList);
        mPopupName.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setContactState(0);
            }
        });

        //根据被保人身份证号自动判断性别
        edtCertificateId.addTextChangedListener(this);

    }

    @Override
    public void initData() {

    }

    /**
     * xUtils binds clicks on these five ids to this method; the sex TextViews are not among them.
     */
    @Event({R.id.tv_detail_insured_submit, R.id.rl_detail_insured_contact_arrow, R.id
            .rl_detail_insured_relation_arrow, R.id.rl_detail_insured_begin_time_arrow, R.id
            .rl_detail_insured_city_arrow})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_detail_insured_submit:
                //完成->
                if (l.a(tvRelation.getText().toString())) {
                    p.a("请选择与被保人关系");
                } else if (l.a(edtName.getText().toString())) {
                    p.a("被保人姓名不能为空");
                } else if (edtName.getText().toString().length() < 2 || !l.b(edtName.getText()
                        .toString())) {
                    p.a("姓名格式不正确");
                } else if (l.a(edtCertificateId.getText().toString())) {
                    p.a("被保人身份证号不能为空");
                } else if (!l.f(edtCertificateId.getText().toString())) {
                    p.a("身份证号格式不正确");
                } else if (mSex == 0) {
                    p.a("请选择性别");
                } else if (l.a(edtPhone.getText().toString())) {
                    p.a("联系电话不能为空");
                } else if (!l.c(edtPhone.getText().toString())) {
                    p.a("电话格式不正确");
                } else if (l.a(edtEmail.getText().toString())) {
                    p.a("邮箱不能为空");
                } else if (!l.d(edtEmail.getText().toString())) {
                    p.a("邮箱格式不正确");
                } else if (l.a(tvBeginTime.getText().toString())) {
                    p.a("请选择起保时间");
                } else if (l.a(tvCity.getText().toString()) && llCityBox.isShown()) {
                    p.a("省市不能为空");
                } else if (l.a(edtAddress.getText().toString()) && edtAddress.isShown()) {
                    p.a("详细地址不能为空");
                } else if (l.a(edtFlight.getText().toString()) && edtFlight.isShown()) {
                    p.a("航班号不能为空");
                } else if (!l.e(edtFlight.getText().toString()) && edtFlight.isShown()) {
                    p.a("航班号格式不正确");
                } else {
                    submitOrder();
                }
                break;
            case R.id.rl_detail_insured_relation_arrow:
                //与被保人关系打开选择对话框
                //箭头
                int relationArrow = (int) imgRelationArrow.getTag();
                // Tag 0 means closed, so the popup opens under tvRelation and the arrow flips to
                // 1. Tag 1 closes it.
                if (relationArrow == 0) {
                    setRelationState(1);
                    mPopupRelation.showAsDropDown(tvRelation);
                } else if (relationArrow == 1) {
                    setRelationState(0);
                    if (mPopupRelation != null && mPopupRelation.isShowing()) {
                        mPopupRelation.dismiss();
                    }
                }
                break;
            case R.id.rl_detail_insured_contact_arrow:
                //常用联系人打开数据列表
                //箭头
                int contactArrow = (int) imgContactArrow.getTag();
                if (contactArrow == 0) {
                    setContactState(1);
                    mPopupName.showAsDropDown(tvContact);
                } else if (contactArrow == 1) {
                    setContactState(0);
                    if (mPopupName != null && mPopupName.isShowing()) {
                        mPopupName.dismiss();
                    }
                }
                break;
            case R.id.rl_detail_insured_begin_time_arrow:
                //打开日期选择框
                DatePickerDialog time = new DatePickerDialog(PersonInsuredActivity.this,
                        DatePickerDialog.BUTTON_POSITIVE, listener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                DatePicker datePicker = time.getDatePicker();
                //统一设置成当天的最小毫秒为时间
                Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DATE), 0, 0, 0);
                // earliest_time is in seconds and setMinDate takes milliseconds, so 1700000000
                // becomes 1700000000000. The extra must be a decimal string, because
                // Long.parseLong throws NumberFormatException on null or on text that is not a
                // number.
                datePicker.setMinDate(Long.parseLong(mEarliestTime) * 1000);
                time.show();
                break;
            case R.id.rl_detail_insured_city_arrow:
                // A new city dialog is built on every click. Both of its callbacks write the
                // chosen address into tvCity and close the dialog.
                final c cityPopup = new c(PersonInsuredActivity.this);
                cityPopup.show();
                cityPopup.a(new c.a() {
                    @Override
                    public void a(String address) {
                        tvCity.setText(address);
                        cityPopup.dismiss();
                    }
                });

                cityPopup.b(new c.b() {
                    @Override
                    public void a(String address) {
                        tvCity.setText(address);
                        cityPopup.dismiss();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * The tag mirrors the icon, with 0 meaning a down arrow (closed) and 1 an up arrow (open). Any
     * other state changes nothing.
     */
    final void setRelationState(int state) {
        switch (state) {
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
     * Both buttons are cleared first, so at most one ends up selected. State 0 greys both, and 1
     * or 2 highlights the man or woman button.
     */
    final void setSexState(int sex) {
        btnSexMan.setSelected(false);
        btnSexWoman.setSelected(false);
        mSex = sex;
        switch (sex) {
            case 0:
                btnSexMan.setTextColor(ContextCompat.getColor(PersonInsuredActivity.this, R.color.gray_929292));
                btnSexWoman.setTextColor(ContextCompat.getColor(PersonInsuredActivity.this, R.color.gray_929292));
                break;
            case 1:
                btnSexMan.setSelected(true);
                btnSexMan.setTextColor(ContextCompat.getColor(PersonInsuredActivity.this, R.color.white_ffffff));
                btnSexWoman.setTextColor(ContextCompat.getColor(PersonInsuredActivity.this, R.color.gray_929292));
                break;
            case 2:
                btnSexWoman.setSelected(true);
                btnSexWoman.setTextColor(ContextCompat.getColor(PersonInsuredActivity.this, R.color.white_ffffff));
                btnSexMan.setTextColor(ContextCompat.getColor(PersonInsuredActivity.this, R.color.gray_929292));
                break;
        }
    }

    /**
     * Same tag and icon scheme as setRelationState, applied to the contact arrow.
     */
    final void setContactState(int state) {
        switch (state) {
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

    final void changeDate(TextView view) {
        // For example, a calendar holding month index 0 and day 5 gives a text ending in "-01-05",
        // since Calendar months start at 0 and MM prints them starting at 01.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        view.setText(formatter.format(calendar.getTime()));
    }

    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog
            .OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker also counts months from 0, so the value goes into Calendar unchanged.
            // Only the date fields are set, and the time of day plays no part in the formatted
            // text.
            calendar.set(year, month, dayOfMonth);
            changeDate(tvBeginTime);
        }
    };

    //生成订单
    private void submitOrder() {
        // The loading dialog is hidden in both the success and the failure callback.
        showLoadingDialog();
        String loginToken = com.pelberen.d.a.g(PersonInsuredActivity.this);
        // The t_ values and the ids bid, bx_product_id, fid, yh_money and insure_time all come
        // from this parsed UserInfo, while the b_ values come from the form.
        UserInfo mUserInfo = com.pelberen.utils.d.a().b().a(loginToken, UserInfo.class);
        String b_name = edtName.getText().toString();
        String b_paper_num = edtCertificateId.getText().toString();
        String b_relation = mRelationId + "";
        String b_tel = edtPhone.getText().toString();
        String b_email = edtEmail.getText().toString();
        String b_sex = mSex + "";
        String t_name = mUserInfo.getName();
        String t_paper_num = mUserInfo.getCertificate();
        String t_tel = mUserInfo.getTel();
        String t_email = mUserInfo.getEmail();
        String t_sex = mUserInfo.getSex();

        String enstr = com.pelberen.d.a.f(PersonInsuredActivity.this);

        String bid = mUserInfo.getBxId();
        String bx_product_id = mUserInfo.getBxProductId();
        String fid = mUserInfo.getGrabId();
        String choose_time = tvBeginTime.getText().toString();

        String location = tvCity.getText().toString();
        String tbbd_addr = edtAddress.getText().toString();
        String flight_h = edtFlight.getText().toString();
        String travel_addr = edtDestination.getText().toString();
        // Final because the success callback reads it again to forward it to SureOrderActivity.
        final String yh_money = mUserInfo.getYh_money();
        String insure_time = mUserInfo.getInsure_time();

        Map<String, String> params = new HashMap<>();
        params.put("b_name", b_name);
        params.put("b_paper_num", b_paper_num);
        params.put("b_relation", b_relation);
        params.put("b_tel", b_tel);
        params.put("b_email", b_email);
        params.put("b_sex", b_sex);

        params.put("t_name", t_name);
        params.put("t_paper_num", t_paper_num);
        params.put("t_tel", t_tel);
        params.put("t_email", t_email);
        params.put("t_sex", t_sex);

        params.put("enstr", enstr);
        params.put("bid", bid);
        params.put("bx_product_id", bx_product_id);
        params.put("choose_time", choose_time);
        // Fixed values: one unit is bought, and the platform field is "2".
        params.put("buy_count", "1");
        // These flags are sent as received from the intent, and the location, address, flight and
        // destination texts are sent even when their rows are hidden, in which case they are
        // whatever the fields hold.
        params.put("need_addr", is_btb_addr + "");
        params.put("flight", is_flight + "");
        params.put("location", location);
        params.put("tbbd_addr", tbbd_addr);
        params.put("flight_h", flight_h);
        params.put("travel_addr", travel_addr);
        params.put("platform", "2");
        params.put("yh_money", yh_money);
        params.put("insure_time", insure_time);
        params.put("fid", fid);

        h.a("https://newapi.insurer.example/v3_1/order/post_order", new b() {

            @Override
            public void requestSuccess(String result) {
                com.pelberen.utils.m.i(TAG + "生成订单:" + result);
                hideLoadingDialog();
                ReceiveOrderData data = com.pelberen.utils.d.a().b().a(result, ReceiveOrderData.class);
                // On code 1 the order's trade number, remaining seconds, and pay start and end
                // times are forwarded to SureOrderActivity. This activity is not finished, so back
                // navigation returns here. Any other code passes the server's msg to p.a.
                if (data.getCode() == 1) {
                    //跳转到确认订单页
                    Intent intent = new Intent(PersonInsuredActivity.this, SureOrderActivity.class);
                    intent.putExtra("insureName", mInsureName);//保险名称
                    intent.putExtra("bid", mPayPolicyData.getId());//保险ID
                    intent.putExtra("bName", edtName.getText().toString());
                    intent.putExtra("bCardId", edtCertificateId.getText().toString());
                    intent.putExtra("bInsuranceType", mPayPolicyData.getInsurance_type());//保险类型
                    intent.putExtra("orderNumber", data.getData().getOut_trade_no());//支付订单
                    intent.putExtra("orderSeconds", data.getData().getTime());//订单生成剩余秒数
                    intent.putExtra("orderCreatTime", data.getData().getStart_pay_time());//订单生成时间戳
                    intent.putExtra("orderVilidTime", data.getData().getEnd_pay_time());//订单有效时间
                    intent.putExtra("yh_money", yh_money);
                    intent.putExtra("PayPolicyData", mPayPolicyData);
                    startActivity(intent);
                } else {
                    p.a(data.getMsg());
                }
            }

            @Override
            public void requestFailure(String error, String msg) {
                hideLoadingDialog();
                p.a(msg);
            }
        }, params);
    }

    /**
     * No-op; TextWatcher requires it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * No-op; only afterTextChanged is used.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //输入完成,检测性别,根据身份证第17位数字奇数
        if (edtCertificateId.getSelectionEnd() == 16) {
            setSexState(0);
        }

        if (edtCertificateId.getSelectionEnd() >= 17) {
            //注:达到第17位时 charAt(16);
            int sex = (int) edtCertificateId.getText().toString().charAt(16);
            if (sex % 2 == 0) {
                setSexState(2);
            } else {
                setSexState(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both queues stops messages still pending from refreshing the popups after the
        // activity is destroyed.
        mContactHandler.removeCallbacksAndMessages(null);
        mRelationHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here pairs with MobclickAgent.onPause in onPause, so the
        // analytics agent sees each visible period of this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
