/*
 * Screen opened with the payment SDK's result. onCreate hands the intent to IWXAPI, which calls
 * back onResp, and onResp posts the response on the default EventBus before closing.
 */
package cn.nortebex.pay.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.nortebex.event.WXPayEvent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付结果回调页：把微信返回的结果作为WXPayEvent发给WXPayStrategy，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // If the SDK does not handle the intent, no callback will come, so the screen closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WXPayEvent(resp));
        finish();
    }
}
