/*
 * Holds one PayStrategy and forwards pay() to it; a null strategy throws a NullPointerException on
 * pay().
 */
package cn.nortebex.pay;

import cn.nortebex.pay.pay_channel.PayStrategy;

/**
 * 支付上下文：用给定的支付渠道发起支付
 */
public class PayContext {
    private PayStrategy payStrategy;

    public PayContext(PayStrategy payStrategy) {
        this.payStrategy = payStrategy;
    }

    public void pay() {
        payStrategy.pay();
    }
}
