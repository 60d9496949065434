/*
 * Contract between PayPresenter and the payment screen: on top of BaseSecondView's layout
 * switching, it reports whether the order detail loaded or failed.
 */
package cn.nortebex.view.business.pay.pay;

import cn.nortebex.base.BaseSecondView;
import cn.nortebex.entity.OrderDetail;

public interface PayView extends BaseSecondView {
    void getOrderDetailSuccess(OrderDetail orderDetail);
    void getOrderDetailFail();

}
