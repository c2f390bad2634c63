/*
 * Shows the relation choices from the given list as rows of a ListPopup, whose row positions line
 * up one-to-one with the list's entries so the handler's index can be read back against the same
 * list.
 */
package com.pelberen.view;

import android.app.Activity;
import android.os.Handler;

import com.pelberen.model.DetailInsuredRelation;

import java.util.ArrayList;
import java.util.List;

/**
 * 与投保人关系下拉框：列出 list 中的关系，点第 i 行时向 handler 发 what = 10001、obj = i 并关闭。
 */
public class RelationPopupWindow extends ListPopup {

    /**
     * Kept by reference, so it must be non-null by the time rows() runs; an empty list simply
     * yields a popup with no rows.
     */
    private final List<DetailInsuredRelation.DataEntity> mList;

    public RelationPopupWindow(Activity activity, Handler handler, List<DetailInsuredRelation.DataEntity> list) {
        super(activity, handler);
        mList = list;
    }

    @Override
    List<String> rows() {
        // Names are added in list order, so row i always shows mList.get(i).getRelation().
        List<String> names = new ArrayList<>();
        for (DetailInsuredRelation.DataEntity e : mList) {
            names.add(e.getRelation());
        }
        return names;
    }
}
