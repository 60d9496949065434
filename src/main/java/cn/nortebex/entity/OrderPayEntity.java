/*
 * Read-only payment credential for an order. One channel uses only orderString and the other uses
 * the remaining seven fields, so any field not sent for the chosen channel stays null.
 */
package cn.nortebex.entity;

/**
 * 支付凭证：支付宝的 orderString，或微信的支付参数
 */
public class OrderPayEntity {
    private String orderString;
    private String appid;
    private String noncestr;
    private String packageValue;
    private String partnerid;
    private String prepayid;
    /**
     * Kept as a string, unlike the numeric timestamp in HttpClientEntity.
     */
    private String timestamp;
    private String sign;

    public String getOrderString() {
        return orderString;
    }

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
