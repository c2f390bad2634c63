/*
 * Static screen: onCreate titles the top bar, shows a right-side hint text, inflates the layout on
 * the pro_bg color and makes the left button finish the activity.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

public class AddWechatActivity extends BaseActivity implements
        OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.myInfo));
        topBarView.setLeftHidden(true);
        topBarView.setLeftClickListener(this);
        topBarView.setRightText(getResources().getString(R.string.add_wechat_tip));
        View add_wechat = layoutInflater
                .inflate(R.layout.activity_add_wechat, null);
        add_wechat.setBackgroundResource(R.color.pro_bg);
        setContentView(add_wechat);
    }

    @Override
    public void onClick(View v) {
        // Only btnLeft has an action here; any other id falls through to default.
        switch (v.getId()) {
        case R.id.btnLeft:
            finish();
            break;
        default:
            break;
        }
    }
}
