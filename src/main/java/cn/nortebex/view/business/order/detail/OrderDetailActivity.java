/*
 * Sets up the order-detail screen by giving the SecondaryActivity base its title and then
 * inflating activity_order_detail as the content layout.
 */
package cn.nortebex.view.business.order.detail;

import android.os.Bundle;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;

/**
 * 订单详情
 */
public class OrderDetailActivity extends SecondaryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("订单详情");
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void onRetryClick() {
    }
}
