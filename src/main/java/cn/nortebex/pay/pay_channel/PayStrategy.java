/*
 * One payment channel, whose pay() starts it and reports through PayResultListener.
 */
package cn.nortebex.pay.pay_channel;

public interface PayStrategy {

    void pay();

}
