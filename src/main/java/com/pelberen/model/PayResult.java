/*
 * Takes the two entries resultStatus and result out of a String map and exposes them, skipping any
 * other key.
 */
package com.pelberen.model;

import java.util.Map;

/**
 * 支付宝支付结果：由 PayTask.payV2 返回的 Map 取出 resultStatus、result。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        // For a map {resultStatus=A, result=B, other=C} the loop sets A and B and ignores C; a
        // missing key leaves its field null.
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
