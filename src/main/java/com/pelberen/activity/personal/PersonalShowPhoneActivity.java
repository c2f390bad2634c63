/*
 * Shows the phone number passed in the tel extra. On Next, it forwards the same number to
 * PersonalChangePhoneActivity and closes itself.
 */
package com.pelberen.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_personal_phone)
public class PersonalShowPhoneActivity extends BaseActivity {
    @ViewInject(R.id.personal_phone_btn_commit)
    private Button btn_commit;//下一步
    @ViewInject(R.id.personal_phone_tv_phone)
    private TextView tv_phone;//显示手机号
    @ViewInject(R.id.personal_phone_iv_head)
    private ImageView iv_head;//头像

    private String tel;//接收从上一页传过来的手机号

    @Override
    public void initView() {
        x.view().inject(this);
        initTitle("手机号");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        tel = intent.getStringExtra("tel");
        // Without the extra, the TextView keeps its layout text and Next forwards a null tel.
        if (tel != null) {
            tv_phone.setText(tel);
        }
    }

    /**
     * 获取相关控件的点击事件
     *
     * @param view
     */
    @Event({ R.id.personal_phone_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.personal_phone_btn_commit://下一步

                // The tel extra is passed on under the same key this screen read it from.
                Intent intent = new Intent(this, PersonalChangePhoneActivity.class);
                intent.putExtra("tel",tel);
                startActivity(intent);
                // Finishing here means Back from the change screen does not return to this one.
                finish();

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
