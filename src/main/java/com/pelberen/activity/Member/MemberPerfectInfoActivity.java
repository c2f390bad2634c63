/*
 * Collects a member's name, certificate type and number, and email, and submits them to open a
 * privileged membership. initData loads the member's saved details from the server into the form.
 * Every resume fetches a separate user id and, if the account is not yet authorized, opens an
 * authorization web page once. The save button validates the fields, then sends them with that id
 * and the stored order number; a success response opens the success screen. When the intent marks
 * the step as mandatory, both the title back button and the hardware back key are blocked.
 */
package com.pelberen.activity.Member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.ActivityDetailActivity;
import com.pelberen.net.ApiClient;
import com.pelberen.db.UserStore;
import com.pelberen.model.CunnarUseridData;
import com.pelberen.model.PerfectInfoData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.IdCardValidator;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.LimitEditText;
import com.pelberen.view.dialog.CertificateTypeDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberPerfectInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.personal_info_edt_name)
    LimitEditText edt_name;
    @BindView(R.id.personal_info_tv_certificate_type)
    TextView tv_certificate_type;
    @BindView(R.id.personal_info_edt_certificate_number)
    EditText edt_certificate_number;
    @BindView(R.id.personal_info_edt_email)
    EditText edt_email;
    private PerfectInfoData infoData = null;
    /**
     * Certificate type code sent on save. It starts at 1, is replaced by the server's saved type,
     * and is then replaced by any choice made in the type dialog.
     */
    private int zj_type=1;
    /**
     * Sent as cun_user_id on save. It is first taken from the intent extra, which leaves it null
     * when the extra is absent, and is overwritten once the id lookup reports an authorized
     * account.
     */
    private String cun_user_id="";
    private RelativeLayout rl_back;
    /**
     * True when the caller marked this step as mandatory; the title back button then stays hidden
     * and the back key is swallowed.
     */
    private boolean IsMand;
    /**
     * Keeps the authorization page from opening more than once. It is never reset, so a second
     * unauthorized result after returning from that page only dismisses the loading dialog.
     */
    private boolean authPageOpened;

    @Override
    public void initView() {
        setContentView(R.layout.activity_member_perfect_info);
        ButterKnife.bind(this);
        findViewById(R.id.personal_info_rl_certificate_type).setOnClickListener(this);
        findViewById(R.id.activity_info_btn_save).setOnClickListener(this);
        TextView tv_back_title_name = (TextView) findViewById(R.id.tv_back_title_name);
        rl_back = (RelativeLayout) findViewById(R.id.rl_title_back);
        rl_back.setOnClickListener(this);
        // Hidden here and shown again below only when the step is optional.
        rl_back.setVisibility(View.GONE);
        tv_back_title_name.setText("开通特权会员");
        cun_user_id=getIntent().getStringExtra("cun_user_id");
        IsMand=getIntent().getBooleanExtra("isMand",false);
        com.orhanobut.logger.Logger.e("order_num:"+cun_user_id);
        // Blocks typed spaces in the name field.
        setEditTextInhibitInputSpace(edt_name);
        if(!IsMand)
        {
            rl_back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
    getPerfectInfo();
    }
    private void getPerfectInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // The stored enstr value goes with each request in this screen, together with the API and
        // app versions.
        map.put("enstr", UserStore.getEnstr(getApplicationContext()));
        map.put("api_version", "v8_7");
        map.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getPerfectInfo(map, perfectInfoHandler);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the authorization page, so an id granted
        // there is picked up without restarting the screen.
        getCunnarUserid();
    }
    /**
     * 获取存证云userid
     */
    private void getCunnarUserid() {
        showLoadingDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("enstr", UserStore.getEnstr(getApplicationContext()));
        maps.put("platform", 2 + "");
        maps.put("api_version", "v8_7");
        maps.put("app_version", AppUtils.getVersionName(this));
        ApiClient.getInstance().getCunnarUserid(maps, cunnarUseridHandler);
    }
    private Handler cunnarUseridHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // A msg.what of 1000 marks a completed request whose body arrives as a String; any
            // other value is reported as a network error.
            if (msg.what == 1000) {
                //请求成功
                String cunnarUseridResult = (String) msg.obj;
                com.orhanobut.logger.Logger.e("cunnarUseridHandler---" + cunnarUseridResult);
                try {
                    JSONObject cunnarUseridResultObject = new JSONObject(cunnarUseridResult);
                    // A body status other than 1000 shows the response's data field as the error
                    // text.
                    if (cunnarUseridResultObject.getInt("status") == 1000) {
                        CunnarUseridData cunnarUseridData = GsonUtils.getInstance().getGson()
                                .fromJson(cunnarUseridResult, CunnarUseridData.class);
                        // A statusCode of 0 means the account is authorized and an id is
                        // available. Any other value opens the authorization page once per screen,
                        // and cun_user_id keeps its earlier value.
                        if (cunnarUseridData.getData().getStatusCode() == 0) {
                            cun_user_id=cunnarUseridData.getData().getCun_user_id();
                        } else if (!authPageOpened) {
                            authPageOpened = true;
                            //未授权，跳转webView授权
                            String authUrl = cunnarUseridData.getData().getAuthUrl();
                            Intent intent=new Intent();
                            intent.setClass(MemberPerfectInfoActivity.this,ActivityDetailActivity.class);
                            intent.putExtra("title_name","存证云帐号授权");
                            // pop=1 is appended to the URL the server returned before that URL is
                            // handed to the web page screen.
                            intent.putExtra("link",authUrl+"&pop=1");
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showToast(cunnarUseridResultObject.optString("data"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the dialog is still dismissed below.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
            }
            // Reached on success, error status, JSON failure and network error alike, so the
            // loading dialog shown by getCunnarUserid is closed.
            dismissLoadingDialog();
            return false;
        }
    });
    private Handler perfectInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                //请求成功
                String activity_result = (String) msg.obj;
                com.orhanobut.logger.Logger.e("perfectInfoHandler---" + activity_result);
                try {
                    JSONObject activity_object = new JSONObject(activity_result);
                    if (activity_object.getInt("status") == 1000) {
                        //成功回调
                        infoData= GsonUtils.getInstance().getGson().fromJson(activity_result, PerfectInfoData.class);
                        setDataToUI(infoData);
                    } else {
                        ToastUtils.showToast(activity_object.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showToast("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });


    private void setDataToUI(PerfectInfoData infoData) {
        if (!TextUtils.isEmpty(infoData.getData().getName())) {
        edt_name.setText(infoData.getData().getName());
        }
        // zj_type arrives as a string. It is parsed and kept so that saving without opening the
        // dialog resends it. Example: "3" sets zj_type to 3 and shows the label from get_$3.
        zj_type=Integer.valueOf(infoData.getData().getZj_type());
        switch (Integer.valueOf(infoData.getData().getZj_type()))
        {
            case 1:
                tv_certificate_type.setText(infoData.getData().getZj_type_item().get_$1());
                break;
            case 2:
                tv_certificate_type.setText(infoData.getData().getZj_type_item().get_$2());
                break;
            case 3:
                tv_certificate_type.setText(infoData.getData().getZj_type_item().get_$3());
                break;
            case 4:
                tv_certificate_type.setText(infoData.getData().getZj_type_item().get_$4());
                break;
            case 5:
                tv_certificate_type.setText(infoData.getData().getZj_type_item().get_$5());
                break;
            case 6:
                tv_certificate_type.setText(infoData.getData().getZj_type_item().get_$6());
                break;
            // A code outside 1 to 6 shows a placeholder label, while zj_type still holds that code
            // and is submitted unchanged.
            default:
                tv_certificate_type.setText("请选择");
                break;
        }


        // Empty values leave the field untouched, so blanks from the server do not erase text
        // typed before the response arrived.
        if (!TextUtils.isEmpty(infoData.getData().getCertificate())) {
        edt_certificate_number.setText(infoData.getData().getCertificate());
        }
        if (!TextUtils.isEmpty(infoData.getData().getEmail())) {
        edt_email.setText(infoData.getData().getEmail());
        }
    }

    @Override
    @Instrumented

    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.personal_info_rl_certificate_type:
                // A new dialog is built on each tap. The listener is attached after show(), and it
                // replaces both the shown label and the numeric code with the choice.
                final CertificateTypeDialog certificateTypeDialog=new CertificateTypeDialog(this);
                certificateTypeDialog.show();
                certificateTypeDialog.setOnCertificateTypeSelectListener(new CertificateTypeDialog.OnCertificateTypeSelectListener() {
                    @Override
                    public void onCertificateTypeSelect(String certificateType, int zjType) {
                        tv_certificate_type.setText(certificateType);
                        zj_type=zjType;
                        certificateTypeDialog.dismiss();
                    }
                });
                break;
            case R.id.activity_info_btn_save:
                // Nothing is sent unless every check in isSure passes.
                if(isSure())
                {
                    showLoadingDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("enstr", UserStore.getEnstr(getApplicationContext()));
                    map.put("platform", 2 + "");
                    // order_num comes from local storage, not from this screen's intent.
                    map.put("order_num", UserStore.getOrderNum(getApplicationContext()));
                    map.put("name",edt_name.getText().toString().trim());
                    map.put("zj_type",""+ zj_type);
                    map.put("certificate",edt_certificate_number.getText().toString().trim());
                    map.put("email",edt_email.getText().toString().trim());
                    // This can still be the intent value, or null, if the lookup has not yet
                    // reported an authorized account.
                    map.put("cun_user_id", cun_user_id);
                    map.put("api_version", "v8_7");
                    map.put("app_version", AppUtils.getVersionName(getApplicationContext()));
                    com.orhanobut.logger.Logger.e("order_num:" + UserStore.getOrderNum(getApplicationContext())+"name:"+edt_name.getText().toString().trim()+
                    "zj_type:"+zj_type+"certificate:"
                            +edt_certificate_number.getText().toString().trim()+
                            "email:"+edt_email.getText().toString().trim());
                    ApiClient.getInstance().upLoadMemberPerfectInfo(map, upLoadMemberPerfectInfoHandler);
                }
                break;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In mandatory mode the back press is consumed and a reminder is shown, so the back key
        // cannot leave the screen.
        if (IsMand&&keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ToastUtils.showToast("请填写完整信息");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Checks run in order and stop at the first failure, each with its own toast. Name,
     * certificate number and email must be non-empty after trimming. The number must then pass
     * IdCardValidator when the displayed type is the identity card label. Finally, the email must
     * pass StringUtils.isEmail.
     */
    public boolean isSure()
    {
        if(TextUtils.isEmpty(edt_name.getText().toString().trim())) {
            ToastUtils.showToast("请输入姓名");
            return false;}
        if(TextUtils.isEmpty(edt_certificate_number.getText().toString().trim())) {
            ToastUtils.showToast("请输入证件号码");
            return false;}
        if(TextUtils.isEmpty(edt_email.getText().toString().trim())) {
            ToastUtils.showToast("请输入邮箱");
            return false;}
        // This check keys on the label text, not on zj_type.
        if(tv_certificate_type.getText().toString().equals("身份证")&&!IdCardValidator.isValid(edt_certificate_number.getText().toString().trim())){
            ToastUtils.showToast("身份证号格式不正确");
            return false;
        }
        if(!StringUtils.isEmpty(edt_email.getText().toString())&&!StringUtils.isEmail(edt_email.getText().toString().trim())){
            ToastUtils.showToast("请输入正确的邮箱");
            return false;
        }
        return true;
    }
    private Handler upLoadMemberPerfectInfoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                //请求成功
                String vip_status_result = (String) msg.obj;
                com.orhanobut.logger.Logger.e("upLoadPerfectInfoHandler---" + vip_status_result);
                try {
                    JSONObject vipStatusObject = new JSONObject(vip_status_result);
                    // On status 1000 the success screen opens. Any other status shows the server
                    // message and also closes this screen.
                    if (vipStatusObject.getInt("status") == 1000) {
                        startActivity(new Intent(MemberPerfectInfoActivity.this,MemberOpenSucceedActivity.class));
                        finish();
                    } else {
                        ToastUtils.showToast(vipStatusObject.optString("data"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A network failure keeps the screen open with the entered data, so the user can
                // try again.
                ToastUtils.showToast("网络连接错误");
            }
            dismissLoadingDialog();
            return false;
        }
    });
    /**
     * Installs a filter that drops an insertion made of exactly one space. Text that contains
     * spaces, such as a pasted "a b", passes unchanged because returning null keeps the source.
     * setFilters replaces any filters already on the view.
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
