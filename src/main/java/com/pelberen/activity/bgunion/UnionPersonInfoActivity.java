/*
 * Shows the league member's profile and the actions on their contract. getUserInfo posts the
 * stored token, and a reply with status 1000 is parsed into userInfo; setUIData then fills the
 * views and shows or hides the contract block, the preview link and the renew button. The click
 * handler reads the same userInfo, so bank-card and preview taps do nothing until it has loaded.
 * The bind-card screen and the renewal page are both started with request code 101, and a
 * RESULT_OK for that code reloads the profile.
 */
package com.pelberen.activity.bgunion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.mine.BGAllianceActivity;
import com.pelberen.callback.DataCallback;
import com.pelberen.db.UserStore;
import com.pelberen.pdf.PdfViewer;
import com.pelberen.model.UnionUserInfo;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.GsonUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.utils.imgutils.ImageLoader;
import com.pelberen.view.CircleImageView;
import com.pelberen.view.dialog.ConfirmDialog9;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟 - 个人信息
 */
public class UnionPersonInfoActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView ivHead;
    /**
     * Latest parsed profile. It is null until getUserInfo succeeds and is replaced on every
     * successful reload.
     */
    private UnionUserInfo userInfo;
    private TextView tvNickname;
    private TextView tv_phone;
    private TextView tv_national;
    private TextView level_of_edu;
    /**
     * Kept as a field so the permission callback reads the URL built during the same tap.
     */
    private String contract_url;
    private TextView tv_sex;
    private TextView tv_contract_look;
    private String contract_title;
    private View ll_contract;
    private View tvContract;
    /**
     * Set to the activity itself in initView, before any click or request uses it.
     */
    private Context mContext;

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        mContext = this;
        setContentView(R.layout.activity_union_person_info);
        findViewById(R.id.rl_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_back_title_name)).setText("个人信息");

        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_national = (TextView) findViewById(R.id.tv_national);
        level_of_edu = (TextView) findViewById(R.id.level_of_edu);
        ll_contract = findViewById(R.id.ll_contract);


        //我的银行卡
        findViewById(R.id.ll_my_bank_card).setOnClickListener(this);

        //我的合同
        //预览
        tv_contract_look = (TextView) findViewById(R.id.tv_contract_look);
        tv_contract_look.setOnClickListener(this);
        //下载
        findViewById(R.id.tv_contract_download).setOnClickListener(this);
        //续签合同
        tvContract = findViewById(R.id.tv_contract_renew);
        tvContract.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();

                break;
            case R.id.ll_my_bank_card:
                // The event is logged before the data check, so it is recorded even when the
                // profile has not loaded and nothing opens.
                EventTracker.onEvent(this, "联盟-我的银行卡页", "league_mybankcard", "");
                // Have_bank equal to "1" opens the card details; any other value, including null,
                // opens binding for result 101.
                if (userInfo != null && userInfo.getData() != null) {
                    //已绑定就跳转到我的银行卡信息
                    if ("1".equals(userInfo.getData().getHave_bank())) {
                        startActivity(new Intent(mContext, UnionMyBankCardActivity.class));
                    } else {
                        //否则跳转到绑定银行卡页面
                        startActivityForResult(new Intent(mContext, UnionBindBankCardActivity.class), 101);
                    }
                }
                break;
            case R.id.tv_contract_look:
                if (userInfo == null || userInfo.getData() == null) {
                    return;
                }
                // URL and title are rebuilt from the current profile on each tap. The title joins
                // contract id and extension, so id "C12" with ext ".pdf" gives "C12.pdf".
                contract_url = userInfo.getData().getFile();
                contract_title = userInfo.getData().getContract_id() + userInfo.getData().getExt();
                Logger.d("我的合同预览 - contract_url = " + contract_url);
                if (!StringUtils.isEmpty(contract_url)) {
                    // The base is joined directly, with no separator added, to a path that does
                    // not start with http.
                    if (!contract_url.startsWith("http")) {
                        contract_url = "https://m.insurer.example" + contract_url;
                    }
                    Logger.d("contract_url = " + contract_url);
                    // PdfViewer is only created inside onGranted, after both storage permissions
                    // pass the permission check.
                    checkPermission(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            new PdfViewer(UnionPersonInfoActivity.this, contract_url, contract_title, 1);
                        }
                    }, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ToastUtils.show("合同路径出错了！");
                }
                break;
            case R.id.tv_contract_download:
                // Declared final so the anonymous listener below can dismiss this same dialog.
                final ConfirmDialog9 dialog = new ConfirmDialog9(mContext, "我们将以邮件的形式把合同发送至您的邮箱，请注意查收！", "取消", "确定");
                dialog.show();
                dialog.setListener(new ConfirmDialog9.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(String vText) {
                        // An invalid address shows a toast and leaves the dialog open for
                        // correction; only a valid one is sent, and then the dialog closes.
                        if (!StringUtils.isEmail(vText)) {
                            ToastUtils.show("邮箱格式不正确");
                            return;
                        }
                        sendUserContract(vText);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_contract_renew:
                getContractRenew();
                break;
        }
    }

    /**
     * 设置界面
     */
    private void setUIData(UnionUserInfo userInfo) {
        // Without a data object, every view keeps its previous text and visibility.
        if (userInfo.getData() == null) {
            return;
        }
        ImageLoader.display(this, userInfo.getData().getHead_img_url(), ivHead);
        tvNickname.setText(userInfo.getData().getName());
        tv_phone.setText(userInfo.getData().getTel());
        String sex = userInfo.getData().getSex();
        tv_sex.setText(sex);
        tv_national.setText(userInfo.getData().getNation());
        level_of_edu.setText(userInfo.getData().getEducational_background());

        String file = userInfo.getData().getFile();
        if (!StringUtils.isEmpty(file)) {
            //合同有值的时候就显示
            ll_contract.setVisibility(View.VISIBLE);
        } else {
            //没有值的时候就隐藏。
            ll_contract.setVisibility(View.GONE);
        }
        //我的合同预览 - 隐藏显示
        String ext = userInfo.getData().getExt();
        // The match ignores case and includes the dot, so ".PDF" shows the preview link while
        // "pdf" or null hides it.
        if (".pdf".equalsIgnoreCase(ext)) {
            //文件类型为pdf的才能预览
            tv_contract_look.setVisibility(View.VISIBLE);
        } else {
            tv_contract_look.setVisibility(View.GONE);
        }
        String continueTime = userInfo.getData().getIs_continue_contract();
        // Only the exact string "0" hides renewal; null, empty or any other value shows the
        // button.
        if ("0".equals(continueTime)) {
            //不可续签时隐藏续签按钮
            tvContract.setVisibility(View.GONE);
        } else {
            tvContract.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the bind-card screen and the renewal page use request 101, so a successful return
        // from either one fetches the profile again.
        if (resultCode == RESULT_OK && requestCode == 101) {
            initData();
        }
    }

    //********** 请求联盟个人信息 ***********//
    private void getUserInfo() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getToken(this));
        HttpUtils.post("https://api.insurer.example/v9_6/League/getUserInfo", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                // The dialog is dismissed first, so it closes whether or not the request
                // succeeded.
                dismissLoadingDialog();
                Logger.d("联盟个人信息" + obj.toString());
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        Logger.d("返回参数" + object);
                        // A reply is parsed only when its status is 1000; setUIData then runs on
                        // the new object.
                        if (object.optInt("status") == 1000) {
                            Gson gson = GsonUtils.getInstance().getGson();
                            userInfo = gson.fromJson((String) obj, UnionUserInfo.class);
                            setUIData(userInfo);
                        } else {
                            // For other statuses, the server's data field is used as the error
                            // message.
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A transport failure is reported with a toast here; the other requests in
                    // this class stay silent when success is false.
                    ToastUtils.show("服务器异常");
                }
            }
        }, params);
    }


    //********** 续签合同 ***********//
    private void getContractRenew() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        // The token is read again on every call, so the current login is always the one sent.
        params.put("enstr", UserStore.getToken(mContext));
        HttpUtils.post("https://api.insurer.example/v9_6/League/signContract", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                dismissLoadingDialog();
                Logger.d("合同续签 = " + obj);
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        if (object.optInt("status") == 1000) {

                            // With status 1000, the data field is taken as the renewal page
                            // address and handed to BGAllianceActivity as "unin_url".
                            String unin_url = object.optString("data");
                            Intent intent = new Intent(UnionPersonInfoActivity.this, BGAllianceActivity.class);
                            intent.putExtra("unin_url", unin_url);
                            // It is started for result 101, so finishing it with RESULT_OK reloads
                            // the profile and updates the renew button.
                            startActivityForResult(intent, 101);

                        } else {
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }

    //********** 发送合同到邮箱 ***********//
    private void sendUserContract(String email) {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        params.put("enstr", UserStore.getToken(mContext));
        // The address comes from the dialog and has already passed StringUtils.isEmail.
        params.put("email", email);
        HttpUtils.post("https://api.insurer.example/v9_6/League/sendUserContract", new DataCallback() {
            @Override
            public void dataCallback(Object obj, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject object = new JSONObject((String) obj);
                        // Both branches toast the reply's data field, so the user sees the
                        // server's own message whether or not the status is 1000.
                        if (object.optInt("status") == 1000) {
                            ToastUtils.show("" + object.optString("data"));
                        } else {
                            ToastUtils.show("" + object.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, params);
    }
}
