/*
 * A single-button dialog that shows an ID number and its validity. The string resource is
 * formatted with idNo, issuedDate and expiryDate as arguments in that order, under a fixed title
 * and a "known" button label.
 */
package com.pelberen.view.xinwang;

import android.content.Context;

import com.pelberen.R;
import com.pelberen.view.dialog.SimpleDialog;

/**
 * 身份证信息：证件号码与有效期（签发日期至到期日期），一个知道了按钮
 */
public class IdCardDateDialog extends SimpleDialog {

    public IdCardDateDialog(Context context, String idNo, String issuedDate, String expiryDate) {
        super(context);
        setTitleText(context.getString(R.string.views2_id_card_title));
        setMessageText(context.getString(R.string.views2_id_card_info, idNo, issuedDate, expiryDate));
        setConfirmText(context.getString(R.string.views2_known));
        singleButton();
    }
}
