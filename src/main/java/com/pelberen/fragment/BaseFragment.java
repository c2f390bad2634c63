/*
 * Shows a fragment that inflates its layout once, reuses it, and runs initData at most once.
 * initData runs only after onActivityCreated has set isPrepared and the fragment is visible to the
 * user. setUserVisibleHint and onResume both pass visibility to lazyLoad, which checks the three
 * flags. Subclasses supply the layout id, initView and initData. Each fragment also keeps one
 * loading dialog and forwards permission requests to its host activity.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelberen.view.loading.LoadingDialog;

/**
 * Fragment基类（androidx）：布局只加载一次，initData 在 Activity 创建完成且可见后只执行一次（懒加载）
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    protected View rootView = null;

    private LoadingDialog loadingDialog = null;

    private boolean isPrepared;
    protected boolean isVisible;
    private boolean isFirst = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity, and the loading dialog is later built
        // on this reference.
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing here calls lazyLoad, so a visibility hint that came before this point is acted
        // on only by a later hint or by onResume.
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    // 可见时再次触发懒加载
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Re-sending the hint goes through lazyLoad, and onResume runs after
            // onActivityCreated, so a hint that arrived too early still triggers the load here.
            setUserVisibleHint(true);
        }
    }

    /**
     * 加载布局
     */
    public abstract int getCurrentLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so initView runs only on the first inflation.
        // Later calls return the same view with its state.
        if (rootView == null) {
            rootView = inflater.inflate(getCurrentLayoutId(), container, false);
            initView(rootView);
        }
        // 缓存的 rootView 可能仍在旧的父布局中，先移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化控件
     */
    public abstract void initView(View view);

    /**
     * 加载数据（懒加载，只执行一次）
     */
    public abstract void initData();

    protected void lazyLoad() {
        // Loading needs all three flags: prepared, visible and not yet loaded. isFirst is cleared
        // after initData, so every later call returns here.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initData();
        isFirst = false;
    }

    /**
     * 显示加载圈
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        // Skips showing when the dialog is already up or the activity is finishing.
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载圈
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 由所在的 Activity 申请权限
     */
    public void checkPermission(com.pelberen.activity.BaseActivity.PermissionCallback listener, int hintId, String... permissions) {
        ((com.pelberen.activity.BaseActivity) getActivity()).checkPermission(listener, hintId, permissions);
    }
}
