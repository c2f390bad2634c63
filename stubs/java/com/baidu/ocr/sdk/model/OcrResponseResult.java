// Stand-in for the Baidu OCR SDK's model.OcrResponseResult (not served): the raw JSON of a recognition.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {

    private long logId;
    private String jsonRes;

    public long getLogId() {
        return logId;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
