package com.privelio.mht.bean;

import java.util.Map;

/**
 * Reads the map returned by the Alipay pay call; resultStatus "9000" means paid.
 */
public class AliResult {
    private String resultStatus;
    private String result;

    public AliResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
