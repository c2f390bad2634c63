/*
 * Same popup as PaperTypePopup under another name: the same list building and the same
 * MSG_SELECTED message carrying the index, filled with the query-method entries.
 */
package com.pelberen.view;

import android.content.Context;
import android.os.Handler;

import com.pelberen.model.PaperTypeData;

import java.util.List;

/**
 * 保单查询方式下拉框，与证件类型下拉框相同：选中后发 what = 10001、obj = 下标
 */
public class PolicyTypePopup extends PaperTypePopup {

    public PolicyTypePopup(Context context, Handler handler, List<PaperTypeData> types) {
        super(context, handler, types);
    }
}
