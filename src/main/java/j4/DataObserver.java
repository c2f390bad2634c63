/*
 * Forwards a data change to its TagFlowLayout, which removes every tag view and builds them again
 * from the adapter.
 */
package j4;

/**
 * TagFlowLayout 挂到适配器上的观察者：数据变化时重建标签。
 */
public final class DataObserver implements DataChangeObserver {
    public final TagFlowLayout layout;

    public DataObserver(TagFlowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void notifyDataChanged() {
        layout.rebuild();
    }
}
