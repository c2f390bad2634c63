// Stand-in for the Baidu OCR SDK's OnResultListener (not served): the result or the error of a call.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
