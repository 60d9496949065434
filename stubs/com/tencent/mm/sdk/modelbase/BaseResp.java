/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. Own code, written
 * from the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer: errCode 0 success, -2 user cancelled. */
public class BaseResp {
    public int errCode;
    public String errStr;
}
