/*
 * Loads an order's detail for the payment screen through PayModel and drives the screen's loading,
 * content and error layouts from the result.
 */
package cn.nortebex.view.business.pay.pay;

import android.content.Context;

import cn.nortebex.entity.HttpClientEntity;
import cn.nortebex.entity.OrderDetail;
import cn.nortebex.net.callback.HttpRequestCallBack;
import cn.nortebex.view.common.BasePresenter;

import com.google.gson.reflect.TypeToken;

public class PayPresenter extends BasePresenter {

    private PayModel mModel;

    public PayPresenter(Context context) {
        super(context);
        mModel = new PayModel(context);
    }



    /**
     * The loading layout is shown before the request. A non-null parsed detail goes to the view
     * and then the content layout is shown. A null object falls back to the error layout with the
     * server message. A failed request shows the error layout and also calls getOrderDetailFail.
     */
    public void getMyOrderDetail(String orderNo, final PayView view) {
        view.showLoadingLayout();

        // The TypeToken names OrderDetail as the type the callback produces, which is why getObj
        // can be cast to it below.
        mModel.getMyOrderDetail(orderNo, new HttpRequestCallBack(mContext, TypeToken.get(OrderDetail.class),
                true) {
            @Override
            public void onSuccess(HttpClientEntity httpClientEntity) {
                OrderDetail detailEntity = (OrderDetail) httpClientEntity.getObj();
                if (detailEntity != null) {
                    view.getOrderDetailSuccess(detailEntity);
                    view.showContentLayout();
                } else {
                    view.showErrorLayout(httpClientEntity.getMessage());
                }
            }

            @Override
            public void onError(HttpClientEntity httpClientEntity) {
                view.showErrorLayout(httpClientEntity.getMessage());
                view.getOrderDetailFail();
            }
        });
    }


}
