// Stand-in for the Baidu OCR Android SDK's OCR entry point (the SDK is not served; no recogniser runs
// here). initAccessToken hands back a local stand-in token, after which getAccessToken is set; every
// recognize call reports an OCRError "not available on this device". Listeners run on the main looper.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

public class OCR {

    private static final OCR INSTANCE = new OCR();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    public static OCR getInstance() {
        return INSTANCE;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        final AccessToken token = new AccessToken("standin-ocr-" + context.getPackageName());
        handler.post(new Runnable() {
            @Override
            public void run() {
                accessToken = token;
                listener.onResult(token);
            }
        });
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        notAvailable(listener);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        notAvailable(listener);
    }

    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        notAvailable(listener);
    }

    private void notAvailable(final OnResultListener<?> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(OCRError.ErrorCode.SERVICE_NOT_AVAILABLE,
                        "OCR recognition is not available on this device"));
            }
        });
    }
}
