// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). No payment service is reached: payV2
// answers that the user left the payment (resultStatus "6001"), unless a test has set
// resultStatus to "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Tests only: the status payV2 answers. The app never sets it.
     */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Returns resultStatus, result (for a payment, the order it paid) and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = "9000".equals(resultStatus);
        result.put("resultStatus", resultStatus);
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "user left the payment");
        return result;
    }
}
