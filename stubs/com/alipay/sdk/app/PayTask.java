// Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask. Alipay is not rebuilt and there is
// no Alipay app here: every payment answers resultStatus "4000" (order payment failed), so
// nothing is ever paid. Only a test may make it answer otherwise (setResultForTest).
package com.alipay.sdk.app;

import android.app.Activity;
import android.support.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order given as the order string from the app's server.
 */
public class PayTask {

    /** Status of an order that could not be paid. */
    private static final String STATUS_FAILED = "4000";

    private static Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order; blocking, so it is called off the main thread.
     *
     * @return "resultStatus", "result" and "memo"; resultStatus is "4000" (failed)
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (testResult != null) {
                return new HashMap<>(testResult);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_FAILED);
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }

    /**
     * For tests only: the result every payV2 call returns from now on; null restores the
     * failed answer.
     */
    @VisibleForTesting
    public static void setResultForTest(Map<String, String> result) {
        synchronized (PayTask.class) {
            testResult = result == null ? null : new HashMap<>(result);
        }
    }
}
