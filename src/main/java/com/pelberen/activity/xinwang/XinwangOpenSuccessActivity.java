/*
 * Shows the result after an account is opened: the launching Intent supplies an account number and
 * a user name, the name is shown as is, and the number is shown split into four-character groups
 * that the copy link puts on the clipboard. Every way out (the title back button, the hardware
 * back key and the next button) goes through finishActivity. That method closes the earlier
 * screens of the flow through their static instance fields and then this one. The next button also
 * opens XinwangWalletActivity afterwards.
 */
package com.pelberen.activity.xinwang;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ToastUtils;

/**
 * 开户结果
 */
public class XinwangOpenSuccessActivity extends BaseActivity {

    @BindView(R.id.xinwang_success_card_name)
    TextView xinwangSuccessCardName;
    @BindView(R.id.xinwang_success_card_number)
    TextView xinwangSuccessCardNumber;
    @BindView(R.id.xinwang_success_card_copy)
    TextView xinwangSuccessCardCopy;
    @BindView(R.id.xinwang_success_next)
    Button xinwangSuccessNext;
    private String xw_account_no;

    @Override
    public void initView() {
        setContentView(R.layout.activity_xinwang_open_success);
        // Binding has to follow setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        initTitle("开户结果");
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Kept in a field because the copy click formats it again later.
        xw_account_no = getIntent().getStringExtra("xw_account_no");
        String username = getIntent().getStringExtra("username");
        xinwangSuccessCardName.setText(username);
        xinwangSuccessCardNumber.setText(handleBankCard(xw_account_no));
    }

    // Inserts a space after every group of four characters
    private String handleBankCard(String mBankNo) {

        // Recursive: "1234567890" gives "1234 " + f("567890"), then "1234 5678 " + f("90"), ending
        // in "1234 5678 90". With "12345678" the remainder is "", so the result ends with a
        // trailing space.
        String result = "";
        if (mBankNo.length() >= 4) {
            result = mBankNo.substring(0, 4) + " ";
            result = result + handleBankCard(mBankNo.substring(4));
        } else {
            result = result + mBankNo;
        }
        return result;
    }

    @OnClick({R.id.xinwang_success_card_copy, R.id.xinwang_success_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xinwang_success_card_copy:
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets the grouped form, spaces included, not the raw extra.
                manager.setText(handleBankCard(xw_account_no));
                ToastUtils.show(XinwangOpenSuccessActivity.this, "卡号已复制");
                break;
            case R.id.xinwang_success_next:
                // finish() only schedules the close, so startActivity on this context still
                // launches the wallet screen.
                finishActivity();
                startActivity(new Intent(XinwangOpenSuccessActivity.this, XinwangWalletActivity.class));
                break;
        }
    }

    /**
     * Each earlier screen is checked for null because it may not be in the back stack when this
     * screen ends.
     */
    private void finishActivity() {
        if (XinwangOpenActivity.instance != null) {
            XinwangOpenActivity.instance.finish();
        }
        if (UploadIdentityActivity.instance != null) {
            UploadIdentityActivity.instance.finish();
        }
        if (IdentityPreviewActivity.instance != null) {
            IdentityPreviewActivity.instance.finish();
        }
        if (XinwangBankActivity.instance != null) {
            XinwangBankActivity.instance.finish();
        }
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default handling does not also run. Other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
