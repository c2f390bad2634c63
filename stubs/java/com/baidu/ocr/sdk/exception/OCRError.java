// Stand-in for the Baidu OCR SDK's exception.OCRError (not served): why a call failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {

    public interface ErrorCode {
        int SERVICE_NOT_AVAILABLE = 283505;
    }

    private final int errorCode;
    private long logId;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getLogId() {
        return logId;
    }

    @Override
    public String toString() {
        return "[" + errorCode + "] " + getMessage();
    }
}
