package com.alreza.bean.resp;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map PayTask.payV2 returns.
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(Map<String, String> payResult) {
        if (payResult != null) {
            resultStatus = payResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
