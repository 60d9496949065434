/*
 * Channel-to-flow callback reporting success, or failure with a user-facing message.
 */
package cn.nortebex.pay.pay_channel;

public interface PayResultListener {

    void payResultSuccess();

    void payResultFailure(String msg);

}
