/*
 * Mutable carrier for the seven payment parameters, with public fields and matching setters. The
 * fields mirror OrderPayEntity's non-orderString fields under camel-case names, e.g. appid becomes
 * appId and timestamp becomes timeStamp.
 */
package cn.nortebex.entity;

/**
 * 微信支付参数
 */
public class WXParamsEntity {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String packageValue;
    /**
     * A string, so nothing needs converting when it is copied over from OrderPayEntity.
     */
    public String timeStamp;
    public String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
