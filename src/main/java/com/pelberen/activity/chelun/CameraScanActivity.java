package com.pelberen.activity.chelun;

import android.app.Activity;
import android.os.Bundle;

import com.pelberen.R;
import com.pelberen.utils.ToastUtils;

/**
 * Stand-in of the ID-card camera/OCR screen (a device is not rebuilt here): it reports that scanning is
 * not available and finishes with RESULT_CANCELED. A real recogniser would broadcast its result as
 * "com.from.call.back.id.card.front" / "com.from.call.back.id.card.back" (extras name, id_number,
 * img_path, direction ... / sign_orgin, expiration_date, img_path_fan, direction); without a result
 * nothing is sent.
 */
public class CameraScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.show(getString(R.string.screens_scan_unavailable));
        setResult(RESULT_CANCELED);
        finish();
    }
}
