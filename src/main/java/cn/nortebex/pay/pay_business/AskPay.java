/*
 * Runs an order payment. pay() posts the order number and channel to the pay endpoint, turns the
 * returned data into an Alipay or WeChat strategy, shows the base class's result dialog and starts
 * the channel SDK. Channel outcomes come back through payResultListener, which closes the dialog
 * and, on success, queries the detail endpoint for the order status; the dialog's buttons lead to
 * the same query. The final answer reaches the caller only through AskPayListener, and these calls
 * are skipped when it is null.
 */
package cn.nortebex.pay.pay_business;

import android.app.Activity;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.OrderDetail;
import cn.nortebex.entity.OrderPayEntity;
import cn.nortebex.entity.WXParamsEntity;
import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.pay.Pay;
import cn.nortebex.pay.PayContext;
import cn.nortebex.pay.PayFactory;
import cn.nortebex.pay.pay_channel.AliPayStrategy;
import cn.nortebex.pay.pay_channel.PayResultListener;
import cn.nortebex.pay.pay_channel.PayStrategy;
import cn.nortebex.pay.pay_channel.WXPayStrategy;
import cn.nortebex.view.common.CommonPresenter;

import com.google.gson.reflect.TypeToken;

public class AskPay extends Pay {
    private Activity mActivity;
    private String orderNo;
    private int payChannel;
    private cn.nortebex.pay.pay_business.AskPay.AskPayListener askPayListener;

    private final CommonPresenter commonPresenter;

    public AskPay(Activity activity, String orderNo, int payChannel, AskPayListener listener) {
        super(activity);
        this.mActivity = activity;
        this.orderNo = orderNo;
        this.payChannel = payChannel;
        this.askPayListener = listener;
        commonPresenter = new CommonPresenter(activity);
    }

    /**
     * Order status 2 is the only success; any other status, or a failed detail request, reports
     * failure with the server message.
     */
    @Override
    protected void requestPayConfirm() {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("orderNo", orderNo + "");
        netClient.send(NetApi.URL.DETAIL, new HttpRequestCallBack<OrderDetail>(mActivity, TypeToken.get(OrderDetail.class)) {
            @Override
            public void onSuccess(HttpClientEntity<OrderDetail> httpClientEntity) {
                OrderDetail detailEntity = httpClientEntity.getObj();
                if (detailEntity.getStatus() == 2) {
                    if (askPayListener != null) {
                        askPayListener.paySuccess();
                    }
                } else {
                    // The detail request itself succeeded here, but any status other than 2 still
                    // ends as a failure carrying the response's message.
                    payFailure(httpClientEntity);
                }

            }

            @Override
            public void onError(HttpClientEntity<OrderDetail> httpClientEntity) {
                payFailure(httpClientEntity);
            }
        });
    }

    /**
     * Takes the raw HttpClientEntity so OrderDetail and OrderPayEntity responses can share it.
     */
    private void payFailure(HttpClientEntity result) {
        if (askPayListener != null) {
            askPayListener.payFailure(result.getMessage());
        }
    }

    @Override
    public void pay() {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("orderNo", orderNo);
        // The channel code is sent as text, for example CHANNEL_WECHAT 5 becomes "5".
        netClient.addParam("type", payChannel + "");
        // The result dialog is shown right before the SDK call is started, not after it returns. It
        // is dismissed when the channel reports back through payResultListener.
        netClient.send(NetApi.URL.PAY, new HttpRequestCallBack<OrderPayEntity>(mActivity, TypeToken.get(OrderPayEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity<OrderPayEntity> httpClientEntity) {
                OrderPayEntity payEntity = httpClientEntity.getObj();
                // The strategy is chosen from payChannel as given to the constructor, not from
                // anything in the response.
                PayContext payContext = new PayContext(getPayStrategy(payEntity));
                showPayResultDialog();
                payContext.pay();
            }

            @Override
            public void onError(HttpClientEntity<OrderPayEntity> httpClientEntity) {
                payFailure(httpClientEntity);
            }
        });
    }

    /**
     * Any channel other than CHANNEL_ALI goes to WeChat, so CHANNEL_FREE 0 builds a WXPayStrategy
     * too.
     */
    private PayStrategy getPayStrategy(OrderPayEntity payEntity) {
        PayStrategy payStrategy;
        if (payChannel == PayFactory.CHANNEL_ALI) {
            payStrategy = new AliPayStrategy(mActivity, payEntity.getOrderString(), payResultListener);
        } else {
            payStrategy = new WXPayStrategy(mActivity, createWxParamEntity(payEntity), payResultListener);
        }
        return payStrategy;
    }

    /**
     * Copies the server's WeChat fields one by one into the entity that WXPayStrategy reads.
     */
    private WXParamsEntity createWxParamEntity(OrderPayEntity payEntity) {
        WXParamsEntity params = new WXParamsEntity();
        params.setAppId(payEntity.getAppid());
        params.setNonceStr(payEntity.getNoncestr());
        params.setPackageValue(payEntity.getPackageValue());
        params.setPartnerId(payEntity.getPartnerid());
        params.setPrepayId(payEntity.getPrepayid());
        params.setTimeStamp(payEntity.getTimestamp());
        params.setSign(payEntity.getSign());
        return params;
    }

    /**
     * Both strategies report through this listener. An SDK success is not taken as final and
     * triggers requestPayConfirm so the order status decides. An SDK failure ends the flow at once
     * with the channel's message.
     */
    private PayResultListener payResultListener = new PayResultListener() {
        @Override
        public void payResultSuccess() {
            dismissPayResultDialog();
            requestPayConfirm();
        }

        @Override
        public void payResultFailure(String msg) {
            dismissPayResultDialog();
            if (askPayListener != null) {
                askPayListener.payFailure(msg);
            }
        }
    };

    /**
     * paySuccess follows only an order status of 2, and payFailure carries either the server's
     * message or the channel's text.
     */
    public interface AskPayListener {
        void paySuccess();

        void payFailure(String msg);
    }
}
