package event;

/**
 * 首页商品列表刷新
 */
public final class ProductRefreshEvent {
}
