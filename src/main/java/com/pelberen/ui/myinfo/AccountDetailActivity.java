/*
 * Read-only account screen. After the usual top-bar and layout setup, initViews copies the user
 * name, ID number and phone from UserSession into three TextViews, and the back button finishes
 * the activity.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

import unnamed.UserSession;

public class AccountDetailActivity extends BaseActivity implements
        OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.acc_detail));
        topBarView.setLeftHidden(true);
        topBarView.setLeftClickListener(this);

        View acc_detail = layoutInflater.inflate(R.layout.acc_detail_activity,
                null);
        acc_detail.setBackgroundResource(R.color.white);
        setContentView(acc_detail);

        initViews();
    }

    /**
     * The values are read once here, so changes made elsewhere only appear when this screen is
     * opened again.
     */
    private void initViews() {
        TextView tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserName.setText(UserSession.getUserName(this));
        TextView tvCen = (TextView) findViewById(R.id.tvCen);
        tvCen.setText(UserSession.getIdNumber(this));
        TextView tvBindPhone = (TextView) findViewById(R.id.tvBindPhone);
        tvBindPhone.setText(UserSession.getPhone(this));
    }

    @Override
    public void onClick(View v) {
        // The top bar's left button is wired to this listener in onCreate; any other id is
        // ignored.
        switch (v.getId()) {
        case R.id.btnLeft:
            finish();
            break;
        default:
            break;
        }
    }
}
