/*
 * Edits one profile field, chosen by the integer extra "type": 1 nickname, 2 phone, 3 email, 4
 * personal signature. initView reads the type and the PersonalInfoData.DataBean passed as an
 * extra, labels the screen and pre-fills the input. On confirm, onClick checks the text for that
 * type and sends it through ApiClient.updateUserInfo together with the stored enstr credential and
 * the app version. The phone case does not send anything and instead hands off to
 * PersonalPhoneAuthorActivity. upLoadPerfectInfoHandler receives the reply, sets RESULT_OK and
 * closes on status 1000, and hides the loading dialog on every reply.
 */
package com.pelberen.activity.mine.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 - 个人信息 - 修改昵称/电话/邮箱/个性签名
 */
public class PersonalResetNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1: 修改昵称
     * 2：修改电话
     * 3：修改邮箱
     * 4：修改个性签名
     */
    private int type;
    /**
     * Profile snapshot from the caller: it pre-fills the input, is the reference for the nickname
     * length rule, and is forwarded unchanged when the phone is changed.
     */
    private PersonalInfoData.DataBean mDataBean;
    private EditText edtInput;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Falls back to 1, the nickname case, when the caller passes no type.
        type = getIntent().getIntExtra("type", 1);
        // For types 1 to 4 the bean is read below without a null check, so callers must supply the
        // PersonalInfoData extra.
        mDataBean = (PersonalInfoData.DataBean) getIntent().getSerializableExtra("PersonalInfoData");
        setContentView(R.layout.activity_personal_reset_name);
        findViewById(R.id.rl_title_back).setOnClickListener(this); //标题栏返回
        TextView tv_back_title_name = (TextView) findViewById(R.id.tv_back_title_name);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        edtInput = (EditText) findViewById(R.id.edt_input);
        Button btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
        btn_comfirm.setOnClickListener(this); //确定按钮
        switch (type) {
            case 1:
                tv_back_title_name.setText("");
                tv_name.setText("");
                edtInput.setHint("");
                edtInput.setText(mDataBean.getNickname());
                break;
            case 2:
                tv_back_title_name.setText("");
                tv_name.setText("");
                // The phone number cannot be typed here. The field only shows the masked number,
                // and confirm moves on to the phone authorisation screen.
                edtInput.setEnabled(false);
                edtInput.setText(StringUtils.maskPhone(mDataBean.getTel()));
                btn_comfirm.setText("");
                break;
            case 3:
                tv_back_title_name.setText("");
                tv_name.setText("");
                edtInput.setHint("请输入正确的邮箱");
                edtInput.setText(mDataBean.getEmail());
                break;
            case 4:
                tv_back_title_name.setText("");
                tv_name.setText("");
                edtInput.setHint("请输入个性签名");
                edtInput.setText(mDataBean.getPersonal_sign());
                // Caps the signature at 30 characters while typing. Nickname and email have no
                // input filter and are only checked on confirm.
                edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});//最多输入30个字符
                break;
            default:
                break;
        }
    }

    /**
     * 判断输入是否合格
     */
    public boolean isSure() {
        if (TextUtils.isEmpty(edtInput.getText().toString().trim())) {
            ToastUtils.show("");
            return false;
        } else {
            String nickname = edtInput.getText().toString().trim();
            if (!nickname.equals(mDataBean.getNickname()) && nickname.length() > 7) {
                ToastUtils.show("昵称长度不得超过7个字符");
                return false;
            }
        }

        if (TextUtils.isEmpty(edtInput.getText().toString().trim())) {
            ToastUtils.show("");
            return false;
        } else {
            if (!StringUtils.isEmail(edtInput.getText().toString()) && !StringUtils.isValidEmail(edtInput.getText().toString().trim())) {
                ToastUtils.show("请输入正确的邮箱");
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm: //确定按钮
                switch (type) {
                    case 1: //修改昵称
                        // When no bean was passed, confirm does nothing.
                        if (mDataBean!=null) {
                            if (TextUtils.isEmpty(edtInput.getText().toString().trim())) {
                                ToastUtils.show("");
                            } else {
                                String nickname = edtInput.getText().toString().trim();
                                // A nickname longer than 7 characters is refused unless it equals
                                // the current one. For example, an unchanged 9-character nickname
                                // can still be submitted, while a new 8-character one only shows
                                // the length toast.
                                if (!nickname.equals(mDataBean.getNickname()) && nickname.length() > 7) {
                                    ToastUtils.show("昵称长度不得超过7个字符");
                                } else {
                                    // The loading dialog shown here is dismissed by
                                    // upLoadPerfectInfoHandler whatever the reply is.
                                    showLoadingDialog();
                                    Map<String, String> paramsMap = new HashMap<>();
                                    // Every update request carries the stored enstr credential
                                    // plus the api and app version, and only the one field being
                                    // edited.
                                    paramsMap.put("enstr", UserStore.getEnstr(this.getApplicationContext()));
                                    paramsMap.put("nickname", edtInput.getText().toString().trim());
                                    paramsMap.put("api_version", "");
                                    paramsMap.put("app_version", AppUtils.getAppVersion(this));
                                    ApiClient.getInstance().updateUserInfo(paramsMap, upLoadPerfectInfoHandler);
                                }
                            }
                        }
                        break;
                    case 2: //修改电话
                        // The bean is forwarded under the key mDataBean, and this screen finishes,
                        // so going back from the next screen skips it.
                        Intent intent = new Intent(PersonalResetNameActivity.this, PersonalPhoneAuthorActivity.class);
                        intent.putExtra("mDataBean", mDataBean);
                        startActivity(intent);
                        PersonalResetNameActivity.this.finish();
                        break;
                    case 3: //修改邮箱
                        if (mDataBean!=null) {
                            if (TextUtils.isEmpty(edtInput.getText().toString().trim())) {
                                ToastUtils.show("");
                            } else {
                                //判断邮箱格式
                                if (!StringUtils.isEmail(edtInput.getText().toString()) && !StringUtils.isValidEmail(edtInput.getText().toString().trim())) {
                                    ToastUtils.show("请输入正确的邮箱");
                                } else {
                                    // The address is accepted when either StringUtils.isEmail on
                                    // the raw text or isValidEmail on the trimmed text passes.
                                    // Only the trimmed value is sent.
                                    showLoadingDialog();
                                    Map<String, String> paramsMap = new HashMap<>();
                                    paramsMap.put("enstr", UserStore.getEnstr(this.getApplicationContext()));
                                    paramsMap.put("email", edtInput.getText().toString().trim());
                                    paramsMap.put("api_version", "");
                                    paramsMap.put("app_version", AppUtils.getAppVersion(this));
                                    ApiClient.getInstance().updateUserInfo(paramsMap, upLoadPerfectInfoHandler);
                                }
                            }
                        }
                        break;
                    case 4: //修改个性签名
                        if (mDataBean!=null) {
                            // The signature has no emptiness check, so a blank entry submits an
                            // empty personal_sign.
                            showLoadingDialog();
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("enstr", UserStore.getEnstr(this.getApplicationContext()));
                            paramsMap.put("personal_sign", edtInput.getText().toString().trim());
                            paramsMap.put("api_version", "");
                            paramsMap.put("app_version", AppUtils.getAppVersion(this));
                            ApiClient.getInstance().updateUserInfo(paramsMap, upLoadPerfectInfoHandler);
                        }
                        break;
                }
                break;
            case R.id.rl_title_back: //标题栏返回
                PersonalResetNameActivity.this.finish();
                break;
            default:
                break;
        }
    }


    /**
     * Created without an explicit Looper, so it runs on the thread that built the activity (the
     * main thread), and the UI calls in it are made there.
     */
    private Handler upLoadPerfectInfoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            // what 1000 carries the response body as a String in obj. Any other what is treated as
            // a failed request and only shows a toast.
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                com.orhanobut.logger.Logger.d("upLoadPerfectInfoHandler---" + json);
                try {
                    JSONObject result = new JSONObject(json);
                    // getInt throws JSONException when status is missing or not a number. That is
                    // only printed, and the dialog is still dismissed below.
                    if (result.getInt("status") == 1000) {
                        ToastUtils.show(result.optString("data"));
                        // Lets a caller that used startActivityForResult see that the update
                        // succeeded before this screen closes.
                        setResult(RESULT_OK);
                        PersonalResetNameActivity.this.finish();
                    } else {
                        ToastUtils.show(result.optString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show("");
            }
            dismissLoadingDialog();
            // Returning false lets the Handler also run its own handleMessage, which is the
            // default empty one here.
            return false;
        }
    });
}
