package event;

/**
 * 购物车内容变化，重新加载列表
 */
public final class CartUpdatedEvent {
}
