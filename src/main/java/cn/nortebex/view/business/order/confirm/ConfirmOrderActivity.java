/*
 * Sets up the confirm-order screen by giving the SecondaryActivity base its title and then
 * inflating activity_confirm_order as the content layout.
 */
package cn.nortebex.view.business.order.confirm;

import android.os.Bundle;

import cn.nortebex.R;
import cn.nortebex.base.SecondaryActivity;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends SecondaryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("确认订单");
        setContentView(R.layout.activity_confirm_order);
    }

    @Override
    protected void onRetryClick() {

    }
}
