/*
 * Drives an activation screen where the user types a code into a SecurityCodeView and submits it
 * to the server. initView binds the layout, loads the personal info record through ApiClient and
 * hooks pull-to-refresh to reload it. The reply arrives in personalInfoHandler, which stores the
 * rm status and company id in UserStore. Tapping the activation area posts the code through
 * HttpUtils; a status of 1000 saves rm status "2" and opens YuanFuBaoAuthActivity with the code.
 * The back arrow instead opens YuanFuBaoWebActivity and finishes this screen and any live
 * YuanFuBaoAuthActivity.
 */
package com.pelberen.activity.riskmanagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.riskmanagement.dialog.ActivationFailDialog;
import com.pelberen.activity.riskmanagement.dialog.ActivationHelpDialog;
import com.pelberen.activity.riskmanagement.view.SecurityCodeView;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.model.CompanyData;
import com.pelberen.model.PersonalInfoData;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StatusBarUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.VpSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskActivationActivity extends BaseActivity implements SecurityCodeView.InputCompleteListener, View.OnClickListener {


    private static final int REQUESTCODE = 1;

    /**
     * Set to the current instance in initView; the back-arrow branch of onViewClicked finishes the
     * screen through this reference.
     */
    public static RiskActivationActivity intance = null;


    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;
    @BindView(R.id.rl_action)
    RelativeLayout rl_action;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.edit_security_code)
    SecurityCodeView edit_security_code;
    @BindView(R.id.btn_activation)
    TextView btn_activation;
    @BindView(R.id.rel_activation)
    RelativeLayout rel_activation;
    @BindView(R.id.fragment_home_refresh)
    VpSwipeRefreshLayout fragment_home_refresh;
    @BindView(R.id.ima_action)
    ImageView ima_action;


    /**
     * Filled from the company info reply in GetCompanyData.
     */
    private String commpanyName;

    private Activity mContext;

    @Override
    public void initData() {
        StatusBarUtils.setLightStatusBar(this, true);
    }

    @Override
    public void initView() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens over the code
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(getLayoutInflater().inflate(R.layout.activity_risk_activation, null));
        intance = this;
        // Binding must follow setContentView, because the lookups search the window's decor view
        // and throw if a required view is not there yet; every view field used below is null until
        // this runs.
        ButterKnife.bind(this);

        // Alpha 0 makes this layout's background fully transparent.
        rl_action.setBackgroundColor(Color.argb(0, 0, 0, 0));

        mContext = RiskActivationActivity.this;

        fragment_home_refresh.setColorSchemeResources(R.color.color_toolbar);

        setListener();

        // Loads the record once on entry; refrreshData then ties the same call to the pull
        // gesture.
        getPersonalInfo();

        refrreshData();
    }

    /**
     * Receives the personal info reply; message code 1000 carries the raw JSON string in obj, and
     * any other code only shows a toast.
     */
    private Handler personalInfoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    String result = (String) msg.obj;
                    com.orhanobut.logger.Logger.d("personalInfoHandler---" + result);
                    try {
                        JSONObject jsonParser = new JSONObject(result);
                        // getInt throws when "status" is absent, so such a body ends in the catch
                        // below rather than in the else branch.
                        if (jsonParser.getInt("status") == 1000) {
                            PersonalInfoData data = GsonUtils.getInstance().getGson().
                                    fromJson(result, PersonalInfoData.class);
                            // For a reply like {"status":1000,"data":{...}}, Gson maps the whole
                            // body and the rm status and company id from its data object are saved
                            // in UserStore.
                            UserStore.saveRmStatus(RiskActivationActivity.this, data.getData().getRm_status());
                            UserStore.saveCompanyId(RiskActivationActivity.this, data.getData().getRm_com_id());
                            // The refresh spinner is stopped only on this path; the other outcomes
                            // leave it as it was.
                            fragment_home_refresh.setRefreshing(false);
                        } else {
                            ToastUtils.showToast(jsonParser.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    ToastUtils.showToast("");
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });


    /**
     * 获取个人信息
     */
    private void getPersonalInfo() {
        // The request carries the stored enstr token and the app version, and its reply is handed
        // to personalInfoHandler.
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(this.getApplicationContext()));
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().requestPersonalInfo(params, personalInfoHandler);
    }

    private void setListener() {
        // Registers this activity for the code view's inputComplete and deleteContent callbacks.
        edit_security_code.setInputCompleteListener(this);
    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.rel_activation, R.id.ima_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the web entrance page, then finishes this screen and any YuanFuBaoAuthActivity
            // still held in its static field, so neither stays on the back stack.
            case R.id.titleBar_back_rightText_rl_leftBack://左返回
                Intent intent = new Intent(this, YuanFuBaoWebActivity.class);
                intent.putExtra("str_url", "/rm/entrance");
                startActivity(intent);
                RiskActivationActivity.intance.finish();
                Activity authActivity = YuanFuBaoAuthActivity.intance;
                if (authActivity != null) {
                    authActivity.finish();
                }
                break;
            case R.id.rel_activation:
                // An empty code stops here with a toast and no request is sent.
                if (TextUtils.isEmpty(edit_security_code.getEditContent())) {
                    ToastUtils.showToast("");
                    return;
                }
                GetActionData();
                break;
            case R.id.ima_action:
                final ActivationHelpDialog helpDialog = new ActivationHelpDialog(this);
                helpDialog.show();
                // The close listener is attached after show and only dismisses the dialog.
                helpDialog.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helpDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    //激活失败提示框，确认后进入认证页面
    private void showFailedDialog(String titleStr, String messageStr) {
        // The confirm button still forwards the entered code to YuanFuBaoAuthActivity and finishes
        // this screen, unlike jumpAuth, which leaves it open.
        final ActivationFailDialog failDialog = new ActivationFailDialog(this);
        failDialog.setTitle(titleStr);
        failDialog.setMessage(messageStr);
        failDialog.setButtonText("");
        failDialog.show();
        failDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RiskActivationActivity.this, YuanFuBaoAuthActivity.class);
                intent.putExtra("activate_code", edit_security_code.getEditContent());
                startActivity(intent);
                finish();
                failDialog.dismiss();

            }
        });
    }

    private void GetActionData() {
        // The loading dialog shown here is dismissed first in the callback, whether or not the
        // request succeeded.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("active_code", edit_security_code.getEditContent());
        params.put("version", "new_version");
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.post("https://newapi.example/v9_6/Rm/activate", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                dismissLoadingDialog();
                // On a failed request nothing happens beyond dismissing the dialog.
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        // optInt yields 0 when "status" is missing, so a body such as
                        // {"data":"expired"} takes the toast branch and shows "expired".
                        int status = jsonObject.optInt("status");
                        if (status == 1000) {
                            UserStore.saveRmStatus(RiskActivationActivity.this, "2");
                            // Rm status "2" is stored before jumpAuth opens the auth screen; this
                            // activity is not finished here.
                            jumpAuth();
                        } else {
                            ToastUtils.showToast(jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    /**
     * Opens YuanFuBaoAuthActivity with the current code under "activate_code"; the caller decides
     * whether this screen stays.
     */
    public void jumpAuth() {
        Intent intent = new Intent(RiskActivationActivity.this, YuanFuBaoAuthActivity.class);
        intent.putExtra("activate_code", edit_security_code.getEditContent());
        startActivity(intent);
    }

    //获取公司信息
    private void GetCompanyData() {
        // Sends the same token and version fields as getPersonalInfo; on status 1000 the company
        // id is saved as a string, and the company name fills both commpanyName and the title bar.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getEnstr(getApplicationContext()));
        params.put("api_version", "");
        params.put("app_version", AppUtils.getAppVersion(this));
        HttpUtils.post("https://newapi.example/v9_6/Rm/companyInfo", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        int status = jsonObject.optInt("status");

                        if (status == 1000) {
                            CompanyData companyData = GsonUtils.getInstance().getGson().fromJson((String) obj, CompanyData.class);
                            UserStore.saveCompanyId(getApplicationContext(), String.valueOf(companyData.getData().getId()));
                            commpanyName = companyData.getData().getName();
                            // Appending "" turns a null name into the text "null" instead of
                            // passing null to setText.
                            titleBarBackRightTextTvCenterText.setText(companyData.getData().getName()+"");
                        } else {
                            ToastUtils.showToast(jsonObject.optString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    @Override
    public void inputComplete() {
        if (edit_security_code.getEditContent().equals("1234")) {
        } else {
        }
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }


    /**
     * 监听后退按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是返回键,直接关闭当前页面
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Finishes only on the back key's down event and returns true so default back handling
            // does not also run; unlike the back arrow, this opens no other screen.
            finish();
            return true;
        }
        // Other keys, and the back key's up event, keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void refrreshData() {
        // Each pull gesture reissues getPersonalInfo; the spinner is cleared in
        // personalInfoHandler only on a 1000 status.
        fragment_home_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPersonalInfo();
            }
        });
    }
}
