/*
 * Wraps one BaseResp from the imported SDK in a public field.
 */
package cn.nortebex.event;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXPayEvent {
    public BaseResp resp;

    public WXPayEvent(BaseResp resp) {
        this.resp = resp;
    }
}
