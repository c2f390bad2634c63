// Stand-in for SuperRecyclerView (com.malinskiy:superrecyclerview), whose served build sits on the old support
// library: an AndroidX RecyclerView inside a SwipeRefreshLayout, with a progress bar shown until the first
// hideProgress(), and a "more" listener asked when the last visible item comes within the threshold of the end.
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SuperRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refresh;
    private final RecyclerView recycler;
    private final ProgressBar progress;
    private OnMoreListener moreListener;
    private int moreThreshold;
    private boolean loadingMore;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh = new SwipeRefreshLayout(context);
        recycler = new RecyclerView(context);
        refresh.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER;
        addView(progress, lp);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Only a LinearLayoutManager, or its GridLayoutManager subclass, can trigger a
                // "more" request here; with a StaggeredGridLayoutManager onMoreAsked is never
                // called, unlike the library, which also reads staggered positions.
                if (moreListener == null || loadingMore || !(lm instanceof LinearLayoutManager) || rv.getAdapter() == null) {
                    return;
                }
                int total = rv.getAdapter().getItemCount();
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                if (total - last <= moreThreshold) {
                    loadingMore = true;
                    moreListener.onMoreAsked(total, moreThreshold, last);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
        // The progress view is hidden as soon as any adapter is set, and there is no empty view
        // here, unlike SuperRecyclerView, which also shows its empty layout when the adapter has
        // no items.
        hideProgress();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refresh.setRefreshing(refreshing);
    }

    public void setRefreshingColorResources(int... colors) {
        int[] values = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            values[i] = ContextCompat.getColor(getContext(), colors[i]);
        }
        refresh.setColorSchemeColors(values);
    }

    public void setupMoreListener(OnMoreListener listener, int max) {
        moreListener = listener;
        moreThreshold = max;
        loadingMore = false;
    }

    /**
     * This only clears the loading flag so the next scroll near the end can ask again; there is no
     * "more" progress view to hide, unlike the library.
     */
    public void hideMoreProgress() {
        loadingMore = false;
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
    }
}
