/*
 * Introductory screen. onCreate titles the top bar, inflates the layout on the pro_bg color, and
 * registers this activity as the click listener for the back button and for two buttons in the
 * layout.
 */
package com.pelberen.ui.myinfo;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelberen.R;
import com.pelberen.app.InsuranceApplication;
import com.pelberen.base.BaseActivity;

public class FreeIntroActivity extends BaseActivity implements
        OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InsuranceApplication.getInstance().pushActivity(this);

        topBarView.setTitle(getResources().getString(R.string.free_intro));
        topBarView.setLeftHidden(true);
        topBarView.setLeftClickListener(this);

        View free_intro = layoutInflater
                .inflate(R.layout.activity_free_intro, null);
        free_intro.setBackgroundResource(R.color.pro_bg);
        setContentView(free_intro);

        findViewById(R.id.btnAdvCustomer).setOnClickListener(this);
        findViewById(R.id.btnGetFree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btnLeft has an action here, finishing the activity; any other id falls through to
        // default.
        switch (v.getId()) {
        case R.id.btnLeft:
            finish();
            break;
        default:
            break;
        }
    }
}
