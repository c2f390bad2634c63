/*
 * List picker for ID document types, built on PickListDialog's names() and onPick hooks. Both
 * hooks read ClaimsTypeMapper.paperTypeList, so row i maps back to entry i of that list as long as
 * the list does not change while the dialog is open.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.constant.ClaimsTypeMapper;
import com.pelberen.model.PaperTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型选择（会员资料）：点一项把类型名称和代码交给监听
 */
public class CertificateTypeDialog extends PickListDialog {

    public interface OnCertificateTypeSelectListener {
        void onCertificateTypeSelect(String certificateType, int zjType);
    }

    private OnCertificateTypeSelectListener mListener;

    public CertificateTypeDialog(Context context) {
        super(context, "选择证件类型");
    }

    public void setOnCertificateTypeSelectListener(OnCertificateTypeSelectListener listener) {
        mListener = listener;
    }

    @Override
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (PaperTypeData type : ClaimsTypeMapper.paperTypeList) {
            names.add(type.getTypeName());
        }
        return names;
    }

    @Override
    void onPick(View v, int position) {
        if (mListener != null) {
            PaperTypeData type = ClaimsTypeMapper.paperTypeList.get(position);
            // The type key goes through Integer.parseInt, so each key must be a decimal integer
            // string; the listener gets the display name plus that number.
            mListener.onCertificateTypeSelect(type.getTypeName(), Integer.parseInt(type.getTypeKey()));
        }
    }
}
