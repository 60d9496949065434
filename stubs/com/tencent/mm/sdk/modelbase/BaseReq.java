/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. Own code, written
 * from the app's callers.
 */
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat through IWXAPI.sendReq. */
public abstract class BaseReq {
}
