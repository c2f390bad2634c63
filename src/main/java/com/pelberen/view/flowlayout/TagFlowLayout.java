/*
 * Builds one clickable child per adapter item and tracks the selected positions, marking them with
 * View.setSelected and reporting changes. A click first runs the selection rules in toggle, then
 * calls the tag click listener. Any selection change reaches the select listener as a copy of the
 * set. Each setAdapter or adapter data change drops the current selection and rebuilds all
 * children, restoring only the adapter's pre-selected positions.
 */
package com.pelberen.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：标签来自 TagAdapter。点标签回调 OnTagClickListener；
 * 可选中（选中的标签 setSelected(true)，由背景选择器显示），最多选 maxSelectCount 个（-1 不限，0 不可选；
 * 只能选 1 个时点另一个就换过去），选中变化回调 OnSelectListener
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter;
    /**
     * -1 means no limit, 0 disables selection, and 1 makes a click on another tag move the
     * selection there.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The adapter must be non-null; registering here lets its notifyDataChanged trigger
        // onChanged.
        mTagAdapter.setOnDataChangedListener(this);
        mSelected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    @Override
    public void onChanged() {
        mSelected.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Children are added in position order after clearing, so child index equals position,
        // which toggle relies on through getChildAt.
        removeAllViews();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            // Pre-selected positions are applied without checking the max count.
            if (preChecked.contains(i)) {
                setChecked(i, tagView, true);
            }
            tagView.setClickable(true);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void setChecked(int position, View view, boolean checked) {
        view.setSelected(checked);
        if (checked) {
            mSelected.add(position);
            mTagAdapter.onSelected(position, view);
        } else {
            mSelected.remove(position);
            mTagAdapter.unSelected(position, view);
        }
    }

    private void toggle(View view, int position) {
        if (mSelectedMax == 0) {
            return;
        }
        if (mSelected.contains(position)) {
            setChecked(position, view, false);
        } else if (mSelectedMax == 1 && mSelected.size() == 1) {
            // With max 1 and {2} selected, a click on 5 unselects child 2 and selects 5; the
            // listener then gets {5}.
            Integer previous = mSelected.iterator().next();
            setChecked(previous, getChildAt(previous), false);
            setChecked(position, view, true);
        } else if (mSelectedMax < 0 || mSelected.size() < mSelectedMax) {
            setChecked(position, view, true);
        } else {
            // At the limit, e.g. max 3 with 3 selected, a click on a fourth tag changes nothing
            // and no select callback fires.
            return;
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelected));
        }
    }
}
