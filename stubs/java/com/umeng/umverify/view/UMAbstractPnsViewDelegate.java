// Stand-in for UMVerify's view.UMAbstractPnsViewDelegate (not served): fills a custom view of the login
// page. The stand-in shows no login page, so nothing hands it a view.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    private View rootView;

    public abstract void onViewCreated(View view);

    public void setRootView(View view) {
        this.rootView = view;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
