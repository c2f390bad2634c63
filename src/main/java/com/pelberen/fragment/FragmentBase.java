/*
 * Abstract base fragment that inflates a layout once, keeps the root view for the life of the
 * instance, and runs the subclass's initData lazily. Lazy loading fires only when the activity has
 * been created and the user-visible hint is true, and it fires at most once; setUserVisibleHint
 * and onResume both lead into lazyLoad. It also creates its two loading dialogs on first use and
 * passes lifecycle and visibility events to the analytics agent.
 */
package com.pelberen.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelberen.view.loading.LoadingDialog;
import com.pelberen.view.loading.LoadingDialogBlack;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public abstract class FragmentBase extends Fragment {

    /**
     * Set in onAttach by casting the context, so the host must be an Activity or the cast throws
     * ClassCastException.
     */
    public Activity mActivity;
    protected View rootView = null;

    private LoadingDialog loadingDialog = null;
    private LoadingDialogBlack loadingDialogBlack = null;

    /**
     * Set once in onActivityCreated, so lazyLoad does nothing before the activity is created.
     */
    private boolean isPrepared;
    protected boolean isVisible;
    /**
     * Cleared after the first initData, which limits lazyLoad to one run per instance.
     */
    private boolean isFirst = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass, so isVisible matches what Fragment actually
        // stored.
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
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Sending the hint again covers a hint of true that arrived before onActivityCreated:
        // lazyLoad returned then because isPrepared was false, and on resume it runs with
        // isPrepared true.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    public abstract int getCurrentLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and initView happen only the first time; later calls reuse the cached
        // rootView, so subclass setup in initView also runs once.
        if (rootView == null) {

            rootView = inflater.inflate(getCurrentLayoutId(), container, false);
            initView(rootView);
        }

        // A cached view may still sit in its former container, and detaching it prevents
        // IllegalStateException when the fragment adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }


        return rootView;
    }

    public abstract void initView(View v);

    public abstract void initData();


    protected void lazyLoad() {
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initData();
        isFirst = false;
    }

    protected void showLoadingDialog() {
        // Created on first use and then reused, so repeated calls never stack two dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !mActivity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoadingDialogBlack() {
        if (loadingDialogBlack == null) {
            loadingDialogBlack = new LoadingDialogBlack(getActivity());
        }
        if (!loadingDialogBlack.isShowing() && !getActivity().isFinishing()) {
            loadingDialogBlack.show();
        }
    }

    protected void dismissLoadingDialogBlack() {
        if (loadingDialogBlack != null && loadingDialogBlack.isShowing() && !getActivity().isFinishing()) {
            loadingDialogBlack.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
