package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.model.PaperTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型选择：列出 typeList 的名称，点一项把下标交给监听（投保页用的回调名字不同，都会收到）
 */
public class IdTypeDialog extends PickListDialog {

    public interface OnPaperTypeSelectListener {
        default void onPaperTypeSelect(View v, int clickPosition) {
        }

        default void onPaperTypeSelected(View v, int position) {
        }
    }

    private final List<PaperTypeData> mTypes;
    private OnPaperTypeSelectListener mListener;

    public IdTypeDialog(Context context, List<PaperTypeData> typeList) {
        super(context, "选择证件类型");
        mTypes = typeList;
    }

    public void setOnPaperTypeSelectListener(OnPaperTypeSelectListener listener) {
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
            mListener.onPaperTypeSelect(v, position);
            mListener.onPaperTypeSelected(v, position);
        }
    }
}
