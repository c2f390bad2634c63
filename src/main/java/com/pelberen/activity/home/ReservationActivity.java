/*
 * A reservation screen that shows a count and a praise number for the current user, takes a name
 * and phone number to submit, and offers a call button. initView binds the views with ButterKnife,
 * so the initData request and every handler that touches mTvCount, mTvPraiseNum or the edit fields
 * depend on it having run. Replies arrive on Handlers that act only when msg.what is 1000 and the
 * JSON status is 1000. A successful submit opens ReservationSucceedActivity and closes this
 * screen, and the call button goes through CallDialog and a CALL_PHONE check before callPhone.
 */
package com.pelberen.activity.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.db.UserStore;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.dialog.CallDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by ReservationActivity_ViewBinding when ButterKnife.bind runs in initView. These
     * fields must not be private, so that class can set them.
     */
    @BindView(R.id.woyaoyuyue_tv_count)
    TextView mTvCount;
    @BindView(R.id.woyaoyuyue_tv_praise_num)
    TextView mTvPraiseNum;
    @BindView(R.id.woyaoyuyue_edt_name)
    EditText mEdtName;
    @BindView(R.id.woyaoyuyue_edt_tel)
    EditText mEdtTel;
    private TextView tvTitle;
    /**
     * Used both when requesting CALL_PHONE and when routing the result in
     * onRequestPermissionsResult and permissionListener.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 2;
    @Override
    public void initView() {
        setContentView(R.layout.activity_woyaoyuyue);
        // Must follow setContentView, since the binding searches the decor view for the annotated
        // ids.
        ButterKnife.bind(this);
        findViewById(R.id.img_btn_activity_detail_back).setOnClickListener(this);
        findViewById(R.id.woyaoyuyue_btn_Yuyue).setOnClickListener(this);
        findViewById(R.id.ll_call).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_activity_detail_title);
        tvTitle.setText("");

    }

    @Override
    public void initData() {
        getInitData();
    }


    /**
     * Fetches the reservation info for the user identified by the stored enstr. woYaoYuYueHandler
     * fills the two counters from the reply.
     */
    public void getInitData(){
        Map<String,String> map = new HashMap<>();
        map.put("enstr", UserStore.getEnstr(this));
        ApiClient2.getInstance().getReservationInfo(map, woYaoYuYueHandler);
    }

    /**
     * On success it writes data.count and data.praise_num into the counters, and optInt makes a
     * missing value show as 0. getJSONObject throws when data is absent; the catch prints that and
     * leaves the counters unchanged. A what other than 1000 shows a toast.
     */
    private Handler woYaoYuYueHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what== 1000){
                String result = (String)msg.obj;
                com.orhanobut.logger.Logger.e(""+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status")==1000){
                        JSONObject dataObject = object.getJSONObject("data");
                        mTvCount.setText(""+dataObject.optInt("count"));
                        mTvPraiseNum.setText(""+dataObject.optInt("praise_num"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                ToastUtil.show("");
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Serves the three views given this listener in initView, told apart by view id.
        switch (v.getId()){
            case R.id.woyaoyuyue_btn_Yuyue:
                // isSure shows its own toast when it fails. The trimmed values sent are the same
                // ones it checked.
                if(isSure()){
                    upLoadData(mEdtName.getText().toString().trim(),mEdtTel.getText().toString().trim());
                }
                break;
            case R.id.ll_call:
                final CallDialog callDialog = new CallDialog(this);
                callDialog.show();
                callDialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        callDialog.dismiss();
                    }
                });
                callDialog.setOnCallClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The permission check runs before the dialog closes, and callPhone may
                        // start at once if the permission is already held.
                        checkPermissionCallPhone();
                        callDialog.dismiss();
                    }
                });
                break;
            case R.id.img_btn_activity_detail_back:
                finish();
                break;
        }
    }


    private void checkPermissionCallPhone(){
        // Below API 23 CALL_PHONE is granted at install, so callPhone runs directly. From API 23
        // on it runs at once only if the permission is held; otherwise a request is sent with
        // REQUEST_CODE_CALL_PHONE, and permissionListener takes over from the result.
        if (Build.VERSION.SDK_INT >= 23) {
            if (AndPermission.hasPermission(this, new String[]{Manifest.permission.CALL_PHONE})) {
                callPhone();
            } else {
                AndPermission.with(this).requestCode(REQUEST_CODE_CALL_PHONE)
                        .permission(new String[]{Manifest.permission.CALL_PHONE})
                        .send();
            }
        } else {
            callPhone();
        }
    }

    private void callPhone(){
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("")));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for REQUEST_CODE_CALL_PHONE go to AndPermission, which reports them to
        // permissionListener. Other codes go to the base class.
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_CALL_PHONE:
                    callPhone();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a permanent denial opens the settings dialog, whose message asks the user to
            // grant the phone permission there. A one-time denial does nothing, so the user can
            // tap the call button again.
            switch (requestCode) {
                case REQUEST_CODE_CALL_PHONE:
                    if (AndPermission.hasAlwaysDeniedPermission(ReservationActivity.this, deniedPermissions)) {
                        AndPermission.defaultSettingDialog(ReservationActivity.this, REQUEST_CODE_CALL_PHONE)
                                .setTitle("")
                                .setMessage("我们需要的拨打电话权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                .setPositiveButton("")
                                .show();
                    }
                    break;
            }
        }
    };

    /**
     * Checks the form in order: an empty trimmed name fails first, then the trimmed phone must
     * pass ApiClient2.isPhoneNumber. Each failure shows a toast and returns false.
     */
    public boolean isSure(){
        if (TextUtils.isEmpty(mEdtName.getText().toString().trim())) {
            ToastUtil.show("");
            return false;
        } else if (!ApiClient2.isPhoneNumber(mEdtTel.getText().toString().trim())) {
            ToastUtil.show("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Submits orderName and orderPhone with the user's enstr. The reply goes to upLoadHandler.
     */
    public void upLoadData(String orderName,String orderPhone){
        Map<String,String> map = new HashMap<>();
        map.put("enstr",UserStore.getEnstr(this));
        map.put("orderName",orderName);
        map.put("orderPhone",orderPhone);
        ApiClient2.getInstance().submitReservation(map, upLoadHandler);
    }

    /**
     * On success it opens ReservationSucceedActivity with one extra read from data and finishes
     * this screen, so Back does not return to the filled form. Any other status, or a JSON error,
     * leaves the form open for another try.
     */
    private Handler upLoadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1000){
                String result = (String)msg.obj;
                com.orhanobut.logger.Logger.e("upLoadHandler---"+result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("status")==1000){
                        JSONObject data = object.optJSONObject("data");
                        Intent intent = new Intent(ReservationActivity.this,ReservationSucceedActivity.class);
                        intent.putExtra("",data.optString(""));
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                ToastUtil.show("");
            }
            return false;
        }
    });
}
