/*
 * Abstract base fragment that forwards hidden-state, resume, pause and visibility-hint changes to
 * VdsAgent after the framework handles each one, leaving ListLoadMoreView.HelperListener's methods
 * to subclasses.
 */
package com.pelberen.fragment;

import androidx.fragment.app.Fragment;

import com.pelberen.view.ListLoadMoreView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public abstract class ScrollAbleFragment extends Fragment implements ListLoadMoreView.HelperListener {

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        VdsAgent.onFragmentHiddenChanged(this, isHidden);
    }
    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    /**
     * Calls super first so VdsAgent sees the updated visibility hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }


}
