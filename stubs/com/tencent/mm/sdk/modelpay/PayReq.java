/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. Own code, written
 * from the app's callers.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment request with the server's pay parameters. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String packageValue;
    public String timeStamp;
    public String sign;
}
