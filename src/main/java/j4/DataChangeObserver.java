/*
 * Single-method callback that announces a tag adapter's data changed.
 */
package j4;

/**
 * BaseTagAdapter 的数据变化通知。
 */
public interface DataChangeObserver {
    void notifyDataChanged();
}
