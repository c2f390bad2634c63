// Stand-in for CheckVersionLib's v2 UIActivity (not served): the screen that hosts the update dialog;
// the app only uses it as the dialog's context type.
package com.allenliu.versionchecklib.v2.ui;

import android.app.Activity;

public class UIActivity extends Activity {
}
