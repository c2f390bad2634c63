/*
 * List picker with a caller-given title over PaperTypeData entries. names() reads each entry's
 * type name when the dialog is shown, and onPick hands the tapped index to the listener.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.model.PaperTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的代码表选择（如房屋结构）：点一项把下标交给监听
 */
public class PaperTypePickerDialog extends PickListDialog {

    public interface PaperTypeSelectListener {
        default void onPaperTypeSelect(View v, int position) {
        }

        default void onPaperTypeSelected(View v, int position) {
        }
    }

    /**
     * The list is held by reference, so the caller can fill or change it after construction and
     * the next show picks it up.
     */
    private final List<PaperTypeData> mTypes;
    private PaperTypeSelectListener mListener;

    public PaperTypePickerDialog(Context context, List<PaperTypeData> types, String title) {
        super(context, title);
        mTypes = types;
    }

    public void setPaperTypeSelectListener(PaperTypeSelectListener listener) {
        mListener = listener;
    }

    public void setOnPaperTypeSelectListener(PaperTypeSelectListener listener) {
        mListener = listener;
    }

    @Override
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (PaperTypeData type : mTypes) {
            names.add(type.getTypeName());
        }
        return names;
    }

    @Override
    void onPick(View v, int position) {
        if (mListener != null) {
            // Both callbacks get the same index, onPaperTypeSelect first. With no listener a tap
            // does nothing and the dialog stays open.
            mListener.onPaperTypeSelect(v, position);
            mListener.onPaperTypeSelected(v, position);
        }
    }
}
