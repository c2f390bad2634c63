/*
 * Shows the signed-in user's profile: nickname, phone, bound bank card number and, when present,
 * the verified name and ID certificate. On each onStart of a logged-in user, getData sends tel and
 * enstr through ApiClient2, and the reply comes back to personalHandler on the main thread. A
 * status of 1000 is parsed by Gson into PersonalData and handed to setDataToUI. The loading dialog
 * opened in initView is closed by that handler whatever the reply was. Tapping the phone or bank
 * row opens the matching detail screen, or SMS login when nobody is signed in.
 */
package com.pelberen.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.net.ApiClient2;
import com.pelberen.model.PersonalData;
import com.pelberen.db.UserStore;
import com.pelberen.utils.GsonHelper;
import com.pelberen.utils.ToastUtil;
import com.pelberen.view.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的个人信息
 */
@SuppressWarnings("SpellCheckingInspection")
@ContentView(R.layout.activity_personal)
public class PersonalActivity extends BaseActivity {

    private static final String TAG = "PersonalActivity";

    @ViewInject(R.id.personal_tv_nickName)
    private TextView tv_nickName;
    @ViewInject(R.id.personal_tv_phone)
    private TextView tv_tel;
    @ViewInject(R.id.personal_tv_bankNum)
    private TextView tv_bankNum;
    @ViewInject(R.id.personal_identify_tv_name)
    private TextView tv_name;
    @ViewInject(R.id.personal_identify_tv_certificate)
    private TextView tv_certificate;
    @ViewInject(R.id.personal_show_identify)
    private LinearLayout ll_show_identify;

    /**
     * Opened in initView and closed only in personalHandler, so it stays up until a profile reply
     * arrives.
     */
    private LoadingDialog mLoadingData;



    @Override
    public void initView() {
        x.view().inject(this);
        this.initTitle("个人信息");
        mLoadingData = new LoadingDialog(this);
        mLoadingData.showLoading();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the profile is reloaded after the user comes back
        // from the phone or bank card screens; signed-out users send no request.
        if (UserStore.isLogin(this)) {
            getData(UserStore.getTel(this), UserStore.getEnstr(this));
        }
    }

    private void getData(String tel, String enstr) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", tel);
        map.put("enstr", enstr);
        ApiClient2.getInstance().requestPersonalInfo(map, personalHandler);
    }

    /**
     * Receives the reply to requestPersonalInfo: a what of 1000 means a response string arrived in
     * obj, and any other value is shown as network unavailable. Returning false lets the Handler's
     * own handleMessage run too.
     */
    private Handler personalHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message message) {
            if (message.what == 1000) {
                String result = (String) message.obj;
                Log.d(TAG, "personalHandler1---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server status is separate from message.what: a delivered reply whose
                    // status is not 1000 is only logged, leaving the views unchanged.
                    if (jsonObject.optInt("status") == 1000) {

                        PersonalData personalData = GsonHelper.getInstance().getGson().fromJson(result, PersonalData.class);
                        setDataToUI(personalData);
                    } else {
                        Log.d(TAG, "personalHandler2---" + jsonObject.optString("data"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog below is still dismissed.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show("网络不可用！");
            }
            mLoadingData.dismissLoading();
            return false;
        }
    });

    @Event(value = {R.id.personal_rl_phone, R.id.personal_rl_bankNum})
    private void getEvent(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.personal_rl_phone:
                if (UserStore.isLogin(this)) {
                    intent = new Intent(PersonalActivity.this, PersonalShowPhoneActivity.class);
                    intent.putExtra("tel", UserStore.getTel(this));
                    startActivity(intent);
                } else {
                    intent = new Intent(PersonalActivity.this, LoginSmsActivity.class);
                    // Passes this screen's marker to the login screen under startActivityFlag; the
                    // bank branch below sends the same pair.
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }
                break;
            case R.id.personal_rl_bankNum:
                if (UserStore.isLogin(this)) {
                    startActivity(new Intent(this, PersonalBindBankCardActivity.class));
                } else {
                    intent = new Intent(PersonalActivity.this, LoginSmsActivity.class);
                    intent.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 将personalData实体类填充到UI上
     *
     * @param personalData
     */
    private void setDataToUI(PersonalData personalData) {
        tv_nickName.setText(personalData.getData().getNickname());
        tv_tel.setText(personalData.getData().getTel());
        String certificate = personalData.getData().getCertificate();
        String name = personalData.getData().getName();
        String bank_num = personalData.getData().getBank_num();
        // A null bank number keeps whatever the view already shows rather than clearing it.
        if (bank_num != null) {
            tv_bankNum.setText(bank_num);
        }

        // The identity block is shown only when a certificate exists; a name without a certificate
        // is neither shown nor saved.
        if (certificate != null) {
            if (name != null) {
                tv_name.setText(name);
                // Saving the name lets the bank card screen prefill its holder field from
                // UserStore.
                UserStore.saveName(getApplicationContext(), name);
            }
            tv_certificate.setText(certificate);
            ll_show_identify.setVisibility(View.VISIBLE);

        } else {
            ll_show_identify.setVisibility(View.GONE);
        }
    }

    /**
     * 友盟页面跳转数据统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟页面跳转数据统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
