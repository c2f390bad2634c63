/*
 * Adds a text header and a text footer to a ListView and drives them from two flags, refreshing
 * and loadingMore. A pull down past a set distance, or a tap on the header, starts a refresh, and
 * a tap on the footer starts load-more. Either call the listener once and stay busy until
 * stopRefresh or stopLoadMore, and showIdle restores the idle text for whatever is no longer busy.
 */
package com.pelberen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List of the older screens with pull-to-refresh and load-more: pulling the list down from its top
 * (or tapping the header) asks the RefreshListener to refresh, tapping the footer asks it for the
 * next page. The screen ends either with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Pull distance in dp; at density 3 a finger must travel more than 180 px down.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private final TextView header;
    private final TextView footer;
    private RefreshListener refreshListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime = "";
    /**
     * -1 means the current gesture did not start with the list at its top, so it cannot trigger a
     * refresh.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(pad, pad, pad, pad);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        // Added as a non-selectable header, so it takes its own click without the list treating it
        // as an item.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // Both rows need their idle text before the first refresh.
        showIdle();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        footer.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        showIdle();
    }

    public void stopLoadMore() {
        loadingMore = false;
        showIdle();
    }

    /** A line in the footer in place of the load-more prompt (e.g. that there is no more). */
    public void setNewData(String text) {
        // showIdle rewrites the footer whenever no load is running, so this text only stays if it
        // is set after stopLoadMore and before any later setRefreshTime.
        footer.setText(text);
    }

    /**
     * An empty time leaves the header showing only the pull prompt.
     */
    public void setRefreshTime(String time) {
        refreshTime = time;
        showIdle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press made while the first row is visible can lead to a refresh.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Compares the press and release heights only, so any path that ends far enough
                // below the start counts as a pull.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // The busy flag blocks a second refresh until stopRefresh, and without a listener nothing
        // changes.
        if (refreshing || refreshListener == null) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        refreshListener.onRefresh();
    }

    private void startLoadMore() {
        // Disabled, busy or listener-less states leave the footer untouched.
        if (!loadMoreEnabled || loadingMore || refreshListener == null) {
            return;
        }
        loadingMore = true;
        footer.setText("正在加载...");
        refreshListener.onLoadMore();
    }

    /**
     * A busy row keeps its progress text; only the idle rows are reset.
     */
    private void showIdle() {
        if (!refreshing) {
            header.setText(refreshTime.length() == 0 ? "下拉刷新" : "下拉刷新  最后更新: " + refreshTime);
        }
        if (!loadingMore) {
            footer.setText("查看更多");
        }
    }
}
