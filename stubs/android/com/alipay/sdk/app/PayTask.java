package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (see README), a billing service: no payment can be made here, so
 * every order answers unpaid (resultStatus 4000) unless a test itself sets another answer.
 */
public class PayTask {

    private static String sResultStatus = "4000";
    private static String sMemo = "支付服务不可用";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the answer the next payments give.
     */
    public static void setAnswer(String resultStatus, String memo) {
        sResultStatus = resultStatus;
        sMemo = memo;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("memo", sMemo);
        result.put("result", "");
        return result;
    }
}
