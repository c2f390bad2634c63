/*
 * Final screen of the trade password flow: it sets the title and closes itself when either the
 * back area or the complete button is tapped.
 */
package com.pelberen.activity.enter.tradePassword;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.activity.BaseActivity;

public class CompleteTradePwdActivity extends BaseActivity {


    @BindView(com.pelberen.R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(com.pelberen.R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(com.pelberen.R.id.btn_setting_btn_comple)
    Button btnSettingBtnComple;

    @Override
    public void initView() {
        setContentView(com.pelberen.R.layout.activity_complete_trade_pwd);
        // Binds the annotated fields after setContentView, because the views must exist before
        // they can be found.
        ButterKnife.bind(this);
        // The title is fixed in code rather than taken from the layout or an Intent.
        tvBackTitleName.setText("交易密码");
    }

    @Override
    public void initData() {

    }


    @OnClick({com.pelberen.R.id.btn_setting_btn_comple, com.pelberen.R.id.rl_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both cases only finish this activity and return no result, so the screen underneath
            // becomes visible again.
            case com.pelberen.R.id.rl_title_back:
                finish();
                break;
            case com.pelberen.R.id.btn_setting_btn_comple:
                finish();
                break;
        }
    }
}
