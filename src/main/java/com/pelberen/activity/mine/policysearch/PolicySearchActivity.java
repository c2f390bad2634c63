/*
 * Handles a policy query screen. The user opens a popup to choose a query type, whose index comes
 * back through mPaperTypeHandler, types the query text, and picks a start date and an optional end
 * date. The dates come from a DatePickerDialog that writes into a shared Calendar. On search,
 * checkInput checks type, text and start date in that order, then getPolicySearchData posts the
 * parameters through ApiClient. policySearchHandler either opens the result screen with the raw
 * JSON or shows the server's message.
 */
package com.pelberen.activity.mine.policysearch;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.db.UserStore;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.PolicyTypePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保单查询
 */
public class PolicySearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only as the log tag for the response body in policySearchHandler.
     */
    private static final String TAG = "3.0.0";

    private TextView tv_method, tv_startTime, tv_endTime;
    private EditText edt_queryMsg;
    private ImageView iv_method_arrow;

    /**
     * Empty until a type is picked in the popup; checkInput treats the empty string as "no type
     * chosen".
     */
    private String find_type = "";
    private PolicyTypePopup mPopupPaperType = null;

    /**
     * Shared between openDateDialog, which takes the dialog's initial date from it, and onDateSet,
     * which writes the picked date into it. After a start date is picked, the end-date dialog
     * therefore opens on that same day.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_policy_search);
        initTitle("\u4fdd\u5355\u67e5\u8be2");
        tv_method = (TextView) findViewById(R.id.policy_search_tv_queryMethod);
        tv_startTime = (TextView) findViewById(R.id.policy_search_tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.policy_search_tv_endTime);
        edt_queryMsg = (EditText) findViewById(R.id.policy_search_edt_queryMsg);
        iv_method_arrow = (ImageView) findViewById(R.id.policy_search_method_iv_arrow);
        findViewById(R.id.policy_search_btn_search).setOnClickListener(this);
        tv_method.setOnClickListener(this);
        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        iv_method_arrow.setOnClickListener(this);
        // The arrow's tag records popup state for onClick: 0 closed, 1 open.
        iv_method_arrow.setTag(0);
    }

    @Override
    public void initData() {
        // The popup reports a choice through mPaperTypeHandler. The dismiss listener resets the
        // arrow to state 0, so closing the popup by any means keeps the tag in step.
        mPopupPaperType = new PolicyTypePopup(this, mPaperTypeHandler, ClaimsTypeMapper.queryTypes);
        mPopupPaperType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTypeState(0);
            }
        });
    }

    /**
     * Sets the tag and the arrow image together; a state other than 0 or 1 changes nothing.
     */
    private void setTypeState(int state) {
        switch (state) {
            case 0:
                iv_method_arrow.setTag(0);
                iv_method_arrow.setImageResource(R.drawable.arrow_go_small);
                break;
            case 1:
                iv_method_arrow.setTag(1);
                iv_method_arrow.setImageResource(R.drawable.arrow_down_small);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.policy_search_btn_search:
                checkInput();
                break;
            case R.id.policy_search_tv_queryMethod:
                // The tag is unboxed from the Integer set by setTypeState, so a tap on the
                // query-type text toggles the popup between shown and dismissed.
                switch ((int) iv_method_arrow.getTag()) {
                    case 0:
                        setTypeState(1);
                        if (!(mPopupPaperType instanceof PopupWindow)) {
                            mPopupPaperType.showAsDropDown(tv_method);
                        } else {
                            VdsAgent.showAsDropDown((PopupWindow) mPopupPaperType, tv_method);
                        }
                        break;
                    case 1:
                        setTypeState(0);
                        if (mPopupPaperType != null && mPopupPaperType.isShowing()) {
                            mPopupPaperType.dismiss();
                        }
                        break;
                }
                break;
            case R.id.policy_search_tv_startTime:
                // Records which field the date callback should fill before the shared dialog
                // opens.
                isStartTime = true;
                openDateDialog();
                break;
            case R.id.policy_search_tv_endTime:
                isStartTime = false;
                openDateDialog();
                break;
        }
    }

    /**
     * 选择类型后返回信息
     */
    private Handler mPaperTypeHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 10001 carries an Integer index into ClaimsTypeMapper.queryTypes. The label
            // is shown to the user and the type key is kept for the request.
            if (msg.what == 10001) {
                int keyval = (Integer) msg.obj;
                String keyLabel = ClaimsTypeMapper.queryTypes.get(keyval).getTypeName();
                find_type = ClaimsTypeMapper.queryTypes.get(keyval).getTypeKey();
                tv_method.setText(keyLabel);
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    boolean isStartTime = false;

    // 打开 开始日期 与 结束日期
    private void openDateDialog() {
        DatePickerDialog dlg = null;
        dlg = new DatePickerDialog(this, -1, pInsureDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dlg.getWindow().setWindowAnimations(R.style.PopupAnimationCenter);
        // This local Calendar shadows the field; it is set to midnight today so the picker's
        // maximum excludes any later day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        DatePicker datePicker = dlg.getDatePicker();
        datePicker.setMaxDate(calendar.getTimeInMillis());
        if (!(dlg instanceof DatePickerDialog)) {
            dlg.show();
        } else {
            VdsAgent.showDialog(dlg);
        }
    }

    // 开始/结束日期选择回调
    private DatePickerDialog.OnDateSetListener pInsureDateListener = new DatePickerDialog.OnDateSetListener() {


        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Writes into the shared field calendar, which changeDate then formats.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            if (isStartTime) {
                changeDate(tv_startTime);
            } else {
                changeDate(tv_endTime);
            }
        }
    };

    private void changeDate(TextView textView) {
        // monthOfYear is zero-based in Calendar, so year y, month index 2, day 5 is written as
        // "y-03-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateval = format.format(calendar.getTime());
        textView.setText(dateval);
    }

    /**
     * Each missing input shows its own toast and stops the search; the end date is not required.
     */
    private void checkInput() {
        String find_word = edt_queryMsg.getText().toString();
        String startTime = tv_startTime.getText().toString();
        String endTime = tv_endTime.getText().toString();
        if (!find_type.equals("")) {
            if (find_word.length() > 0) {
                if (startTime.length() > 0) {
                    getPolicySearchData(find_type, find_word, startTime, endTime);
                } else {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u5f00\u59cb\u65e5\u671f");
                }
            } else {
                ToastUtils.show("\u8bf7\u8f93\u5165\u67e5\u8be2\u4fe1\u606f");
            }
        } else {
            ToastUtils.show("\u8bf7\u9009\u62e9\u67e5\u8be2\u65b9\u5f0f");
        }
    }

    private void getPolicySearchData(String find_type, String find_word, String startTime, String endTime) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        map.put("find_type", find_type);
        map.put("find_word", find_word);
        map.put("tb_s_time", startTime);
        // An empty end date has length 0, so tb_e_time is left out of the request.
        if (endTime.length() > 1) {
            map.put("tb_e_time", endTime);
        }
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));
        // The reply is delivered to policySearchHandler, which dismisses the loading dialog shown
        // above.
        ApiClient.getInstance().searchPolicy(map, policySearchHandler);
    }

    private Handler policySearchHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // what 1000 means a reply arrived. Inside it, a JSON status of 1000 opens
            // PolicySearchResultActivity with the whole body, and any other status shows the
            // "data" field as a toast. Any other what shows a network-error toast.
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Log.d(TAG, "policySearchHandler----- = " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    if (status == 1000) {
                        Intent intent = new Intent(PolicySearchActivity.this, PolicySearchResultActivity.class);
                        intent.putExtra("data", json);
                        startActivity(intent);
                    } else {
                        String msg1 = jsonObject.optString("data");
                        ToastUtils.show(msg1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
            }
            // Runs after every branch, including a JSON parse failure, so the loading dialog
            // always closes.
            dismissLoadingDialog();
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
