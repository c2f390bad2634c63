/*
 * Shows the account cancellation screen, titles it, and attaches an AccountCancelClickListener,
 * built with 7 and this activity, to the confirm button.
 */
package com.pelberen.ui.mine.setting;

import com.pelberen.BaseActivity;
import com.pelberen.R;

import clicks.AccountCancelClickListener;

public class AccountCancelActivity extends BaseActivity {
    @Override
    public int getContentViewLayoutID() {
        return R.layout.shop_activity_account_cancel;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
       this.setTitle("账号注销");
       this.findViewById(R.id.activity_account_cancel_confirm).setOnClickListener(new AccountCancelClickListener(7,this));
    }
}
