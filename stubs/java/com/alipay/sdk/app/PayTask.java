// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt here). payV2 answers what Alipay answers
// when the user leaves the payment unfinished: resultStatus 6001, so an order stays unpaid. Only a test's own call
// to setNextResult may make the next payment succeed.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next payV2 call answers ("9000" = paid). */
    public static void setNextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status = nextStatus == null ? "6001" : nextStatus;
        nextStatus = null;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
