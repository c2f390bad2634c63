/*
 * Supplies tag data and views to TagFlowLayout, keeps the set of positions to show pre-selected,
 * and passes select and unselect events to hooks a subclass can override. The layout registers
 * itself as the only data-changed listener, so notifyDataChanged and setSelectedList make it
 * rebuild every tag view.
 */
package com.pelberen.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签数据：为每一项做一个标签 View（getView 或 createView，子类改写其一），
 * 可带预选中项，选中 / 取消时收到 onSelected / unSelected
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mDatas;
    private final Set<Integer> mCheckedPositions = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A given list is kept by reference, so later edits show up in getCount and getItem after
        // the next notifyDataChanged; null becomes an empty list.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public View getView(FlowLayout parent, int position, T t) {
        // A subclass must override getView or createView; with neither, this reaches the throwing
        // default.
        return createView(parent, position, t);
    }

    public View createView(FlowLayout parent, int position, T t) {
        throw new UnsupportedOperationException("TagAdapter needs getView or createView");
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
        // Forwards to onUnselected, so either name can be overridden.
        onUnselected(position, view);
    }

    public void onUnselected(int position, View view) {
    }

    /** 预选中项，并刷新 */
    public void setSelectedList(Set<Integer> positions) {
        // Replaces rather than merges: the old pre-selection is dropped before the new positions
        // are added.
        mCheckedPositions.clear();
        if (positions != null) {
            mCheckedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    Set<Integer> getPreCheckedList() {
        // Returns the live set, not a copy; the layout reads it while rebuilding.
        return mCheckedPositions;
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }
}
