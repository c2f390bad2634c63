/*
 * PaperTypePickerDialog with a fixed title. The nested interface only extends
 * PaperTypeSelectListener, so an instance of either type can be passed to the inherited setters.
 */
package com.pelberen.view.dialog;

import android.content.Context;

import com.pelberen.model.PaperTypeData;

import java.util.List;

/**
 * 证件类型选择：PaperTypePickerDialog 带上“选择证件类型”标题（投保页用这个名字）
 */
public class IdTypeDialog extends PaperTypePickerDialog {

    public interface OnPaperTypeSelectListener extends PaperTypeSelectListener {
    }

    public IdTypeDialog(Context context, List<PaperTypeData> typeList) {
        super(context, typeList, "选择证件类型");
    }
}
