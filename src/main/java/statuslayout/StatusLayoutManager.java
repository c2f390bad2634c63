/*
 * The constructor puts the FrameLayout in the content view's place, at the same index and with the
 * same layout params, so the parent's arrangement is kept. Each state layout is inflated on first
 * use and then stays as a child. show() walks every child and leaves only the given one visible.
 * Many of the public methods are aliases for the same ensure and show calls.
 */
package statuslayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面状态切换：内容、加载中、空、错误。
 * 内容 View 在原位置被一个 FrameLayout（rootLayout）包住，三种状态布局按需加到其中，
 * 同一时间只显示一个。点击错误页调用 retryLoad，点击空页面调用 reloadContent。
 */
public final class StatusLayoutManager {

    private final LoadingViewBuilder builder;
    private final View contentView;
    public final FrameLayout rootLayout;
    /**
     * rootView and rootLayout are the same object.
     */
    public final FrameLayout rootView;
    public View loadingLayout;
    public View emptyLayout;
    public View errorLayout;
    /**
     * errorView is set to the same view as errorLayout.
     */
    public View errorView;

    public StatusLayoutManager(LoadingViewBuilder builder) {
        this.builder = builder;
        this.contentView = builder.contentView;
        rootLayout = new FrameLayout(contentView.getContext());
        rootView = rootLayout;
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // The swap happens only when the content already has a parent; otherwise rootLayout stays
        // unattached.
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(rootLayout, index, params);
        }
        // The content is added first and fills the frame. State layouts added later are drawn
        // above it.
        rootLayout.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View inflate(int layoutId) {
        // Passing rootLayout with attachToRoot false keeps the layout's own params; the view is
        // added explicitly below.
        View view = LayoutInflater.from(rootLayout.getContext()).inflate(layoutId, rootLayout, false);
        // New layouts start hidden, so inflating one never changes what is shown.
        view.setVisibility(View.GONE);
        rootLayout.addView(view);
        return view;
    }

    /**
     * Every other child is hidden, including the content view. A view that is not in the frame
     * leaves nothing visible.
     */
    private void show(View shown) {
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View child = rootLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    public View ensureLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = inflate(builder.loadingLayoutId);
        }
        return loadingLayout;
    }

    public View ensureEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = inflate(builder.emptyLayoutId);
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the empty page only calls reloadContent, and only when a listener
                    // is set.
                    if (builder.onRetryListener != null) {
                        builder.onRetryListener.reloadContent();
                    }
                }
            });
        }
        return emptyLayout;
    }

    public View ensureErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflate(builder.errorLayoutId);
            errorView = errorLayout;
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loading is shown before retryLoad, so the callback can switch to another
                    // state itself.
                    showLoading();
                    if (builder.onRetryListener != null) {
                        builder.onRetryListener.retryLoad();
                    }
                }
            });
        }
        return errorLayout;
    }

    public void showContent() {
        show(contentView);
    }

    /** 显示加载中；空页面同时建好（调用方随后就读它的控件）。 */
    public void showLoading() {
        ensureEmptyLayout();
        show(ensureLoadingLayout());
    }

    public void showEmpty() {
        show(ensureEmptyLayout());
    }

    public void showError() {
        show(ensureErrorLayout());
    }

    /**
     * Hides only the loading view and shows nothing in its place. Follow it with showContent,
     * showEmpty or showError to reveal a state.
     */
    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This method and the ones below are aliases; each reaches one ensure or show method above.
     */
    public void showRetry() {
        showError();
    }

    public void ensureErrorView() {
        ensureErrorLayout();
    }

    public void inflateEmptyLayout() {
        ensureEmptyLayout();
    }

    public void inflateErrorLayout() {
        ensureErrorLayout();
    }

    public void initErrorView() {
        ensureErrorLayout();
    }

    public void showSuccessLayout() {
        showContent();
    }

    public void showEmptyLayout() {
        showEmpty();
    }

    public void showErrorLayout() {
        showError();
    }
}
