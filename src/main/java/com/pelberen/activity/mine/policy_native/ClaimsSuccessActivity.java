/*
 * Shows the result of a submitted claim, with the message and time passed as "msg" and "time"
 * extras. The title bar offers a back button and a customer-service button. The service button
 * first asks for storage, audio and camera permissions and opens the chat only when they are
 * granted. The home button closes both the claim form screen, held in IWantClaimsActivity's static
 * "intance" field, and this screen.
 */
package com.pelberen.activity.mine.policy_native;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ServiceChatUtils;

/**
 * 理赔申请成功
 */
public class ClaimsSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleBar_back_rightText_rl_leftBack)
    RelativeLayout titleBar_back_rightText_rl_leftBack;
    @BindView(R.id.rel_share)
    RelativeLayout rel_share;
    @BindView(R.id.titleBar_back_rightText_tv_centerText)
    TextView titleBar_back_rightText_tv_centerText;
    @BindView(R.id.img_title_share)
    ImageView img_title_share;
    @BindView(R.id.tv_claims_success_msg)
    TextView tv_claims_success_msg;
    @BindView(R.id.tv_claims_success_time)
    TextView tv_claims_success_time;
    @BindView(R.id.tv_claims_success_home)
    TextView tv_claims_success_home;
    private String str_time,str_msg;

    @Override
    public void initData() {
        // Uses the strings that initView reads, so it relies on initView having run first. A
        // missing extra leaves its text view empty.
        tv_claims_success_msg.setText(str_msg);
        tv_claims_success_time.setText(str_time);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_claims_success);
        ButterKnife.bind(this);
        // The extras are read right after binding, before initTitle and setListener run.
        str_time=getIntent().getStringExtra("time");
        str_msg=getIntent().getStringExtra("msg");
        initTitle();
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭
            case R.id.titleBar_back_rightText_rl_leftBack:
                finish();
                break;
            //客服
            case R.id.rel_share:
                // Only onGranted is overridden, so a denied permission never opens the chat.
                BaseActivity.PermissionCallback Callback = new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ServiceChatUtils.open(ClaimsSuccessActivity.this, "", false, "", 0);
                    }
                };
                // R.string.camera is passed as the text shown for the permission request, covering
                // all four permissions together.
                checkPermission(Callback, R.string.camera, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA);
                break;
            case R.id.tv_claims_success_home:
                //关闭理赔申请页面
                IWantClaimsActivity.intance.finish();
                finish();
                break;
        }
    }
    //初始化标题
    private void initTitle() {
        // Unlike the city selection screen, the share slot is visible here and serves as the
        // customer-service button.
        rel_share.setVisibility(View.VISIBLE);
        titleBar_back_rightText_tv_centerText.setText("");
        titleBar_back_rightText_tv_centerText.setTextColor(getResources().getColor(R.color.gray_333333));
        img_title_share.setImageResource(R.drawable.ic_claims_kf);
    }
    //事件监听
    private void setListener() {
        titleBar_back_rightText_rl_leftBack.setOnClickListener(this);
        rel_share.setOnClickListener(this);
        tv_claims_success_home.setOnClickListener(this);
    }
}
