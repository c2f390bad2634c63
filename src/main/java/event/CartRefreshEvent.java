package event;

/**
 * 购物车数量变化，刷新角标
 */
public final class CartRefreshEvent {
}
