/*
 * Shows a person's identity details in editable fields and lets the user pick an occupation and an
 * industry through picker dialogs. It then submits everything and starts a face-verification step.
 * initView binds the views, copies the launching Intent's extras into fields, and turns the
 * occupation and industry codes into display names through PickerDataSource. When the isback extra
 * is true, initData asks the server for the stored details, which overwrite the screen and the
 * date, occupation and industry fields. The upload button validates the inputs, then submitOrder
 * posts them. On success it chains into submitStartFace, which opens GroupWebActivity.
 */
package com.pelberen.activity.xinwang;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.activity.GroupWebActivity;
import com.pelberen.config.ApiUrls;
import com.pelberen.db.UserStore;
import com.pelberen.callback.DataCallback;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.HttpUtils;
import com.pelberen.view.PickerDataSource;
import com.pelberen.view.xinwang.PickerDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 身份信息预览
 */

public class IdentityPreviewActivity extends BaseActivity {

    /**
     * The bound view fields are filled in by IdentityPreviewActivity_ViewBinding when
     * ButterKnife.bind runs in initView, and are set back to null by its unbind.
     */
    @BindView(R.id.xinwang_identitypreview_name)
    EditText xinwangIdentitypreviewName;
    @BindView(R.id.xinwang_identitypreview_id)
    EditText xinwangIdentitypreviewId;
    @BindView(R.id.xinwang_identitypreview_address)
    EditText xinwangIdentitypreviewAddress;
    @BindView(R.id.xinwang_identitypreview_date)
    TextView xinwangIdentitypreviewDate;
    @BindView(R.id.xinwang_identitypreview_job_tv)
    TextView xinwangIdentitypreviewJobTv;
    @BindView(R.id.xinwang_identitypreview_industry_tv)
    TextView xinwang_identitypreview_industry_tv;
    @BindView(R.id.xinwang_identitypreview_phone)
    EditText xinwang_identitypreview_phone;
    @BindView(R.id.xinwang_identitypreview_phone_title)
    TextView xinwang_identitypreview_phone_title;

    /**
     * Points at the most recently initialised instance of this screen; initView assigns it.
     */
    public static IdentityPreviewActivity instance;

    /**
     * The two dates are never taken from a view: they come from the Intent or the server lookup
     * and are sent to submitOrder as they are; the date view only shows them joined by 至.
     */
    private String issued_date;//有效期开始时间
    private String expiry_date;//有效期结束时间
    private String id_no;//身份证号
    private String username;//姓名
    private String address;//地址
    /**
     * These hold codes, not display names. They come from the Intent, the server lookup or a
     * picker selection, and upload is refused while either is empty.
     */
    private String job_id; //职业
    private String industry_id; //行业

    /**
     * Filled from the edit fields when upload is pressed, then forwarded to GroupWebActivity by
     * submitStartFace; telephone first holds the Intent extra and is replaced at upload.
     */
    private String name;//姓名
    private String id;//身份证号
    private String telephone;//手机号
    /**
     * When true, leaving this screen reopens UploadIdentityActivity.
     */
    private boolean isback;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, since the binding looks up every view by
        // id in the content view.
        setContentView(R.layout.activity_identity_preview);
        ButterKnife.bind(this);
        initTitle("身份信息预览");
        instance = this;
        issued_date = getIntent().getStringExtra("issued_date");
        expiry_date = getIntent().getStringExtra("expiry_date");
        id_no = getIntent().getStringExtra("id_no");
        username = getIntent().getStringExtra("username");
        address = getIntent().getStringExtra("address");
        telephone = getIntent().getStringExtra("telephone");
        industry_id = getIntent().getStringExtra("industry_code");
        job_id = getIntent().getStringExtra("occupation_code");
        // The phone field is prefilled only when the extra is non-empty; otherwise it keeps its
        // layout text.
        if (!StringUtils.isEmpty(telephone)) {
            xinwang_identitypreview_phone.setText(telephone);
        }
        xinwangIdentitypreviewName.setText(username);
        xinwangIdentitypreviewId.setText(id_no);
        xinwangIdentitypreviewAddress.setText(address);
        xinwangIdentitypreviewDate.setText(issued_date + "至" + expiry_date);
        // Scans the whole job list and sets the text on every code match, so the last matching
        // entry wins; with no match the view keeps its layout text.
        if (!StringUtils.isEmpty(job_id)) {
            for (int i = 0; i < PickerDataSource.getJobs().size(); i++) {
                if (PickerDataSource.getJobs().get(i).getCode().equals(job_id)) {
                    String name = PickerDataSource.getJobs().get(i).getName();
                    xinwangIdentitypreviewJobTv.setText(name);
                }
            }
        }
        // Same lookup as for jobs, done against the industry list.
        if (!StringUtils.isEmpty(industry_id)) {
            for (int i = 0; i < PickerDataSource.getIndustries().size(); i++) {
                if (PickerDataSource.getIndustries().get(i).getCode().equals(industry_id)) {
                    String name = PickerDataSource.getIndustries().get(i).getName();
                    xinwang_identitypreview_industry_tv.setText(name);
                }
            }
        }

