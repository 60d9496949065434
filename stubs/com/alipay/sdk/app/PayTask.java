/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Own code,
 * written from the app's callers. Billing is not rebuilt: the answer is always "user cancelled"
 * (resultStatus 6001), unless a test has called setPaidForTest(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sPaidForTest;

    public PayTask(Activity activity) {
    }

    /** FOR TESTS ONLY: makes payV2 answer paid (9000) instead of cancelled. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /** Answers {resultStatus, result, memo} at once; call it off the main thread as with the real SDK. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        if (sPaidForTest) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
