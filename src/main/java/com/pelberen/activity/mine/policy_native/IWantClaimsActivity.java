/*
 * Lets the user whose id UserStore holds file a claim on the policy whose num_id arrives in the
 * launching Intent. On start it posts uid and num_id to get_type; the reply fills the risk-type
 * grid with every item unchecked and gives the start and end dates that bound the claim-date
 * picker. The user taps cells to toggle types, picks a date, chooses a place through
 * CitySelectActivity (read back in onActivityResult) and types a phone number and a description.
 * Submit checks the four text fields in turn, then posts them with the id of each checked type to
 * get_insured_info; on status 1000 it opens ClaimsSuccessActivity and finishes.
 */
package com.pelberen.activity.mine.policy_native;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.RiskTypeBeans;
import com.pelberen.utils.DateUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LineGridView;
import com.pelberen.view.wheelview.TimePickerView;
import com.pelberen.view.wheelview.builder.TimePickerBuilder;
import com.pelberen.view.wheelview.listener.CustomLayoutListener;
import com.pelberen.view.wheelview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IWantClaimsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;
    @BindView(R.id.rel_share)
    RelativeLayout rel_share;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBar_back_rightText_tv_centerText;
    @BindView(R.id.img_title_share)
    ImageView img_title_share;
    @BindView(R.id.lly_claims_time)
    LinearLayout lly_claims_time;
    @BindView(R.id.tv_claims_time)
    TextView tv_claims_time;
    @BindView(R.id.lly_claims_local)
    LinearLayout lly_claims_local;
    @BindView(R.id.tv_claims_local)
    TextView tv_claims_local;
    @BindView(R.id.edt_claims_phone)
    EditText edt_claims_phone;
    @BindView(R.id.edt_claims_describe)
    EditText edt_claims_describe;
    @BindView(R.id.tv_claims_submit)
    TextView tv_claims_submit;
    @BindView(R.id.gv_claims_risk)
    LineGridView gv_claims_risk;

    public static IWantClaimsActivity intance = null; //实例
    /**
     * Request code for the CitySelectActivity launch; onActivityResult reads the city only when
     * this code comes back with result code 2.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, and the delayed check in initView runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Policy id from the launching Intent's "num_id" extra, sent with both requests; initView
     * reads it before getRiskTyeData needs it.
     */
    private String num_id;
    /**
     * Risk types from get_type. The adapter holds this same list object, and each item's check
     * flag is the selection that getInsuredInfo reads on submit.
     */
    private List<RiskTypeBeans.RiskTypeDataBeans.RiskTypeInfoBeans> mDataList = new ArrayList<>();
    private RiskTypeAdapter adapter;
    private Calendar calendar = Calendar.getInstance();
    private TimePickerView pvCustomTime;
    /**
     * st_Time and end_Time hold only the date part of the policy's s_time and e_time, and stay
     * null until a get_type reply with insure_time arrives; initCustomTimePicker splits them on
     * '-', so they must look like year-month-day.
     */
    private String st_Time;
    private String end_Time;
    /**
     * Set true only in initCustomTimePicker's else branch; once true the picker is never built,
     * and tapping the date row shows a toast instead.
     */
    private boolean is_showDataDilog;
    private List<String> check_riskType = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_iwant_claims);
        intance = this;

        // Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
        // it when the keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must follow setContentView, since the binding looks the annotated views up in the
        // content that was just set.
        ButterKnife.bind(this);
        num_id = getIntent().getStringExtra("num_id");
        initTitle();
        setListener();
        // The adapter has to exist before getRiskTyeData is called, because the reply handler
        // calls adapter.setItems.
        initRecycle();
        getRiskTyeData();
        // The picker reads st_Time and end_Time, which only the get_type response sets. The
        // response builds it; this delayed run builds it only if the dates are set and it is not yet built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (st_Time != null && pvCustomTime == null && !is_showDataDilog) {
                    initCustomTimePicker();
                }

            }
        }, 1000);

    }

    /**
     * 报案顾客理赔信息
     */
    private void getInsuredInfo(String claimTime, String address, String phone, String detail) {
        // The loading dialog opened here is dismissed in the callback whether the request succeeds
        // or fails.
        showLoadingDialog();
        String uid = UserStore.getUserId(getApplication());
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("num_id", num_id);
        map.put("claim_time", claimTime);
        map.put("address", address);
        // Each key uses the item's position in the list, so with items 0 and 2 checked the map
        // gets claim_type[0] and claim_type[2] and no claim_type[1]; the values are the item ids.
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).isCheck()) {
                    map.put("claim_type[" + i + "]", mDataList.get(i).getId());
                }
            }
        }
        map.put("claim_phone", phone);
        map.put("claim_detail", detail);
        HttpUtils.post("https://newapi.claims.example/v9_6/InsureClaim/get_insured_info", new DataCallback() {


            @Override
            public void dataCallback(Object obj, boolean is_success) {
                dismissLoadingDialog();
                if (is_success) {
                    try {
                        Log.e("getInsuredInfo", (String) obj);
                        JSONObject jo_result = new JSONObject((String) obj);

                        // On status 1000 the data object's time and msg go to
                        // ClaimsSuccessActivity, and finish() takes this form off the back stack.
                        if (jo_result.optInt("status") == 1000) {

                            Intent intent = new Intent(IWantClaimsActivity.this, ClaimsSuccessActivity.class);
                            intent.putExtra("time",jo_result.optJSONObject("data").optString("time"));
                            intent.putExtra("msg",jo_result.optJSONObject("data").optString("msg"));
                            startActivity(intent);
                            finish();



                        } else {
                            // Any other status shows the reply's data field as a toast and leaves
                            // the form as it is.
                            ToastUtils.show("" + jo_result.optString("data"));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }, map);
    }

    //获取数据
    private void getRiskTyeData() {
        showLoadingDialog();
        String uid = UserStore.getUserId(getApplication());
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("num_id", num_id);
        HttpUtils.post("https://newapi.claims.example/v9_6/InsureClaim/get_type", new DataCallback() {


            @Override
            public void dataCallback(Object obj, boolean is_success) {
                dismissLoadingDialog();
                if (is_success) {
                    try {
                        com.orhanobut.logger.Logger.d("getRiskData",(String) obj);
                        JSONObject jo_result = new JSONObject((String) obj);

                        if (jo_result.optInt("status") == 1000) {
                            // The same response text is parsed a second time, now with Gson into
                            // RiskTypeBeans.
                            RiskTypeBeans beans = GsonUtils.getInstance().getGson().fromJson((String) obj, RiskTypeBeans.class);
                            if (beans.getData().getInsure_type() != null && beans.getData().getInsure_type().size() > 0) {
                                // addAll appends to the list the adapter already holds; the loop
                                // then clears every check flag, whatever the server sent.
                                mDataList.addAll(beans.getData().getInsure_type());
                                for (int i = 0; i < mDataList.size(); i++) {
                                    mDataList.get(i).setCheck(false);
                                }
                                // Passing the same list again only triggers notifyDataSetChanged,
                                // so the grid redraws.
                                adapter.setItems(mDataList);
                            }
                            if (beans.getData().getInsure_time() != null) {
                                String s_time = beans.getData().getInsure_time().getS_time();
                                String e_time = beans.getData().getInsure_time().getE_time();
                                // Splitting on whitespace keeps the text before the first space,
                                // so a value like "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
                                String[] split = s_time.split("\\s+");
                                String[] split1 = e_time.split("\\s+");
                                st_Time = split[0];
                                end_Time = split1[0];
                                // Builds the picker as soon as the dates arrive, unless it is
                                // already built or already marked as not yet reachable.
                                if (pvCustomTime == null && !is_showDataDilog) {
                                    initCustomTimePicker();
                                }
                            }

                        } else {
                            ToastUtils.show("" + jo_result.optString("data"));
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }, map);
    }

    private void initTitle() {
        // Shows the right title button with the customer-service icon; onClick opens service chat
        // from it.
        rel_share.setVisibility(View.VISIBLE);
        titleBar_back_rightText_tv_centerText.setText("填写信息");
        titleBar_back_rightText_tv_centerText.setTextColor(getResources().getColor(R.color.gray_333333));
        img_title_share.setImageResource(R.drawable.ic_claims_kf);

    }

    private void initRecycle() {
        adapter = new RiskTypeAdapter(mDataList);
        gv_claims_risk.setAdapter(adapter);
        // A tap flips the tapped item's check flag, e.g. an unchecked cell becomes checked and a
        // second tap clears it, then redraws the grid through setItems.
        gv_claims_risk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (mDataList.get(position).isCheck()) {
                    mDataList.get(position).setCheck(false);
                } else {
                    mDataList.get(position).setCheck(true);
                }
                adapter.setItems(mDataList);

            }
        });
    }

    /**
     * Gridview适配器
     */
    private class RiskTypeAdapter extends BaseAdapter {

        /**
         * The same list object as mDataList, so flag changes made in the activity show up in
         * getView.
         */
        private List<RiskTypeBeans.RiskTypeDataBeans.RiskTypeInfoBeans> items;

        public RiskTypeAdapter(List<RiskTypeBeans.RiskTypeDataBeans.RiskTypeInfoBeans> items) {
            this.items = items;
        }

        public void setItems(List<RiskTypeBeans.RiskTypeDataBeans.RiskTypeInfoBeans> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item view. A checked item gets the filled background with
            // white text, an unchecked one the outlined background with blue_btn text.
            convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_iwant_claims, null);
            TextView tv_risk_name = convertView.findViewById(R.id.tv_claims_risk_name);
            LinearLayout lly_bg = convertView.findViewById(R.id.lly_claims_risk_name);
            tv_risk_name.setText(items.get(position).getName());
            if (items.get(position).isCheck()) {
                lly_bg.setBackgroundResource(R.drawable.shape_blue_de);
                tv_risk_name.setTextColor(getResources().getColor(R.color.white));

            } else {
                lly_bg.setBackgroundResource(R.drawable.shape_bg_r3_s1_blue);
                tv_risk_name.setTextColor(getResources().getColor(R.color.blue_btn));

            }
            return convertView;
        }
    }


    /**
     * 设置控件点击监听的方法
     */
    private void setListener() {
        // All five views send clicks to this activity's onClick, which chooses the action by view
        // id.
        titleBar_back_rightText_rl_leftBack.setOnClickListener(this);
        lly_claims_time.setOnClickListener(this);
        lly_claims_local.setOnClickListener(this);
        rel_share.setOnClickListener(this);
        tv_claims_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Checks date, place, phone and description in that order; the first empty one shows its toast
     * and stops, so each tap gives at most one message. TextUtils.isEmpty is false for text of
     * spaces only, so such text passes. The request is posted only when all four are non-empty.
     */
    public void isEmpty() {
        String add_time = tv_claims_time.getText().toString();
        if (TextUtils.isEmpty(add_time)) {
            ToastUtils.show("出险日期不能为空");
            return;
        }
        String add_local = tv_claims_local.getText().toString();
        if (TextUtils.isEmpty(add_local)) {
            ToastUtils.show("出险地点不能为空");
            return;
        }
        String claims_phone = edt_claims_phone.getText().toString();
        if (TextUtils.isEmpty(claims_phone)) {
            ToastUtils.show("联系电话不能为空");
            return;
        }
        String claims_describe = edt_claims_describe.getText().toString();
        if (TextUtils.isEmpty(claims_describe)) {
            ToastUtils.show("事故描述不能为空");
            return;
        }

        getInsuredInfo(add_time,add_local,claims_phone,claims_describe);



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for REQUESTCODE is handled: the "cicty_name" extra becomes the place
        // text. Any other result leaves the place as it was.
        switch (resultCode) {
            case 2:
                switch (requestCode) {
                    case REQUESTCODE:
                        String cicty_name = data.getStringExtra("cicty_name");
                        tv_claims_local.setText(cicty_name);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.lly_claims_time:
                // pvCustomTime is null until the date range has arrived and the picker is built,
                // so an early tap does nothing.
                if (!is_showDataDilog) {
                    if (pvCustomTime != null) {
                        pvCustomTime.show();
                    }
                } else {
                    ToastUtils.show("未到理赔出险日期");
                }
                break;
            case R.id.lly_claims_local:
                startActivityForResult(new Intent(IWantClaimsActivity.this, CitySelectActivity.class), REQUESTCODE);
                break;
            case R.id.rel_share:
                // Service chat starts only in the callback's onGranted, after checkPermission has
                // been asked for the storage, audio and camera permissions.
                checkPermission(new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startServiceChat(IWantClaimsActivity.this, "YOUR_SERVICE_CHAT_KEY", false, "", 0);
                    }
                }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case R.id.tv_claims_submit:
                isEmpty();
                break;

        }
    }


    //格式化日期
    private String getTime(Date date) {
        // Formats with the default time zone, so the text shows the chosen day as the device sees
        // it.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Needs st_Time and end_Time set and each split on '-' into numeric year, month and day. An
     * empty part would make Integer.valueOf throw, and parts after the third are ignored.
     */
    private void initCustomTimePicker() {
        int n_time;
        String current_time = DateUtils.getCurrentDate();
        n_time = DateUtils.compareDate(st_Time, current_time);
        // The picker is built only when compareDate(st_Time, today) is positive, i.e. the policy
        // started before today. Otherwise the date row only shows a toast and pvCustomTime stays null.
        if (DateUtils.compareDate(st_Time, current_time) > 0) {
            // 因为Calendar的月份Month ，有0-11
            // 如果采用 calendar.set起到效果，月份必须-1
            String start_year = "";
            String start_month = "";
            String start_day = "";
            if (!TextUtils.isEmpty(st_Time)) {
                String[] splitBegin = st_Time.split("\\-");
                for (int i = 0; i < splitBegin.length; i++) {
                    if (i == 0) {
                        start_year = splitBegin[0];
                    } else if (i == 1) {
                        start_month = splitBegin[1];
                    } else if (i == 2) {
                        start_day = splitBegin[2];
                    }
                }
            }

            String end_year = "";
            String end_month = "";
            String end_day = "";
            n_time = DateUtils.compareDate(end_Time, current_time);
            // The end bound is capped at today. If end_Time is after today (compareDate negative),
            // the current date is used, so the range is start to the earlier of end_Time and today.
            if (DateUtils.compareDate(end_Time, current_time) < 0) {
                // current_time is split the same way, so DateUtils.getCurrentDate must also return
                // a hyphen-separated date.
                String[] splitEnd = current_time.split("\\-");
                for (int i = 0; i < splitEnd.length; i++) {
                    if (i == 0) {
                        end_year = splitEnd[0];
                    } else if (i == 1) {
                        end_month = splitEnd[1];
                    } else if (i == 2) {
                        end_day = splitEnd[2];
                    }
                }
            } else if (!TextUtils.isEmpty(end_Time)) {
                String[] splitEnd = end_Time.split("\\-");
                for (int i = 0; i < splitEnd.length; i++) {
                    if (i == 0) {
                        end_year = splitEnd[0];
                    } else if (i == 1) {
                        end_month = splitEnd[1];
                    } else if (i == 2) {
                        end_day = splitEnd[2];
                    }
                }
            }
            //当前时间,默认按照现在的时候设置
            Calendar selectedDate = Calendar.getInstance();
            // getInstance then set(year, month, day) keeps the current time of day. A start month
            // of "07" becomes Integer.valueOf 7, minus 1, which is 6, Calendar's July.
            Calendar beginCalendar = Calendar.getInstance();
            beginCalendar.set(Integer.valueOf(start_year), Integer.valueOf(start_month) - 1, Integer.valueOf(start_day));
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(Integer.valueOf(end_year), Integer.valueOf(end_month) - 1, Integer.valueOf(end_day));
            // 时间选择器 ，自定义布局


            pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // 回调当前选中时间
                    tv_claims_time.setText(getTime(date));
                }
            }).setTitleText("日期选择").setDate(selectedDate).setRangeDate(beginCalendar, endCalendar).setLayoutRes(R.layout.pickerview_custom_time, new CustomLayoutListener() {
                @Override
                public void customLayout(View v) {
                    // pickerview_custom_time must contain tv_finish and iv_cancel, or findViewById
                    // returns null here.
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    tvFinish.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // pvCustomTime is read only when a button is tapped. That happens
                            // after show(), which onClick calls only once build() has returned and
                            // the field is set.
                            pvCustomTime.returnData();
                            pvCustomTime.dismiss();
                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomTime.dismiss();
                        }
                    });
                }
            }).setContentTextSize(18).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.2f).setOffset(0, 0, 0, 40, 0, -40).setOutSideCancelable(false).setDividerColor(0xFF24AD9D).build();
        } else {
            // Marking the flag stops both the delayed run in initView and later taps from trying
            // to build the picker again.
            is_showDataDilog = true;
            ToastUtils.show("未到理赔出险日期");
        }
    }
}