        isback = getIntent().getBooleanExtra("isback", false);

        // The title-bar back button uses the same rule as the hardware back key in onKeyDown.
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isback set, UploadIdentityActivity is started again, also with isback true,
                // before this screen finishes, so the user lands back on the upload step.
                if (isback) {
                    Intent intent = new Intent(IdentityPreviewActivity.this, UploadIdentityActivity.class);
                    intent.putExtra("isback", true);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The server lookup runs only for the isback path; otherwise the screen relies wholly on
        // the Intent extras.
        if (getIntent().getBooleanExtra("isback", false)) {
            CheckXinwangIsOpen();
        }
    }

    /**
     * One handler serves the industry row, the job row and the upload button, dispatched by view
     * id; the view binding registers it behind a debouncing listener.
     */
    @OnClick({R.id.xinwang_identitypreview_industry_ll, R.id.xinwang_identitypreview_job_ll, R.id.xinwang_identitypreview_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xinwang_identitypreview_industry_ll://行业
                // The listener is attached right after show. A selection shows the picked text,
                // closes the dialog and stores the code, which is what upload later sends.
                final PickerDialog pickerDialog = new PickerDialog(IdentityPreviewActivity.this, 2);
                pickerDialog.show();
                pickerDialog.setOnPickerSelectListener(new PickerDialog.OnPickerSelectListener() {
                    @Override
                    public void onPickerSelect(String text, String code) {
                        xinwang_identitypreview_industry_tv.setText(text);
                        pickerDialog.dismiss();
                        industry_id = code;
                    }
                });
                break;
            case R.id.xinwang_identitypreview_job_ll:
                final PickerDialog pickerDialog1 = new PickerDialog(IdentityPreviewActivity.this, 1);
                pickerDialog1.show();
                pickerDialog1.setOnPickerSelectListener(new PickerDialog.OnPickerSelectListener() {
                    @Override
                    public void onPickerSelect(String text, String code) {
                        xinwangIdentitypreviewJobTv.setText(text);
                        pickerDialog1.dismiss();
                        job_id = code;
                    }
                });
                break;

            case R.id.xinwang_identitypreview_upload:
                // The fields are read at submit time so user edits are what gets sent; the address
                // field is overwritten with the edited text.
                name = xinwangIdentitypreviewName.getText().toString();
                id = xinwangIdentitypreviewId.getText().toString();
                address = xinwangIdentitypreviewAddress.getText().toString();
                telephone = xinwang_identitypreview_phone.getText().toString();

                // Checks run in a fixed order and stop at the first empty value. For example, a
                // filled name with an empty ID number shows only the ID prompt, and nothing is
                // sent.
                if (StringUtils.isEmpty(name)) {
                    Toast.makeText(IdentityPreviewActivity.this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(id)) {
                    Toast.makeText(IdentityPreviewActivity.this, "请输入您的身份证号码", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(address)) {
                    Toast.makeText(IdentityPreviewActivity.this, "请输入您的通讯地址", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(telephone)) {
                    Toast.makeText(IdentityPreviewActivity.this, "请输入您需要开户的手机号", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(job_id)) {
                    Toast.makeText(IdentityPreviewActivity.this, "请选择您的职业", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isEmpty(industry_id)) {
                    Toast.makeText(IdentityPreviewActivity.this, "请选择您的行业", Toast.LENGTH_SHORT).show();
                } else {
                    // Argument order follows submitOrder's signature: ID number first, then the
                    // name.
                    submitOrder(id, name, address, issued_date, expiry_date, job_id, industry_id, telephone);
                }

                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(String id_no, String username, String address, String issued_date, String expiry_date, String job_code, String industry_code, String phone) {
        // The loading dialog is dismissed as the first step of the callback, so every response
        // path closes it.
        showLoadingDialog();
        // These four common parameters (token, platform, API version, app version) are sent by all
        // three requests on this screen.
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEncryptedToken(IdentityPreviewActivity.this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(IdentityPreviewActivity.this));

        // The identity keys match the extra names initView reads, such as occupation_code and
        // industry_code.
        map.put("id_no", id_no);
        map.put("username", username);
        map.put("address", address);
        map.put("issued_date", issued_date);
        map.put("expiry_date", expiry_date);
        map.put("occupation_code", job_code);
        map.put("industry_code", industry_code);
        map.put("telephone", phone);
        // 日志中不输出登录凭证
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("enstr");
        Logger.d("上传参数" + logMap.toString());
        HttpUtils.post(ApiUrls.SUBMIT_IDENTITY, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        final JSONObject json = new JSONObject((String) object);
                        Logger.d("返回参数" + json);
                        // Only status 1000 counts as accepted; any other status shows the
                        // response's data text as a toast.
                        if (json.optInt("status") == 1000) {
                            Toast.makeText(IdentityPreviewActivity.this, "身份证信息上传成功", Toast.LENGTH_SHORT).show();
                            // Face verification starts only after the identity upload is accepted,
                            // so the two requests always run one after the other.
                            submitStartFace();
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(IdentityPreviewActivity.this, json.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IdentityPreviewActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, map);
    }

    /**
     * 开始验证-人脸识别
     */
    private void submitStartFace() {
        // This request carries only the common parameters and no identity data.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEncryptedToken(IdentityPreviewActivity.this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(IdentityPreviewActivity.this));
        HttpUtils.post(ApiUrls.START_FACE, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        final JSONObject json = new JSONObject((String) object);
                        Logger.d("返回参数" + json);
                        if (json.optInt("status") == 1000) {
                            // The web screen is opened with the linkUrl taken from the response's
                            // data object.
                            String linkUrl = json.optJSONObject("data").optString("linkUrl");
                            // The web screen receives the link, a code of 1, and the name, ID
                            // number and phone captured at upload; this activity is not finished,
                            // so it stays underneath.
                            Intent intent = new Intent(IdentityPreviewActivity.this, GroupWebActivity.class);
                            intent.putExtra("group_activity_link", linkUrl);
                            intent.putExtra("group_activity_code", 1);
                            intent.putExtra("id_no", id);
                            intent.putExtra("name", name);
                            intent.putExtra("telephone", telephone);
                            startActivity(intent);
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(IdentityPreviewActivity.this, json.optString("data"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IdentityPreviewActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, map);

    }

    //查询新网开户的身份信息
    private void CheckXinwangIsOpen() {
        // Same request pattern as submitOrder: loading dialog, common parameters, and a log copy
        // without the token.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("enstr", UserStore.getEncryptedToken(IdentityPreviewActivity.this));
        map.put("platform", "2");
        map.put("api_version", "v9_6");
        map.put("app_version", AppUtils.getAppVersion(IdentityPreviewActivity.this));

        // 日志中不输出登录凭证
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("enstr");
        Logger.d("上传参数" + logMap.toString());
        HttpUtils.post(ApiUrls.CHECK_XINWANG_OPEN, new DataCallback() {
            @Override
            public void dataCallback(Object object, boolean success) {
                dismissLoadingDialog();
                if (success) {
                    try {
                        JSONObject json = new JSONObject((String) object);
                        Logger.d("返回参数" + json);
                        // On status 1000, every field is refilled from the response, replacing the
                        // Intent values and any edits. Dates and codes are also stored, so a later
                        // upload sends the server's values.
                        if (json.optInt("status") == 1000) {
                            String id_no = json.optJSONObject("data").optString("id_no");
                            String register_status = json.optJSONObject("data").optString("register_status");
                            String username = json.optJSONObject("data").optString("username");
                            String telephone = json.optJSONObject("data").optString("telephone");
                            issued_date = json.optJSONObject("data").optString("issued_date");
                            expiry_date = json.optJSONObject("data").optString("expiry_date");
                            String address = json.optJSONObject("data").optString("address");
                            job_id = json.optJSONObject("data").optString("occupation_code");
                            industry_id = json.optJSONObject("data").optString("industry_code");
                            xinwang_identitypreview_phone.setText(telephone);
                            xinwangIdentitypreviewName.setText(username);
                            xinwangIdentitypreviewId.setText(id_no);
                            xinwangIdentitypreviewAddress.setText(address);
                            xinwangIdentitypreviewDate.setText(issued_date + "至" + expiry_date);
                            // A register_status of "1" locks the phone field (no touch focus, no
                            // cursor) and labels it not editable; any other value unlocks it and
                            // labels it editable.
                            if (register_status.equals("1")) {
                                //新网开户完成了
                                xinwang_identitypreview_phone_title.setText("新网开户手机号(不可编辑)");
                                xinwang_identitypreview_phone.setFocusableInTouchMode(false);
                                xinwang_identitypreview_phone.setCursorVisible(false);
                            } else {
                                xinwang_identitypreview_phone_title.setText("新网开户手机号(可编辑)");
                                xinwang_identitypreview_phone.setFocusableInTouchMode(true);
                                xinwang_identitypreview_phone.setCursorVisible(true);
                            }

                            // Same code-to-name scans as in initView but without the empty check;
                            // a code that matches no entry leaves the text unchanged.
                            for (int i = 0; i < PickerDataSource.getJobs().size(); i++) {
                                if (PickerDataSource.getJobs().get(i).getCode().equals(job_id)) {
                                    String name = PickerDataSource.getJobs().get(i).getName();
                                    xinwangIdentitypreviewJobTv.setText(name);
                                }
                            }
                            for (int i = 0; i < PickerDataSource.getIndustries().size(); i++) {
                                if (PickerDataSource.getIndustries().get(i).getCode().equals(industry_id)) {
                                    String name = PickerDataSource.getIndustries().get(i).getName();
                                    xinwang_identitypreview_industry_tv.setText(name);
                                }
                            }
                        } else {
                            // Unlike the other two requests, a non-1000 status here shows its
                            // toast directly, without posting through a Handler.
                            Toast.makeText(IdentityPreviewActivity.this, json.optString("data"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(IdentityPreviewActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here, and it is consumed by returning true;
        // all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isback) {
                Intent intent = new Intent(IdentityPreviewActivity.this, UploadIdentityActivity.class);
                intent.putExtra("isback", true);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
