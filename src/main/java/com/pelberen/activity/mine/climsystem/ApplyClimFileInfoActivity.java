/*
 * Claim-entry screen where the user fills in policy time, accident details, bank card and contact
 * fields. initView inflates the layout and binds the views. initData registers a receiver for an
 * app-local bank-card broadcast and writes the card number it carries into the card-number field;
 * onDestroy unregisters that receiver. Every click goes through onViewClicked: back finishes, the
 * service and camera icons act only after the permission check grants, and the policy-time row
 * opens a date picker that shares the activity's Calendar. The electronic-policy, accident-type
 * and submit entries each show a short toast.
 */
package com.pelberen.activity.mine.climsystem;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.wallet.BankScanActivity;
import com.pelberen.listener.CalendarTextBinder;
import com.pelberen.utils.ServiceChatUtils;
import com.pelberen.view.dialog.BirthDatePickerDialog;

import java.util.Calendar;

/**
 * 申请理赔信息录入页面
 */
public class ApplyClimFileInfoActivity extends BaseActivity {


    /**
     * Filled by the generated binding when ButterKnife.bind runs in initView; every bound field
     * below is null until then.
     */
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_tv_rightTextaa)
    ImageView titleBar_back_rightText_tv_rightTextaa;
    @BindView(R.id.tv_insur_name)
    TextView tvInsurName;
    @BindView(R.id.tv_linit_qi)
    TextView tvLinitQi;
    @BindView(R.id.tv_linit_mo)
    TextView tvLinitMo;
    @BindView(R.id.btn_look_elec_policy)
    Button btnLookElecPolicy;
    @BindView(R.id.tv_policy_time)
    TextView tvPolicyTime;
    @BindView(R.id.rl_poilcy_time)
    RelativeLayout rlPoilcyTime;
    @BindView(R.id.tv_policy_type)
    TextView tvPolicyType;
    @BindView(R.id.rl_policy_type)
    RelativeLayout rlPolicyType;
    @BindView(R.id.ed_detail_accident)
    EditText edDetailAccident;
    @BindView(R.id.ed_open_bankcard)
    EditText edOpenBankcard;
    @BindView(R.id.ed_bank_brank)
    EditText edBankBrank;
    @BindView(R.id.ed_bankcard_num)
    EditText edBankcardNum;
    @BindView(R.id.imag_camer)
    ImageView imagCamer;
    @BindView(R.id.ed_bankcard_name)
    EditText edBankcardName;
    @BindView(R.id.ed_iphone)
    EditText edIphone;
    @BindView(R.id.ed_emil)
    EditText edEmil;
    @BindView(R.id.btn_subit)
    Button btnSubit;
    /**
     * A single Calendar kept for the activity's lifetime and handed to every new picker dialog and
     * text binder, so each opening of the picker works on the same instance rather than a fresh
     * one.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Request code for the bank-card scan; the scanned card number reaches this screen through the
     * broadcast handled by myBroadcastReceiver.
     */
    private static final int BANKCARD_FRONT = 5;

    @Override
    public void initData() {
        // The filter holds only this one custom action, so onReceive needs no other case.
        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("com.from.call.back.bank.front");//自己定义的广播
        // Registered as not exported: from API 33 by the flag, before it by the signature-level
        // permission the manifest declares, so only this app (or one signed with its key) can
        // deliver a broadcast to the receiver.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, intentFilter4, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, intentFilter4, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Runs on the main thread because it is registered without a handler, which lets it write
     * straight into the card-number field.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent != null)) {
                String action = intent.getAction();
                switch (action) {
                    case "com.from.call.back.bank.front"://银行卡正面识别结果
                        String type = intent.getStringExtra("type");
                        String bankCardNumber = intent.getStringExtra("bankCardNumber");
                        String bankName = intent.getStringExtra("bankName");
                        // Only the type and bank name are logged; the card number goes to the
                        // field alone.
                        com.orhanobut.logger.Logger.d(type + "--" + bankName + "--");
                        // A missing extra yields null, which the field shows as empty text.
                        edBankcardNum.setText(bankCardNumber);
                        break;
                }
            }
        }
    };

    /**
     * setContentView must come first because the binding searches the window's decor view, and the
     * title text can only be set once the fields are bound.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_apply_clim_file_info);
        ButterKnife.bind(this);
        titleBarBackRightTextTvCenterText.setText("申请理赔");
    }

    /**
     * One handler for all seven ids; the binding attaches a debouncing listener to each of those
     * views that forwards here.
     */
    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_tv_rightTextaa, R.id.btn_look_elec_policy, R.id.rl_poilcy_time, R.id.rl_policy_type, R.id.imag_camer, R.id.btn_subit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            case R.id.titleBar_back_rightText_tv_rightTextaa://客服
                // The chat starts only from onGranted, after audio, camera and both storage
                // permissions are granted.
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startChat(ApplyClimFileInfoActivity.this, "YOUR_CHAT_SERVICE_ID", false, "", 0);
                    }
                }, R.string.camera, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case R.id.btn_look_elec_policy://电子保单查看
                Toast.makeText(this, "查看电子保单", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_poilcy_time://保单时间
                // The binder is built from the shared calendar and the policy-time text view, then
                // passed to the dialog along with that same calendar.
                CalendarTextBinder calendarTextBinder = new CalendarTextBinder(calendar, tvPolicyTime);
                BirthDatePickerDialog birthDatePickerDialog = new BirthDatePickerDialog(this, calendarTextBinder, calendar);
                birthDatePickerDialog.configure(6, 0);
                birthDatePickerDialog.show();
                break;
            case R.id.rl_policy_type://选择出险类型
                Toast.makeText(this, "出险类型", Toast.LENGTH_SHORT).show();
                break;
            case R.id.imag_camer://相机
                // The toast appears on every tap, before and regardless of the permission outcome.
                Toast.makeText(this, "识别银行卡", Toast.LENGTH_SHORT).show();
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Launched only after the permissions are granted; BANKCARD_FRONT marks
                        // the request.
                        startActivityForResult(new Intent(ApplyClimFileInfoActivity.this, BankScanActivity.class), BANKCARD_FRONT);
                    }
                }, R.string.camera, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", Manifest.permission.CAMERA);

                break;
            case R.id.btn_subit://提交
                Toast.makeText(this, "提交", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so both calls must stay
        // in step.
        unregisterReceiver(myBroadcastReceiver);
    }
}
