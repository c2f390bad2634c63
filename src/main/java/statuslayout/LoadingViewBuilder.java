/*
 * Plain holder of the status-layout settings. StatusLayoutManager reads them when it first
 * inflates each state.
 */
package statuslayout;

import android.view.View;

import callback.BaseCallback;

/**
 * StatusLayoutManager 的配置：内容 View 与加载中、空、错误三种布局。
 */
public final class LoadingViewBuilder {
    public final View contentView;
    public int loadingLayoutId;
    public int emptyLayoutId;
    public int errorLayoutId;
    /**
     * May stay null; the manager checks it before each tap callback.
     */
    public BaseCallback onRetryListener;

    public LoadingViewBuilder(View contentView) {
        this.contentView = contentView;
    }
}
