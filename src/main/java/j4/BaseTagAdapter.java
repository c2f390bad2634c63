/*
 * Holds the tag data and builds one view per item. TagFlowLayout sets observer when it takes the
 * adapter, and it calls getView for each item when it rebuilds.
 */
package j4;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

/**
 * 流式标签的数据和标签视图；点击标签时把位置交给 onItemClickListener。
 */
public abstract class BaseTagAdapter<T> {
    public List<T> data = new ArrayList<>();
    public DataChangeObserver observer;
    public OnItemClickListener onItemClickListener;

    public abstract View getView(ViewGroup parent, int position, T item);
}
