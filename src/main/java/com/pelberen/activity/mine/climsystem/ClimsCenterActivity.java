/*
 * Claims-center screen with four clickable entries across its title bar and body. Back finishes
 * the activity, and the service icon opens a chat once permissions are granted. The apply and
 * progress entries open GuidAndPhoneWebviewActivity with a link and a title when the user is
 * logged in, and LoginSmsActivity otherwise. onStart and onPause together time each visible
 * stretch and report it as an exposure event in whole seconds.
 */
package com.pelberen.activity.mine.climsystem;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.activity.enter.LoginSmsActivity;
import com.pelberen.db.UserStore;
import com.pelberen.utils.EventTracker;
import com.pelberen.utils.ServiceChatUtils;

/**
 * 理赔中心
 */
public class ClimsCenterActivity extends BaseActivity {


    /**
     * Set in onStart and read in onPause to measure how long the screen stayed up.
     */
    private long enterTime;
    private long outTime;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBarBackRightTextTvCenterText;
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBarBackRightTextRlLeftBack;
    @BindView(R.id.titleBar_back_rightText_tv_rightTextaa)
    ImageView titleBarBackRightTextTvRightTextaa;
    @BindView(R.id.rl_apply_clima)
    RelativeLayout rlApplyClima;
    @BindView(R.id.rl_query_progress)
    RelativeLayout rlQueryProgress;
    @BindView(R.id.tv_baige)
    TextView tvBaige;

    @Override
    public void initView() {
        setContentView(R.layout.activity_clims_center);
       ButterKnife.bind(this);
        titleBarBackRightTextTvCenterText.setText("理赔中心");
        // Bolds the text through the paint, leaving the typeface as it is.
        tvBaige.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        outTime = System.currentTimeMillis();
        long currentTimeMillis = System.currentTimeMillis();
        // 停留时长，单位秒，不足一秒按一秒计
        long timefream = currentTimeMillis - enterTime < 1000 ? 1 : (currentTimeMillis - enterTime) / 1000;
        // Sent on every pause; a pause and resume without a new onStart keeps the old enterTime,
        // so the next report counts from the earlier start.
        EventTracker.onEvent(this, "exposure", "insure_claim_claim_center_enter", "" + timefream);
    }

    @Override
    protected void onStart() {
        super.onStart();
        enterTime = System.currentTimeMillis();
    }

    @OnClick({R.id.titleBar_back_rightText_rl_leftBack, R.id.titleBar_back_rightText_tv_rightTextaa, R.id.rl_apply_clima, R.id.rl_query_progress})
    public void onViewClicked(View view) {
        // Built before the switch but used only by the two web-page cases.
        Intent intent = new Intent(this, GuidAndPhoneWebviewActivity.class);
        // The login state is read once per click, before the branch is chosen.
        boolean userLoginStatus = UserStore.isLogin(this);
        switch (view.getId()) {
            case R.id.titleBar_back_rightText_rl_leftBack://返回
                finish();
                break;
            case R.id.titleBar_back_rightText_tv_rightTextaa://客服
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.startChat(ClimsCenterActivity.this, "YOUR_CHAT_SERVICE_ID", false, "", 5);
                    }
                }, R.string.camera, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                break;
            case R.id.rl_apply_clima://申请报案
                if (userLoginStatus) {
                    // The web activity receives the page address and title as extras.
                    intent.putExtra("link", "https://m.claims.example/InsureClaim/index");
                    intent.putExtra("title", "申请理赔");
                    startActivity(intent);
                } else {
                    // When the user is not logged in, the login screen opens with the
                    // startActivityFlag extra, and this code does not open the requested page.
                    Intent intent1 = new Intent(this, LoginSmsActivity.class);
                    intent1.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent1);
                }

                break;
            case R.id.rl_query_progress://查询进度
                if (userLoginStatus) {
                    intent.putExtra("link", "https://m.claims.example/InsureClaim/progresses_list");
                    intent.putExtra("title", "查询进度");
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(this, LoginSmsActivity.class);
                    intent1.putExtra("startActivityFlag", "personalActivity");
                    startActivity(intent1);
                }

                break;
        }
    }
}
