/*
 * Immutable event that names one order list tab, by its tabType code, to refresh.
 */
package event;

/**
 * 刷新某个订单列表页（tabType：10 全部，30，40，50，60 售后…）
 */
public final class TabRefreshEvent {
    public final int tabType;

    public TabRefreshEvent(int tabType) {
        this.tabType = tabType;
    }
}
