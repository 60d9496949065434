/*
 * Builds the two requests the payment screen needs, each on the shared NetClient from
 * ClientFactory. pay posts an order number and a type to PAY, and getMyOrderDetail posts an order
 * number to DETAIL. Responses go to the caller's callback.
 */
package cn.nortebex.view.business.pay.pay;

import android.content.Context;

import cn.nortebex.net.ClientFactory;
import cn.nortebex.net.NetApi;
import cn.nortebex.net.base.NetClient;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.view.common.BaseModel;

public class PayModel extends BaseModel {
    

    public PayModel(Context context) {
        super(context);
    }
    
    /**
     * The order number key here is order_no, while the detail request uses orderNo. Each key must
     * match what its endpoint expects. The type is sent as its decimal string.
     */
    public void pay(String order_no,int type, HttpRequestCallBack callBack) {
        NetClient netClient = ClientFactory.getInstance();
        netClient.addParam("order_no", order_no);
        netClient.addParam("type", type+"");
        netClient.send(NetApi.URL.PAY, callBack);
    }

    public void getMyOrderDetail(String orderNo, HttpRequestCallBack httpCallBack) {
        NetClient netClient = ClientFactory.getInstance();
        // Appending "" turns a null orderNo into the literal text "null" instead of a null
        // parameter.
        netClient.addParam("orderNo", orderNo+"");
        netClient.send(NetApi.URL.DETAIL ,httpCallBack);
    }
}
