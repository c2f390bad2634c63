package event;

/**
 * 订单数据变化
 */
public final class OrderRefreshEvent {
}
