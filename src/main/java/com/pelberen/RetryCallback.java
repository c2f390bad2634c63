/*
 * Routes both retry and reload events to the target's initData. Kind 0 treats the target as a
 * BaseActivity and any other kind as a BaseFragment, so a mismatched target causes a
 * ClassCastException.
 */
package com.pelberen;

import callback.BaseCallback;

public final class RetryCallback extends BaseCallback {

private final int kind; private final Object target;

public RetryCallback(int kind, Object target) {
	super(); this.kind = kind; this.target = target;
}


@Override
public final void retryLoad(){ switch(kind){case 0: ((BaseActivity)target).initData();
break;
default: ((BaseFragment)target).initData();
break; }
}

@Override
public final void reloadContent(){ switch(kind){case 0: ((BaseActivity)target).initData();
break;
default: ((BaseFragment)target).initData();
break; }
}
}
