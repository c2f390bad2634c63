/*
 * The deposit screen shows the payee name and the account number from the launching Intent. The
 * number appears masked with stars in two text views, once bare and once after a label. A copy
 * link opens a CardDialog that shows the full, unmasked number and can put it on the clipboard.
 * The raw number stays in a field so the dialog and the clipboard can use it after initView.
 */
package com.pelberen.activity.xinwang;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.ToastUtils;
import com.pelberen.view.xinwang.CardDialog;

/**
 * 充值
 */
public class XinwangTransferActivity extends BaseActivity {

    @BindView(R.id.xinwang_transfer_number)
    TextView xinwangTransferNumber;
    @BindView(R.id.xinwang_transfer_number_copy)
    TextView xinwangTransferNumberCopy;
    @BindView(R.id.xinwang_transfer_name)
    TextView xinwangTransferName;
    @BindView(R.id.xinwang_transfer_number2)
    TextView xinwangTransferNumber2;
    @BindView(R.id.xinwang_transfer_bank)
    TextView xinwangTransferBank;
    private String xw_account_no;

    @Override
    public void initView() {
        setContentView(R.layout.activity_xinwang_transfer);
        initTitle("存入");
        ButterKnife.bind(this);
        xw_account_no = getIntent().getStringExtra("xw_account_no");
        String username = getIntent().getStringExtra("username");
        xinwangTransferName.setText("收款人：" + username);
        // The mask is computed once and reused for both views. A 19-character number becomes 15
        // stars followed by its last 4 characters.
        String star = bankCardReplaceWithStar(xw_account_no);
        xinwangTransferNumber2.setText("收款账户：" + star);
        xinwangTransferNumber.setText(star + "");
    }

    // Masks the first 15 characters with '*'; returns "" for numbers of 14 characters or fewer
    private String bankCardReplaceWithStar(String bankCard) {

        StringBuilder stringBuilder = new StringBuilder();
        // Null, empty or short input (14 characters or fewer) gives "", so both views show only
        // their label or nothing. A 15-character number comes out as all stars.
        if (TextUtils.isEmpty(bankCard) || bankCard.length() <= 14) {
            return stringBuilder.toString();
        }
        for (int i = 0; i < bankCard.length(); i++) {
            char c = bankCard.charAt(i);
            if (i >= 0 && i <= 14) {
                stringBuilder.append('*');
            } else {
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }

    @OnClick(R.id.xinwang_transfer_number_copy)
    public void onViewClicked() {
        // The dialog is given the raw number, not the masked one, so the user can see and copy the
        // full value.
        final CardDialog cardDialog = new CardDialog(this, "你的卡号为", xw_account_no, "  完成  ", "复制卡号");
        cardDialog.setListener(new CardDialog.CardDialogListener() {
            @Override
            public void onDoneClick(View view) {
                // Only "done" closes the dialog. Copying leaves it open.
                cardDialog.dismiss();
            }

            @Override
            public void onCopyClick(View view) {
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Unlike the open-success screen, this copies the number without grouping spaces.
                manager.setText(xw_account_no);
                ToastUtils.show(XinwangTransferActivity.this, "卡号已复制");
            }
        });
        cardDialog.show();
    }

    @Override
    public void initData() {

    }
}
