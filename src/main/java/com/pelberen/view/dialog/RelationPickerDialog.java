/*
 * Picker with a fixed title over RelationTypeData entries. names() collects each entry's type name
 * at show time, and onPick forwards the tapped index.
 */
package com.pelberen.view.dialog;

import android.content.Context;
import android.view.View;

import com.pelberen.model.RelationTypeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 与被保险人关系选择：点一项把下标交给监听
 */
public class RelationPickerDialog extends PickListDialog {

    public interface OnRelationSelectListener {
        default void onRelationSelect(View v, int clickPosition) {
        }

        default void onRelationSelected(View v, int position) {
        }
    }

    /**
     * The list is kept by reference, so entries added after construction appear on the next show,
     * and indexes match the list as it stood then.
     */
    private final List<RelationTypeData> mRelations;
    private OnRelationSelectListener mListener;

    public RelationPickerDialog(Context context, List<RelationTypeData> relations) {
        super(context, "与被保险人关系");
        mRelations = relations;
    }

    public void setOnRelationSelectListener(OnRelationSelectListener listener) {
        mListener = listener;
    }

    @Override
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (RelationTypeData relation : mRelations) {
            names.add(relation.getTypeName());
        }
        return names;
    }

    @Override
    void onPick(View v, int position) {
        if (mListener != null) {
            // Calls onRelationSelect then onRelationSelected with the same index. A null listener
            // makes the tap a no-op and the dialog stays open.
            mListener.onRelationSelect(v, position);
            mListener.onRelationSelected(v, position);
        }
    }
}
