/*
 * Fragment base that inflates its layout once, keeps the root view across view recreation and runs
 * initData lazily a single time. Loading waits until three flags hold: the activity is created
 * (isPrepared), the fragment is visible (isVisible) and no load has run yet (isFirst). Both
 * visibility changes and onResume retry the check.
 */
package com.pelberen;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import statuslayout.LoadingViewBuilder;
import statuslayout.StatusLayoutManager;

public abstract class BaseFragment extends Fragment {
    // 表示 Fragment 当前是否可见
    protected boolean isVisible;
    protected Activity mContext;
    // 这个变量可以看作是懒加载的判断标准之一，如果是 false 则无法加载数据
    private boolean isPrepared;
    // 是否是第一次被加载，用于确定是否执行到 initData 方法
    private boolean isFirst = true;

    //碎片的根布局
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //得到Activity上下文
        mContext = getActivity();
        // Inflation and initView happen only on the first call; later calls return the same view
        // with its state kept.
        if (mRootView == null) {
            //根据不同的布局生成View
            mRootView = inflater.inflate(getCurrentLayoutId(), container, false);
            //初始化
            initView(mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned.
        if (parent != null) {
            //如果该View有父组件则将将其移除
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    public abstract int getCurrentLayoutId();//加载布局

    public abstract void initView(View view);//初始化

    // 可见时标记并尝试懒加载，不可见时清除标记
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // If this arrives before onActivityCreated, lazyLoad does nothing; the later onResume
            // call repeats the check.
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果可见，进行数据加载
        if (getUserVisibleHint()) {
            // Re-runs the visibility path so a fragment that is already visible at resume gets its
            // first load.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 视图已准备好
        isPrepared = true;
    }

    // 加载数据的时候，需要进行一个判断，根据上面的三个判断准则就可以确定 Fragment 是否可以第一次加载数据，这个时候就可以调用重写的加载数据方法了
    public void lazyLoad() {
        if (isPrepared && isVisible && isFirst) {
            initData();//这个就是我们要在 fragment 中具体实现的内容，如具体加载代码等等
            // 只加载一次数据
            isFirst = false;
        }
    }

    public abstract void initData();//懒加载

    public StatusLayoutManager setLoading(final View loadingView){
        LoadingViewBuilder builder = new LoadingViewBuilder(loadingView);
        builder.loadingLayoutId = R.layout.layout_loading;//加载中布局
        builder.emptyLayoutId = R.layout.layout_empty;//空布局
        builder.errorLayoutId = R.layout.layout_error;//错误布局
        // Kind 1 sends retries to RetryCallback's default branch, which casts the target to
        // BaseFragment and calls initData directly, bypassing the isFirst check.
        builder.onRetryListener = new RetryCallback(1,this);//点击事件
        StatusLayoutManager mStatusLayoutManager = new StatusLayoutManager(builder);
        return mStatusLayoutManager;
    }
}
