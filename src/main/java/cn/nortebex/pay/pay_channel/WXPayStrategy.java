/*
 * WeChat channel. The constructor registers the app under the server-provided appId, and pay()
 * copies the server fields into a PayReq and sends it to WeChat. The reply arrives later as a
 * WXPayEvent on the default EventBus, so this object registers just before sending and unregisters
 * on the first event or when sending fails. errCode 0 reports success, -2 shows a cancel toast and
 * reports failure, and any other code shows its text and number and reports failure.
 */
package cn.nortebex.pay.pay_channel;

import android.app.Activity;
import android.widget.Toast;

import cn.nortebex.entity.WXParamsEntity;
import cn.nortebex.event.WXPayEvent;
import cn.nortebex.pay.wxapi.Constants;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付
 */

public class WXPayStrategy implements PayStrategy {


    public WXParamsEntity wxParamsEntity;


    private static final String TAG = WXPayStrategy.class.getName();
    private IWXAPI msgApi = null;
    private PayReq req;
    private Activity activity;
    private PayResultListener resultListener;


    public WXPayStrategy(Activity activity, WXParamsEntity wxParamsEntity, PayResultListener resultListener) {
        msgApi = WXAPIFactory.createWXAPI(activity, null);
        req = new PayReq();
        this.wxParamsEntity = wxParamsEntity;
        // Overwrites the shared static Constants.APP_ID on every construction, so later requests
        // use the newest appId.
        Constants.APP_ID = wxParamsEntity.appId;
        msgApi.registerApp(Constants.APP_ID);
        this.activity = activity;
        this.resultListener = resultListener;
    }

    @Override
    public void pay() {
        genPayReq(wxParamsEntity);
        sendPayReq();
    }

    /**
     * Found by EventBus 2 through the onEvent naming convention. Unregistering first keeps a
     * second event from reaching an instance that has already reported.
     */
    public void onEvent(WXPayEvent wxPayEvent) {
        EventBus.getDefault().unregister(this);
        BaseResp resp = wxPayEvent.resp;
        if (resp.errCode == 0) {

            if (resultListener != null) {
                resultListener.payResultSuccess();
            }

        } else if (resp.errCode == -2) {

            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
            if (resultListener != null) {
                resultListener.payResultFailure(resp.errStr);
            }
        } else {
            // The toast joins text and code, so errStr "X" with errCode -1 shows "X:-1".
            Toast.makeText(activity, resp.errStr + ":" + resp.errCode, Toast.LENGTH_SHORT).show();
            if (resultListener != null) {
                resultListener.payResultFailure(resp.errStr);
            }
        }
    }

    private void genPayReq(WXParamsEntity wxParamsEntity) {
        if (wxParamsEntity == null) {
            if (resultListener != null) {
                resultListener.payResultFailure("微信支付凭证为空");
            }
            return;
        }
        req.appId = Constants.APP_ID;
        req.partnerId = wxParamsEntity.partnerId;
        req.prepayId = wxParamsEntity.prepayId;
        req.nonceStr = wxParamsEntity.nonceStr;
        req.packageValue = wxParamsEntity.packageValue;
        req.timeStamp = wxParamsEntity.timeStamp;
        req.sign = wxParamsEntity.sign;
    }

    private void sendPayReq() {
        // Registers before sendReq so that a reply posted soon after sending is not missed.
        EventBus.getDefault().register(this);
        msgApi.registerApp(Constants.APP_ID);
        if (!msgApi.sendReq(req)) {
            // No reply event will come, so stop listening and report the failure here.
            EventBus.getDefault().unregister(this);
            if (resultListener != null) {
                resultListener.payResultFailure("微信支付请求发送失败");
            }
        }
    }


}
