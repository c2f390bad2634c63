/*
 * Shows the withdrawal-success screen, titled 提现成功. It has a finish button and a back area, and
 * both close the activity.
 */
package com.pelberen.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

/**
 * @描述 提现成功
 */

public class NewWithdrawSucceedActivity extends BaseActivity {


    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.tv_back_title_name)
    TextView tvBackTitleName;
    @BindView(R.id.btn_setting_btn_comple)
    Button btnSettingBtnComple;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_withdraw_succeed);
        // Bound after setContentView so that the layout's views exist when they are looked up.
        ButterKnife.bind(this);
        tvBackTitleName.setText("提现成功");//标题名称
    }

    /**
     * Nothing to load, because the screen has no data.
     */
    @Override
    public void initData() {

    }


    /**
     * Both ids lead to finish(), so finishing and going back behave the same.
     */
    @OnClick({R.id.btn_setting_btn_comple, R.id.rl_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_setting_btn_comple:
                finish();
                break;
            case R.id.rl_title_back:
                finish();
                break;
        }
    }
}
