package event;

/**
 * 个人数据需要刷新
 */
public final class DataRefreshEvent {
}
