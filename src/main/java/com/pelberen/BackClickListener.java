/*
 * Click handler that finishes the given activity. The constructor stores mode, but every mode
 * takes the one default branch, so any value closes the activity.
 */
package com.pelberen;

import android.view.View;

public final class BackClickListener implements View.OnClickListener{

private final BaseActivity activity;
private final int mode;

public BackClickListener(BaseActivity activity, int mode) { switch(mode){default: this.mode=mode; this.activity=activity;
break; }
}

@Override
public final void onClick(View v){

switch(mode) {
default:
{
                    int code = BaseActivity.DEFAULT_CODE;
                    activity.finish();
}
break;

}

}
}
