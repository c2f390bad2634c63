// Stand-in for zhengsr viewpagerlib's callback.PageHelperListener (not served): fills one banner page.
package com.zhengsr.viewpagerlib.callback;

import android.view.View;

public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
