/*
 * Pulls resultStatus and result out of the raw map; a missing key leaves that field null.
 */
package cn.nortebex.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：读取PayTask.payV2返回的resultStatus和result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A null map throws a NullPointerException here.
     */
    public PayResult(Map<String, String> rawResult) {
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
