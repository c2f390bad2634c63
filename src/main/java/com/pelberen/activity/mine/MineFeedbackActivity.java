/*
 * Collects a feedback message and a phone number or email, checks both, and posts them with the
 * stored enstr token and fixed platform and version fields. The bound views route four clickable
 * ids to onViewClicked. Besides submitting, that method opens the common-questions screen and a
 * confirm dialog that hands a support number to the phone dialer. The request result comes back as
 * a Message to SubMitfeedbacksHandler, which toasts the outcome, closes the screen on success and
 * then dismisses the loading dialog started by SubMitFeedback.
 */
package com.pelberen.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.db.UserStore;
import com.pelberen.net.ApiClient;
import com.pelberen.utils.AppUtils;
import com.pelberen.utils.InputValidator;
import com.pelberen.utils.StringUtils;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.dialog.CallDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息反馈
 */

public class MineFeedbackActivity extends BaseActivity {
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_tv_rightText)
    TextView titleBarBackRightTextTvRightText;
    @BindView(R.id.ed_mine_contont)
    EditText edMineContont;
    @BindView(R.id.ed_fb_tel_mail)
    EditText edFbTelMail;
    @BindView(R.id.rl_fb_submit)
    RelativeLayout rlFbSubmit;
    @BindView(R.id.tv_tell)
    TextView tvTell;
    private static final int ONANCTIVITYRESULT_EDIT_RESULT = 2;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_feedback);
        // Binding must follow setContentView, because the binding searches the window's decor view
        // and fails on any required id that is missing.
        ButterKnife.bind(this);
        titleBarBackRightTextTvRightText.setText("常见问题");
        titleBarBackRightTextTvCenterText.setText("意见反馈");

    }

    @Override
    public void initData() {
    }

    /**
     * Built with no explicit Looper on the thread that constructs the activity, so its messages
     * are handled on the main looper.
     */
    private Handler SubMitfeedbacksHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // A what of 1000 means msg.obj carries the reply body as a String; any other what is
            // reported as a network error.
            if (msg.what == 1000) {
                String obj = (String) msg.obj;
                Log.d("MineFeedbackActivity", "MineFeedbackHandler----- " + obj);
                // A null body skips parsing and only dismisses the dialog. A JSON parse failure is
                // printed and likewise leaves the screen open.
                if (obj != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        int status = jsonObject.optInt("status");
                        // Status 1000 closes the screen; any other status shows the reply's data
                        // field as a toast and keeps the form for another try.
                        if (status == 1000) {
                            ToastUtils.show("提交成功");
                            MineFeedbackActivity.this.finish();
                        } else {
                            String data = jsonObject.optString("data");
                            ToastUtils.show(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                ToastUtils.showError("网络连接错误");
            }
            dismissLoadingDialog();

            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_tv_rightText, R.id.rl_fb_submit, R.id.tv_tell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack:
                this.finish();
                break;
            case R.id.titleBar_back_rightText_tv_rightText:
                startActivity(new Intent(MineFeedbackActivity.this, CommonQuestActivity.class));
                break;
            case R.id.rl_fb_submit:
                // The content must be non-empty, and the contact must pass either the mobile check
                // or the email check. The content is checked first, so an empty message is
                // reported even when the contact is also invalid.
                String contentString = edMineContont.getText().toString();
                String mobileString = edFbTelMail.getText().toString();
                if (TextUtils.isEmpty(contentString)) {
                    ToastUtils.showError("请输入您的问题描述");
                } else {
                    if (StringUtils.isMobile(mobileString) || InputValidator.isEmail(mobileString)) {
                        SubMitFeedback(contentString, mobileString);
                    } else {
                        ToastUtils.showError("请输入正常的电话号码或者邮箱");
                    }
                }
                break;
            case R.id.tv_tell:
                // The dialog is shown first and its buttons wired after; cancel only dismisses it.
                final CallDialog dialog = new CallDialog(MineFeedbackActivity.this, "4000-000-000");
                dialog.show();
                dialog.setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still places the call, and no call permission is needed.
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Starts the loading dialog that the handler later dismisses, then sends the text as content
     * and the contact as link. The reply arrives on SubMitfeedbacksHandler.
     */
    private void SubMitFeedback(String contentString, String mobileString) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        String enstr = UserStore.getEnstr(this);
        params.put("enstr", enstr);
        params.put("content", contentString);
        params.put("link", mobileString);
        params.put("platform", "2");
        params.put("api_version", "v9_6");
        params.put("app_version", AppUtils.getAppVersion(this));
        ApiClient.getInstance().submitFeedback(params, SubMitfeedbacksHandler);
    }
}
