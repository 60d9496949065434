/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. Own code, written
 * from the app's callers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's link to WeChat. */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** Sends the request; the answer comes later to the app's *.wxapi.WXPayEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Hands the answer carried by the entry activity's intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
