package com.pelberen.activity.mine.wallet;

import android.app.Activity;
import android.os.Bundle;

import com.pelberen.R;
import com.pelberen.utils.ToastUtils;

/**
 * Stand-in of the bank-card camera/OCR screen (a device is not rebuilt here): it reports that scanning
 * is not available and finishes with RESULT_CANCELED. A real recogniser would broadcast its result as
 * "com.from.call.back.bank.front" (extras type, bankCardNumber, bankName); without a result nothing
 * is sent.
 */
public class BankScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.show(getString(R.string.screens_scan_unavailable));
        setResult(RESULT_CANCELED);
        finish();
    }
}
